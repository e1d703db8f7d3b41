/*
 * Holds fixed payment settings: the file name of a payment plugin package, and the payment
 * service's public key as one encoded string.
 */
package com.obdario.view.pay;

public class PartnerConfig {
    public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";
    public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSTx6F6KbcLg8Ud6cEYKMX5uuVAPFxwCc07hSTIznVvr1rf+L9SCestrIAeduECqTikMkQTuh2L7b8VIryIVVofC4gquaiQu0rDAYcLplV9A8DgF4oZf1F3I0VYv8Ig+kCN8wDScgOHPLPuo6i/H3B+W1VCLalvDKyRazxer+NTwIDAQAB";//支付宝公钥
}
