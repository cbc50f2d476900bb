package analytics;

import collect.ImmutableSeq;
import java.util.Objects;
import mediasource.PeriodId;
import playback.PeriodInfo;
import playback.PlayerApi;

// The media player's period-queue tracker (analytics).
public class MediaPeriodQueueTracker {
    public final PeriodInfo period;
    public ImmutableSeq queue;
    public Object timeline;
    public PeriodId currentPeriod, playingPeriod, readingPeriod;

    public MediaPeriodQueueTracker(PeriodInfo period) {
        this.period = period;
    }

    // The queued period the player is playing; with an empty queue, the front one if it matches.
    public static PeriodId findCurrentPeriod(PlayerApi player, ImmutableSeq queue, PeriodId front, PeriodInfo period) {
        Object uid = player.currentPeriodUid();
        for (Object id : queue) if (Objects.equals(((PeriodId) id).uid(), uid)) return (PeriodId) id;
        return queue.isEmpty() && front != null && Objects.equals(front.uid(), uid) ? front : null;
    }

    public void updateTimeline(Object timeline) {
        this.timeline = timeline;
    }
}
