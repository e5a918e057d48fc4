package app.text.align;

/**
 * A mutable record of a name, an int size and a style.
 */
public class ItemRecord {

    public String name;
    public int size;
    public q5.c_2.a_2 style;

    public ItemRecord(String name, int size, q5.c_2.a_2 style) {
        this.name = name;
        this.size = size;
        this.style = style;
    }
}
