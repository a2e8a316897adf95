// Stand-in for Firebase Firestore's DocumentSnapshot (see FirebaseFirestore): the fields of one
// document, none for a document that doesn't exist.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }
}
