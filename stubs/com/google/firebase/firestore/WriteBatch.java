// Stand-in for the Firestore SDK's write batch.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import firestore.DocumentHandle;
import firestore.WriteOptions;
import java.util.ArrayList;
import java.util.Map;
import mutation.MutationItem;
import mutation.WriteCondition;

public class WriteBatch {
    public boolean committed;
    public ArrayList<MutationItem> mutations;
    public FirebaseFirestore firestore;

    public void verifyNotCommitted() {
        if (committed) throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
    }

    // Adds a set of the document.
    public void set(DocumentHandle document, Map<String, Object> data, WriteOptions options) {
        firestore.validateReference(document);
        verifyNotCommitted();
        mutations.add(firestore.dataParser.parseSetData(data, options).toMutation(document.key, WriteCondition.NONE));
    }

    // Sends every mutation as one batch: all are applied or none.
    public Task<Void> commit() {
        verifyNotCommitted();
        committed = true;
        return firestore.clientProvider.ensureClient().write(mutations);
    }
}
