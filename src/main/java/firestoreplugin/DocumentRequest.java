package firestoreplugin;

import java.util.Map;

// A single-document request from Dart. Update keys are dotted Strings or FieldRefs.
public class DocumentRequest {
    public String path;
    public String source;
    public String serverTimestampBehavior;
    public Map data;
    public WriteOption options;
}
