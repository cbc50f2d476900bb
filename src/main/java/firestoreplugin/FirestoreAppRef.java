package firestoreplugin;

import firestore.FirestoreConfig;

// The app from Dart; its settings (null = defaults) apply when its database is first made.
public class FirestoreAppRef {
    public String appName;
    public FirestoreConfig settings;
}
