// Stand-in for Play services' com.google.android.gms.tasks.OnSuccessListener: Play services can't run here.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
