/*
 * Shows the bundled help page from the app's assets in a WebView, loading it when the view is
 * first built and reloading on later refreshes.
 */
package com.zenvinex.solareclipsetimergpsconverter.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvinex.solareclipsetimergpsconverter.R;

public class HelpFragment extends Fragment
{
    private static final String TAG = "HelpFragment";

    private ProgressDialog progressBar;
    private String web_url = "http://www.google.com";

    private WebView webView;
    boolean webViewHasLoadedOnce = false;  // Keep track of whether webview has loaded the HTML page.

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate layout
        View view = inflater.inflate(R.layout.help_fragment, container, false);
        setHasOptionsMenu(false);

        // Initialize the webview
        webView = view.findViewById(R.id.help_webview);
        // Must come after webView is looked up, since refreshView dereferences it.
        refreshView();

        // Return the view
        return view;
    }

    public void refreshView() {
        // The first call loads the asset page; later calls reload whatever page is current, so a
        // link the user followed is reloaded rather than the help page.
        if(webViewHasLoadedOnce) {
            webView.reload();
        } else {
            webView.loadUrl("file:///android_asset/index.html");
            webViewHasLoadedOnce = true;
        }
    }

}
