// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): SystemMessage.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): a system message
 * (friend or team requests); this stand-in's cloud sends none.
 */
public class SystemMessage implements Serializable {
}
