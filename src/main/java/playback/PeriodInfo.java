package playback;

// Details of one period; the period tracker keeps one to pass when it matches periods.
public class PeriodInfo {
}
