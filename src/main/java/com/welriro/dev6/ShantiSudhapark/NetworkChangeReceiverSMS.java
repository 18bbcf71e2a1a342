package com.welriro.dev6.ShantiSudhapark;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//receiver to listen to change in network connection to show notification of no network available
public class NetworkChangeReceiverSMS extends BroadcastReceiver {

    Integer count = 0;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Each broadcast calls either SMSListingActivity's refresh or noInternet. No state is kept
        // between broadcasts.
        if (checkInternet(context))
            SMSListingActivity.refresh();              //refresh SMS listing to load updated ui on change in network connection
        else
            SMSListingActivity.noInternet();        //notification of unavailability of internet connection
    }

    /**
     * True only when a ServiceManager2, created fresh for each broadcast, reports a network.
     */
    boolean checkInternet(Context context) {
        ServiceManager2 serviceManager = new ServiceManager2(context);
        if (serviceManager.isNetworkAvailable())
            return true;
        else
            return false;
    }
}
