/*
 * Starts the menu reveal animation when its dialog is shown, passing true and a null dialog.
 * DismissKeyListener instead passes false and the menu dialog when back is released.
 */
package app.main;

import android.content.DialogInterface;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ShowListener implements DialogInterface.OnShowListener {
    public final MainActivity2 activity;
    public final FloatingActionButton fab;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        MainActivity2 mainActivity = this.activity;
        mainActivity.animateMenuReveal(mainActivity.menuView, true, null, this.fab);
    }

    public ShowListener(MainActivity2 mainActivity, FloatingActionButton floatingActionButton) {
        this.activity = mainActivity;
        this.fab = floatingActionButton;
    }
}
