package flow;

import resume.Resumable;

// A flow: emits its values into the collector; may answer SuspendState.COROUTINE_SUSPENDED.
public interface Stream {
    Object collect(Collector collector, Resumable continuation);
}
