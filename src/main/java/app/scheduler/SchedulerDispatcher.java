package app.scheduler;

import dispatch.BaseDispatcher;
import coroutine.CoroutineContext;

import java.util.concurrent.Executor;

/**
 * Dispatcher that runs its tasks on its own CoroutineScheduler.
 * 
 * @see app.scheduler.CoroutineScheduler The underlying scheduler implementation
 */
public abstract class SchedulerDispatcher extends BaseDispatcher {
    private final int corePoolSize;
    private final int maxPoolSize;
    private final String schedulerName;
    private final long idleKeepAliveNanos;
    private CoroutineScheduler scheduler;

    /**
     * Creates a new SchedulerDispatcher with the specified parameters.
     * 
     * @param corePoolSize The core pool size passed to the scheduler
     * @param maxPoolSize The maximum pool size passed to the scheduler
     * @param idleWorkerKeepAliveNanos Keep-alive time in nanoseconds passed to the scheduler
     * @param schedulerName The name passed to the scheduler
     */
    public SchedulerDispatcher(
            final int corePoolSize, 
            final int maxPoolSize, 
            final long idleWorkerKeepAliveNanos, 
            final String schedulerName) {
        super();
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleKeepAliveNanos = idleWorkerKeepAliveNanos;
        this.schedulerName = schedulerName;
        this.scheduler = createScheduler();
    }

    /**
     * Creates a new CoroutineScheduler with the configured parameters.
     * 
     * @return A new CoroutineScheduler instance
     */
    private CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(
                corePoolSize,
                maxPoolSize,
                idleKeepAliveNanos,
                schedulerName
        );
    }

    /**
     * Returns the executor used by this dispatcher.
     * 
     * @return The CoroutineScheduler that executes tasks for this dispatcher
     */
    @Override
    public Executor getExecutor() {
        return scheduler;
    }

    /**
     * Dispatches a task to the scheduler with the specified task context.
     * 
     * @param block The task to execute
     * @param taskContext The context in which to execute the task
     * @param fair The fairness flag passed to the scheduler
     */
    public final void dispatchWithContext(final Runnable block, 
                                          final TaskContext taskContext, 
                                          final boolean fair) {
        scheduler.enqueue(block, taskContext, fair);
    }

    /**
     * Dispatches a coroutine for execution.
     * 
     * Delegates to the scheduler with its default task context and fairness.
     * 
     * @param context The coroutine context (unused in this implementation)
     * @param block The task to execute
     */
    @Override
    public void dispatch(final CoroutineContext context, final Runnable block) {
        CoroutineScheduler.dispatch$default(
                scheduler, 
                block, 
                (TaskContext) null, 
                false,
                6, // bitmask of the arguments that take their default values
                (Object) null
        );
    }

    /**
     * Dispatches a coroutine for execution with yielding capability.
     * 
     * Delegates to the scheduler with its default task context in fair mode.
     * 
     * @param context The coroutine context (unused in this implementation)
     * @param block The task to execute
     */
    @Override
    public void dispatchYield(final CoroutineContext context, final Runnable block) {
        CoroutineScheduler.dispatch$default(
                scheduler, 
                block, 
                (TaskContext) null, 
                true,
                2, // bitmask of the arguments that take their default values
                (Object) null
        );
    }
}
