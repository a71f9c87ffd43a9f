// Stand-in for com.google.android.play.core.tasks.Task (Play Core): a task that is already complete
// when it is made, successful when it holds no exception. Listeners run on the main thread. Some
// callers reach it under its obfuscated name l.c.a.d.a.e.e_2 (a, b, g, i below).
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import l.c.a.d.a.e.b_2;
import l.c.a.d.a.e.e_2;

public class Task<ResultT> extends e_2<ResultT> {

    private final ResultT result;
    private final Exception exception;

    /** Made by the other stand-ins: a failed task when exception is not null. */
    public Task(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public ResultT getResult() {
        if (exception != null) {
            // Play Core throws RuntimeExecutionException here, not IllegalStateException.
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            post(() -> listener.onFailure(exception));
        }
        return this;
    }

    @Override
    public Task<ResultT> a(OnCompleteListener<ResultT> listener) {
        return addOnCompleteListener(listener);
    }

    @Override
    public Task<ResultT> b(b_2 listener) {
        return addOnFailureListener(listener);
    }

    @Override
    public ResultT g() {
        return getResult();
    }

    @Override
    public boolean i() {
        return isSuccessful();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
