// Stand-in for a rate prompt button listener (obfuscated e.a.a.c_2): hands on to rate.RateNeutralListener.
package e.a.a;

import android.content.Context;
import android.content.DialogInterface;

import rate.RateNeutralListener;

public class c_2 implements DialogInterface.OnClickListener {
    public final RateNeutralListener listener;

    public c_2(Context context, DialogInterface.OnClickListener then) {
        this.listener = new RateNeutralListener(context, then);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
    }
}
