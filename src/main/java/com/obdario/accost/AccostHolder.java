/*
 * Runs one accost toward a user: it fetches the accost gift and message, and if the coin balance
 * is below the gift price it shows a recharge prompt and stops. Otherwise it sends the gift
 * message, saves the accost order and uploads the accost. The caller hears the outcome only
 * through the IAccostListener passed to accost. Call setExt before accost, because ext is read
 * when the order is saved.
 */
package com.obdario.accost;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;

public class AccostHolder {

    /**
     * uid is the target user; type goes unchanged to the info request, to the saved order and, as
     * comefrom, to the upload.
     */
    private String uid, type;
    private Context context;
    /**
     * Stored as the blog id of the saved accost order; it stays null unless setExt was called.
     */
    private String ext;

    public AccostHolder(Context context, String uid, String type) {
        this.uid = uid;
        this.type = type;
        this.context = context;
    }

    public void accost(IAccostListener iAccostListener) {
        getAccostInfo(uid, type, new IAccostInfo() {
            @Override
            public void onSuccess(AccostInfo accostInfo) {
                String sendGiftId = accostInfo.getGift_info().getId();
                String sendMsgId = accostInfo.getMsg_info().getId();

                // The balance and the price are compared as floats, so 5.0 coins against a price
                // of "10" stops here, and the listener gets no callback. The recharge dialog
                // appears only when the context is a FragmentActivity.
                if (CommonUtils.getGoldCoinF() < StringUtil.cFloat(accostInfo.getGift_info().getPrice())) {
                    if (context instanceof FragmentActivity) {
                        CommonUtils.showRechargeDialog((FragmentActivity) context, "");
                    }
                    return;
                }

                // The message is sent and the order saved before the upload starts, and neither is
                // undone if the upload fails.
                AccostManager.getManager().sendAccostMessage(context, uid, accostInfo);
                AccostManager.getManager().saveAccostOrder(uid, type, ext);

                AccostManager.getManager().uploadAccost(uid, sendGiftId, sendMsgId, type, new IAccostUploadListener() {
                    @Override
                    public void onSuccess() {
                        if (iAccostListener != null) {
                            iAccostListener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (iAccostListener != null) {
                            iAccostListener.onFailed(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                if (iAccostListener != null) {
                    iAccostListener.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Runs AccostAsyncTask with blank gift and message ids and turns its result into IAccostInfo
     * calls: success passes the bean's data, and failure passes the ErrorItem's code and message.
     */
    private void getAccostInfo(String uid, String type, IAccostInfo iAccostInfo) {
        new AccostAsyncTask(new IAsyncTaskCallBack<AccostInfoBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AccostInfoBean beans) {
                if (iAccostInfo != null) {
                    iAccostInfo.onSuccess(beans.getData());
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (iAccostInfo != null) {
                    iAccostInfo.onFailed(errorItem.getCode(), errorItem.getMessage());
                }
            }
        }, uid, "", "", type, iAccostInfo).execute(new String[0]);
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
