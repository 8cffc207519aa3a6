/*
 * An OutputStream whose single-byte write ignores its argument and whose array writes only pass
 * the array to zzg.a; toString returns a fixed label.
 */
package unnamed;

import com.google.android.gms.internal.firebase_messaging.zzg;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
    @Override
    public final void write(byte[] b) {
        zzg.a(b);
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        zzg.a(b);
    }

    @Override
    public final void write(int b) {
    }

    @Override
    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }
}
