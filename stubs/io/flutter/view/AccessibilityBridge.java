// Stands in for the Flutter engine's accessibility bridge (only passed around).
package io.flutter.view;

public class AccessibilityBridge {
}
