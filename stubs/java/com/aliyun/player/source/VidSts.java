// Stand-in for the Aliyun player SDK's com.aliyun.player.source.VidSts: an Aliyun VOD video id source. The
// app names the type only; this stand-in plays URL sources.
package com.aliyun.player.source;

public class VidSts {
}
