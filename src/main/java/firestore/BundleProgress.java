package firestore;

// A snapshot of a bundle load; state 2 = running, 3 = success.
public final class BundleProgress {
    public final int docsLoaded, state;
    public final long bytesLoaded;

    public BundleProgress(int docsLoaded, int totalDocs, long bytesLoaded, long totalBytes, FirestoreError error, int state) {
        this.docsLoaded = docsLoaded;
        this.bytesLoaded = bytesLoaded;
        this.state = state;
    }
}
