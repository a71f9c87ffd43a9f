package scheduling;

/**
 * The pause, resume and stop of a Scheduler, under the name some callers hold it by.
 */
public interface HandlerBase {
    /**
     * Scheduler implements all three methods. stop drops all posted and held work.
     */
    void pause();

    void resume();

    void stop();
}
