/*
 * The login button sends the email and password to PassportApi.login, and the register link stacks
 * RegisterFragment over the content. As the RegisterListener, the activity sends codes and
 * registers on that fragment's behalf. Code outcomes go back as a SendEmailCodeEvent on EventBus,
 * and registration ends through QuickGameManager's login callback.
 */
package com.torrora.android.login;

import android.app.Activity;
import android.os.Bundle;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/** Email login; hosts the register screen. Ends with state 1 (logged in), 2 (login refused) or 3 (back). */
public class LoginActivity extends Activity implements RegisterListener {
    private LoginInputPanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qg_activity_login);
        this.panel = new LoginInputPanel(this, findViewById(android.R.id.content));
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            String email = this.panel.getEmail();
            String password = this.panel.getPassword();
            // Empty fields do nothing, and no message is shown.
            if (!email.isEmpty() && !password.isEmpty()) {
                // failEnds is true, so a refused login shows a toast, closes this screen and
                // reports state 2.
                PassportApi.login(email, password, QuickGameManager.getInstance().loginCallback(this, email, true));
            }
        });
        // addToBackStack lets onBackPressed pop the register screen before the activity is left.
        findViewById(R.id.tv_register).setOnClickListener(v -> getFragmentManager().beginTransaction()
                .add(android.R.id.content, RegisterFragment.Companion.create()).addToBackStack(null).commit());
    }

    @Override
    public void onBackPressed() {
        // Back ends the login as state 3 only when there is nothing left to pop.
        if (!getFragmentManager().popBackStackImmediate()) {
            QuickGameManager.getInstance().finishLogin(this, 3, null);
        }
    }

    @Override
    public void sendEmailCode(String email, int type) {
        PassportApi.sendEmailCode(email, type, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                EventBus.getDefault().post(new SendEmailCodeEvent("send_code.success"));
            }

            @Override
            public void onFailed(ApiError error) {
                ToastHelper.show(LoginActivity.this, error.getMessage());
                EventBus.getDefault().post(new SendEmailCodeEvent("send_code.failed"));
            }
        });
    }

    @Override
    public void register(String email, String password, String code, String inviteCode) {
        // failEnds is false, so a refused registration only shows a toast and keeps the screen
        // open.
        PassportApi.register(email, password, code, inviteCode, QuickGameManager.getInstance().loginCallback(this, email, false));
    }
}
