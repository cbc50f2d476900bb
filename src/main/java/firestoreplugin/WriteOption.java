package firestoreplugin;

import java.util.List;

// Set options from Dart: merge all, merge the listed fields (FieldRefs or dotted Strings), or neither.
public class WriteOption {
    public Boolean merge;
    public List<Object> mergeFields;
}
