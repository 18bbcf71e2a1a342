/*
 * Reports whether the device has a connected network. It looks up ConnectivityManager from the
 * stored context on every call, so each answer reflects the state at that moment.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ServiceManager {

    Context context;

    public ServiceManager(Context context) {
        this.context = context;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, such as in airplane
        // mode, and the null check turns that case into false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
