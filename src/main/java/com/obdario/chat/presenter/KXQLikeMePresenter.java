/*
 * Fetches one page of the liked-me list through an async task, parses the JSON reply itself and
 * hands the decoded LikeMeBean list to the attached view. A reply that is empty, unparsable, lacks
 * errno, has a nonzero errno or lacks data becomes a single error report instead.
 */
package com.obdario.chat.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.LikeMeBean;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.asynctask.GetLikeListAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KXQLikeMePresenter implements KXQLikeMeContract.Presenter {

    private KXQLikeMeContract.LikeMeListView likeMeListView;

    public KXQLikeMePresenter(KXQLikeMeContract.LikeMeListView likeMeListView) {
        this.likeMeListView = likeMeListView;
        this.likeMeListView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        // Nulling the view makes the late callback in getLikeMeList skip both its success and its
        // error call.
        likeMeListView = null;
    }

    @Override
    public void getLikeMeList(int page) {
        new GetLikeListAsynctask(new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map<String, Object> perslater) {

            }

            @Override
            public void doInAscTask(int taskID, Map<String, Object> persistent) {

            }

            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> result) {
                // The task stores its raw response text under the "result" key of the result map.
                String json = (String) result.get("result");
                if (StringUtil.stringNotEmpty(json)) {
                    JSONObject jsonObject = OperateJson.ReadJsonString(json, false);
                    if (null != jsonObject && jsonObject.has("errno")) {
                        int errno = jsonObject.optInt("errno");
                        // Success needs errno exactly 0 and a data key; for example errno 0 with
                        // data [] yields an empty list, while errno 1 falls through to the error
                        // report below.
                        if (errno == 0 && jsonObject.has("data")) {
                            JSONArray data = OperateJson.getJSONArray(jsonObject, "data");
                            Gson gson = new Gson();
                            ArrayList<LikeMeBean> likeMeBeans = null;
                            // When data cannot be read as an array, the view still gets a success
                            // call, but with a null list, so it must handle null.
                            if (null != data && !StringUtil.stringEmpty(data.toString())) {
                                likeMeBeans = gson.fromJson(data.toString(), new TypeToken<ArrayList<LikeMeBean>>() {
                                }.getType());

                            }
                            if (null != likeMeListView) {
                                likeMeListView.getLikeMeListSucceed(likeMeBeans, page);
                            }
                            // Returning here keeps a successful reply from also reaching the error
                            // report below.
                            return;
                        }
                    }
                }
                if (null != likeMeListView) {
                    ErrorItem item=new ErrorItem(10001,"网络错误");
                    likeMeListView.getError(item);
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map<String, Object> persistent) {

            }
        }, 1002).execute(String.valueOf(page), "");
    }

    @Override
    public void like(String userId) {

    }
}
