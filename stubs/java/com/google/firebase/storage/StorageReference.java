// Stand-in for Firebase Storage (stubs/): a path in the local store.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathSegment) {
        String segment = pathSegment.replaceAll("^/+|/+$", "");
        if (segment.isEmpty()) {
            return this;
        }
        return new StorageReference(storage, path.isEmpty() ? segment : path + "/" + segment);
    }

    public String getPath() {
        return "/" + path;
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri);
    }

    public Task<Uri> getDownloadUrl() {
        try {
            File file = file();
            if (file.isFile()) {
                // Resolves to a file: Uri of the local copy, whereas Firebase gives an https
                // download URL.
                return Tasks.forResult(Uri.fromFile(file));
            }
            return Tasks.forException(new StorageException("Object does not exist at location " + getPath()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    File file() {
        return storage.fileAt(path);
    }
}
