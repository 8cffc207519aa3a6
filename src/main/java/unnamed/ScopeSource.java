package unnamed;

import java.util.Set;

/**
 * Enables users of this interface to hold a set of {@link AccessScope} objects to be passed as a
 * collective parameter.
 */
public interface ScopeSource extends ClientOptions {

    /**
     * Returns the set of scopes.
     */
    Set<AccessScope> getScopes();
}
