package playback;

// The player as the analytics side sees it.
public interface PlayerApi {
    // Uid of the period being played, or null with an empty timeline.
    Object currentPeriodUid();
}
