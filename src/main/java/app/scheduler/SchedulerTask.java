package app.scheduler;

import dispatch.DebugStrings;

/**
 * A task implementation that wraps a standard Runnable for execution in a scheduler.
 * 
 * The task context is notified through afterTask() once the wrapped Runnable
 * has finished, also when it throws.
 * 
 * @see Task The abstract base class for all tasks
 * @see TaskContext The context that manages task execution
 */
public final class SchedulerTask extends Task {
    public final Runnable block;

    /**
     * Creates a new SchedulerTask that wraps a Runnable.
     * 
     * @param block The Runnable to execute when the task is run
     * @param submissionTime Timestamp when this task was submitted
     * @param taskContext The context that will manage this task's execution
     */
    public SchedulerTask(final Runnable block, final long submissionTime, final TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    /**
     * Executes the wrapped Runnable and ensures proper task context completion.
     */
    @Override
    public void run() {
        try {
            block.run();
        } finally {
            // Always notify the taskContext that the task is finished.
            taskContext.afterTask();
        }
    }

    /**
     * Returns a string representation of this task.
     * 
     * The string includes the class name and hash of the wrapped Runnable,
     * along with the submission time and task context information.
     * 
     * @return A string representation of this task
     */
    @Override
    public String toString() {
        return "Task[" + DebugStrings.getSimpleName(block) + '@' + DebugStrings.getHexAddress(block) + ", " + submissionTime + ", " + taskContext + "]";
    }
}
