package handler;

import scheduling.Scheduler;

/**
 * Holds the Mindi table's message handler, so the scorecard callbacks can post to it.
 */
public class HandlerHolder {
    /**
     * Stays null until set, since nothing here assigns it.
     */
    public static Scheduler handler;
}
