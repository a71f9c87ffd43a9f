package app.scheduler;

import concurrency.Parallelism;
import coroutine.CoroutineContext;
import dispatch.Dispatcher;

/**
 * Dispatcher that hands its tasks to Dispatchers.DEFAULT with the
 * blocking task context.
 */
final class IoDispatcher extends Dispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    private IoDispatcher() {
    }

    /**
     * Returns a view of this dispatcher that operates with a limited parallelism.
     * 
     * Returns this dispatcher itself when the requested parallelism reaches
     * SchedulerConfig.MAX_PARALLELISM.
     * 
     * @param parallelism The maximum number of threads that can be used concurrently by this view
     * @return A dispatcher with the requested parallelism
     */
    @Override
    public Dispatcher limitedParallelism(final int parallelism) {
        Parallelism.checkParallelism(parallelism);
        return (parallelism >= SchedulerConfig.MAX_PARALLELISM) ? this : super.limitedParallelism(parallelism);
    }

    /**
     * Dispatches a task for execution.
     * 
     * This implementation delegates to Dispatchers.DEFAULT with the BLOCKING task context
     * and unfair mode.
     * 
     * @param context The coroutine context (unused in this implementation)
     * @param block The task to execute
     */
    @Override
    public void dispatch(final CoroutineContext context, final Runnable block) {
        Dispatchers.DEFAULT.dispatchWithContext(block, SchedulerConfig.BLOCKING, false);
    }

    /**
     * Dispatches a task for execution with yielding capability.
     * 
     * This implementation delegates to Dispatchers.DEFAULT with the BLOCKING task context
     * and fair mode.
     * 
     * @param context The coroutine context (unused in this implementation)
     * @param block The task to execute
     */
    @Override
    public void dispatchYield(final CoroutineContext context, final Runnable block) {
        Dispatchers.DEFAULT.dispatchWithContext(block, SchedulerConfig.BLOCKING, true);
    }
}
