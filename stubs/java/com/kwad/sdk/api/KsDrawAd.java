// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsDrawAd (a full-screen feed video ad; the app's
// wrapper reads nothing of it).
package com.kwad.sdk.api;

public class KsDrawAd {
}
