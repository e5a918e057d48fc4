/*
 * Supplies two fixed tabs, "Cache Files" and "Download Files". Each is a new WhatsAppTabFragment
 * whose arguments hold a "path" and the category "Status". Position 1 gets otherPath and any other
 * position gets path.
 */
package app.cleaner.ui2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fentavio.greenshark.whatappCleaner.tabs.WhatsAppTabFragment;

public class StatusPagerAdapter extends FragmentPagerAdapter {

    /**
     * Read only by the switch below. Because "Status" and default share a branch, every value
     * gives the same tabs, but a null value throws.
     */
    public String category;
    public String path;
    public String otherPath;

    public StatusPagerAdapter(FragmentManager fm, String category, String path, String otherPath) {
        super(fm);
        this.category = category;
        this.path = path;
        this.otherPath = otherPath;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Cache Files";
            case 1:
                return "Download Files";
        }
        return "";

    }

    @Override
    public Fragment getItem(int position) {

        // Every branch assigns tab, so getItem never returns null.
        Fragment tab = null;
        switch (category) {

            case "Status":
            default:
                // default is listed first but covers every position except 1.
                switch (position) {
                    default:
                        tab = new WhatsAppTabFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("path", path);
                        // The fragment gets the literal "Status", not the category field.
                        bundle.putString("category", "Status");
                        tab.setArguments(bundle);
                        break;

                    case 1:
                        tab = new WhatsAppTabFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("path", otherPath);
                        bundle2.putString("category", "Status");
                        tab.setArguments(bundle2);
                        break;

                }
                break;
        }
        return tab;
    }
}
