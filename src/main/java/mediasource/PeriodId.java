package mediasource;

// Identifies a media period by the uid of its period in the timeline.
public record PeriodId(Object uid) {
}
