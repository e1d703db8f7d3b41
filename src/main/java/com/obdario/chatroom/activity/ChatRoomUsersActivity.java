/*
 * Shows a chat room's members grouped by type and lets the user pick members to send gifts to,
 * then opens the gift shop with the picked ids. onCreate seeds the list with a JSON copy of the
 * member list held by the open ChatRoomChatActivity, builds the group adapter, then starts a
 * server fetch whose result in doAfterAscTask replaces the list. Selection state is split between
 * isCheckedAll and AlluserCount here and the group adapter's per-group child adapters and
 * ChedUnChedBean counts, which setChildAdapterCheck keeps in step. setIfShowCheck toggles between
 * a plain member list and the selection mode.
 */
package com.obdario.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chatroom.adapter.ChatRoomUserAdapetr;
import com.obdario.chatroom.adapter.ChatRoomUsersAdapetr;
import com.obdario.chatroom.asynctask.GetRoomUsersAsynctask;
import com.obdario.chatroom.entity.BaseEntity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.dorrerel.http.NetState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for its buttons, as the group adapter's listener for select-all and
 * count changes, and as the callback for the member-list async task.
 */
public class ChatRoomUsersActivity extends Activity implements View.OnClickListener, ChatRoomUsersAdapetr.OnCheckAllStateChangeListener, IAscTaskCallBack {

    private static final String TAG = "ChatRoomUsersActivity";
    private TextView tvTitle;
    private ListView lvChatRoomUsers;
    private Button btnLeft;
    private Button btnRightGift;
    private ImageView ivCheckedAll;
    private LinearLayout llCheckGift;
    private TextView tvGiftUserCount;
    private ChatRoomUsersAdapetr mChatRoomUsersAdapetr;
    /**
     * 是否选人发送礼物
     */
    private boolean isSendGift = false;
    /**
     * 是否已经选中全部成员
     */
    private boolean isCheckedAll = false;
    /**
     * 全部成员列表
     */
    private List<ChatRoomMembers> chatRoomMembersList = new ArrayList<>();

    /**
     * Room whose members are fetched and which is passed on to the gift shop; read from the
     * ROOM_ID extra.
     */
    private String room_id;
    /**
     * From the SHOW_WHAT extra, default 0; 1 starts in selection mode and makes back and the left
     * button leave the screen instead of only leaving selection mode.
     */
    private int showWhat;

    /**
     * indexFrom=1跳转过来的，操作为选择列表，其他为跳转过来送礼物
     */
    public int indexFrom;

    public static final String INDEXFROM="indexFrom";

    /**
     * Total members across all groups, shown in the gift count when every member is selected;
     * recomputed from the server list in doAfterAscTask.
     */
    private int AlluserCount;

    public static final String ROOM_ID = "ROOM_ID";

    public static final String SHOW_WHAT = "SHOW_WHAT";

    /**
     * Read from the "sendBean" extra in onCreate and handed to the group adapter.
     */
    public SendBean mSendBean;

    public SendBean getmSendBean() {
        return mSendBean;
    }

