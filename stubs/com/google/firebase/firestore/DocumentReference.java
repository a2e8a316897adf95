// Stand-in for Firebase Firestore's DocumentReference (see FirebaseFirestore): get() reads the
// document's JSON file and fills the cache; get(Source.CACHE) answers from the cache alone.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<DocumentSnapshot> get(Source source) {
        synchronized (firestore.cache) {
            if (source == Source.CACHE) {
                DocumentSnapshot cached = firestore.cache.get(path);
                if (cached == null) {
                    return Tasks.forException(new IllegalStateException(
                            "Failed to get document from cache: " + path));
                }
                return Tasks.forResult(cached);
            }
            File file = new File(System.getProperty("firestore.dir", "stubs/firestore"), path + ".json");
            Map<String, Object> data = null;
            if (file.exists()) {
                try (Reader reader = new FileReader(file)) {
                    // Whole numbers come back as Long, as Firestore gives them.
                    data = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                            .create().fromJson(reader, Map.class);
                } catch (IOException e) {
                    return Tasks.forException(e);
                }
            }
            DocumentSnapshot snapshot = new DocumentSnapshot(data);
            firestore.cache.put(path, snapshot);
            return Tasks.forResult(snapshot);
        }
    }
}
