/*
 * Passes the base context through LocaleHelper.apply before attaching it, so the job's resources
 * come from the returned context.
 */
package com.google.android.utils.language;

import android.content.Context;

import androidx.core.app.JobIntentService;

import unnamed.LocaleHelper;

/**
 * Base of the app's background jobs: their texts follow the language chosen in the settings.
 */
public abstract class LBaseJobIntentService extends JobIntentService {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.apply(base));
    }
}
