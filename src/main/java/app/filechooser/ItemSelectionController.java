package app.filechooser;

import android.widget.ArrayAdapter;

/** Unfinished: the nickname maker's item selection (issue "Nickname maker works"). */
public class ItemSelectionController {

    public void select(String item) {
    }

    public static class ItemAdapter extends ArrayAdapter<Object> {
        public ItemAdapter(android.content.Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }
    }
}
