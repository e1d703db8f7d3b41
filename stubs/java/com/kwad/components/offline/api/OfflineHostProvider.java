// Stand-in for the Kuaishou ad SDK's offline component API com.kwad.components.offline.api.OfflineHostProvider:
// getApi().env().isDevelopEnable(), whether the host's develop switch is on (off here).
package com.kwad.components.offline.api;

public final class OfflineHostProvider {
    private static final Api API = new Api();

    private OfflineHostProvider() {
    }

    public static Api getApi() {
        return API;
    }

    public static final class Api {
        private final Env env = new Env();

        public Env env() {
            return env;
        }
    }

    public static final class Env {
        public boolean isDevelopEnable() {
            return false;
        }
    }
}
