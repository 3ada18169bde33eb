/*
 * Keeps a static reference to the running Application so any code can reach it or its context, and
 * holds a visibility flag toggled by activityResumed and activityPaused.
 */
package com.zenvinex.solareclipsetimergpsconverter;

import android.app.Application;
import android.content.Context;

// Own Application class that provides a global application context.
public class SETApplication extends Application
{
    private static SETApplication sInstance;
    private boolean isActivityVisible = false;

    @Override
    public void onCreate() {
        super.onCreate();

        sInstance = this;
    }

    public static SETApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set sInstance.
        return sInstance.getApplicationContext();
    }

    public boolean isActivityVisible() {
        return isActivityVisible;
    }

    public void activityResumed() {
        isActivityVisible = true;
    }

    public void activityPaused() {
        isActivityVisible = false;
    }

}
