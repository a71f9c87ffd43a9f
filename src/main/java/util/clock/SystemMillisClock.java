/*
 * Clock backed by System.currentTimeMillis, handed out as a single lazily created instance.
 */
package util.clock;

public class SystemMillisClock implements Clock {
    private static SystemMillisClock instance;

    public static SystemMillisClock getInstance() {
        // Created on the first call and returned unchanged on later calls.
        if (instance == null) {
            instance = new SystemMillisClock();
        }
        return instance;
    }

    @Override // util.clock.Clock
    public long currentTimeMillis() {
        // Wall-clock time, which can jump if the system clock is changed.
        return System.currentTimeMillis();
    }

    private SystemMillisClock() {
    }
}
