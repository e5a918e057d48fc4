package com.fentavio.greenshark;

/**
 * Both the callback and the constructor do nothing; the context argument is not kept.
 */
public class SharkAppCallback implements GreenSharkApp.SharkAppListener {
    @Override
    public void onFinished() {
        
    }
    
    public SharkAppCallback(GreenSharkApp.SharkAppContext context) {
        
    }
}
