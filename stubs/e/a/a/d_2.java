// Stand-in for a rate prompt button listener (obfuscated e.a.a.d_2): hands on to rate.RateNegativeListener.
package e.a.a;

import android.content.Context;
import android.content.DialogInterface;

import rate.RateNegativeListener;

public class d_2 implements DialogInterface.OnClickListener {
    public final RateNegativeListener listener;

    public d_2(Context context, DialogInterface.OnClickListener then) {
        this.listener = new RateNegativeListener(context, then);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
    }
}
