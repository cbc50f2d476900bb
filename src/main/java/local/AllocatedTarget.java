package local;

// Receives the id and record of a newly allocated target.
public final class AllocatedTarget {
    public int targetId;
    public TargetRecord targetData;
}
