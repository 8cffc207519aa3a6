/*
 * Collects sub-views in the order they are added and passes each lifecycle event to all of them in
 * that order. Nothing is ever removed.
 */
package unnamed;

import com.elralio.app.ui.base.subview.BaseSubView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a screen's lifecycle steps on to its sub-views.
 */
public class SubViewManager {
    public List<BaseSubView> subViews = new ArrayList<>();

    public void add(BaseSubView subView) {
        subViews.add(subView);
    }

    public void dispatch(LifecycleEvent event) {
        for (BaseSubView subView : subViews) {
            subView.onLifecycleEvent(event);
        }
    }
}
