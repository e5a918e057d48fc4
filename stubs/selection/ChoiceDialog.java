// Stand-in for a dialog library's single-choice dialog, reached only by the library branch (mode 2) merged into DialogClickHandler.
package selection;

/**
 * A single-choice dialog; its library is not served.
 */
public class ChoiceDialog {
    public int selected = -1;

    public static void select(ChoiceDialog dialog, int which) {
        dialog.selected = which;
    }
}
