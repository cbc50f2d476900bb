package firebase;

import java.util.Date;

// A batch's local write time; nothing reads it (see IndexedSupplier).
public class WriteTimestamp {
    public WriteTimestamp(Date date) {
    }
}
