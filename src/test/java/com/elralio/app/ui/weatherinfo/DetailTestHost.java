/*
 * Minimal AppCompat activity whose only view is a FrameLayout with the content_main id, so added
 * fragments render there; the theme is set before super.onCreate so AppCompat accepts it.
 */
package com.elralio.app.ui.weatherinfo;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elralio.weatherpro.R;

/**
 * Hosts a screen fragment in a content_main container, as the main screen does.
 */
public class DetailTestHost extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_main);
        setContentView(content);
    }
}
