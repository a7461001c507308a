/*
 * Backs a ViewPager with a list of fragments: addFragment appends to the list, and getItem,
 * getCount and getPageTitle all read that same list by position. Adding a page after the adapter
 * is attached requires notifyDataSetChanged.
 */
package app.zaltanor.tamilcalendar.mFragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of MainActivity in the order they are added; each page's title is its fragment's toString().
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages = new ArrayList<>();

    public MyPagerAdapter(FragmentManager fm) {
        // This behaviour moves only the page on screen to the resumed state; the other pages go no
        // further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        pages.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list throws IndexOutOfBoundsException.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).toString();
    }
}
