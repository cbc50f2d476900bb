/*
 * An immutable record of an allocated target, stored in TargetStore under its targetId together
 * with its sequence number and purpose.
 */
package local;

import internals.QueryTarget;

public final class TargetRecord {
    public final int targetId;
    public final long sequenceNumber;
    public final TargetPurpose purpose;

    public TargetRecord(QueryTarget query, int targetId, long sequenceNumber, TargetPurpose purpose) {
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
    }
}
