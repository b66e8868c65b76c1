/*
 * Makes the phone appear connected to a Wi-Fi network with a given SSID by setting a connected
 * TYPE_WIFI NetworkInfo on the ConnectivityManager shadow and a WifiInfo on the WifiManager
 * shadow. It then broadcasts CONNECTIVITY_ACTION and idles the main looper, so receivers see the
 * new state before the call returns. A later call replaces the SSID.
 */
package com.belrifen.home.activity.addNetwork;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's side of the tests: which Wi-Fi it is on.
 */
final class Phone {

    private Phone() {
    }

    /** The phone joins the Wi-Fi network ssid; the screens hear of it. */
    static void joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Screens that are already open learn of the change only through this broadcast; idling
        // the looper delivers it to their receivers at once.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }
}
