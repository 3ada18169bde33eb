/*
 * Robolectric tests of the launcher activity, plus two helpers the fragment tests reuse. launch
 * starts the app the way the launcher does, and currentTab finds the fragment on the visible pager
 * page. The main test checks the application wiring, the tab titles and switching tabs. It also
 * checks that pausing clears the application's visibility flag.
 */
package com.zenvinex.solareclipsetimergpsconverter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.zenvinex.solareclipsetimergpsconverter.R;
import com.zenvinex.solareclipsetimergpsconverter.SETApplication;
import com.zenvinex.solareclipsetimergpsconverter.fragments.HelpFragment;
import com.zenvinex.solareclipsetimergpsconverter.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The app as its launcher starts it: the manifest's MAIN/LAUNCHER activity. */
    public static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is resolved from the manifest's launcher entry, so the assertion below fails
        // if another activity becomes the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so onResume has already
        // reported to SETApplication.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The fragment shown on the pager's current tab. */
    public static Fragment currentTab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // FragmentPagerAdapter marks only the primary page's fragment as user-visible, so the
            // first match is the tab on screen.
            if (fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        // Reached when no fragment is marked visible, including when the manager holds none.
        throw new AssertionError("no tab shown");
    }

    @Test
    public void startsWithConverterAndHelpTabsAndTellsTheApplication() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        assertTrue(activity.getApplication() instanceof SETApplication);
        assertEquals(activity.getApplicationContext(), SETApplication.getAppContext());
        assertTrue(SETApplication.getInstance().isActivityVisible());

        ViewPager pager = activity.findViewById(R.id.main_pager);
        // The titles come from string resources, so these literals must match the default strings.
        assertEquals("Converter", pager.getAdapter().getPageTitle(MainActivity.TAB_CONVERTER));
        assertEquals("Help", pager.getAdapter().getPageTitle(MainActivity.TAB_HELP));
        assertTrue(currentTab(activity) instanceof MainFragment);
        pager.setCurrentItem(MainActivity.TAB_HELP);
        assertTrue(currentTab(activity) instanceof HelpFragment);

        // Pausing runs onPause, which reports to SETApplication before the visibility check.
        controller.pause();
        assertFalse(SETApplication.getInstance().isActivityVisible());
    }
}
