// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): MixPushConfig.
package com.netease.nimlib.sdk.mixpush;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the phone makers' push
 * ids the IM cloud pushes through (kept; this stand-in does not push).
 */
public class MixPushConfig {
    public String hwAppId;
    public String hwCertificateName;
    public String vivoCertificateName;
    public String oppoAppId;
    public String oppoAppKey;
    public String oppoAppSercet;
    public String oppoCertificateName;
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String mzAppId;
    public String mzAppKey;
    public String mzCertificateName;
    public String honorCertificateName;
}
