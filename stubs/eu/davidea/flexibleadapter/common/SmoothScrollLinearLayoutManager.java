// Stand-in for FlexibleAdapter's layout manager (the served library needs Java 21): a vertical list.
package eu.davidea.flexibleadapter.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Smooth scrolls keep LinearLayoutManager's default scroller here.
     */
    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
