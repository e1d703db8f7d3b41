/*
 * Fetches new-visitor counts in the background and parses them into a VisitorNewCountBean. Before
 * that, it saves three menu entries from the same reply into AppData as strings, each under its
 * own key name. The source value is optional, and the one-argument constructor leaves it empty.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.me.model.bean.VisitorNewCountBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorNewCountAsyncTask extends BaseAsyncTask<String, Integer, VisitorNewCountBean> {

    private String comefrom = "";

    public VisitorNewCountAsyncTask(final IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    public VisitorNewCountAsyncTask(final IAscNewTaskCallBack iAscTaskCallBack, String comefrom) {
        super(iAscTaskCallBack);
        this.comefrom = comefrom;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected VisitorNewCountBean doInBackground(String... strings) {
        String result = null;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.visitorNewCount(comefrom);

        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // A missing or failed response ends here with null, so no menu data is written.
        if (StringUtil.stringEmpty(result)) {
            return null;
        }

        try {
            // The menu entries are stored before the bean is parsed, so they are kept even if the
            // Gson step then throws.
            JSONObject  jsonObject = new JSONObject(result);
            if(jsonObject.has("my_menu_vip")){
                String menuVipJs= jsonObject.optString("my_menu_vip");
                AppData.setStringData("my_menu_vip",menuVipJs);
            }
            if(jsonObject.has("my_menu_verify")){
                String menuVipJs= jsonObject.optString("my_menu_verify");
                AppData.setStringData("my_menu_verify",menuVipJs);
            }
            if(jsonObject.has("my_menu_new")){
                // getJSONArray throws if my_menu_new is present but not an array. The catch then
                // logs the whole reply and the task returns null, and the two earlier entries may
                // already be saved by then.
                JSONArray my_menu_new=  jsonObject.getJSONArray("my_menu_new");
                if(my_menu_new != null){
                    AppData.setStringData("my_menu_new",my_menu_new.toString());
                }
            }
            VisitorNewCountBean bean = mGson.fromJson(result, VisitorNewCountBean.class);
            return bean;
        } catch (Exception e){
            BuglyHelper.postBusinessLogException("Gson解析异常", "visitor_new_count.php 解析异常:" + result);
        }

        return null;
    }

    @Override
    protected void onPostExecute(VisitorNewCountBean result) {
        // Null results are not passed on, so the callback runs only for a reply that parsed.
        if (iAscNewTaskCallBack != null && result != null) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }
}
