/*
 * Publishes a post to the server in the background, built either from constructor arguments alone
 * or from a BlogEntity plus a list of TaskEntity uploads whose file paths and sound data are
 * gathered into the request. On an HTTP 200 reply with errno "0", the first saved draft is deleted
 * before the result reaches the UI thread. onPostExecute either hands a result map to the
 * callback, for three specific receiver types only, or handles the reply itself. In that case it
 * shows a toast, sends EVENT_CODE_0023 with a success flag, and clears the stored tasks for
 * dynamicType from both DAOs. Every constructor calls instanceDao first, so both DAOs exist before
 * onPostExecute uses them.
 */
package com.obdario.dynamic.asynctask;

import android.os.AsyncTask;
import android.widget.Toast;

import com.rensavio.android.data.db.table.dao.DynamicDraftDBDao;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.dao.TaskBlogDao;
import com.obdario.dynamic.dao.TaskDao;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.dynamic.view.Dynamic_PublicActivity;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.receiver.IICallReceiver;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发布日志
 */

public class PublishDynamicAsynctask extends AsyncTask<Object, Integer, String> {

    /**
     * Receives the result map only when it is one of the three types checked in onPostExecute.
     */
    private IAscTaskCallBack   iAscTaskCallBack    = null;

    private String             id                  = "";
    private String v_url = "";
    private String v_time = "";
    private String des = "";
    private BlogEntity mBlogEntity = null;
    private List<TaskEntity> mTaskEntity = null;

    /**
     * Width and height stay "0" unless a BlogEntity with exactly one picture overwrites them in
     * doInBackground.
     */
    private String w = "0";
    private String h = "0";
    /**
     * Passed back to the callback as the task id; a negative value forces onPostExecute to handle
     * the reply itself.
     */
    private int raskid = 0;
    private int hidden = 0;
    private String type 		= "";
    private String blog_id 		= "";
    private String share_userid = "";
    private TaskDao dbDao;
    private TaskBlogDao blogDao;
    /**
     * Sound fields may be replaced in doInBackground by a task whose filetype is 1.
     */
    String soundtime = "";
    String sound = "";
    private DynamicPositionEntity positionEntity;
    /**
     * Only the BlogEntity constructor changes this from "0"; it is sent as the topic argument of
     * publishBlog.
     */
    private String mTopicType = "0";
    /**
     * Key for deleting stored tasks from both DAOs. The BlogEntity constructor takes it from the
     * blog's local id, or null when blog is null, and the first two constructors leave it null.
     */
    private String dynamicType;

    /**
     * 没有文件的时候发日志
     */
    public PublishDynamicAsynctask(IAscTaskCallBack iAscTaskCallBack, int raskid,String type,String share_userid) {
        instanceDao();
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.raskid = raskid;
        this.type = type;
        this.share_userid = share_userid;
    }
    public PublishDynamicAsynctask(IAscTaskCallBack iAscTaskCallBack, int raskid,String des,String sound,String soundtime) {
        instanceDao();
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.raskid = raskid;
        this.des = des;
        this.sound = sound;
        this.soundtime = soundtime;
    }
    public PublishDynamicAsynctask(IAscTaskCallBack iAscTaskCallBack, int raskid,
                                   String w,String h,String v_url, String v_time,
                                   String des,int hidden,String blog_id,String type,String share_userid,String dynamicType) {
        instanceDao();
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.raskid = raskid;
        this.v_url = v_url;
        this.v_time = v_time;
        this.des = des;
        this.w = w;
        this.h = h;
        this.hidden = hidden;
        this.blog_id = blog_id;
        this.type = type;
        this.share_userid = share_userid;
        this.dynamicType = dynamicType;
    }

    public PublishDynamicAsynctask(IAscTaskCallBack iAscTaskCallBack, String topic, int raskid,
                                   BlogEntity blog, List<TaskEntity> task,DynamicPositionEntity positionEntity) {
        instanceDao();
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.raskid = raskid;
        this.mBlogEntity = blog;
        this.mTaskEntity = task;
        // A null blog leaves dynamicType null, which onPostExecute then passes to the DAO deletes.
        this.dynamicType = blog != null ? blog.getLocalid() : null;
        this.mTopicType = topic;
        this.positionEntity = positionEntity;
    }

    /**
     * Both DAOs are looked up by the user id in shared preferences at construction time, so a
     * later change of user does not affect this task.
     */
    public void instanceDao(){
        dbDao=TaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        blogDao = TaskBlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
    }


