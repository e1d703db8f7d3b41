// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): Team.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): a team (group) the user
 * is in.
 */
public interface Team extends Serializable {
    String getId();

    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
