/*
 * Records documents and bytes loaded against the bundle's totals, so progress is loaded over
 * total. The error argument is accepted but not kept.
 */
package firestore;

// A snapshot of a bundle load; state 2 = running, 3 = success.
public final class BundleProgress {
    /**
     * BundleLoader takes totalDocs from the bundle metadata.
     */
    public final int docsLoaded, totalDocs, state;
    public final long bytesLoaded, totalBytes;

    public BundleProgress(int docsLoaded, int totalDocs, long bytesLoaded, long totalBytes, FirestoreError error, int state) {
        this.docsLoaded = docsLoaded;
        this.totalDocs = totalDocs;
        this.bytesLoaded = bytesLoaded;
        this.totalBytes = totalBytes;
        this.state = state;
    }
}
