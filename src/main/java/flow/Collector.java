package flow;

import resume.Resumable;

// Receives the values of a flow; a suspending collector answers SuspendState.COROUTINE_SUSPENDED.
public interface Collector {
    Object emit(Object value, Resumable continuation);
}
