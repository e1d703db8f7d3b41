/*
 * Gives access to one shared instance that fetches two server configuration documents over HTTPS.
 * Each call builds its URL from the base host that HttpInterfaceUri supplies under a "sys."
 * prefix, and then runs a blocking GET through a new HttpJarNet. It returns that request's
 * RequestCallBackInfo.
 */
package com.dorrerel.http;

import android.content.Context;

import com.obdario.model.net.HttpInterfaceUri;

public class HttpJarInterface  {
    public static HttpJarInterface INSTANCE;

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static HttpJarInterface getInstance(Context context) {
        if(INSTANCE == null) {
            INSTANCE = new HttpJarInterface();
        }
        return INSTANCE;
    }

    public HttpJarNet.RequestCallBackInfo getVoipList() {
        HttpJarNet postContact = new HttpJarNet();
        String url = "https://sys."
                + HttpInterfaceUri.getBaseUrl() + "/sipserv.php";
        return postContact.runGetHttp(url);
    }

    public HttpJarNet.RequestCallBackInfo getVoiceAdapter() {
        HttpJarNet postContact = new HttpJarNet();
        // Same host pattern as getVoipList, but it asks for a different script.
        String url = "https://sys."
                + HttpInterfaceUri.getBaseUrl() + "/gkconfig.php";
        return postContact.runGetHttp(url);
    }
}
