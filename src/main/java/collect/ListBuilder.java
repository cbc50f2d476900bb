package collect;

import java.util.ArrayList;

// Gathers items, then makes an immutable list of them.
public class ListBuilder {
    final ArrayList<Object> items = new ArrayList<>();

    public ListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public RegularList build() {
        return new RegularList(items.toArray());
    }
}
