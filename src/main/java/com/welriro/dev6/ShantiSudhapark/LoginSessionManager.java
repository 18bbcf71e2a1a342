package com.welriro.dev6.ShantiSudhapark;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session flags kept in the "LoginSession" preferences. Nothing in the app logs a user in: the
 * "isLoggedIn" flag is only read here.
 */
public class LoginSessionManager {

    static final String PREF_NAME = "LoginSession";
    static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    static final String KEY_TOKEN_SENT = "tokenSent";

    private SharedPreferences pref;

    public LoginSessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isUserLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public void markTokenSent(boolean sent) {
        pref.edit().putBoolean(KEY_TOKEN_SENT, sent).apply();
    }
}
