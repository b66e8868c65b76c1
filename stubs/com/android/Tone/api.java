// Stand-in for the camera maker's Wi-Fi QR library (not served): builds the text that the camera
// reads from the phone's screen to join the Wi-Fi, in a plain form of our own.
package com.android.Tone;

public class api {

    public static String BuildMessage(String ssid, String password, String uid) {
        return "S:" + ssid + ";P:" + password + ";U:" + uid + ";";
    }
}
