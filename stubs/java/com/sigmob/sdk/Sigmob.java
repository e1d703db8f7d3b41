// Stand-in for the Sigmob ad SDK's class com.sigmob.sdk.Sigmob, by which the app's initializer
// recognises which variant of the SDK is present (the one started with WindAdOptions(appId, appKey)).
package com.sigmob.sdk;

public final class Sigmob {
    private Sigmob() {
    }
}
