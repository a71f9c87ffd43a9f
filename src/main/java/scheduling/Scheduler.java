package scheduling;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * A Handler on an activity's main thread that games post work to by several names. While paused,
 * work that comes due is held, in order, and runs on resume; cancelling also drops held work.
 * Subclasses may override handleMessage.
 */
public class Scheduler extends Handler implements HandlerBase {
    public final Activity activity;
    public final String name;
    private boolean paused;
    private final ArrayList<Message> held = new ArrayList<>();

    public Scheduler(Activity activity, String name) {
        // Always uses the main looper, whichever thread builds it, so work runs on the UI thread.
        super(android.os.Looper.getMainLooper());
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (paused) {
            // Holds a copy, because the Looper recycles the original message once dispatchMessage
            // returns.
            held.add(Message.obtain(msg));
        } else {
            super.dispatchMessage(msg);
        }
    }

    public void pause() {
        paused = true;
    }

    /**
     * Runs the work held while paused, in the order it came due.
     */
    public void resume() {
        paused = false;
        // Copies and clears the held list before running it. A pause inside one message then
        // re-holds the rest without losing them or running them twice.
        ArrayList<Message> due = new ArrayList<>(held);
        held.clear();
        for (Message msg : due) {
            dispatchMessage(msg);
            // Recycles the copy made in dispatchMessage.
            msg.recycle();
        }
    }

    /**
     * Drops all posted and held work.
     */
    public void cancelAll() {
        // A null token removes every callback and message of this handler.
        removeCallbacksAndMessages(null);
        held.clear();
    }

    public void clearQueue() { cancelAll(); }
    public void cancel() { cancelAll(); }
    public void stop() { cancelAll(); }
    public void release() { cancelAll(); }

    public boolean schedule(Runnable task, long delayMillis) { return postDelayed(task, delayMillis); }
    public boolean runDelayed(Runnable task, long delayMillis) { return postDelayed(task, delayMillis); }
    public boolean postDelayedTask(Runnable task, long delayMillis) { return postDelayed(task, delayMillis); }
    public boolean enqueueDelayed(Runnable task, long delayMillis) { return postDelayed(task, delayMillis); }
    public boolean postTask(Runnable task) { return post(task); }
    public boolean postTask(Runnable task, long delayMillis) { return postDelayed(task, delayMillis); }
    public boolean execute(Runnable task) { return post(task); }
    public boolean enqueue(Runnable task) { return post(task); }
    public boolean dispatch(Message msg) { return sendMessage(msg); }
    public boolean deliver(Message msg) { return sendMessage(msg); }
    public boolean send(Message msg) { return sendMessage(msg); }
}
