package com.belnotix.rakibearningtwo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCheck {


    /**
     * Returns true when mobile or wifi is connected or connecting, so it can be true before
     * traffic flows. Every other state, including other network types, gives false.
     */
    public boolean isInternetOn(Context cont) {
        boolean con = false;

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) cont
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections for either mobile(0) or wifi(1).
        if (state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
                || state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
                || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
                || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            con= true;
        }

        else if (
                state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
                        || state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED)

            con= false;

        return con;

    }

    // a device without that network (a wifi-only tablet has no mobile data) has no info for it
    private NetworkInfo.State state(ConnectivityManager connec, int type) {
        NetworkInfo info = connec.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }
}
