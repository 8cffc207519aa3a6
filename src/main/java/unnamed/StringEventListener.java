package unnamed;

import java.util.EventListener;

public interface StringEventListener extends EventListener {
    void onFailure(String message);

    /**
     * The location was found and saved as the address with this id, named addressName.
     */
    void onLocationSaved(String addressName, long addressId);
}
