// Stand-in for Remote Config's ConfigContainer (obfuscated c.i.e.w.p.k_2): configs and their fetch time.
package c.i.e.w.p;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class k_2 {
    /** DEFAULTS_FETCH_TIME. */
    public static final Date a = new Date(0L);

    public final JSONObject b;
    public final Date c;

    public k_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalization)
            throws JSONException {
        this.b = new JSONObject(configs.toString());
        this.c = fetchTime;
    }
}
