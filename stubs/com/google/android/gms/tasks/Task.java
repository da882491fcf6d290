// Stand-in for Play services' Task: the result of an asynchronous call. A Task is made with its
// result (or the exception it failed with) and completes on a later turn of the main looper, never
// inside the call that made it; listeners added after that are called on a later turn too.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;
    private boolean complete;
    private final List<Runnable> waiting = new ArrayList<>();

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                complete = true;
                for (Runnable r : waiting)
                    r.run();
                waiting.clear();
            }
        });
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Answers even before completion or after failure; Play services throws in both cases.
     */
    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    /**
     * The activity is ignored; Play services removes such a listener once the activity stops.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception == null)
                    listener.onSuccess(result);
            }
        });
        return this;
    }

    private void whenComplete(Runnable r) {
        if (complete)
            new Handler(Looper.getMainLooper()).post(r);
        else
            waiting.add(r);
    }
}
