package util;

import java.util.ArrayList;
import java.util.List;

// Backend records into the user's model.
public class Converters {
    // The account's second factors; none is an empty list.
    public static List<?> toMultiFactorInfo(List<?> enrolled) {
        return enrolled == null ? new ArrayList<>() : new ArrayList<>(enrolled);
    }
}
