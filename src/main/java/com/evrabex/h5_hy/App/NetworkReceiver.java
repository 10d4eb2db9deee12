/*
 * On a connectivity broadcast, posts message 3 to MainApp's handler with the network's type name
 * under "nettype". It posts only while a connected active network exists; losing the network posts
 * nothing.
 */
package com.evrabex.h5_hy.App;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            Message message = MainApp.mHandler.obtainMessage(3);
            message.getData().putString("nettype", networkInfo.getTypeName());
            MainApp.mHandler.sendMessage(message);
        }
    }
}
