/*
 * Click handler for the four rows of the theme chooser. A click writes that row's theme into the
 * fragment's selectedTheme and repaints all four rows. The clicked row gets the accent colour and
 * the other three get the semi-transparent one. Nothing is persisted here; the value lives only in
 * the fragment's field.
 */
package app.settings;

import android.view.View;
import android.widget.RelativeLayout;

import com.fentavio.greenshark.R;

import prefs.PrefsHelper;

public final class ThemeChoiceClickListener implements View.OnClickListener {
    /**
     * The four rows, in display order. Every branch repaints all of them, so none may be null.
     */
    public final RelativeLayout firstChoice;
    public final RelativeLayout secondChoice;
    public final RelativeLayout thirdChoice;
    public final RelativeLayout fourthChoice;
    /**
     * Selects the row this listener stands for. Values 0 to 2 pick rows one to three; any other
     * value, negative included, picks row four.
     */
    public final int action;
    public final SwitcherFragment fragment;

    public ThemeChoiceClickListener(SwitcherFragment switcherFragment, RelativeLayout firstChoice, RelativeLayout secondChoice, RelativeLayout thirdChoice, RelativeLayout fourthChoice, int action) {
        this.action = action;
        this.fragment = switcherFragment;
        this.firstChoice = firstChoice;
        this.secondChoice = secondChoice;
        this.thirdChoice = thirdChoice;
        this.fourthChoice = fourthChoice;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Highlights the clicked choice and dims the others
        SwitcherFragment switcherFragment = this.fragment;
        // Exactly one row gets the accent colour and the other three the semi-transparent one, so
        // the highlight always matches selectedTheme.
        switch (this.action) {
            case 0:
                // Row one stores PrefsHelper.defaultTheme directly rather than a fragment field.
                // Unlike the other rows, its value cannot be redirected through the fragment.
                switcherFragment.selectedTheme = PrefsHelper.defaultTheme;
                // getResources() requires the fragment to be attached; on a detached fragment
                // these colour lookups throw.
                this.firstChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.greenshark_colorAccent));
                this.secondChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                this.thirdChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                this.fourthChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                return;
            case 1:
                // Rows two to four store choiceFirst, choiceSecond and choiceThird, which default
                // to the mystic, neon and hexagon themes, so by default row index and stored value
                // match.
                switcherFragment.selectedTheme = switcherFragment.choiceFirst;
                this.firstChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                this.secondChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.greenshark_colorAccent));
                this.thirdChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                this.fourthChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                return;
            case 2:
                // Row three takes choiceSecond, one behind its action number, because row one uses
                // the default theme rather than a choice field.
                switcherFragment.selectedTheme = switcherFragment.choiceSecond;
                this.firstChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                this.secondChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                this.thirdChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.greenshark_colorAccent));
                this.fourthChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                return;
            default:
                // Reached for action 3 and for any other unlisted value, so row four and
                // choiceThird act as the fallback.
                switcherFragment.selectedTheme = switcherFragment.choiceThird;
                this.firstChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                this.secondChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                this.thirdChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.white_semi_transparent_color));
                this.fourthChoice.setBackgroundColor(switcherFragment.getResources().getColor(R.color.greenshark_colorAccent));
                return;
        }
    }
}
