// Stand-in for Firebase Firestore, which no registry here serves: a small document store that
// reads each document from the JSON file <collection>/<document>.json under stubs/firestore (or
// the folder that the system property firestore.dir names) and keeps the documents it has read
// as its cache.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Map<String, DocumentSnapshot> cache = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
