// Stand-in for Firebase Storage's StorageReference (see FirebaseStorage): one file of a bucket.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    /** The file that holds this reference's bytes on this machine. */
    public File getFile() {
        return new File(System.getProperty("storage.dir", "stubs/storage"), bucket + path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "gs://" + bucket + path;
    }
}
