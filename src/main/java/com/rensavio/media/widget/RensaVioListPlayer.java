/*
 * Abstract base implementing AliListPlayer with no members, so concrete subclasses must supply
 * every interface method.
 */
package com.rensavio.media.widget;

import com.aliyun.player.AliListPlayer;

public abstract class RensaVioListPlayer implements AliListPlayer {

}
