/*
 * Publishes a love story in the background. Each local image path is uploaded through
 * AliOssHelper, and the returned URLs are collected in listAliUrl. The optional picture is
 * uploaded next, and then publishLoveHistory is called with the URLs, the size, the text, the
 * status and the other user's id. uploadImage walks the list by recursion and stops at the first
 * empty URL, so doInBackground detects failure by comparing the URL count with the path count.
 * Every failure returns null, and onPostExecute turns null into a failure toast; a non-null result
 * gives a toast of its content plus an EVENT_CODE_0029 event.
 */
package com.service.lovehistory;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.dynamic.bean.DynamicResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 发布爱情故事
 */
public class ImagePublishAsyncTask extends BaseCommonAsyncTask<String, Integer, DynamicResult> {
    private List<String> list;          //待上传图片路径
    private String story_status;          //故事状态
    private String des;          //故事内容
    private int width;          //图片宽
    private int height;         //图片高
    /**
     * Filled in the same order as list by the recursive uploads. Its size equals list.size() only
     * when every image uploaded, and that is the success test in doInBackground.
     */
    private LinkedList<String> listAliUrl = new LinkedList<>();          //ali图片url
    private String picture;          //订婚/结婚照片路径
    private String to_userid;          //对方用户id

    public ImagePublishAsyncTask(String story_status, int width, int height, String des, List<String> listPath, String picture, String to_userid, IAsyncTaskCallBack<DynamicResult> iAsyncTaskCallBack) {
        super(iAsyncTaskCallBack);
        this.story_status = story_status;
        this.des = des;
        this.width = width;
        this.height = height;
        this.list = listPath;
        // A null path list becomes empty, so doInBackground skips image uploading and its size
        // checks compare 0 with 0 instead of throwing.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.picture = picture;
        this.to_userid = to_userid;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 上传图片，成功后递归上传下一张
     *
     * @param imagefullUrl 本地图片路径
     * @param index        图片在列表中的位置
     */
    protected void uploadImage(String imagefullUrl, int index) {
        // Each call uploads synchronously, then recurses to the next index only if the URL is
        // non-empty, so the first failed upload ends the chain. For example, with 3 paths and a
        // failure on the second, listAliUrl holds 1 URL. Recursion depth grows with the list size.
        String imgFullName = AliOssHelper.getInstance().initFileName(imagefullUrl);
        RensaVioLog.d(TAG, "爱情故事图片上传", imagefullUrl + ",图上传" + imgFullName);
        String url = AliOssHelper.getInstance().uploadImage("type_blog", imgFullName, UriUtil.getUriFromFilePath(RensaVioConfig.mContext, imagefullUrl, 1));
        RensaVioLog.d(TAG, "爱情故事图片上传", "图上传完成:" + url);
        if (StringUtils.isNotEmpty(url)) {
            listAliUrl.add(url);
            //如果还没有全部上传完成，继续上传
            if (index < list.size() - 1) {
                int i = index + 1;
                String item = list.get(i);
                uploadImage(item, i);
            }
        }
    }

    @Override
    protected DynamicResult doInBackground(String... strings) throws JSONException {
        // Runs once with i = 0 when the list is not empty. Starting at index 0, the recursive chain covers the whole list.
        for (int i = 0; i < 1 && i < list.size(); i++) {
            String item = list.get(i);
            RensaVioLog.d(TAG, "图片开始递归上传");
            uploadImage(item, i);
            RensaVioLog.d(TAG, "图片递归上传完成");
            // A short count means the chain stopped early. For example, 2 URLs for 3 paths is
            // logged, reported through BuglyHelper and returns null before the picture upload or
            // the publish request.
            if (listAliUrl.size() != list.size()) {
                RensaVioLog.d(TAG, "图片上传失败,总共需要上传" + list.size() + "张,上传成功:" + listAliUrl.size() + ",张");
                BuglyHelper.postBusinessLogException("爱情故事", "图片上传失败,总共需要上传" + list.size() + "张,上传成功:" + listAliUrl.size() + ",张");
                return null;
            }
        }

        //如果有结婚/备婚照片--先上传到oss获取地址
        String fileName = "";
        // fileName stays the empty string when there is no picture, and that empty value is what
        // the request receives. A picture whose upload returns empty aborts the whole publish,
        // even after the images succeeded.
        if (StringUtils.isNotEmpty(picture)) {
            String imgFullName = AliOssHelper.getInstance().initFileName(picture);
            RensaVioLog.d(TAG, "订婚照片或者结婚照片上传", picture + ",图上传" + imgFullName);
            fileName = AliOssHelper.getInstance().uploadImage("type_blog", imgFullName, UriUtil.getUriFromFilePath(RensaVioConfig.mContext, picture, 1));
            if (StringUtils.isEmpty(fileName)) {
                RensaVioLog.d(TAG, "订婚照片或者结婚照片上传失败");
                return null;
            }
        }
        // This is reached only after every upload succeeded. Width and height are sent as decimal
        // strings, for example 1080 becomes "1080", and the URL list keeps the order of the input
        // paths.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.publishLoveHistory(String.valueOf(width), String.valueOf(height), "", "", des, story_status, listAliUrl, fileName, to_userid);
        // Only a request that completed with HTTP 200 is parsed with Gson. Any other outcome
        // returns null and shows up as the failure toast.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            String blogUploadResult = requestCallBackInfo.ServerCallBackInfo;
            RensaVioLog.d(TAG, "====发布结果====" + blogUploadResult);
            DynamicResult dynamicResult = mGson.fromJson(blogUploadResult, DynamicResult.class);
            return dynamicResult;
        }
        return null;
    }

    @Override
    protected void onPostExecute(DynamicResult result) {
        super.onPostExecute(result);
        // Null stands for every failure path in doInBackground. A parsed response with a non-zero
        // errno still shows its content as a toast, but its event carries false.
        if(result != null){
            ToastHelper.showDefaultToast(result.content);
            //通知页面发布结果
            MessageEvent<Boolean> messageEvent = new MessageEvent<Boolean>("EVENT_CODE_0029", result.errno == 0);
            EventMsgManager.getInstance().sendEvent(messageEvent);
        }
        else{
            ToastHelper.showDefaultToast("发布失败，请重试");
        }
    }

}
