// Stand-in for Google sign-in: asks for an email and returns it as the signed-in account.
package com.google.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GoogleSignInActivity extends Activity {
    public static final String EXTRA_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText email = new EditText(this);
        email.setId(android.R.id.edit);
        email.setHint("Google account email");
        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            // Any typed text, even empty, returns as the signed-in account; real Google sign-in
            // returns only an authenticated account.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, email.getText().toString()));
            finish();
        });
        layout.addView(email);
        layout.addView(signIn);
        setContentView(layout);
    }
}
