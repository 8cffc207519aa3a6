package unnamed;

import android.net.NetworkInfo;

/**
 * Predicate factory which produces instances to filter on the given values.
 */
public final class NetworkPredicates {

    /**
     * Construct a new {@code NetworkEvent} {@link Predicate} from the given states to monitor.
     *
     * @param states the states to match
     *
     * @return a new {@link Predicate} to filter {@link NetworkEvent} items on
     */
    public static Predicate<NetworkEvent> stateFilter(final NetworkInfo.State... states) {
        return new Predicate<NetworkEvent>() {
            @Override public boolean test(NetworkEvent networkEvent) throws Exception {
                // Matches when the event state equals any given state. No states means nothing
                // matches.
                for (NetworkInfo.State state : states) {
                    if (networkEvent.getState() == state) {
                        return true;
                    }
                }

                return false;
            }
        };
    }

    /**
     * Construct a new {@code NetworkEvent} {@link Predicate} from the given codes to monitor.
     *
     * @return a new {@link Predicate} to filter {@link NetworkEvent} items on
     */
    public static Predicate<NetworkEvent> codeFilter(int... codes) {
        // append -1 as a sentinel value to the codes
        final int[] sentinelCodes = withSentinel(codes);

        return new Predicate<NetworkEvent>() {
            @Override public boolean test(NetworkEvent networkEvent) throws Exception {
                // Because -1 is always in the list, events with code -1 pass even when no codes
                // were given.
                for (int code : sentinelCodes) {
                    if (networkEvent.getCode() == code) {
                        return true;
                    }
                }

                return false;
            }
        };
    }

    /**
     * Copies codes and appends -1, so {3, 7} becomes {3, 7, -1} and an empty array becomes {-1}. A
     * null array throws.
     */
    public static int[] withSentinel(int[] codes) {
        int[] sentinelCodes = new int[codes.length + 1];
        int index = 0;
        for (int code : codes) {
            sentinelCodes[index++] = code;
        }
        sentinelCodes[index] = -1;
        return sentinelCodes;
    }
}
