/*
 * Creates an executor service from a thread factory and a power mode.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
    ExecutorService newExecutor(ThreadFactory factory, PowerMode mode);
}
