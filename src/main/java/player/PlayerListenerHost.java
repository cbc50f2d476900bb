package player;

import analytics.AnalyticsCollector;
import android.os.Handler;
import collect.ListBuilder;
import firestore.dispatch.DispatchRunnable;
import mediasource.PeriodId;

// Carries player events to the analytics collector on the collector's thread.
public class PlayerListenerHost {
    public final AnalyticsCollector analytics;
    final Handler handler;

    public PlayerListenerHost(AnalyticsCollector analytics, Handler handler) {
        this.analytics = analytics;
        this.handler = handler;
    }

    // Called from the playback thread when the period queue changes (opcode 11 runs on the handler).
    public void onQueueUpdated(ListBuilder queue, PeriodId readingPeriod) {
        handler.post(new DispatchRunnable(this, queue, readingPeriod, 11));
    }
}
