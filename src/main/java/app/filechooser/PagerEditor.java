/*
 * Adapts the fixed array of PagerPage tabs to a ViewPager. Each page builds its own view when the
 * pager asks for it, and that view also serves as the pager's key for the page. pageViews holds
 * the currently attached views by position, and currentIndex follows the page the pager reports as
 * primary.
 */
package app.filechooser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.PagerAdapter;

/** The nickname maker's pager adapter: one page per tab, each picking characters into editText. */
public class PagerEditor extends PagerAdapter {
    public final PagerPage[] pages;
    public final View[] pageViews;
    public int currentIndex;
    public EditText editText;

    public PagerEditor(PagerPage[] pages, EditText editText) {
        this.pages = pages;
        this.pageViews = new View[pages.length];
        this.editText = editText;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages[position].createView(container);
        pageViews[position] = view;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pageViews[position] = null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles need a Context, which is taken from editText, so editText must be set before the
        // pager asks for titles.
        return editText.getContext().getString(pages[position].getTitleResId());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentIndex = position;
    }
}
