package analytics;

import playback.PeriodInfo;
import playback.PlayerApi;

// Collects playback analytics; tracks the period queue to attribute events to periods.
public class AnalyticsCollector {
    public final MediaPeriodQueueTracker periodTracker = new MediaPeriodQueueTracker(new PeriodInfo());
    public final PlayerApi player;

    public AnalyticsCollector(PlayerApi player) {
        this.player = player;
    }
}
