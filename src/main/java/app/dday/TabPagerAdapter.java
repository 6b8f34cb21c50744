package app.dday;

import com.Dalrelio.BeBe.R;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Each page's icon comes from icons and its title from titles by the same position, so both must
 * have at least as many entries as fragments.
 */
public class TabPagerAdapter extends b.j.a.y implements PagerSlidingTabStrip.IconTabProvider {

    private ArrayList<b.j.a.h> fragments = new ArrayList();
    private final String[] titles;

    private int[] icons = {R.drawable.ic_baby3, R.drawable.ic_music_folder,
            R.drawable.ic_calendar2};

    public TabPagerAdapter(b.j.a.n fm, ArrayList<b.j.a.h> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int a() {
        // The page count follows fragments only; a fourth fragment would overrun the three-entry
        // icons array.
        return fragments.size();
    }

    @Override // PagerSlidingTabStrip.IconTabProvider
    public int getPageIconResId(int position) {
        return icons[position];
    }

    @Override
    public CharSequence b(int position) {
        return titles[position];
    }

    @Override
    public b.j.a.h d(int position) {

        return this.fragments.get(position);
    }
}
