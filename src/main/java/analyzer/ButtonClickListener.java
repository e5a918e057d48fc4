package analyzer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.fentavio.greenshark.appanalizer.AAMainActivity;

/**
 * The analyser's two buttons. Action 0 opens the system screen listing running services (in the
 * developer options, or the app settings where those cannot be opened); action 1 closes the analyser.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final AAMainActivity activity;
    public final int action;

    public ButtonClickListener(AAMainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                try {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                }
                return;
            default:
                activity.finish();
        }
    }
}
