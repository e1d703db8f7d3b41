// Stand-in for the Aliyun player SDK's com.aliyun.player.AliPlayerFactory.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliListPlayer createAliListPlayer(Context context) {
        return new MediaListPlayer(context);
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new MediaListPlayer(context);
    }
}
