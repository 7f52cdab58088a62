/*
 * Wraps a form's views for a screen. The email and password come from LoginInputPanel, the code
 * comes from et_code, and clicks on the send and next buttons go to listeners the screen supplies.
 * Once the screen learns that a code was sent, it calls startCountdown. That disables the send
 * button and shows the remaining seconds until the timer finishes or resetCountdown restores the
 * button.
 */
package com.torrora.android.login;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torrora.android.sdk.R;

/** A form of email/password (through LoginInputPanel), an email code with a send button, and Next. */
public class CodeFormHelper {
    private final LoginInputPanel panel;
    private final EditText emailInput;
    private final EditText codeInput;
    private final Button sendButton;
    private final View nextButton;
    private CountDownTimer timer;

    public CodeFormHelper(Activity activity, View view) {
        this.panel = new LoginInputPanel(activity, view);
        this.emailInput = view.findViewById(R.id.et_email);
        this.codeInput = view.findViewById(R.id.et_code);
        this.sendButton = view.findViewById(R.id.btn_send_code);
        this.nextButton = view.findViewById(R.id.btn_next);
    }

    public void setOnSendCodeListener(View.OnClickListener listener) {
        this.sendButton.setOnClickListener(listener);
    }

    public void setOnNextListener(View.OnClickListener listener) {
        this.nextButton.setOnClickListener(listener);
    }

    public String getEmail() {
        return this.panel.getEmail();
    }

    public String getPassword() {
        return this.panel.getPassword();
    }

    public String getCode() {
        return this.codeInput.getText().toString().trim();
    }

    /** Sends a code at once when the email field is already filled and codes are asked for. */
    public void autoSendCode() {
        // The send button's parent is taken as the code row; when that row is hidden, no code is
        // sent automatically.
        View codeRow = (View) this.sendButton.getParent();
        // findViewById gives null when the layout has no et_email; in that case nothing is sent.
        if (this.emailInput != null && this.emailInput.length() > 0 && codeRow.getVisibility() == View.VISIBLE) {
            this.sendButton.performClick();
        }
    }

    public void startCountdown(int seconds) {
        // Cancels any running timer first, so two timers never write to the button at the same
        // time.
        resetCountdown();
        this.sendButton.setEnabled(false);
        // For 60 seconds this counts down from 60000 ms and ticks every 1000 ms.
        this.timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                // left is in milliseconds and the division rounds down, so a tick with 59600 ms
                // left shows 59.
                sendButton.setText(sendButton.getResources().getString(R.string.qg_resend_in, (int) (left / 1000)));
            }

            @Override
            public void onFinish() {
                // Finishing clears the timer, re-enables the button and restores its send label.
                resetCountdown();
            }
        };
        this.timer.start();
    }

    public void resetCountdown() {
        // Works even with no timer running; in either case the button is enabled again with its
        // original label.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.sendButton.setEnabled(true);
        this.sendButton.setText(R.string.qg_send_code);
    }
}
