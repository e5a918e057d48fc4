/*
 * Handles the two buttons of the game dialog that GameClickListener builds: mode 0 removes the
 * selected game, and any other mode only closes the dialog. Both paths dismiss the adapter's
 * dialog, then cast the adapter's context to MainActivity2 to count and show an interstitial and
 * hide the system UI, so that context must be that activity.
 */
package app.gameselect;

import app.main.MainActivity2;

import android.view.View;

import database.AppDatabaseHelper;

import prefs.PrefsHelper;

public final class DeleteDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final GameListAdapter owner;

    public DeleteDialogClickListener(GameListAdapter adapter, int mode) {
        this.mode = mode;
        this.owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        GameListAdapter adapter;
        switch (this.mode) {
            default: {
                GameListAdapter dialogOwner = this.owner;
                dialogOwner.dialog.dismiss();
                ((MainActivity2) dialogOwner.context).countAndShowInterstitial();
                ((MainActivity2) dialogOwner.context).hideSystemUi();
                break;
            }
            case 0:
                adapter = this.owner;
                // Example: with stored "a.x;b.y;" and selected package a.x, the leading ';' gives
                // ";a.x;b.y;", the replace leaves ";b.y;", and substring(1) yields "b.y;".
                String selectedApps = PrefsHelper.getString("APP_SELECTED_PREF", "");
                // The stored list is a ';'-terminated sequence of package names; only the whole
                // token goes, so a longer name that ends with this one is kept.
                selectedApps = (";" + selectedApps).replace(";" + adapter.apps.get(adapter.selectedPosition).packageName + ";", ";").substring(1);
                AppDatabaseHelper db = new AppDatabaseHelper(adapter.context);

                String[] selectArgs = new String[]{adapter.apps.get(adapter.selectedPosition).packageName};
                // Deletes every row of the table whose PackageName matches, so duplicate rows for
                // one package all go.
                db.getWritableDatabase().delete("ListAppMainSqlite", "PackageName=?", selectArgs);
                db.close();

                // The row is removed only after the package name was read from selectedPosition;
                // removing first would shift the list and read the next game's name.
                adapter.apps.remove(adapter.selectedPosition);
                adapter.notifyDataSetChanged();
                PrefsHelper.putString("APP_SELECTED_PREF", selectedApps);
                adapter.dialog.dismiss();
                ((MainActivity2) adapter.context).countAndShowInterstitial();
                ((MainActivity2) adapter.context).hideSystemUi();
        }
    }
}
