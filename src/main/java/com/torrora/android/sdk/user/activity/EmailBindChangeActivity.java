/*
 * Hosts the two email-change steps in the content view, replacing one with the other rather than
 * stacking them. Back therefore leaves the activity unless the current fragment's handleBack
 * consumes it.
 */
package com.torrora.android.sdk.user.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.torrora.android.login.BaseMvpFragment;
import com.torrora.android.login.EmailBindNewFragment;
import com.torrora.android.login.EmailChangeVerifyFragment;

/** Account screen: step 1 verifies the current email, step 2 moves the account to a new one. */
public class EmailBindChangeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager restores the step on screen, so only a fresh start
        // adds step 1.
        if (savedInstanceState == null) {
            showStep(1);
        }
    }

    public void showStep(int step) {
        showStep(step, null, null);
    }

    public void showStep(int step, String email, String code) {
        // Any step other than 1 shows step 2, which carries the verified email and code.
        Fragment fragment = step == 1 ? new EmailChangeVerifyFragment() : EmailBindNewFragment.create(email, code);
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getFragmentManager().findFragmentById(android.R.id.content);
        // Only a BaseMvpFragment can consume back, and its default handleBack returns false.
        if (!(current instanceof BaseMvpFragment && ((BaseMvpFragment<?, ?>) current).handleBack())) {
            super.onBackPressed();
        }
    }
}
