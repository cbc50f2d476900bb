package callbacks;

import common.BackendTarget;
import common.TransportEvent;
import java.util.ArrayList;
import scheduling.EventScheduler;

// Scheduler work run inside the event store's critical section; the tag picks it.
public record IndexedRunnable(EventScheduler scheduler, BackendTarget target, TransportEvent event, int tag) implements Runnable {
    @Override
    public void run() {
        // tag 3: store the event for its backend
        if (tag == 3) scheduler.guard.events.computeIfAbsent(target.backendName, name -> new ArrayList<>()).add(event);
    }
}
