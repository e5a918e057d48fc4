// Stand-in for the rate prompt's dialog options (obfuscated e.a.a.e_2), handed on to rate.RateConfig.
package e.a.a;

import rate.RateConfig;

public class e_2 {
    /** showNeutralButton, showNegativeButton. */
    public boolean a = true;
    public boolean b = true;
    /** title, message, positive text, neutral text. */
    public String d;
    public String e;
    public String f;
    public String g;

    public RateConfig toConfig() {
        RateConfig config = new RateConfig();
        config.showNeutralButton = a;
        config.showNegativeButton = b;
        config.title = d;
        config.message = e;
        config.positiveText = f;
        config.neutralText = g;
        return config;
    }
}
