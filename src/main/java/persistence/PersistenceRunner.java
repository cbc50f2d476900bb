/*
 * Each transaction logs its action at level 1, bumps the sequence number and runs the body while
 * holding the instance lock, so bodies never interleave.
 */
package persistence;

import firestoreutil.FirestoreHelpers;
import java.util.function.Supplier;

// In-memory persistence: a transaction is a locked run that advances the LRU sequence number.
public class PersistenceRunner {
    private long sequenceNumber;

    public synchronized Object runTransactionForResult(String action, Supplier<?> body) {
        FirestoreHelpers.log(1, "Persistence", "Starting transaction: %s", action);
        sequenceNumber++;
        return body.get();
    }

    /**
     * Wraps the Runnable as a Supplier returning null, so it gets the same lock and numbering.
     */
    public void runTransaction(String action, Runnable body) {
        runTransactionForResult(action, () -> {
            body.run();
            return null;
        });
    }

    public PersistenceRunner sequenceSource() {
        return this;
    }

    /**
     * Synchronized so the value it reads is never torn mid-transaction.
     */
    public synchronized long currentSequenceNumber() {
        return sequenceNumber;
    }
}
