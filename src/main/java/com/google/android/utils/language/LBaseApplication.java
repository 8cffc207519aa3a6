/*
 * Initialises the utility library with the application when the process starts, before any
 * activity or service runs.
 */
package com.google.android.utils.language;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Base application: sets up the utility library that the settings store and helpers use.
 */
public class LBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
