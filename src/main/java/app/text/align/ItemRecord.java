package app.text.align;

/**
 * A dialog button: its title, its icon (-111: none) and its click listener.
 */
public class ItemRecord {

    public String title;
    public int icon;
    public dialog.BaseDialog.OnClickListener onClickListener;

    public ItemRecord(String title, int icon, dialog.BaseDialog.OnClickListener onClickListener) {
        this.title = title;
        this.icon = icon;
        this.onClickListener = onClickListener;
    }
}
