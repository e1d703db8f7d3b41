/*
 * Fetches match data with no request arguments, since params are ignored. A 200 reply is parsed
 * into a MatchDataBean with the Gson instance inherited from BaseAsyncTask, and that bean is the
 * result. The callback is handed to the BaseAsyncTask constructor.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.module.match.bean.MatchDataBean;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.match.entity.MatchBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

public class GetMatchDataAsyncTaskNew extends BaseAsyncTask<String, Integer, MatchDataBean> {

    public GetMatchDataAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected MatchDataBean doInBackground(String... params) {

        String response = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getMatchData();
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                response = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        // response stays null unless the request succeeded with status 200, and a null or empty
        // response gives a null result.
        if (StringUtil.stringEmpty(response)) {
            return null;
        }
        // Malformed JSON makes Gson throw rather than return null.
        MatchDataBean matchDataBean = mGson.fromJson(response, MatchDataBean.class);
        // The data object and its match and video_match sections are each checked for null, so a
        // reply missing any of them still returns normally.
        if (matchDataBean != null && matchDataBean.getData() != null) {
            MatchBean matchBean = new MatchBean();
            if (matchDataBean.getData().getMatch() != null) {
                MatchDataBean.MatchData.MatchBean match = matchDataBean.getData().getMatch();
                // The match count arrives as text and is converted with StringUtil.cInt.
                matchBean.setAudio_match_num(StringUtil.cInt(match.getMatch_num()));
                matchBean.setAudio_match_title(match.getTitle());
                matchBean.setAudio_match_desc(match.getDesc());
            }
            if (matchDataBean.getData().getVideo_match() != null) {
                MatchDataBean.MatchData.VideoMatchBean videoMatch = matchDataBean.getData().getVideo_match();
                matchBean.setVideo_match_desc(videoMatch.getDesc());
                matchBean.setVideo_match_num(StringUtil.cInt(videoMatch.getMatch_num()));
                matchBean.setVideo_match_title(videoMatch.getTitle());
            }
        }
        return matchDataBean;

    }

}
