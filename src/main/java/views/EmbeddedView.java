package views;

// A platform view embedded in the Flutter UI.
public interface EmbeddedView {
}
