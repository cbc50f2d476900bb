package suspension;

// The marker a suspending call returns instead of a value.
public enum SuspendState {
    COROUTINE_SUSPENDED
}
