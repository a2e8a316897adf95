// Stand-in for Firebase Storage, which no registry here serves: gs://bucket/path names the file
// bucket/path under stubs/storage (or the folder that the system property storage.dir names).
package com.google.firebase.storage;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        int slash = fullUrl.startsWith("gs://") ? fullUrl.indexOf('/', 5) : -1;
        if (slash < 0) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        return new StorageReference(fullUrl.substring(5, slash), fullUrl.substring(slash));
    }
}
