// Stand-in for SwipeLayout of com.daimajia.swipe (the library is not served here): its last child,
// the surface, follows a drag away from the drag edge; let go past a third of the layout it opens
// and tells its listeners, earlier it goes back.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public final List<SwipeListener> listeners = new ArrayList<>();
    public DragEdge dragEdge = DragEdge.Left;
    public boolean swipeEnabled = true;
    public float downX;
    public float downY;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** How far the event is from the touch-down towards opening. */
    public float distance(MotionEvent event) {
        return dragEdge == DragEdge.Left ? event.getX() - downX : downY - event.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return swipeEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && distance(event) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getChildCount() == 0) {
            return false;
        }
        View surface = getChildAt(getChildCount() - 1);
        float distance = Math.max(0, distance(event));
        float size = dragEdge == DragEdge.Left ? getWidth() : getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                move(surface, distance);
                return true;
            case MotionEvent.ACTION_UP:
                boolean open = distance > size / 3;
                // Jumps straight to the end position and reports only onOpen; the library's
                // SwipeLayout animates the surface with a ViewDragHelper and also reports start,
                // close and update events.
                move(surface, open ? size : 0);
                if (open) {
                    for (SwipeListener listener : new ArrayList<>(listeners)) {
                        listener.onOpen(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                move(surface, 0);
                return true;
        }
        return false;
    }

    public void move(View surface, float distance) {
        if (dragEdge == DragEdge.Left) {
            surface.setTranslationX(distance);
        } else {
            surface.setTranslationY(-distance);
        }
    }

    /** The edge the hidden view shows at: Left opens with a drag to the right, Bottom with one upward. */
    public enum DragEdge {
        Left, Bottom
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);
    }
}
