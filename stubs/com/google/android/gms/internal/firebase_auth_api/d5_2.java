// Stand-in for the Firestore SDK's write batch: a: committed, b: the mutations, c: the database.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import firestore.DocumentHandle;
import firestore.WriteOptions;
import java.util.ArrayList;
import java.util.Map;
import mutation.MutationItem;
import mutation.WriteCondition;

public class d5_2 {
    public boolean a;
    public ArrayList<MutationItem> b;
    public FirebaseFirestore c;

    public void q() {
        if (a) throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
    }

    // Adds a set of the document.
    public void k(DocumentHandle document, Map<String, Object> data, WriteOptions options) {
        c.k(document);
        q();
        b.add(c.h.parseSetData(data, options).toMutation(document.key, WriteCondition.NONE));
    }

    // Sends every mutation as one batch: all are applied or none.
    public Task<Void> c() {
        q();
        a = true;
        return c.k.ensureClient().write(b);
    }
}
