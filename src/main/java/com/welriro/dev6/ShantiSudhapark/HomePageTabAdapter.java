/*
 * Maps pager positions to new tab fragments, 0 Home, 1 Events, 2 Videos and 3 More, in the same
 * order as the tabs HomeActivity adds.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class HomePageTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count fixed by the constructor. HomeActivity passes its tab count.
     */
    int mNumOfTabs;

    public HomePageTabAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new EventsFragment2();
            case 2:
                return new VideosFragment();
            case 3:
                return new MoreFragment();
            default:
                return null;

        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
