/*
 * getInstance ignores its debug flag and options and returns the single instance created when the
 * class loads; the constructor discards its arguments as well.
 */
package app.handle;

import java.io.Closeable;

/**
 * Shared closeable handle whose operations do nothing.
 */
public final class SharedHandle implements Closeable {

    private static final SharedHandle INSTANCE = new SharedHandle(false, null);

    public static SharedHandle getInstance(boolean isDebugMode, Options options) {
        return INSTANCE;
    }

    private SharedHandle(boolean debug, HandleSettings settings) {
        // no-op
    }

    @Override
    public final void close() {
        // no-op
    }
}
