package internals;

import firestore.dispatch.DispatchRunnable;
import java.io.OutputStream;
import java.util.concurrent.Executor;

// Writes byte chunks to a stream in order, on its own executor, so callers never block.
public class StreamWriter {
    public final OutputStream output;
    final Executor queue;

    public StreamWriter(OutputStream output, Executor queue) {
        this.output = output;
        this.queue = queue;
    }

    public void write(byte[] data) {
        queue.execute(new DispatchRunnable(this, data, null, 15));
    }
}
