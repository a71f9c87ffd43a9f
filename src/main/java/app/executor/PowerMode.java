/*
 * Two power modes that callers pass to ExecutorFactory.newExecutor.
 */
package app.executor;

public enum PowerMode {
    LOW_POWER,
    HIGH_SPEED
}
