/*
 * Checks that the help tab loads the bundled index.html into its WebView. It then checks that
 * leaving and reselecting the tab reloads the page exactly once through MainActivity's page-change
 * listener, without loading any other URL.
 */
package com.zenvinex.solareclipsetimergpsconverter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.zenvinex.solareclipsetimergpsconverter.R;
import com.zenvinex.solareclipsetimergpsconverter.activities.MainActivity;
import com.zenvinex.solareclipsetimergpsconverter.activities.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {

    @Test
    public void helpTabShowsBundledPageAndReloadsOnReturn() throws Exception {
        MainActivity activity = MainActivityTest.launch().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        pager.setCurrentItem(MainActivity.TAB_HELP);
        HelpFragment help = (HelpFragment) MainActivityTest.currentTab(activity);
        ShadowWebView webView = shadowOf((WebView) help.getView().findViewById(R.id.help_webview));
        assertEquals("file:///android_asset/index.html", webView.getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("index.html")) {
            // The \A delimiter makes the whole stream a single token, so next returns the full
            // page text.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("Convert"));
        }
        // The count is taken after the first display, so only the reloads caused by the tab switch
        // below are measured.
        int reloads = webView.getReloadInvocations();

        pager.setCurrentItem(MainActivity.TAB_CONVERTER);
        pager.setCurrentItem(MainActivity.TAB_HELP);
        // Exactly one more reload is expected, because the listener acts only on selecting the
        // help tab, not on selecting the converter tab.
        assertEquals(reloads + 1, webView.getReloadInvocations());
        assertEquals("file:///android_asset/index.html", webView.getLastLoadedUrl());
    }
}
