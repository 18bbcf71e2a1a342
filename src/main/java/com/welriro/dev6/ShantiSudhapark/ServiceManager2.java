package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;

/**
 * The network check NetworkChangeReceiverSMS uses; the same as ServiceManager.
 */
public class ServiceManager2 extends ServiceManager {

    public ServiceManager2(Context context) {
        super(context);
    }
}
