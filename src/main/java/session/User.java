package session;

import authmodel.AuthUser;
import core.App;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// A user built from the backend's account record: info[0] is the account ("firebase"), then its providers.
public class User extends AuthUser {
    public final List<UserInfo> info;
    // The linked provider ids; the backend adds one per link.
    public final Set<String> providers = new LinkedHashSet<>();
    public UserMetadata metadata;
    public boolean isNewUser;
    public Object defaultCredential;
    public List<?> passkeys, multiFactorInfo;

    public User(App app, List<UserInfo> info) {
        super(app.name);
        this.info = info;
        info.stream().skip(1).forEach(i -> providers.add(i.providerId));
    }

    public void setMultiFactorInfo(List<?> multiFactorInfo) {
        this.multiFactorInfo = multiFactorInfo;
    }
}