    @Override
    protected String doInBackground(Object... params) {
        String resultStr = "";

        LinkedList<String> picarr = null;

        // Only the BlogEntity constructor sets mTaskEntity; with any other constructor picarr
        // stays null and the fields set by the constructor are sent unchanged.
        if(mTaskEntity != null){
            int size = mTaskEntity.size();

            String path = "";
            picarr = new LinkedList<String>();

            for(int i = 0; i < size; i++){
                TaskEntity taskEntity = mTaskEntity.get(i);
                if(taskEntity != null){
                    // Filetype 0 adds the uploaded image path to picarr in list order. Filetype 1
                    // replaces sound and soundtime, so the last sound task wins. Null tasks and
                    // images without a net path are skipped.
                    if(taskEntity.getFiletype() == 0){
                        path = taskEntity.getNetPath();
                        if(StringUtil.stringNotEmpty(path)){
                            if(taskEntity.getIsFirstBlog() == 1){

                            }
                            picarr.add(path);
                        }
                    }else if(taskEntity.getFiletype() == 1){
                        sound    = taskEntity.getNetPath();
                        soundtime    = taskEntity.getSoundTime();
                    }
                }
            }

            // Width and height are taken only for a single picture. Soundtime and description
            // always come from the blog, overriding any soundtime read from the tasks, while sound
            // from the tasks is kept.
            if(mBlogEntity != null) {
                if (mBlogEntity.getPic_nums() == 1) {
                    w = mBlogEntity.getPicture_size().getWidth();
                    h = mBlogEntity.getPicture_size().getHeight();
                }
                soundtime = mBlogEntity.getSoundtime();
                des = mBlogEntity.getDescription();
            }
        }
        HttpNet.RequestCallBackInfo reqCall = HttpInterfaceUri.publishBlog(w, h, sound, soundtime, v_url, v_time, des, picarr, hidden, blog_id, type, share_userid, mTopicType, "0", positionEntity);
        // A failed request or any status other than 200 leaves resultStr empty, which
        // onPostExecute treats as a failure.
        if(reqCall.RequestStatus && reqCall.ServerStatusCode == 200){
            resultStr = reqCall.ServerCallBackInfo;
            AppLogs.PrintRensavioLog("====发布结果====" + resultStr);
            delettDraft(resultStr);
        }
        return resultStr;
    }

    /**
     * Deletes whatever draft getFirstDynamicDraftEntity returns, which is not selected by this
     * post. Any exception while parsing or deleting leaves the draft in place and does not change
     * the returned result.
     */
    private void delettDraft(String resultStr) {
        if (StringUtil.stringNotEmpty(resultStr)) {
            try {
                JSONObject datajson = OperateJson.ReadJsonString(resultStr, false);
                if (null != datajson) {
                    String errno        = datajson.optString("errno");
                    if ("0".equals(errno)) {
                        DynamicDraftEntity entity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
                        if (null != entity) {
                            DynamicDraftDBDao.getInstance().delete(entity);
                        }
                        RensaVioLog.d("删除草稿==PublishDynamicAsynctask");
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Map keys resultStr, blog and task are what the callback reads.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        resultMap.put("blog", mBlogEntity);
        resultMap.put("task", mTaskEntity);

        // For example, a callback of another type, or raskid -1, skips doAfterAscTask entirely and
        // the reply is handled below.
        if(iAscTaskCallBack != null && raskid > -1 &&
                (iAscTaskCallBack instanceof LiveScreenShareFragment || iAscTaskCallBack instanceof IICallReceiver || iAscTaskCallBack instanceof Dynamic_PublicActivity)){
            iAscTaskCallBack.doAfterAscTask(raskid, resultMap);
        }else{
            result = (String) resultMap.get("resultStr");

            if(StringUtil.stringNotEmpty(result)){
                JSONObject datajson = OperateJson.ReadJsonString(result, false);
                if(null != datajson){
                    String errno = datajson.optString("errno");
                    String content = datajson.optString("content");
                    String topic_type = "";
                    if (datajson.has("topic_type")) {
                        topic_type = datajson.optString("topic_type");
                    }
                    // optString returns "" when errno is missing, so such a reply goes to the
                    // failure branch instead of throwing.
                    if(errno.equals("0")){
                        // Stored tasks for dynamicType are removed from both DAOs on success, on
                        // errno failure and on an empty reply alike.
                        blogDao.deleteTaskBytype(dynamicType);
                        dbDao.deleteTaskBytype(dynamicType);
                        ToastHelper.showDefaultToast(content);
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0023", true));

                    }else {
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0023", false));
                        AppLogs.PrintLog("dynamic_publish", "发布视频失败返回码:"+errno);
                        Toast.makeText(ApplicationBase.ctx, content, Toast.LENGTH_SHORT).show();
                        blogDao.deleteTaskBytype(dynamicType);
                        dbDao.deleteTaskBytype(dynamicType);
                    }
                }
            }else{
                // An empty result means the request failed or returned a status other than 200.
                ToastHelper.showDefaultToast("发布失败，日常已存至草稿");
                blogDao.deleteTaskBytype(dynamicType);
                dbDao.deleteTaskBytype(dynamicType);
            }
        }
    }


}
