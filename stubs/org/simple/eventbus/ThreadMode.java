// Stand-in for AndroidEventBus's ThreadMode (the library is not served here): where a subscriber is called.
package org.simple.eventbus;

public enum ThreadMode { MAIN, POST, ASYNC }
