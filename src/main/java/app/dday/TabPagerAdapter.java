/*
 * Gives the pager a list of fragments built by the caller, and gives the tab strip a title and an
 * icon for each page. The page count comes from the fragment list alone. Titles and icons are
 * looked up by the same position, so both arrays must be at least as long as the list.
 */
package app.dday;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Dalrelio.BeBe.R;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

    private ArrayList<Fragment> fragments = new ArrayList();
    private final String[] titles;

    /**
     * There are exactly three icons, so a page position above 2 throws here.
     */
    private int[] icons = {R.drawable.ic_baby3, R.drawable.ic_music_folder,
            R.drawable.ic_calendar2};

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override // PagerSlidingTabStrip.IconTabProvider
    public int getPageIconResId(int position) {
        return icons[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {

        return this.fragments.get(position);
    }
}
