package com.welriro.dev6.ShantiSudhapark;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//receiver to listen to change in network connection to show notification of no network available
public class NetworkChangeReceiver extends BroadcastReceiver {

    Integer count = 0;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Each broadcast calls either HomeActivity's refresh or noInternet. No state is kept
        // between broadcasts.
        if (checkInternet(context))
            HomeActivity.refresh();        //refresh home screen to load updated ui on change in network connection
        else
            HomeActivity.noInternet();      //notification of unavailability of internet connection
    }

    /**
     * True only when a ServiceManager, created fresh for each broadcast, reports a network.
     */
    boolean checkInternet(Context context) {
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable())
            return true;
        else
            return false;
    }
}
