package model;

/**
 * A chat-media file listed by the media cleaner; unfinished until the media cleaner joins.
 */
public class MediaItem {
    public String path;
}
