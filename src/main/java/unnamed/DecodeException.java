/*
 * Checked IOException subclass that carries only a message string.
 */
package unnamed;

import java.io.IOException;

public final class DecodeException extends IOException {

    public static final long serialVersionUID = 1;

    public DecodeException(String message) {
        super(message);
    }
}
