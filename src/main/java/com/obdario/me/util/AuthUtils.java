/*
 * Checks whether the user may submit one kind of verification and, if so, opens that
 * verification's screen. goSubmitActivity turns a type code into a request name and passes it to
 * CheckAuthSubmitAsyncTask. The anonymous callback then either starts the matching activity or
 * shows an error toast. The type string is switched on twice, once for the request name and once
 * for the activity, so the two switches must list the same codes.
 */
package com.obdario.me.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.GlobalErrorMessage;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.me.asynctask.CheckAuthSubmitAsyncTask;
import com.obdario.me.view.activity.EduVerifyActivity;
import com.obdario.me.view.activity.HouseVerifyActivity;
import com.obdario.me.view.activity.kt.AuthCarActivity;
import com.obdario.me.view.activity.kt.KXQAuthIncomeActivity;
import com.obdario.me.view.activity.kt.KXQAuthJobActivity;

public class AuthUtils {

    public static void goSubmitActivity(final Context context, final String type) {
        // If the context is not an Activity, nothing happens and no task is started.
        if (context instanceof Activity) {
            String request = "";
            // Only codes "4" to "8" give a request name; any other code leaves it empty. A null
            // type would throw NullPointerException here, because Java's switch on a String
            // dereferences it.
            switch (type) {
                case "4":
                    request = "education_verify";
                    break;
                case "5":
                    request = "car_verify";
                    break;
                case "6":
                    request = "house_verify";
                    break;
                case "7":
                    request = "job_verify";
                    break;
                case "8":
                    request = "income_verify";
                    break;
            }
            // For example, type "3" leaves request as "", so the method returns without contacting
            // the server.
            if (StringUtils.isEmpty(request)) {
                return;
            }
            new CheckAuthSubmitAsyncTask(new IAsyncTaskCallBack<BaseBean>() {

                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(BaseBean baseBean) {
                    // The activity is picked from the captured type, so "5" sends car_verify and,
                    // on success, opens AuthCarActivity.
                    switch (type) {
                        case "4":
                            Intent intent0 = new Intent(context, EduVerifyActivity.class);
                            context.startActivity(intent0);
                            break;
                        case "5":
                            Intent intent1 = new Intent(context, AuthCarActivity.class);
                            context.startActivity(intent1);
                            break;
                        case "6":
                            Intent intent2 = new Intent(context, HouseVerifyActivity.class);
                            context.startActivity(intent2);
                            break;
                        case "7":
                            Intent intent3 = new Intent(context, KXQAuthJobActivity.class);
                            context.startActivity(intent3);
                            break;
                        case "8":
                            Intent intent4 = new Intent(context, KXQAuthIncomeActivity.class);
                            context.startActivity(intent4);
                            break;
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    try {
                        // The message comes from the numeric error code as a string, plus the
                        // server message, resolved through the global RensaVioConfig.mContext
                        // rather than the caller's context.
                        String msg = GlobalErrorMessage.getErrorMsg(RensaVioConfig.mContext, String.valueOf(errorItem.getCode()), errorItem.getMessage(), true);
                        ToastHelper.showDefaultToast(msg);
                    } catch (Exception e) {
                        BuglyHelper.postBusinessLogException("错误消息解析异常:" + e.toString());
                    }
                }
            }, request).execute();
        }
    }
}
