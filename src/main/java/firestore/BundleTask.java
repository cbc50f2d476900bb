/*
 * Tracks one bundle load. Every progress report, the final one included, is appended to a
 * copy-on-write list. The task completes once, either with the final progress or with an error.
 */
package firestore;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BundleTask {
    public final List<BundleProgress> reports = new CopyOnWriteArrayList<>();
    public final TaskCompletionSource<BundleProgress> source = new TaskCompletionSource<>();

    public void updateProgress(BundleProgress progress) {
        reports.add(progress);
    }

    public void complete(BundleProgress progress) {
        reports.add(progress);
        // A TaskCompletionSource settles only once, so any second call to complete or fail,
        // setting a result or exception, throws.
        source.setResult(progress);
    }

    public void fail(FirestoreError error) {
        source.setException(error);
    }
}
