// Stand-in for Firebase Storage (stubs/): copies a Uri's bytes into the local store.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final StorageReference reference;
    private byte[] data = new byte[0];
    private Exception readError;
    private int chunkSize = 1;
    private long transferred;

    UploadTask(StorageReference reference, Uri uri) {
        this.reference = reference;
        // Reads the whole Uri into memory on the calling thread, whereas Firebase streams the
        // upload in the background.
        try (InputStream in = FirebaseStorage.appContext().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            data = bytes.toByteArray();
            chunkSize = Math.max(1, (data.length + 3) / 4);
        } catch (Exception e) {
            readError = e;
        }
        start();
    }

    @Override
    boolean step() throws Exception {
        if (readError != null) {
            throw new StorageException("Cannot read the file to upload.", readError);
        }
        transferred = Math.min(data.length, transferred + chunkSize);
        if (transferred < data.length) {
            return false;
        }
        File file = reference.file();
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return true;
    }

    @Override
    TaskSnapshot snapshot() {
        return new TaskSnapshot(transferred, data.length);
    }

    /**
     * Carries only byte counts, whereas Firebase's snapshot also offers metadata, the upload
     * session Uri and the task.
     */
    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
