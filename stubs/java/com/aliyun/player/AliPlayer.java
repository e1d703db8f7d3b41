// Stand-in for the Aliyun player SDK's com.aliyun.player.AliPlayer: a player that takes a URL source.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource urlSource);
}
