package com.tellalor.ue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tellalor.sdk.WhaleSDK;

/** The game's host activity: starts Whale, tells the bridge when it is ready, forwards the lifecycle. */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WhaleSDK.init(this, NativeForUE::setSdkInited);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WhaleSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WhaleSDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WhaleSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WhaleSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        WhaleSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        WhaleSDK.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WhaleSDK.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WhaleSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WhaleSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
