package app.filechooser;

import android.content.Context;

/** Unfinished: the nickname maker's code-entry page (issue "Nickname maker works"). */
public class CodeEntryController {
    public static int initialValue;
    public Context context;

    public int checkCode(Integer codePoint) {
        return -1;
    }
}
