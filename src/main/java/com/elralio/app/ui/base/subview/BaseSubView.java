/*
 * Base type for screen parts that receive their screen's lifecycle events.
 */
package com.elralio.app.ui.base.subview;

import unnamed.LifecycleEvent;

/**
 * A part of a screen that follows the screen's lifecycle.
 */
public abstract class BaseSubView {
    public abstract void onLifecycleEvent(LifecycleEvent event);
}
