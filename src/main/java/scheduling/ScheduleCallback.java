package scheduling;

// Told the outcome of a schedule: null once the event is stored, else the failure.
public interface ScheduleCallback {
    void onSchedule(Exception error);
}
