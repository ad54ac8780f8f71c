/*
 * Enum singleton holding one app-wide notification listener: the setter replaces any earlier one,
 * and the getter returns null until one is set.
 */
package au.com.dorromex.common;

import au.com.dorromex.interfaces.INotificationListener;

public enum GlobalApp {

    INSTANCE;

    private INotificationListener iNotificationListener;

    public INotificationListener getNotificationListener() {
        return iNotificationListener;
    }

    public void setNotificationListener(INotificationListener iNotificationListener) {
        this.iNotificationListener = iNotificationListener;
    }
}
