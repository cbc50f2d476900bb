package firestoreplugin;

import java.util.Map;

// One write of a batch, as Dart sends it.
public class WriteOperation {
    public WriteType type;
    public String path;
    public Map data;
    public WriteOption option;
}
