/*
 * Supplies the tabs of a view pager for one media category. Categories other than "nondefault" get
 * two tabs, received and sent; "nondefault" gets one tab whose title is taken from receivedPath.
 * Each tab is a FileListFragment built from a category key and a path. Position 1 uses sentPath
 * and any other position uses receivedPath. category must not be null, since getCount calls equals
 * on it and the switch in getItem dereferences it. context is needed only for the two localized
 * titles.
 */
package app.cleaner.ui2;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fentavio.greenshark.R;

import media.FileListFragment;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Category key set at construction; it decides both the tab count and the key handed to each
     * FileListFragment.
     */
    public String category;
    public String sentPath;
    public String receivedPath;
    public Context context;
    public CategoryPagerAdapter(FragmentManager fm, String category, String receivedPath, String sentPath, Context context) {
        super(fm);
        this.category = category;
        this.receivedPath = receivedPath;
        this.sentPath = sentPath;
        this.context = context ;
    }

    @Override
    public int getCount() {
        // With a single tab the pager only asks for position 0, so only receivedPath is listed for
        // this category.
        if(category.equals("nondefault"))
            return 1;
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(category.equals("nondefault"))
        {
            // The title is the text after the last "a/" in receivedPath, without a leading
            // "WhatsApp ". For example, "Media/WhatsApp Voice Notes" gives "Voice Notes". If "a/"
            // is absent, indexOf gives -1 and only the first character is dropped.
            String title = receivedPath.substring(receivedPath.lastIndexOf("a/")+2);
            if(title.startsWith("WhatsApp "))
                title = title.substring(9);
            return title;
        }
        // Two-tab categories: position 0 is the received tab and 1 the sent tab; any other
        // position falls through to the empty title below.
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.recieved_files);
            case 1:
                return context.getResources().getString(R.string.sent_files);
        }
        return "";

    }

    @Override
    public Fragment getItem(int position) {

        // The String switch matches exactly, by equals. "image" shares its body with default, so
        // an unlisted key such as "Image" or "music" lists images.
        switch (category){
            case "image":
            default:
                // The inner default is written before case 1 but still covers every position
                // except 1, so position 0 reads receivedPath.
                switch (position) {
                    default:
                        return FileListFragment.newInstance("image", receivedPath);
                    case 1:
                        return FileListFragment.newInstance("image", sentPath);
                }
            case "video":
                switch (position) {
                    default:
                        return FileListFragment.newInstance("video", receivedPath);
                    case 1:
                        return FileListFragment.newInstance("video", sentPath);
                }
            case "audio":
                switch (position) {
                    default:
                        return FileListFragment.newInstance("audio", receivedPath);
                    case 1:
                        return FileListFragment.newInstance("audio", sentPath);
                }
            case "document":
                switch (position) {
                    default:
                        return FileListFragment.newInstance("document", receivedPath);
                    case 1:
                        return FileListFragment.newInstance("document", sentPath);
                }
            case "gif":
                switch (position) {
                    default:
                        return FileListFragment.newInstance("gif", receivedPath);
                    case 1:
                        return FileListFragment.newInstance("gif", sentPath);
                }

            // Both spellings map to the lowercase key "status".
            case "status":
            case "Status":
                switch (position) {
                    default:
                        return FileListFragment.newInstance("status", receivedPath);
                    case 1:
                        return FileListFragment.newInstance("status", sentPath);
                }
            case "wallpaper":
                switch (position) {
                    default:
                        return FileListFragment.newInstance("wallpaper", receivedPath);
                    case 1:
                        return FileListFragment.newInstance("wallpaper", sentPath);
                }
            case "nondefault":
                switch (position) {
                    default:
                        return FileListFragment.newInstance("nondefault", receivedPath);
                    case 1:
                        return FileListFragment.newInstance("nondefault", sentPath);
                }

        }

    }
}
