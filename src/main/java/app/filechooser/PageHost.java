package app.filechooser;

/** The nickname maker's screen, as its character pages see it. */
public interface PageHost {
    /** A character was picked: it goes into the nickname. */
    void onCharacterPicked(int codePoint);

    /** A character was long-pressed: it joins the favourites. */
    void onCharacterLongPressed(int codePoint);
}
