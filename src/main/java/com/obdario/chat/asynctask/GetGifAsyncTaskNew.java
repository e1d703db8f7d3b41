/*
 * Searches GIFs for a keyword in the context of a receiving user and a room, parsing a 200 body
 * with mGson into a ChatGifBean. The keyword is then written back into the bean. A failed request,
 * another status or an empty body returns null.
 */
package com.obdario.chat.asynctask;

import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

public class GetGifAsyncTaskNew extends BaseAsyncTask<String, Integer, ChatGifBean> {
    private String keyword;
    private String to_userid;
    private String room_id;

    public GetGifAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack, String keyword, String to_userid, String room_id) {
        super(iAscTaskCallBack);
        this.keyword = keyword;
        this.to_userid = to_userid;
        this.room_id = room_id;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ChatGifBean doInBackground(String... params) {

        String result = null;
        // All three fields go to the request as given; the varargs are ignored.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getGif(keyword, to_userid, room_id);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                result = (requestCallBackInfo.ServerCallBackInfo);
            }
        }
        if(StringUtil.stringEmpty(result))return null;
        ChatGifBean bean =  mGson.fromJson(result,ChatGifBean.class);
        if(bean != null) {
            // This is set after parsing, so the bean carries the keyword used for the request even
            // if the response held none. StringUtil.getNotNullString is used so a null keyword is
            // never stored as null.
            bean.setKeyword( StringUtil.getNotNullString(keyword));
        }
        return bean;
    }

}
