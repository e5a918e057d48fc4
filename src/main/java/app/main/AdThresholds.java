/*
 * Mutable static settings: four tier point values and the interstitial interval used by
 * MainActivity2.
 */
package app.main;

public class AdThresholds {

    public static Integer tier1Points = 20;
    public static Integer tier2Points = 125;
    public static Integer tier3Points = 250;
    public static Integer tier4Points = 450;
    
    public static Integer interstitialInterval = 5;
}
