/*
 * Maps target ids to their records in a ConcurrentHashMap; adding a record whose id is already
 * present replaces the old one.
 */
package local;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TargetStore {
    public final Map<Integer, TargetRecord> targets = new ConcurrentHashMap<>();

    public void addTarget(TargetRecord record) {
        targets.put(record.targetId, record);
    }
}
