package firestoreplugin;

import bundle.BundleMetadata;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import firestorecore.StoreComponent;
import java.util.function.Supplier;

// Tagged work: 2 makes a call on the ready channel; 21 and 22 read the local store in a transaction.
public final class IndexedCallable implements Continuation, Supplier {
    private final int tag;
    private final Object owner, argument;

    public IndexedCallable(int tag, Object owner, Object argument) {
        this.tag = tag;
        this.owner = owner;
        this.argument = argument;
    }

    // Tag 2: the in-process channel is the server itself, so the call's task is the channel's
    // task (a failed channel fails the call).
    @Override
    public Object then(Task channelTask) {
        return channelTask;
    }

    // Tag 21: whether this bundle or a newer one is held. Tag 22: the named query, or null.
    @Override
    public Object get() {
        StoreComponent local = (StoreComponent) owner;
        if (tag == 22) return local.namedQueries.get(argument);
        BundleMetadata wanted = (BundleMetadata) argument, held = local.bundles.get(wanted.id);
        return held != null && held.createTime >= wanted.createTime;
    }
}
