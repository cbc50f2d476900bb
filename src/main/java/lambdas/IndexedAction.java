/*
 * Run with tag 19, stores a loaded bundle's metadata in the local store's bundle map, keyed by
 * bundle id.
 */
package lambdas;

import bundle.BundleMetadata;
import firestorecore.StoreComponent;

// Tagged local-store action; tag 19 saves a loaded bundle's metadata.
public final class IndexedAction implements Runnable {
    private final int tag;
    private final StoreComponent localStore;
    private final BundleMetadata metadata;

    public IndexedAction(int tag, StoreComponent localStore, BundleMetadata metadata) {
        this.tag = tag;
        this.localStore = localStore;
        this.metadata = metadata;
    }

    @Override
    public void run() {
        // put replaces any entry with the same id; IndexedCallable tag 21 later compares
        // createTime against it.
        if (tag == 19) localStore.bundles.put(metadata.id, metadata);
    }
}
