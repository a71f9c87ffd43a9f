/*
 * Exposes a shared ExecutorFactory whose default builds single-thread executors that run on
 * threads from the given thread factory.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class Executors2 {
    public static ExecutorFactory getFactory() {
        return factory;
    }

    private static class DefaultExecutorFactory implements ExecutorFactory {
        @Override
        public ExecutorService newExecutor(ThreadFactory factory, PowerMode mode) {
            // mode plays no part in the pool this factory builds.
            int exeCoreCount = 1;
            return createExecutor(exeCoreCount, factory, mode);
        }

        public ExecutorService createExecutor(
                int exeCoreCount, ThreadFactory factory, PowerMode mode) {
            // One core and one maximum thread with an unbounded queue: tasks run one at a time in
            // submission order, and extra tasks wait rather than adding threads.
            ThreadPoolExecutor executor =
                    new ThreadPoolExecutor(
                            exeCoreCount,
                            exeCoreCount,
                            /* keepAliveTime= */ 60L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            factory);
            // Lets even the core thread end after 60 idle seconds, so an idle executor holds no
            // thread; the next task starts a new one.
            executor.allowCoreThreadTimeOut(true);
            // The wrapper hides ThreadPoolExecutor's setters, so callers cannot resize the pool.
            return Executors.unconfigurableExecutorService(executor);
        }
    }

    private static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();
    /**
     * Volatile so a read from any thread sees the latest assigned factory.
     */
    private static volatile ExecutorFactory factory = DEFAULT_FACTORY;
}
