package com.exlusoft.otoreport.library;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and hands its result back on the main thread.
 */
public class TaskRunner {

    private static final Executor executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    /**
     * The callback gets the task's result, or null when the task throws.
     */
    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            R result;
            try {
                result = callable.call();
            } catch (Exception e) {
                result = null;
            }
            R delivered = result;
            handler.post(() -> callback.onComplete(delivered));
        });
    }
}
