package analytics;

import com.google.android.gms.internal.firebase_auth_api.e_2;
import playback.PeriodInfo;
import playback.PlayerApi;

// Collects playback analytics; tracks the period queue to attribute events to periods.
public class AnalyticsCollector {
    public final e_2 periodTracker = new e_2(new PeriodInfo());
    public final PlayerApi player;

    public AnalyticsCollector(PlayerApi player) {
        this.player = player;
    }
}
