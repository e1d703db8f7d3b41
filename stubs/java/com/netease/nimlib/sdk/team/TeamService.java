// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): TeamService.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the user's teams. The
 * stand-in's cloud keeps no teams: the list is empty and a team is not found (803).
 */
public interface TeamService {
    InvocationFuture<List<Team>> queryTeamList();

    InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType);
}
