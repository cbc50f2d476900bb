// Stand-in for the Firestore SDK's database instance (one per app, made by FirestorePlugin).
package com.google.firebase.firestore;

import cacheindex.CacheIndexManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import common.ClientProvider;
import firestore.DocumentHandle;
import firestore.ErrorCode;
import firestore.FirestoreConfig;
import firestore.FirestoreError;
import firestorecore.FirestoreClientCore;
import firestorecore.UserDataParser;
import java.util.Arrays;
import model.DocKey;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseFirestore {
    public final ClientProvider clientProvider = new ClientProvider();
    public CacheIndexManager indexManager;
    public final FirestoreConfig settings;
    public final UserDataParser dataParser = new UserDataParser();

    public FirebaseFirestore(FirestoreConfig settings) {
        this.settings = settings;
    }

    // A document path has an even number of non-empty segments.
    public DocumentHandle document(String path) {
        // A leading or trailing slash gives an empty segment and is refused here, while the
        // Firestore SDK drops empty segments and refuses only "//".
        String[] segments = path.split("/", -1);
        if (segments.length % 2 != 0 || Arrays.asList(segments).contains(""))
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of non-empty segments, but " + path + " has " + segments.length);
        return new DocumentHandle(new DocKey(path), this);
    }

    // Sets the local cache's index configuration from its JSON text ({"indexes": [...]}).
    public Task<?> setIndexConfiguration(String json) {
        JSONArray indexes;
        try {
            indexes = new JSONObject(json).optJSONArray("indexes");
        } catch (JSONException e) {
            return Tasks.forException(new FirestoreError("Failed to parse index configuration", ErrorCode.INVALID_ARGUMENT, e));
        }
        FirestoreClientCore client = clientProvider.ensureClient();
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        client.asyncQueue.enqueue(() -> {
            client.localStore.indexes = indexes;
            done.setResult(null);
        });
        return done.getTask();
    }

    // A write may only name this database's documents.
    public void validateReference(DocumentHandle document) {
        if (document.firestore != this) throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.");
    }
}
