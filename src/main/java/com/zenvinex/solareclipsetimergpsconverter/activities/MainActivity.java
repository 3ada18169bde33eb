/*
 * Hosts the app's two tabs, a converter page and a help page, in a ViewPager fed by TabsAdapter.
 * The adapter records each fragment as the pager instantiates it. The page-change listener uses
 * that record to find the help fragment and call its refreshView whenever that tab is selected
 * again. onResume and onPause report to SETApplication, which the tests read back as the
 * activity's visibility.
 */
package com.zenvinex.solareclipsetimergpsconverter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.zenvinex.solareclipsetimergpsconverter.R;
import com.zenvinex.solareclipsetimergpsconverter.SETApplication;
import com.zenvinex.solareclipsetimergpsconverter.fragments.HelpFragment;
import com.zenvinex.solareclipsetimergpsconverter.fragments.MainFragment;

// Launcher activity: the converter and help tabs in a ViewPager.
public class MainActivity extends AppCompatActivity
{
    /**
     * Tab positions serve both as the pager's page numbers and as indexes into
     * TabsAdapter.fragments.
     */
    public static final int TAB_CONVERTER = 0;
    public static final int TAB_HELP = 1;

    private TabsAdapter tabsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        tabsAdapter = new TabsAdapter(getSupportFragmentManager());
        ViewPager pager = findViewById(R.id.main_pager);
        pager.setAdapter(tabsAdapter);
        // Coming back to the help tab refreshes the page shown there.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The slot stays null until the pager has instantiated the help page, so the check
                // below must allow for that.
                HelpFragment helpFragment = (HelpFragment) tabsAdapter.fragments[TAB_HELP];
                // getView is null while the fragment has no view, so refreshView is called only on
                // a help page that is laid out.
                if (position == TAB_HELP && helpFragment != null && helpFragment.getView() != null) {
                    helpFragment.refreshView();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SETApplication.getInstance().activityResumed();
    }

    @Override
    protected void onPause() {
        // Reported before super.onPause, mirroring onResume, which reports after super.onResume.
        SETApplication.getInstance().activityPaused();
        super.onPause();
    }

    private class TabsAdapter extends FragmentPagerAdapter
    {
        // The fragments shown, also those the fragment manager restored
        final Fragment[] fragments = new Fragment[2];

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than TAB_CONVERTER yields a HelpFragment, and getCount limits
            // positions to 0 and 1.
            return position == TAB_CONVERTER ? new MainFragment() : new HelpFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter hands back a fragment the manager already holds, for example
            // after a restore, instead of calling getItem. Recording here rather than in getItem
            // keeps the array pointing at the fragments actually shown.
            fragments[position] = (Fragment) super.instantiateItem(container, position);
            return fragments[position];
        }

        @Override
        public int getCount() {
            // The count is the array's length, so a new tab needs a larger array and new branches
            // in getItem and getPageTitle.
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == TAB_CONVERTER ? R.string.tab_converter : R.string.tab_help);
        }
    }

}
