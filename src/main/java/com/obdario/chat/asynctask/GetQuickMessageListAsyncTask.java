/*
 * Fetches the quick message list with only the is_new_quick flag set and parses it into a
 * QuickMessageResult through the inherited mGsonParse. When the list is non-empty, it caches the
 * data as JSON in SharePreferenceHelper under a key prefixed with the current user's id.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.chat.data.QuickMessageResult;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * Description:获取快捷语接口
 **/
public class GetQuickMessageListAsyncTask extends BaseCommonAsyncTask<String, String, QuickMessageResult> {
    public GetQuickMessageListAsyncTask(IAsyncTaskCallBack<QuickMessageResult> taskCallBack, String is_new_quick) {
        super(taskCallBack);
        this.is_new_quick = is_new_quick;
    }

    private String is_new_quick;
    @Override
    protected QuickMessageResult doInBackground(String... params) throws JSONException {

        // The first three request arguments are always empty here, and the varargs are not read.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getQuickMessageList("", "", "", is_new_quick);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            if (!StringUtil.stringEmpty(requestCallBackInfo.ServerCallBackInfo)) {
                String json = requestCallBackInfo.ServerCallBackInfo;
                QuickMessageResult result =  mGsonParse.fromJson(json,QuickMessageResult.class);
                // An empty or missing data list leaves the earlier cache untouched, yet the result
                // is still returned. For user id 42 the key would be "42common_KEY_QUICK_MESSAGE".
                if(result!=null&&CheckNullUtils.isNotEmpty(result.getData())){
                    SharePreferenceHelper.getInstance().setValue(ApplicationBase.getUserInfo().getUserid()+ "common_KEY_QUICK_MESSAGE", mGsonParse.toJson(result.getData()));
                }
                return result;
            }
        }
        // Null covers a failed request, a non-200 status or an empty body.
        return null;
    }
}
