// Stand-in for Firebase Storage (stubs/): told when a transfer is paused.
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {
    void onPaused(ProgressT snapshot);
}
