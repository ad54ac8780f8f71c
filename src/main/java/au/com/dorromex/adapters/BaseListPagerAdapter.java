/*
 * Serves pager pages from a fixed fragment list, with titles from a parallel array. The list and
 * array are kept as given, not copied.
 */
package au.com.dorromex.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments; page titles come from the titles array by position.
 */
public class BaseListPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList;
    private final String[] mTitles;

    public BaseListPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, String[] titles) {
        // Only the page on screen is resumed; the other pages are held at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentList = fragmentList;
        mTitles = titles;
    }

    public List<Fragment> getFragmentList() {
        return mFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing array or a position past its end gives no title instead of throwing. For
        // example, three fragments with two titles leave the third tab untitled.
        if (mTitles == null || position >= mTitles.length)
            return null;
        return mTitles[position];
    }
}
