package player;

import playback.PlayerApi;

// The player: its current timeline and the uid of the period it is playing.
public record PlayerImpl(Object currentTimeline, Object currentPeriodUid) implements PlayerApi {
}
