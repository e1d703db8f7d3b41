/*
 * An invisible view that shows a small loading dialog and, in chat-room mode, runs a task that
 * fetches a room's status. The task reports back through the IAscTaskCallBack methods, and
 * doAfterAscTask either opens the chat room screen with the parsed room data or shows the server's
 * error text as a toast. Callers set the mode and room id first and then call init.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.asynctask.initChatRoomAsynctask;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingView extends View implements IAscTaskCallBack {
    private Context mContext;
    private CustomizecLoadingProgress loading;
    /**
     * Empty by default, so init only shows the dialog unless setIndex was given CHATROOM.
     */
    private String type = "";
    private String roomid;
    public static final String CHATROOM = "CHATROOM";
    private static final String TAG = "LoadingView";
    private SendBean sendBean;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public LoadingView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * setIndex and setRoomid must come before this call, because the mode check and the task's
     * argument read those fields here.
     */
    public void init() {
        this.loading = new CustomizecLoadingProgress(this.mContext);
        this.loading.setSmallLayout();
        this.loading.showLoading();
        if (CHATROOM.equals(this.type)) {
            initChatRoom();
        }
    }

    public void initChatRoom() {
        // The room id is the task's only argument and is null if setRoomid was never called;
        // results come back to this view's callbacks.
        new initChatRoomAsynctask(this).execute(new String[]{this.roomid});
    }

    public void setIndex(String position) {
        this.type = position;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    @Override
    public void dobeforeAscTask(int taskid, Map<String, Object> values) {
    }

    @Override
    public void doAfterAscTask(int taskid, Map<String, Object> values) {
        // The dialog is closed before the task id is checked, so it goes away whatever the result;
        // it is null if init never ran.
        if (this.loading != null) {
            this.loading.dismiss();
        }

        String content;
        // Only task id 1001 is handled; the dialog is dismissed for any other id and nothing else
        // happens.
        if (taskid == 1001) {
            content = (String) values.get("resultStr");
            this.sendBean = (new ParseServerInfo()).parserChatRoomStatus(content, null);
            // Success requires a parsed bean that has an init section; any other case falls
            // through to the error-message path.
            if (this.sendBean != null && this.sendBean.init != null) {
                // A chat room screen that is hosting this view is finished before the new one
                // starts, so the new screen replaces it instead of stacking on top.
                if (this.mContext instanceof ChatRoomChatActivity) {
                    ((ChatRoomChatActivity) this.mContext).finish();
                }

                Intent i = new Intent(this.mContext, ChatRoomChatActivity.class);
                i.putExtra("pic_background", this.sendBean.init.backgroud);
                i.putExtra("chatroom_name", this.sendBean.init.name);
                i.putExtra("tips_time", this.sendBean.init.tips.time);
                i.putExtra("tips_title", this.sendBean.init.tips.title);
                i.putExtra("tips_description", this.sendBean.init.tips.description);
                i.putExtra("room_id", this.sendBean.init.room_id);
                i.putExtra("key", this.sendBean.init.group_key);
                i.putExtra("role", this.sendBean.init.role);
                i.putExtra("count", this.sendBean.init.users.getCount());
                i.putExtra("inputmode", this.sendBean.init.inputmode);
                i.putExtra("male_min_honor", this.sendBean.init.male_min_honor);
                i.putExtra("female_min_honor", this.sendBean.init.female_min_honor);
                // When the user's family id matches the room's family id, "myroom" gives type 2
                // and anything else gives 0. Otherwise "myfamily" marks a family visitor with type
                // 0, "myroom" gives 2 and anything else gives 1.
                if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null && StringUtil.getNotNullString(ApplicationBase.getUserInfo().getFamily().getId()).equals(this.sendBean.init.familyid)) {
                    if ("myroom".equals(this.sendBean.init.msgtype)) {
                        i.putExtra("type", 2);
                    } else {
                        i.putExtra("type", 0);
                    }
                } else {
                    if ("myfamily".equals(this.sendBean.init.msgtype)) {
                        i.putExtra("isFamilyVisitor", true);
                        i.putExtra("type", 0);
                    } else if ("myroom".equals(this.sendBean.init.msgtype)) {
                        i.putExtra("type", 2);
                    } else {
                        i.putExtra("type", 1);
                    }
                }

                this.mContext.startActivity(i);
            } else {
                // The raw response is read again for a "content" field to use as the message; a
                // JSON error or an empty message shows no toast.
                JSONObject jsstring = OperateJson.ReadJsonString(content, false);
                if (jsstring != null && jsstring.has("content")) {
                    try {
                        String errorMsg = jsstring.getString("content");
                        if (!StringUtil.stringEmpty(errorMsg)) {
                            ToastUtil.showToast(errorMsg);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }

    }

    @Override
    public void doInAscTask(int taskid, Map<String, Object> values) {
    }

    @Override
    public void doWhenCancelAscTask(int taskid, Map<String, Object> values) {
    }
}
