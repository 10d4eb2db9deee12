/*
 * Activity that forwards its lifecycle, key, permission and activity-result events to MainApp's
 * static methods and does no other work of its own.
 */
package com.evrabex.h5_hy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evrabex.h5_hy.App.MainApp;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApp.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApp.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainApp.onPause();
    }

    @Override
    protected void onDestroy() {
        // MainApp is torn down before super.onDestroy, the reverse of the order used in onCreate,
        // onResume and onPause.
        MainApp.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that MainApp consumes stops here. Otherwise Activity's default handling runs,
        // which finishes the activity on Back after a DOWN and an UP.
        return MainApp.onBackKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MainApp.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MainApp.onActivityResult(requestCode, resultCode, data);
    }
}
