// Stand-in for Play Billing's Purchase (members under the names the code calls): a purchase read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /** The original JSON. */
    public final String a;
    /** The signature. */
    public final String b;
    /** The parsed JSON. */
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    /** getPurchaseState: 4 (pending) is reported as 2, 1 as 1, anything else as 0. */
    public int a() {
        int state = c.optInt("purchaseState", 1);
        return state == 4 ? 2 : state == 1 ? 1 : 0;
    }

    /** getSku. */
    public String b() {
        return c.optString("productId");
    }
}
