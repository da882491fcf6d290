// Stand-in for Play services' OnCompleteListener: called once a Task has completed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
