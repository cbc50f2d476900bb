package scheduling;

import backends.TransportBackend;
import common.BackendTarget;
import common.TransportEvent;
import firestore.dispatch.DispatchRunnable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.logging.Logger;
import okhttp3.a_2;

// Schedules transport events on their named backends.
public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());
    public final Map<String, TransportBackend> backendRegistry = new ConcurrentHashMap<>();
    public final EventStore guard = new EventStore();
    private final Executor executor;

    public EventScheduler(Executor executor) {
        this.executor = executor;
    }

    public void schedule(BackendTarget target, TransportEvent event, a_2 callback) {
        executor.execute(new DispatchRunnable(this, target, callback, event));
    }
}
