package app.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.fentavio.greenshark.R;

import app.settings.DialogActionListener;

/** The nickname maker's code entry: a dialog takes a hexadecimal code point and puts its character into the nickname. */
public class CodeEntryController {
    public Context context;
    public final PageHost host;

    public CodeEntryController(Context context, PageHost host) {
        this.context = context;
        this.host = host;
    }

    public void show() {
        EditText input = new EditText(context);
        input.setHint(R.string.nm_code_hint);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        new AlertDialog.Builder(context)
                .setTitle(R.string.nm_code)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogActionListener(this, input, 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Puts the character codePoint into the nickname and returns it, or returns -1 when no character has that code. */
    public int checkCode(Integer codePoint) {
        int cp = codePoint;
        if (cp < 0 || cp > Character.MAX_CODE_POINT || !Character.isDefined(cp) || Character.getType(cp) == Character.SURROGATE) {
            return -1;
        }
        host.onCharacterPicked(cp);
        return cp;
    }
}
