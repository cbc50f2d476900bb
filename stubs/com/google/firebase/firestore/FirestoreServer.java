// Stand-in for the Firestore server: committed documents in memory.
package com.google.firebase.firestore;

import firestore.ErrorCode;
import firestore.FirestoreError;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import model.DocKey;
import mutation.MutationItem;

public class FirestoreServer {
    public static final FirestoreServer INSTANCE = new FirestoreServer();
    private final HashMap<DocKey, Map<String, Object>> docs = new HashMap<>();

    // Applies the batch atomically; a failed precondition (update of a missing document) refuses it.
    public synchronized void commit(List<MutationItem> batch) throws FirestoreError {
        HashMap<DocKey, Map<String, Object>> next = new HashMap<>(docs);
        for (MutationItem m : batch) {
            Map<String, Object> doc = next.get(m.key);
            if (!m.condition.holds(doc)) throw new FirestoreError("No document to update: " + m.key, ErrorCode.NOT_FOUND);
            next.put(m.key, m.apply(doc));
        }
        next.values().removeIf(d -> d == null);
        docs.clear();
        docs.putAll(next);
    }

    public synchronized Map<String, Object> get(DocKey key) {
        return docs.get(key);
    }

    // A collection's documents by path, for ExecutePipeline.
    public synchronized TreeMap<String, Map<String, Object>> list(String collection) {
        TreeMap<String, Map<String, Object>> out = new TreeMap<>();
        docs.forEach((k, d) -> {
            if (k.path.substring(0, k.path.lastIndexOf('/')).equals(collection)) out.put(k.path, d);
        });
        return out;
    }
}
