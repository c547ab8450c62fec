// Stand-in for AndroidEventBus's ThreadMode (see EventBus.java).
package org.simple.eventbus;

public enum ThreadMode {
    MAIN
}
