/*
 * Saves the about-me description and pictures. Any picture whose URL does not start with "http" is
 * treated as a local file path and uploaded through AliOssHelper, and its URL is replaced by the
 * upload's object key. The description, picture list and comefrom are then sent in one request and
 * the response is parsed into a BaseBean. An upload failure stops the task with null before any
 * request is sent.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 关于我界面信息设置
 */
public class SetUserAboutMeAsyncTask extends BaseCommonAsyncTask<String, Integer, BaseBean> {

    private String description;
    /**
     * Held by reference, so URL replacements in doInBackground change the caller's PicData
     * objects.
     */
    private ArrayList<UserAboutMeDataBean.DataBean.PicData> pic;
    private String comefrom;

    public SetUserAboutMeAsyncTask(IAsyncTaskCallBack<BaseBean> taskListener, String description,
                                   ArrayList<UserAboutMeDataBean.DataBean.PicData> pic, String comefrom) {
        super(taskListener);
        this.description = description;
        this.pic = pic;
        this.comefrom = comefrom;
    }

    @Override
    protected BaseBean doInBackground(String... strings) throws JSONException {
        String temp = null;

        // 本地图片先上传，再用上传后的地址替换
        if (pic != null) {
            for (UserAboutMeDataBean.DataBean.PicData picData : pic) {
                // "https" URLs also match this prefix and are sent as they are.
                if (!picData.getUrl().startsWith("http")) {
                    String str = uploadPicture(picData.getUrl());
                    if (StringUtils.isEmpty(str)) {
                        // One failed upload aborts the whole save; pictures already replaced
                        // earlier in the loop keep their new keys.
                        return null;
                    } else {
                        picData.setUrl(str);
                    }
                }
            }
        }

        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.setUserAboutMe(description, pic, comefrom);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            temp = info.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(temp)) {
            return new GsonParse().fromJson(temp, BaseBean.class);
        }
        return null;
    }


    /**
     * 上传图片
     *
     * @param filePath 需要上传的图片
     */
    private String uploadPicture(String filePath) {
        if (StringUtils.isEmpty(filePath)){
            return null;
        }
        // The key built here, not the upload call's return value, is what replaces the picture
        // URL. The return value only signals success when non-empty.
        String objKey = AliOssHelper.getInstance().initFileName("user_img", filePath);
        String str = AliOssHelper.getInstance().uploadImage("type_user", objKey, UriUtil.getUriFromFilePath(RensaVioConfig.mContext, filePath, 1));
        if (StringUtils.isEmpty(str)) {
            return null;
        } else {
            return objKey;
        }
    }


}
