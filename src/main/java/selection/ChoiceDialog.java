package selection;

/**
 * A single-choice dialog; unfinished until the module that shows it joins.
 */
public class ChoiceDialog {
    public int selected = -1;

    public static void select(ChoiceDialog dialog, int which) {
        dialog.selected = which;
    }
}
