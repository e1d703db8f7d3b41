/*
 * Stores the application as the shared RensaVioConfig context and turns debug mode on at startup.
 */
package com.rensavio.im.debug;

import android.app.Application;

import com.rensavio.android.sdk.base.config.RensaVioConfig;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RensaVioConfig.mContext = this;
        RensaVioConfig.DEBUG = true;
    }
}
