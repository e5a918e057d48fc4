package app.text.align;

/**
 * A mutable record of a name, an int size and a style.
 */
public class ItemRecord {

    public String name;
    public int size;
    public dialog.BaseDialog.OnClickListener style;

    public ItemRecord(String name, int size, dialog.BaseDialog.OnClickListener style) {
        this.name = name;
        this.size = size;
        this.style = style;
    }
}
