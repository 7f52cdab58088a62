/*
 * Activity lifecycle and result callbacks that SDKManager forwards to each loaded adapter that
 * implements this interface.
 */
package com.gg.android;

import android.content.Intent;

public interface ILifeCycle {
    void onStart();

    void onRestart();

    void onPause();

    void onResume();

    void onStop();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
