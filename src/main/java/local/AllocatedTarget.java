/*
 * Filled inside allocateTarget's transaction; allocateTarget then returns its targetData.
 */
package local;

public final class AllocatedTarget {
    public int targetId;
    public TargetRecord targetData;
}
