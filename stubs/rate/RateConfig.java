// Stand-in for the android-rate library (hotchemi DialogOptions): the rate dialog's options.
package rate;

public final class RateConfig {
    public boolean showNeutralButton = true;
    public boolean showNegativeButton = true;
    public String title;
    public String message;
    public String neutralText;
    public String positiveText;
}
