// Stand-in for Firebase Storage (stubs/): a transfer stepped chunk by chunk on the main looper.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firebase's StorageTask, this class does not extend Task, so calls such as continueWith or
 * Tasks.await cannot take it, and it has no resume, so a paused transfer stays stopped for good.
 */
public abstract class StorageTask<ResultT> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stepper = this::runStep;
    private final List<OnSuccessListener<? super ResultT>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new ArrayList<>();
    private final List<OnPausedListener<? super ResultT>> pausedListeners = new ArrayList<>();
    private boolean complete;
    private boolean paused;
    private ResultT result;
    private Exception exception;

    /** Transfers one chunk; returns true when it was the last one. */
    abstract boolean step() throws Exception;

    abstract ResultT snapshot();

    final void start() {
        handler.post(stepper);
    }

    private synchronized void runStep() {
        if (complete || paused) {
            return;
        }
        try {
            boolean last = step();
            ResultT snapshot = snapshot();
            for (OnProgressListener<? super ResultT> l : new ArrayList<>(progressListeners)) {
                l.onProgress(snapshot);
            }
            if (complete) {
                return; // a listener cancelled the task
            }
            if (last) {
                finish(snapshot, null);
            } else if (!paused) {
                handler.post(stepper);
            }
        } catch (Exception e) {
            finish(null, e instanceof StorageException ? e : new StorageException("Transfer failed.", e));
        }
    }

    private void finish(ResultT snapshot, Exception e) {
        complete = true;
        paused = false;
        result = snapshot;
        exception = e;
        List<OnSuccessListener<? super ResultT>> onSuccess = new ArrayList<>(successListeners);
        List<OnFailureListener> onFailure = new ArrayList<>(failureListeners);
        handler.post(() -> {
            if (e == null) {
                for (OnSuccessListener<? super ResultT> l : onSuccess) l.onSuccess(snapshot);
            } else {
                for (OnFailureListener l : onFailure) l.onFailure(e);
            }
        });
    }

    public synchronized StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            ResultT r = result;
            handler.post(() -> listener.onSuccess(r));
        }
        return this;
    }

    public synchronized StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            Exception e = exception;
            handler.post(() -> listener.onFailure(e));
        }
        return this;
    }

    public synchronized StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    public synchronized StorageTask<ResultT> addOnPausedListener(OnPausedListener<? super ResultT> listener) {
        pausedListeners.add(listener);
        return this;
    }

    public synchronized boolean pause() {
        if (complete || paused) {
            return false;
        }
        paused = true;
        handler.removeCallbacks(stepper);
        ResultT snapshot = snapshot();
        List<OnPausedListener<? super ResultT>> listeners = new ArrayList<>(pausedListeners);
        handler.post(() -> {
            for (OnPausedListener<? super ResultT> l : listeners) l.onPaused(snapshot);
        });
        return true;
    }

    public synchronized boolean cancel() {
        if (complete) {
            return false;
        }
        paused = false;
        handler.removeCallbacks(stepper);
        finish(null, new StorageException("The operation was cancelled."));
        return true;
    }
}
