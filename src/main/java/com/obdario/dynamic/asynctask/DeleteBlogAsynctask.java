/*
 * Deletes the blog whose id is params[0] and hands back the raw response body, or "" on failure.
 * onPostExecute wraps that string in a map under "resultStr" and passes it to the callback. The
 * result code depends on which screen class the callback is.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.dynamic.view.DynamicListActivityNew;
import com.obdario.dynamic.view.DynamicListFragmentNew;
import com.obdario.dynamic.view.MyBlogActivity;
import com.obdario.dynamic.view.MyRelativeBlogActivity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class DeleteBlogAsynctask extends AsyncTask<String, Integer, String> {

    /**
     * Stays null when null is passed to the constructor, and then onPostExecute calls nothing.
     */
    private IAscTaskCallBack iAscTaskCallBack = null;

    public DeleteBlogAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        // At least one argument is required: an empty call throws ArrayIndexOutOfBoundsException
        // before any request is made.
        String blogId = params[0];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri
                .deleteBlog(blogId);
        if (requestCallBackInfo.RequestStatus
                && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // Failure becomes "" instead of null, so onPostExecute always gets a string and callers
        // check for emptiness.
        if (StringUtil.stringEmpty(result)) {
            return "";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        String resultStr = result;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("resultStr", resultStr);
        // MyBlogActivity, MyRelativeBlogActivity and DynamicListFragmentNew receive code 1, and
        // DynamicListActivityNew receives code 2. Any other callback class receives nothing. For
        // example, a DynamicListActivityNew callback gets doAfterAscTask(2, {"resultStr": body}).
        if (this.iAscTaskCallBack != null
                && this.iAscTaskCallBack instanceof MyBlogActivity) {
            this.iAscTaskCallBack.doAfterAscTask(1, map);
        } else if (this.iAscTaskCallBack != null
                && this.iAscTaskCallBack instanceof MyRelativeBlogActivity) {
            this.iAscTaskCallBack.doAfterAscTask(1, map);
        } else if (this.iAscTaskCallBack != null
                && this.iAscTaskCallBack instanceof DynamicListActivityNew) {
            this.iAscTaskCallBack.doAfterAscTask(2, map);
        } else if (this.iAscTaskCallBack != null
                && this.iAscTaskCallBack instanceof DynamicListFragmentNew) {
            this.iAscTaskCallBack.doAfterAscTask(1, map);
        }
    }

}
