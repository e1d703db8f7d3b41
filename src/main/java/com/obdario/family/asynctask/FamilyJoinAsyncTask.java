/*
 * Sends a plain join request for a family, with no type or invite id, and parses the reply into a
 * FamilyJoinResult. Before parsing, it attaches a FamilyJoinErrorBean holding the family id to the
 * inherited errorItem. It then copies popo_info and tag from the parsed result into that same
 * bean. This way the error path sees the id even when the body is empty, and the server's details
 * when it is not.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class FamilyJoinAsyncTask extends BaseCommonAsyncTask<String, Integer, FamilyJoinResult> {

    private String id, reason;

    public FamilyJoinAsyncTask(String id, String reason, IAsyncTaskCallBack<FamilyJoinResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.id = id;
        this.reason = reason;
    }

    @Override
    protected FamilyJoinResult doInBackground(String... strings) throws JSONException {
        // Type and invite id are sent as empty strings; ChatJoinFamilyAsyncTask is the variant
        // that passes real values for them.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.familyJoin(id, reason, "", "");
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            FamilyJoinErrorBean familyJoinErrorBean = new FamilyJoinErrorBean();
            familyJoinErrorBean.setId(id);
            // Tagged before the empty check, so even an empty 200 reply leaves errorItem carrying
            // the family id.
            errorItem.setTag(familyJoinErrorBean);
            if (StringUtils.isEmpty(result)) {
                return null;
            }
            // Parses with the base task's mGson field, not the mGsonParse used by the other tasks
            // here.
            FamilyJoinResult familyJoinResult = mGson.fromJson(result, FamilyJoinResult.class);
            if (null != familyJoinResult) {
                familyJoinResult.setFamilyId(id);
                familyJoinErrorBean.setPopo_info(familyJoinResult.getPopo_info());
                // The bean is already errorItem's tag, so these setters change what the error path
                // will read.
                familyJoinErrorBean.setTag(familyJoinResult.getTag());
            }
            return familyJoinResult;
        }
        return null;
    }

    /**
     * Holds the family id, tag and popo_info of a join attempt for the error path, with no logic
     * beyond getters and setters.
     */
    public static class FamilyJoinErrorBean {
        private String tag;
        private CommonFamilyRecommendBean popo_info;
        private String id;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public CommonFamilyRecommendBean getPopo_info() {
            return popo_info;
        }

        public void setPopo_info(CommonFamilyRecommendBean popo_info) {
            this.popo_info = popo_info;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
