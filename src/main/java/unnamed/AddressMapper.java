package unnamed;

import android.content.Context;

import java.util.List;

public class AddressMapper {

    static {
        // Maps a list to its first element, or to an empty value when the list is empty
        Mapper<List, OptionalValue> mapper = addressList -> addressList.isEmpty() ? OptionalValue.empty() : OptionalValue.of(addressList.get(0));
    }

    /**
     * The context is accepted but not stored.
     */
    public AddressMapper(Context context) {
    }
}
