// Stand-in for a rate prompt button listener (obfuscated e.a.a.b_2): hands on to rate.RatePositiveListener.
package e.a.a;

import android.content.Context;
import android.content.DialogInterface;

import rate.RatePositiveListener;

public class b_2 implements DialogInterface.OnClickListener {
    public final RatePositiveListener listener;

    public b_2(e_2 options, Context context, DialogInterface.OnClickListener then) {
        this.listener = new RatePositiveListener(options.toConfig(), context, then);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
    }
}
