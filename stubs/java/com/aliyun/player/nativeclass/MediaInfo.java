// Stand-in for the Aliyun player SDK's com.aliyun.player.nativeclass.MediaInfo: the tracks of the prepared source.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final List<TrackInfo> trackInfos = new ArrayList<>();

    public MediaInfo(List<TrackInfo> trackInfos) {
        this.trackInfos.addAll(trackInfos);
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
