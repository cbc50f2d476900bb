package local;

// Why a target exists.
public enum TargetPurpose {
    LISTEN
}
