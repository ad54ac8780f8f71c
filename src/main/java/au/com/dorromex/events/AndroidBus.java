package au.com.dorromex.events;

import de.greenrobot.event.EventBus;

/**
 * The app's own event bus (separate from EventBus.getDefault(), which carries EventPost events).
 */
public class AndroidBus {

    /**
     * Created once per process. Subscribers on EventBus.getDefault() never receive its events.
     */
    private static final EventBus sEventBus = new EventBus();

    public static EventBus getEventBus() {
        return sEventBus;
    }
}
