// Stand-in for Firebase Storage (stubs/): told after each transferred chunk.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
