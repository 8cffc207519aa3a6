package unnamed;

import java.util.EventListener;

public interface StringEventListener extends EventListener {
    void onStringEvent(String eventNames);

    /**
     * Variant of onStringEvent that also carries a long timestamp.
     */
    void onTimedStringEvent(String eventNames, long timestamp);
}
