package com.fentavio.greenshark;

/**
 * Both the callback and the constructor do nothing; the ad manager argument is not kept.
 */
public class SharkAppCallback implements GreenSharkApp.SharkAppListener {
    @Override
    public void onFinished() {
        
    }
    
    public SharkAppCallback(GreenSharkApp.AppOpenAdManager adManager) {
        
    }
}
