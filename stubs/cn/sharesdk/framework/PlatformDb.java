// Stand-in for ShareSDK's PlatformDb (a sign-in service, not served): the signed-in user of one
// platform.
package cn.sharesdk.framework;

public class PlatformDb {

    String token;
    String userId;
    String userName;
    String userIcon;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
