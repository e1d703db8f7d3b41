/*
 * Requests a blind box gift for a gift id, a receiver and a source, and builds a GiftResult in two
 * stages. First the response is parsed with Gson into a GiftEncryptResult, whose errno and content
 * are copied over as they are. Its data string is then run through AppTool.serverCrptyDecryp, and
 * only a non-empty output is parsed into the Gift. Instances are made directly or through the
 * nested Builder, which fills the same constructor. A failed request, a non-200 status, an empty
 * body or an unparsable envelope returns null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.data.bean.GiftEncryptResult;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.AppTool;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 获取盲盒礼物
 */

public class GetBlindBoxGiftAsyncTask extends BaseCommonAsyncTask<String, Void, GiftResult> {

    private String          id;
    private String          to_userid;
    private String          comefrom;

    /**
     * These are the values intended for comefrom, which is passed as the third argument of the
     * request.
     */
    public static final String COME_FROM_USER      = "user";
    public static final String COME_FROM_FAMILY    = "family";
    public static final String COME_FROM_LIVE      = "live";
    public static final String COME_FROM_CHAT_ROOM = "roomchat";




    public GetBlindBoxGiftAsyncTask(String id, String to_userid, String comefrom, IAsyncTaskCallBack<GiftResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.id = id;
        this.to_userid = to_userid;
        this.comefrom = comefrom;
    }

    @Override
    protected GiftResult doInBackground(String... strings) throws JSONException {
        String result =  null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.GetBlindBoxGift(id, to_userid, comefrom);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                if (requestCallBackInfo.ServerCallBackInfo != null) {
                    result = (requestCallBackInfo.ServerCallBackInfo);
                }
            }
        }
        // An empty or missing body stops here with null, before any parsing.
        if(StringUtils.isEmpty(result))return null;
        GiftEncryptResult bean = mGsonParse.fromJson(result, GiftEncryptResult.class);

        if(bean == null)return null;
        // errno and content are copied whatever their values. giftResult.data stays unset when
        // bean.data is empty or when decoding yields an empty string, so the caller can get a
        // result with no gift.
        GiftResult giftResult = new GiftResult();

        giftResult.errno = bean.errno;
        giftResult.content = bean.content;
        if(StringUtils.isNotEmpty(bean.data )){
            String data = AppTool.serverCrptyDecryp(bean.data );
            if(StringUtils.isNotEmpty(data )){
                Gift gift = mGsonParse.fromJson(data , Gift.class);
                giftResult.data = gift;
            }
        }


        return giftResult;
    }

    /**
     * The id and callback are required when the Builder is created; the receiver and source are
     * optional and reach the request as null if never set.
     */
    public static class Builder {
        private String id;
        private String to_userid;
        private String comefrom;
        private IAsyncTaskCallBack<GiftResult> callBack;

        public Builder(String id, IAsyncTaskCallBack<GiftResult> callBack) {
            this.id = id;
            this.callBack = callBack;
        }

        public Builder setToUserId(String toUserId) {
            this.to_userid = toUserId;
            return this;
        }
        public Builder setComeFrom(String comeFrom) {
            this.comefrom = comeFrom;
            return this;
        }
        public GetBlindBoxGiftAsyncTask build(){
            return new GetBlindBoxGiftAsyncTask(id, to_userid, comefrom, callBack);
        }
    }
    /**
     * This is the entry point for chained setup, e.g. createBuilder(id,
     * cb).setToUserId(uid).setComeFrom(COME_FROM_LIVE).build().
     */
    public static Builder createBuilder(String id, IAsyncTaskCallBack<GiftResult> callBack) {
        return new Builder(id, callBack);
    }
}
