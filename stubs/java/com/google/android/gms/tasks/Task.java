// Stand-in for Play services' com.google.android.gms.tasks.Task: Play services can't run here.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that completes once (setResult / setException). Listeners run on the main looper; those
 * bound to an activity are dropped when that activity stops, as in the real Tasks API.
 */
public class Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public Task<TResult> addOnSuccessListener(Activity activity, final OnSuccessListener<? super TResult> listener) {
        return add(activity, new Runnable() {
            @Override
            public void run() {
                if (exception == null) listener.onSuccess(result);
            }
        });
    }

    public Task<TResult> addOnFailureListener(Activity activity, final OnFailureListener listener) {
        return add(activity, new Runnable() {
            @Override
            public void run() {
                if (exception != null) listener.onFailure(exception);
            }
        });
    }

    /**
     * Here the task completes itself, while in the library Task is abstract and only a
     * TaskCompletionSource sets its result or exception.
     */
    public synchronized void setResult(TResult value) {
        result = value;
        finish();
    }

    public synchronized void setException(Exception e) {
        exception = e;
        finish();
    }

    private void finish() {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        for (Runnable r : pending) main.post(r);
        pending.clear();
    }

    private synchronized Task<TResult> add(Activity activity, Runnable call) {
        Bound bound = new Bound(activity, call);
        if (complete) main.post(bound);
        else pending.add(bound);
        return this;
    }

    /** Runs the call unless its activity has stopped first. */
    private static final class Bound implements Runnable, Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final Runnable call;
        private boolean stopped;

        Bound(Activity activity, Runnable call) {
            this.activity = activity;
            this.call = call;
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void run() {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (!stopped) call.run();
        }

        @Override
        public void onActivityStopped(Activity a) {
            if (a == activity) stopped = true;
        }

        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }
}
