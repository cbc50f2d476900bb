package firebase;

import java.util.Date;

// A point in time, such as a batch's local write time.
public class WriteTimestamp {
    public final Date date;

    public WriteTimestamp(Date date) {
        this.date = date;
    }
}
