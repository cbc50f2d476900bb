// Firestore's target-id generator: callers step the next id by 2, keeping it even.
package local;

public final class TargetIdGenerator {
    public int nextId = 2;
}
