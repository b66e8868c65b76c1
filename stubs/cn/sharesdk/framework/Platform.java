// Stand-in for ShareSDK's Platform (a sign-in service, not served). There is no service to ask:
// showUser reports the user that setUser gave it, and with none reports the authorisation as
// failed.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; in ShareSDK, true turns off sign-in through the service's own app.
     */
    public void SSOSetting(boolean disabled) {
    }

    /** Signs a user in, as the service's own app would after the user agreed. */
    public void setUser(String userId, String userName, String token, String userIcon) {
        db.userId = userId;
        db.userName = userName;
        db.token = token;
        db.userIcon = userIcon;
    }

    public void removeAccount(boolean removeCookie) {
        setUser(null, null, null, null);
    }

    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        if (db.userId == null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable("not authorised"));
            return;
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("nickname", db.userName);
        res.put("figureurl_qq_2", db.userIcon);
        listener.onComplete(this, ACTION_USER_INFOR, res);
    }
}
