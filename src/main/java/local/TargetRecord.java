package local;

import internals.QueryTarget;

// A target with its id, the sequence number it was stamped with and its purpose.
public final class TargetRecord {
    public final QueryTarget query;
    public final int targetId;
    public final long sequenceNumber;
    public final TargetPurpose purpose;

    public TargetRecord(QueryTarget query, int targetId, long sequenceNumber, TargetPurpose purpose) {
        this.query = query;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
    }
}
