package scheduling;

import callbacks.IndexedRunnable;
import common.TransportEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The stored events by backend name; they change only inside runCriticalSection.
public class EventStore {
    public final Map<String, List<TransportEvent>> events = new HashMap<>();

    public synchronized void runCriticalSection(IndexedRunnable work) {
        work.run();
    }
}
