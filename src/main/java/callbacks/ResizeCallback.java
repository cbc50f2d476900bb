package callbacks;

// Told when a platform view has taken its new size.
public interface ResizeCallback {
    void resized(double width, double height);
}
