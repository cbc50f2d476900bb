package internals;

import android.os.Handler;
import firestore.dispatch.DispatchRunnable;

// Holds the session's selection state; selections are applied on the handler's thread.
public class SessionHolder {
    public final StateHolder stateHolder = new StateHolder();
    final Handler handler;

    public SessionHolder(SessionState state, Handler handler) {
        stateHolder.state = state;
        this.handler = handler;
    }

    public void select(String id, TrackEntry entry) {
        handler.post(new DispatchRunnable(this, id, entry, 14));
    }

    public static final class StateHolder {
        public volatile SessionState state;
    }
}
