package com.belnotix.rakibearningtwo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCheck {


    public boolean isInternetOn(Context cont) {
        boolean con = false;

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) cont
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections for either mobile(0) or wifi(1).
        if (connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED
                || connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING
                || connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING
                || connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {

            con= true;
        }

        else if (
                connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED
                        || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED)

            con= false;

        return con;

    }
}
