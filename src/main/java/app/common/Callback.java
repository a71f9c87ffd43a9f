/*
 * Lets an implementation override any one of twelve completion names while callers invoke any
 * other. Each default method hands off to relay, which calls every name except the one that was
 * called, so the overridden method runs its own body. A shared identity set marks the callbacks
 * that are already inside relay. A default method reached from there returns at once instead of
 * recursing.
 */
package app.common;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * A completion callback. Callers implement it under one name and invoke it under another, so every
 * name leads to relay, which runs the other names once: whichever one the implementation overrode
 * fires, once. Also reached as ActionCallback, AdCallback and AppUtils.Callback.
 */
public interface Callback {
    /**
     * Callbacks now inside relay; a name reached again from there does nothing.
     */
    Set<Callback> RELAYING = Collections.newSetFromMap(new IdentityHashMap<Callback, Boolean>());

    /**
     * Runs every name but the one that was called ({@code from}), so the overridden one fires.
     */
    default void relay(String from) {
        // add returns false when this object is already relaying, which ends the chain. For
        // example, if onDone is called on an object that overrides only execute, onDone's default
        // enters relay. Then onComplete's and onAction's defaults re-enter relay and return here,
        // and execute runs its body once.
        if (!RELAYING.add(this)) {
            return;
        }
        try {
            // If several names are overridden, each one except the called name runs, in this
            // order.
            if (!from.equals("onComplete")) onComplete();
            if (!from.equals("onAction")) onAction();
            if (!from.equals("execute")) execute();
            if (!from.equals("onDone")) onDone();
            if (!from.equals("onClose")) onClose();
            if (!from.equals("onConfirmed")) onConfirmed();
            if (!from.equals("invoke")) invoke();
            if (!from.equals("onFinished")) onFinished();
            if (!from.equals("onReward")) onReward();
            if (!from.equals("onStart")) onStart();
            if (!from.equals("onConfirm")) onConfirm();
            if (!from.equals("call")) call();
        } finally {
            // The entry is removed in finally, so a callback that throws can still be relayed when
            // it is invoked again later.
            RELAYING.remove(this);
        }
    }

    default void onComplete() { relay("onComplete"); }
    default void onAction() { relay("onAction"); }
    default void execute() { relay("execute"); }
    default void onDone() { relay("onDone"); }
    default void onClose() { relay("onClose"); }
    default void onConfirmed() { relay("onConfirmed"); }
    default void invoke() { relay("invoke"); }
    default void onFinished() { relay("onFinished"); }
    default void onReward() { relay("onReward"); }
    default void onStart() { relay("onStart"); }
    default void onConfirm() { relay("onConfirm"); }
    default void call() { relay("call"); }
}
