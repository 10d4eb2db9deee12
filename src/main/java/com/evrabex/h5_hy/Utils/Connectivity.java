/*
 * Wraps the ConnectivityManager obtained at construction. isNetworkConnected is true only when an
 * active network exists and reports connected, and false when there is none.
 */
package com.evrabex.h5_hy.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {
    private final ConnectivityManager connectivityManager;

    public Connectivity(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public Boolean isNetworkConnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
