package com.obdario.more.pay.ali;

/**
 * 支付参数的 Base64 解码（服务端下发的支付宝签名串、银联 tn）。
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * 解码 Base64 字符串，忽略其中的换行和空白；为 null 或不是合法的 Base64 时返回 null。
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
