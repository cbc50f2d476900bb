package session;

import android.net.Uri;

// One identity of a user: the account itself or a linked provider.
public class UserInfo {
    public String uid, providerId, email, displayName, photoUrl, rawUserInfo, phoneNumber;
    public Uri photoUri;
    public boolean isEmailVerified;
}
