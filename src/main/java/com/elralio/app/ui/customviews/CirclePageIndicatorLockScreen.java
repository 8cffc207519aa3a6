/*
 * Draws page dots for a ViewPager. setViewPager links the pager and redraws on every page change,
 * and onDraw reads the adapter's count and current item each time, so the row follows whatever
 * adapter the pager holds.
 */
package com.elralio.app.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of circles, one per page of a pager: the current page's filled, the others outlined.
 */
public class CirclePageIndicatorLockScreen extends View {
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ViewPager viewPager;

    public CirclePageIndicatorLockScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The outline is 1 dp wide on any screen density.
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before a pager with an adapter is linked.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Dots are 4 dp in radius and four radii apart centre to centre, so n dots span 2n-1
        // diameters, centred; with density 1, n 3 and width 100 the row is 40 wide with centres at
        // 34, 50 and 66.
        float radius = 4 * getResources().getDisplayMetrics().density;
        float left = (getWidth() - (count * 2 - 1) * radius * 2) / 2 + radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * radius * 4, getHeight() / 2f, radius, i == viewPager.getCurrentItem() ? fillPaint : strokePaint);
        }
    }
}
