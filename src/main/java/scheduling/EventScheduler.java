/*
 * Hands each schedule request to the executor as a DispatchRunnable carrying this scheduler, the
 * target, the callback and the event. schedule therefore returns at once, and the outcome reaches
 * the callback later on whatever thread the executor uses.
 */
package scheduling;

import backends.TransportBackend;
import common.BackendTarget;
import common.TransportEvent;
import firestore.dispatch.DispatchRunnable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

// Schedules transport events on their named backends.
public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());
    /**
     * A ConcurrentHashMap lets backends be looked up from executor threads while other threads
     * register them.
     */
    public final Map<String, TransportBackend> backendRegistry = new ConcurrentHashMap<>();
    public final EventStore guard = new EventStore();
    private final Executor executor;

    public EventScheduler(Executor executor) {
        this.executor = executor;
    }

    public void schedule(BackendTarget target, TransportEvent event, ScheduleCallback callback) {
        executor.execute(new DispatchRunnable(this, target, callback, event));
    }
}
