// Stand-in for the Aliyun player SDK's com.aliyun.player.AliListPlayer: a player over a list of URLs,
// each added under a uid, moved to by uid or to the next/previous one in the order added.
package com.aliyun.player;

public interface AliListPlayer extends AliPlayer {
    void addUrl(String url, String uid);

    void removeSource(String uid);

    boolean moveTo(String uid);

    boolean moveToNext();

    boolean moveToPrev();

    String getCurrentUid();
}
