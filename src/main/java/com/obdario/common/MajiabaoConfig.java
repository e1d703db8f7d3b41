/*
 * Static app-wide display settings: a text flag, a column count and one shared TextConfig.
 */
package com.obdario.common;

public class MajiabaoConfig {
    public static int textConfig = 0;
    public static int columnNum = 2;

    private static TextConfig mTextConfig = new TextConfig();

    public static TextConfig getTextConfig() {
        return mTextConfig;
    }
}
