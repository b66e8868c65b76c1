// Stand-in for ShareSDK's GooglePlus platform (a sign-in service, not served): its name only.
package cn.sharesdk.google;

public class GooglePlus {
    public static final String NAME = "GooglePlus";
}
