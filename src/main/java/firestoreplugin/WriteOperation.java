/*
 * One batch or transaction write from Dart: kind, document path, data and set option.
 */
package firestoreplugin;

import java.util.Map;

public class WriteOperation {
    public WriteType type;
    public String path;
    public Map data;
    public WriteOption option;
}
