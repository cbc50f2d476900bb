package firebase;

import core.App;

// The Firestore side's name for the app lookup; both files share one App per name.
public class AppHandle {
    public static App forName(String name) {
        return App.byName(name);
    }
}
