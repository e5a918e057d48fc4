/*
 * Dispatches a click to one of five behaviours chosen by an integer. The behaviours are opening
 * system settings and ending the process, dismissing a dialog, clearing a text field, editing an
 * EditText like a keypad, or finishing the activity that hosts a fragment. The target is cast to
 * the type its code expects, so a mismatched pair fails with ClassCastException only when clicked.
 */
package app.cleaner.ui

import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import com.fentavio.greenshark.cachecleaner.controllers.PromptActivity
import com.fentavio.greenshark.whatappCleaner.tabs.TabLayoutActivity_test
import com.fentavio.greenshark.whatappCleaner.tabs.WhatsAppTabFragment
import kotlin.math.max
import kotlin.math.min
import kotlin.system.exitProcess

// actionType selects which click behaviour is applied to target
class DismissClickListener(val target: Any, val actionType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                (target as PromptActivity).apply {
                    settingsLauncher.launch(Intent(Settings.ACTION_SETTINGS), null)
                    // The process exits right after the launch call, so nothing after this line in
                    // the app runs.
                    exitProcess(0)
                }
            }
            1 -> {
                (target as Dialog).apply {
                    dismiss()
                }
            }
            2 -> {
                (target as AutoCompleteTextView).apply {
                    setText("")
                }
            }
            3 -> {
                (target as EditText).apply {
                    // An ImageButton acts as backspace by sending a DEL key-down event to the
                    // field.
                    if (v is ImageButton) {
                        val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                        dispatchKeyEvent(event)
                    } else {
                        val text = (v as Button).text.toString()
                        val start = selectionStart
                        val end = selectionEnd
                        // With no selection, selectionStart is -1 and the click is ignored.
                        // Otherwise the button label replaces the selected range, and min/max
                        // handle a backwards selection. For example, start 5, end 2 and label "ab"
                        // replace chars 2..5 and leave the cursor at 4.
                        if (start != -1) {
                            editableText.replace(min(start, end), max(start, end), text)
                            setSelection(min(start, end) + text.length)
                        }
                    }
                }
            }
            else -> {
                (target as WhatsAppTabFragment).apply {
                    (context as TabLayoutActivity_test).finish()
                }
            }
        }
    }
}
