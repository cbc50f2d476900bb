package bridge;

// Marker for objects the bridge hands out; it declares nothing.
public interface Component {
}
