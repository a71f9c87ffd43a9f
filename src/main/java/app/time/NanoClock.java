/*
 * Shared single instance reading System.nanoTime, a monotonic value meant for elapsed intervals,
 * not wall-clock time.
 */
package app.time;

public final class NanoClock {

    public static final NanoClock instance = new NanoClock();

    public final long currentNanos() {
        return System.nanoTime();
    }

    private NanoClock() {
    }
}
