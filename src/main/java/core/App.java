package core;

import java.util.HashMap;

// A Firebase app, one per name; the first lookup of a name creates it.
public class App {
    private static final HashMap<String, App> APPS = new HashMap<>();

    public final String name;

    private App(String name) {
        this.name = name;
    }

    public static synchronized App byName(String name) {
        return APPS.computeIfAbsent(name, App::new);
    }
}
