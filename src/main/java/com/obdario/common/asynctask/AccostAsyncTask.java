/*
 * Sends an accost request for one user in the background and turns the JSON reply into an
 * AccostInfoBean. The caller's context is attached to the parsed bean so the callback gets it back
 * with the result. That context is a UserBaseInfo or an arbitrary object, depending on the
 * constructor used. A reply with a non-zero errno is still returned, and is also placed as the tag
 * of errorItem.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;

/**
 * Comments：搭讪
 *
 */
public class AccostAsyncTask extends BaseCommonAsyncTask<String, Integer, AccostInfoBean> {

    private String userid = "";
    private String giftid = "";
    private String msgid = "";
    private String comefrom = "";
    private UserBaseInfo userBaseInfo;
    /**
     * Set only by the second constructor, and the first constructor sets only userBaseInfo, so at
     * most one of userBaseInfo and object is non-null in a task.
     */
    private Object object;

    public AccostAsyncTask(IAsyncTaskCallBack<AccostInfoBean> iAscTask, String userid, String giftid, String msgid, String comefrom, UserBaseInfo userBaseInfo) {
        super(iAscTask);
        this.userid = userid;
        this.giftid = giftid;
        this.msgid = msgid;
        this.comefrom = comefrom;
        this.userBaseInfo = userBaseInfo;
    }

    public AccostAsyncTask(IAsyncTaskCallBack<AccostInfoBean> iAscTask, String userid, String giftid, String msgid, String comefrom, Object object) {
        super(iAscTask);
        this.userid = userid;
        this.giftid = giftid;
        this.msgid = msgid;
        this.comefrom = comefrom;
        this.object = object;
    }

    @Override
    protected AccostInfoBean doInBackground(String... strings) {
        AccostInfoBean accostResult = null;
        String result = null;
        // The parameters passed to execute are not read; all request data comes from the
        // constructor fields. The last argument is the literal "2".
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.accost(userid, giftid, msgid, comefrom, "2");
        // A failed request or a status other than 200 leaves accostResult null, so the method
        // returns null without parsing.
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                if (!StringUtil.stringEmpty(requestCallBackInfo.ServerCallBackInfo)) {
                    result = requestCallBackInfo.ServerCallBackInfo;
                } else {
                    return null;
                }

                if (StringUtils.isEmpty(result)) {
                    return null;
                }

                accostResult = mGsonParse.fromJson(result, AccostInfoBean.class);
                if (accostResult != null) {
                    if (userBaseInfo != null) {
                        accostResult.setUserBaseInfo(userBaseInfo);
                    }
                    if (object != null) {
                        accostResult.setObject(object);
                    }
                    // A non-zero errno still returns the bean. It is also set as errorItem's tag
                    // so the error path can reach the parsed reply and its attached context.
                    if (accostResult.getErrno() != 0) {
                        errorItem.setTag(accostResult);
                    }
                }
            }
        }
        return accostResult;
    }

}