    public void setmSendBean(SendBean mSendBean) {
        this.mSendBean = mSendBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation fixer runs before super.onCreate, and the intent must be read before
        // initView and initData, because initData uses the member list, showWhat and indexFrom.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_users);
        mSendBean=(SendBean) getIntent().getSerializableExtra("sendBean");
        CGetIntent();
        initView();
        initData();
        // Runs last, so the screen first shows the copied list and is then refreshed from the
        // server.
        getServerChatRoomusers();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer reports it handled the call, the requested orientation is not passed to
        // the platform.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }

    private void CGetIntent() {
        // If the chat screen instance, its manager or its list is null, the list stays the empty
        // one created with the field.
        if (ChatRoomChatActivity.chatRoomChatActivity != null
                && ChatRoomChatActivity.chatRoomChatActivity.manager != null
                && ChatRoomChatActivity.chatRoomChatActivity.manager.chatRoomMembersList != null) {
            Gson gson = new Gson();
            String data = gson.toJson(ChatRoomChatActivity.chatRoomChatActivity.manager.chatRoomMembersList);
            if (!TextUtils.isEmpty(data)) {
                // A Gson round trip builds new ChatRoomMembers objects, so selection changes made
                // here do not reach the chat screen's list.
                chatRoomMembersList = gson.fromJson(data, new TypeToken<ArrayList<ChatRoomMembers>>() {
                }.getType());
                //用于清楚漂移Android值引用，其实也是个新地址
                if (chatRoomMembersList == null) {
                    chatRoomMembersList = new ArrayList<>();
                }
            }
        }
        // All three extras default to 0 or null when absent.
        indexFrom=(int)getIntent().getIntExtra(INDEXFROM,0);
        room_id = getIntent().getStringExtra(ROOM_ID);
        showWhat = getIntent().getIntExtra(SHOW_WHAT, 0);
    }

    private void initView() {
        tvTitle =  findViewById(R.id.tv_title_center);
        lvChatRoomUsers =  findViewById(R.id.lv_chatroom_users);
        btnLeft =  findViewById(R.id.button_left);
        btnRightGift =  findViewById(R.id.button_right_gift);
        ivCheckedAll =  findViewById(R.id.iv_checked_all);
        llCheckGift =  findViewById(R.id.ll_all_check_gift);
        // The select-all and send bar starts hidden; setIfShowCheck shows it in selection mode.
        llCheckGift.setVisibility(View.GONE);
        tvGiftUserCount =  findViewById(R.id.tv_gift_user_count);
    }

    private void initData() {
        // Sums group sizes for the select-all count, e.g. groups of 3 and 5 members give
        // AlluserCount 8.
        for (int i=0;i<chatRoomMembersList.size();i++){
            AlluserCount=AlluserCount+chatRoomMembersList.get(i).boyGirl.size();
        }

        mChatRoomUsersAdapetr = new ChatRoomUsersAdapetr(this, chatRoomMembersList, mSendBean);
        mChatRoomUsersAdapetr.setOnCheckAllStateChangeListener(this);
        lvChatRoomUsers.setAdapter(mChatRoomUsersAdapetr);
        // Only showWhat 1 starts in selection mode; any other value starts as a plain member list.
        if (showWhat == 1) {
            isSendGift = true;
        } else {
            isSendGift = false;
        }

        //含有Gift显示全选,如果是发请求、邀请来的，就不需要显示选择成员
        setIfShowCheck(isSendGift);

        // For indexFrom 1 this runs after setIfShowCheck, so its title wins over the one set there
        // and the gift button stays hidden.
        if(indexFrom==1){
            tvTitle.setText("选择要提醒的人");
            btnRightGift.setVisibility(View.GONE);
        }
    }
    /**
     * 拉取房间内最新的用户列表。
     */
    private void getServerChatRoomusers(){
        // The result comes back through doAfterAscTask with task id 1000.
        new GetRoomUsersAsynctask(ChatRoomUsersActivity.this).execute(room_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                // The button's text doubles as state: setIfShowCheck writes this text only in
                // selection mode with showWhat 0, so here it means leave selection mode after
                // clearing every check; otherwise the screen closes.
                if ("取消".equals(btnLeft.getText().toString())) {
                    Map<Integer, ChatRoomUserAdapetr> adapterMap = mChatRoomUsersAdapetr.getAdapterMap();
                    Map<Integer, ChatRoomUsersAdapetr.ChedUnChedBean> isCheckBeanMap = mChatRoomUsersAdapetr.getIsCheckBeanMap();
                    isCheckedAll = false;
                    ivCheckedAll.setImageResource(R.drawable.ms_round_wx);
                    tvGiftUserCount.setText("送礼（0）");
                    // Child adapters and group counts must be cleared before the group adapter's
                    // own select-all flag so all three agree.
                    setChildAdapterCheck(adapterMap, isCheckBeanMap);
                    mChatRoomUsersAdapetr.setCheckAll(isCheckedAll);
                    isSendGift = false;
                    setIfShowCheck(isSendGift);
                } else {
                    finish();
                }

                break;
            case R.id.button_right_gift://右边十送礼物
                isSendGift = true;
                setIfShowCheck(isSendGift);
                break;
            case R.id.iv_checked_all:
                Map<Integer, ChatRoomUserAdapetr> adapterMap = mChatRoomUsersAdapetr.getAdapterMap();
                Map<Integer, ChatRoomUsersAdapetr.ChedUnChedBean> isCheckBeanMap = mChatRoomUsersAdapetr.getIsCheckBeanMap();
                // Toggles between selecting every member and none; the count label uses
                // AlluserCount or 0 to match.
                if (isCheckedAll) {//全部已选择，点击后变为未选择
                    isCheckedAll = false;
                    ivCheckedAll.setImageResource(R.drawable.ms_round_wx);
                    tvGiftUserCount.setText("送礼（0）");
                } else {//全部未选择，点击后变为已选择
                    isCheckedAll = true;
                    ivCheckedAll.setImageResource(R.drawable.ms_round_xz);
                    tvGiftUserCount.setText("送礼（" + AlluserCount + "）");
                }

                setChildAdapterCheck(adapterMap, isCheckBeanMap);
                mChatRoomUsersAdapetr.setCheckAll(isCheckedAll);
                mChatRoomUsersAdapetr.notifyDataSetChanged();
                break;
            case R.id.ll_send_gift:
                // Collects a label for each group whose members are all checked, used below to
                // pick isCheckedAllType.
                List<String> isCheckedAllList = new ArrayList<>();
                Map<Integer, ChatRoomUserAdapetr> adapterMap1 = mChatRoomUsersAdapetr.getAdapterMap();
                // Ids are appended as "id," after an opening bracket and closed after the loop.
                String userIdStr = "[";
                for (Map.Entry<Integer, ChatRoomUserAdapetr> entry : adapterMap1.entrySet()) {
                    ChatRoomUserAdapetr chatRoomUserAdapetr = entry.getValue();
                    Map<Integer, String> checkedUserIdMap = chatRoomUserAdapetr.getCheckedUserIdMap();
                    // A group counts as fully selected only if its checked map is non-empty and no
                    // entry holds an empty id; empty ids are left out of the id string.
                    boolean isCheckAll = true;
                    //选中成员组里面和为空的时候，全选变为未选
                    if (checkedUserIdMap.size() <= 0) {
                        isCheckAll = false;
                    } else {
                        for (Map.Entry<Integer, String> userIdEntity : checkedUserIdMap.entrySet()) {
                            String userId = userIdEntity.getValue();
                            //选中成员组里面任何一项为空的时候，全选变为未选
                            if (!"".equals(userId)) {
                                userIdStr = userIdStr + userId + ",";
                            } else {
                                isCheckAll = false;
                            }
                        }
                    }

                    // Maps the fully selected child adapter to its group by matching type key,
                    // giving a label such as "所有" plus the type name.
                    if (isCheckAll) {
                        for (int m = 0; m < chatRoomMembersList.size(); m++) {
                            ChatRoomMembers.Type type = chatRoomMembersList.get(m).type;
                            if (type.key.equals(chatRoomUserAdapetr.key)) {
                                isCheckedAllList.add("所有" + type.name);
                            }
                        }
                    }
                }
                // Drops the last character and closes the bracket: ids a and b give "[a,b," then
                // "[a,b]"; with no ids "[" becomes "]".
                userIdStr = userIdStr.substring(0, userIdStr.length() - 1) + "]";
                AppLogs.PrintLog(TAG, "data " + userIdStr);
                // The network check runs before the empty check, so with no network the user sees
                // the network toast even when nobody is selected.
                if (!NetState.checkNetConnection()) {
                    MyToast.SystemToast(this, "网络异常，请检查网络", 1);
                    return;
                }
                // "]" is exactly what the trim above leaves when no id was appended.
                if ("]".equals(userIdStr)) {
                    MyToast.SystemToast(this, "至少选择一位成员" , 1);
                    return;
                }


                Intent intent = new Intent(this, GiftShopActivity.class);
                intent.putExtra("userId", userIdStr);
                intent.putExtra("room_id", room_id);

               // isCheckedAllType is empty when no group is fully selected, "所有人" when at least as
               // many groups are fully selected as there are groups, and otherwise depends on how
               // many groups have any checked member.
               if (isCheckedAllList.size() <= 0) {
                    //没有成员组被全选
                    intent.putExtra("isCheckedAllType","");
                }else if(isCheckedAllList.size() >0 && isCheckedAllList.size()<chatRoomMembersList.size()){
                    //统计有选中成员的成员组个数
                    int  num=0;
                    // A group has checked members when its child adapter's isChecked map holds the
                    // value 1.
                    for (Map.Entry<Integer, ChatRoomUserAdapetr> entry : adapterMap1.entrySet()) {
                        ChatRoomUserAdapetr value = entry.getValue();
                        Map<Integer, Integer> isChecked = value.getIsChecked();
                        //这个Map中如果含有选中的，就说明选了
                       if(isChecked.containsValue(1)){
                            num++;
                        }
                    }
                    AppLogs.PrintLog(TAG,"ChatRoomUsersActivitynum:"+num);
                    // With more than one group partly or fully checked no single group label is
                    // sent; with one, that group's label is sent.
                    if(num>1){
                        //多个成员组有选中成员，不指定全选类型
                        intent.putExtra("isCheckedAllType","");
                        AppLogs.PrintLog(TAG,"ChatRoomUsersActivity isCheckedAllType："+"————");
                    }else{
                        //说明只有一项成员组被选中

                        intent.putExtra("isCheckedAllType",isCheckedAllList.get(0));
                        AppLogs.PrintLog(TAG,"ChatRoomUsersActivity isCheckedAllType isCheckedAllList.get(0)："+isCheckedAllList.get(0));

                    }

                }else{
                    intent.putExtra("isCheckedAllType","所有人");
                   AppLogs.PrintLog(TAG,"ChatRoomUsersActivity isCheckedAllType："+"所有人：");

                }
                AppLogs.PrintLog(TAG,"ChatRoomUsersActivityisCheckedAllList.size():"+isCheckedAllList.size()+"  userIdStr:"+userIdStr+" room_id:"+room_id);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Pushes isCheckedAll into every child adapter and group count by position 0 to size-1;
     * positions without an adapter or bean yet are skipped, so call this after setting
     * isCheckedAll.
     */
    private void setChildAdapterCheck(Map<Integer, ChatRoomUserAdapetr> adapterMap, Map<Integer, ChatRoomUsersAdapetr.ChedUnChedBean> isCheckBeanMap) {
        for (int i = 0; i < chatRoomMembersList.size(); i++) {
            ChatRoomUserAdapetr chatRoomUserAdapetr = adapterMap.get(i);
            if (chatRoomUserAdapetr != null) {
                chatRoomUserAdapetr.setCheckedAll(isCheckedAll);
            }
            ChatRoomUsersAdapetr.ChedUnChedBean chedUnChedBean = isCheckBeanMap.get(i);
            if (chedUnChedBean != null) {
                // A group's checked count becomes its member count when all are selected, else 0.
                chedUnChedBean.checkCount = isCheckedAll ? chedUnChedBean.memberCount : 0;
            }
        }
    }

    /**
     * 判断是否要显示CheckBox
     *
     * @param isSendGift true:显示check
     */
    private void setIfShowCheck(boolean isSendGift) {
        if (isSendGift) {//显示CheckBox
            tvTitle.setText("选人");
            btnRightGift.setVisibility(View.GONE);
            // With showWhat 0 the left button becomes a text "取消" button that onClick reads; with
            // showWhat 1 it keeps the return icon and closes the screen.
            if (showWhat == 0) {
                btnLeft.setBackgroundColor(Color.parseColor("#00000000"));
                btnLeft.setText("取消");
            } else {
                btnLeft.setText("");
                btnLeft.setBackgroundResource(R.drawable.selector_return_icon);
            }

            llCheckGift.setVisibility(View.VISIBLE);
        } else {//不显示
            tvTitle.setText("成员列表");
            btnLeft.setText("");
            btnLeft.setBackgroundResource(R.drawable.selector_return_icon);
            btnRightGift.setVisibility(View.VISIBLE);
            llCheckGift.setVisibility(View.GONE);
        }
        // The adapter is told the mode last and redrawn so rows show or hide their checks.
        mChatRoomUsersAdapetr.setToSendGift(isSendGift);
        mChatRoomUsersAdapetr.notifyDataSetChanged();
    }

    @Override
    public void onCheckedAllStateChange(int state) {
        // The adapter reports 2000 to clear the select-all icon; any other value marks everything
        // selected.
        if (2000 == state) {
            isCheckedAll = false;
            ivCheckedAll.setImageResource(R.drawable.ms_round_wx);
        } else {
            isCheckedAll = true;
            ivCheckedAll.setImageResource(R.drawable.ms_round_xz);
        }
    }

    @Override
    public void onCheckedMemberCountChange(int count) {
        // The adapter supplies the current number of checked members for the send label.
        tvGiftUserCount.setText("送礼（" + count + "）");
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> param) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> result) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {

        BaseEntity baseEntity;
        Gson gson = new Gson();
        // 用户列表
        if (taskID == 1000) {
            // The response is read from the "resultStr" entry; an empty string leaves the current
            // list untouched.
            String membersMsg = (String) result.get("resultStr");
            if (!StringUtil.stringEmpty(membersMsg)) {
                // The list and total are cleared before parsing, so an errno other than 0 or a
                // JSON error leaves an empty list on screen.
                chatRoomMembersList.clear();
                AlluserCount = 0;
                try {
                    baseEntity = gson.fromJson(membersMsg, BaseEntity.class);
                    if (baseEntity.errno != 0) {
                        mChatRoomUsersAdapetr.notifyDataSetChanged();
                        return;
                    } else {
                        //数据部分
                        String dataStr = gson.toJson(baseEntity.data);
                        JSONObject dataJson = new JSONObject(dataStr);

                        //成员分类列表
                        String typeJson = gson.toJson(baseEntity.type);
                        // The response's type array gives the groups and their order; each group's
                        // members are looked up in data by the group's key.
                        ArrayList<ChatRoomMembers.Type> typeList = gson.fromJson(typeJson, new TypeToken<ArrayList<ChatRoomMembers.Type>>() {
                        }.getType());

                        //循环数据内部角色内容
                        for (int i = 0; i < typeList.size(); i++) {
                            ChatRoomMembers chatRoomMembers = new ChatRoomMembers();
                            // 当前分类
                            ChatRoomMembers.Type type = typeList.get(i);
                            chatRoomMembers.type = type;
                            //该分类下的成员
                            if (dataJson.has(type.key)) {
                                // Groups with no entry under their key are still added, but
                                // without members assigned here.
                                JSONArray boyArr = dataJson.getJSONArray(type.key);
                                String boyStr = boyArr.toString();
                                ArrayList<ChatRoomMember> boyGirlList = gson.fromJson(boyStr, new TypeToken<ArrayList<ChatRoomMember>>() {
                                }.getType());
                                //判断存在和赋值
                                JSONArray arrayUser = new JSONArray(boyStr);
                                // The same JSON string feeds both the Gson list and the raw array,
                                // so index j names the same member in each; the dotted
                                // "xingguang.level" key is copied from the raw JSON through the
                                // setter.
                                for (int j = 0; j < boyGirlList.size(); j++) {
                                    JSONObject mJson = (JSONObject) arrayUser.get(j);
                                    if (mJson.has("xingguang.level")) {
                                        boyGirlList.get(j).setXingguang_level(mJson.getString("xingguang.level"));
                                    }

                                }
                                chatRoomMembers.boyGirl = boyGirlList;
                                AlluserCount = AlluserCount + boyGirlList.size();
                                // An existing child adapter at this position gets the new member
                                // list at once, before the full refresh below.
                                if(mChatRoomUsersAdapetr.getAdapterMap() != null
                                    &&mChatRoomUsersAdapetr.getAdapterMap().get(i) != null
                                    && chatRoomMembers.boyGirl != null) {
                                    ((ChatRoomUserAdapetr)mChatRoomUsersAdapetr.getAdapterMap().get(i)).setmChatRoomUsers(chatRoomMembers.boyGirl);
                                }
                            }
                            // Groups are added in type-list order, so position i matches the
                            // adapter map keys used in setChildAdapterCheck.
                            chatRoomMembersList.add(chatRoomMembers);
                        }
                        // A fresh list drops any earlier selection: the flag, child adapters,
                        // counts and the group adapter are all reset before redrawing.
                        isCheckedAll = false;
                        mChatRoomUsersAdapetr.updateAdapterMap();
                        setChildAdapterCheck(mChatRoomUsersAdapetr.getAdapterMap(), mChatRoomUsersAdapetr.getIsCheckBeanMap());
                        mChatRoomUsersAdapetr.setCheckAll(false);
                        mChatRoomUsersAdapetr.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    AppLogs.PrintLog("Robin", e.getLocalizedMessage());
                    mChatRoomUsersAdapetr.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {

    }


    @Override
    public void onBackPressed() {
        // With showWhat 1 back closes at once; otherwise it first leaves selection mode and only a
        // second press closes the screen.
        if (showWhat == 1) {
            super.onBackPressed();
        } else {

            if (isSendGift) {
                isSendGift = false;
                setIfShowCheck(isSendGift);
            } else {
                super.onBackPressed();
            }
        }
    }

}
