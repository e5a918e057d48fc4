package app.filechooser;

import android.widget.EditText;

/** Unfinished: the nickname maker's pager editor (issue "Nickname maker works"). */
public class PagerEditor {
    public EditText editText;
}
