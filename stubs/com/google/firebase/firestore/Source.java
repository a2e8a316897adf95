// Stand-in for Firebase Firestore's Source (see FirebaseFirestore): where a get() reads from.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    CACHE
}
