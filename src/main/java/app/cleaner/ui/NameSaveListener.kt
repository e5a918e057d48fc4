/*
 * Handles clicks for three flows chosen by actionType, reading target, text and view as whatever
 * types that flow needs. Code 0 asks in a message dialog whether to remove a whitelist entry, and
 * a CompositeCallback handles the delete choice with the activity, entry and button. Code 1 saves
 * a non-empty nickname to preferences, closes its dialog and refreshes the settings fragment. Any
 * other code strips the search text, runs it against the fragment's character database, and
 * updates history, keyboard and list.
 */
package app.cleaner.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.dialog.MessageDialog
import app.filechooser.NicknameSearchFragment
import app.main.MainActivity2
import prefs.PrefsHelper
import app.settings.AboutFragment
import app.text.align.AlignedText
import app.text.align.Alignment
import app.text.align.ItemRecord
import dialog.DialogTitle
import toast.ToastUtil
import com.fentavio.greenshark.R
import com.fentavio.greenshark.cachecleaner.controllers.WhitelistActivity
import com.fentavio.greenshark.nicknamemaker.NMUnicodeActivity

class NameSaveListener(val target: Any, val text: Any, val view: Any, val actionType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val activity = target as WhitelistActivity
                val entry = text as String
                val button = view as Button
                // The dialog property may be null, so it is checked before show(). A null raises
                // an NPE with a hint to build the dialog first.
                val dialog = MessageDialog(
                    activity,
                    DialogTitle(activity.getString(R.string.remove_from_whitelist), Alignment.CENTER, 7),
                    AlignedText.TextItem(entry, Alignment.CENTER),
                    false,
                    ItemRecord(activity.getString(R.string.delete), -111, CompositeCallback(activity, entry, button)),
                    ItemRecord(activity.getString(R.string.cancel), -111, MediaExtractorFactory.KIND_1),
                    -111,
                    null,
                    null
                ).dialog
                (dialog ?: throw NullPointerException("Called method on null Dialog. Create dialog using `Builder` before calling on Dialog")).show()
            }
            1 -> {
                // hideSystemUi at the end runs whether or not the name was saved. It assumes the
                // fragment's activity is a MainActivity2.
                val fragment = target as AboutFragment
                val nameInput = text as EditText
                val dialog = view as Dialog
                // Only a zero-length name is rejected here, so a name made only of spaces is
                // saved.
                if (nameInput.text.toString().matches("".toRegex())) {
                    ToastUtil.makeToast(fragment.activity, R.string.nickname_empty, Toast.LENGTH_LONG, true).show()
                } else {
                    PrefsHelper.putString("GAMER_NAME_PREF", nameInput.text.toString())
                    ToastUtil.makeToast(fragment.activity, R.string.nickname_saved, Toast.LENGTH_LONG, true).show()

                    // The dialog is dismissed only after a successful save, so an empty name
                    // leaves it open for another try.
                    dialog.dismiss()

                    fragment.refreshSettings()
                }

                (fragment.activity as MainActivity2).hideSystemUi()
            }
            else -> {
                val fragment = target as NicknameSearchFragment
                val input = text as AutoCompleteTextView
                val list = view as AbsListView
                // Keep only letters, digits, spaces and hyphens
                fragment.query = Regex("[^\\p{Alnum} \\-]").replace(input.text.toString(), "")
                // The cleaned query is written back so the field shows what was searched, for
                // example "a*b c" becomes "ab c".
                input.setText(fragment.query)
                if (fragment.query.isNotEmpty()) {
                    // The old cursor is closed before being replaced. An empty query skips all of
                    // this and keeps the previous cursor and list.
                    fragment.cursor?.close()
                    fragment.cursor = fragment.characterDatabase.query(fragment.query, NMUnicodeActivity.unicodeVersion).also { cursor ->
                        if ((cursor?.count ?: 0) > 0) {
                            // History is saved and the adapter notified only when the query
                            // returned rows. A null cursor counts as zero rows.
                            fragment.adapter?.let { ca ->
                                ca.saveToHistory(fragment.query)
                                ca.notifyDataSetChanged()
                            }
                        }
                    }

                    // Hides the soft keyboard from the search field's window before the list is
                    // redrawn.
                    with(fragment.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
                        hideSoftInputFromWindow(input.windowToken, 0)
                    }

                    list.invalidateViews()
                }
            }
        }
    }
}
