/*
 * Shows a red-packet send form (total gold, packet count, blessing text), checks the input on tap,
 * and starts LiveRedPacketSendAsyncTask with task id 100. The result comes back through
 * doAfterAscTask into explainStr. On success, explainStr either hands the packet to
 * NewChatActivity or posts it as an event bus message. On a recharge error it broadcasts a charge
 * tip. The isSending flag blocks a second send while one is in flight, and
 * ContentFragment.redPacketShowing is set to 4 for the fragment's life. A soft-keyboard listener
 * moves the form above the keyboard, while onTouch records which field to refocus.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.asynctask.LiveRedPacketSendAsyncTask;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.utils.SoftKeyBoardListener;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能简述:   发红包fragment
 */
public class LiveRedPacketSendFragment extends BaseFragment implements AdapterView.OnItemClickListener, IAscTaskCallBack ,View.OnTouchListener {
    public static final String TAG = "LiveSendRedPacketFragment";
    /**
     * Read from the "liveRoomId" argument and passed as the first parameter of every send task.
     */
    private String liveRoomid = "";

    //布局
    private FrameLayout layout_live_red_send_total;
    private LinearLayout live_red_zhanwei;
    private EditText live_red_coinnums = null;      //金币总数
    private EditText live_red_sendnums = null;      //红包个数
    private EditText live_red_intro = null;         //红包简介
    private LinearLayout layout_live_red = null;    //红包发送layout
    private LinearLayout layout_live_red_sendbtn = null;    //红包发送
    private TextView tv_live_red_history;    //红包发送历史记录
    /**
     * Set true only in sendRedPacket. It is cleared when task 100 reports back or the fragment is
     * destroyed, so each tap while a request is pending only shows a toast.
     */
    private boolean isSending = false;              //判断正在发送红包

    private LiveRoomInfo liveRoomInfo;
    /**
     * Captured on every send tap but written to AppData only after a successful send, so the next
     * opening prefills the last amount that actually went through.
     */
    private String goldnum = "";                 //发送红包时用户输入的金币总数
    /**
     * Comes from the "putpackets_comefrom" argument, with "" as the default. It is passed to the
     * task, and the values "room" or "family" make a successful result be posted as an event.
     */
    private String comefrom;                    //判断是从哪个入口过来的-家族房间
    private LinearLayout number_line;

    /**
     * 是否从NewchatActivity发过来的
     */
    private boolean fromNewchat = false;

    /**
     * One listener serves the form body, the send button and the history link. The form body
     * matches no case, so taps on it are consumed and never reach the outer layout's close
     * handler.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_live_red_history:// 显示发包历史记录
                    // Broadcasts a close notice with index 5. The fragment closes itself only when
                    // it was opened from the chat screen and that activity instance still exists.
                    Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    intent.putExtra("index", 5);
                    ApplicationBase.ctx.sendBroadcast(intent);
                    if(fromNewchat&&NewChatActivity.newChatActivity!=null){
                        closeRedPacketFragment();
                    }
                    break;
                // Checks run in this order: already sending, empty gold, empty count, then count
                // greater than gold. For example, gold "10" with count "20" is rejected, while
                // gold "10" with count "10" is sent.
                case R.id.layout_live_red_sendbtn:// 发包
                    goldnum = live_red_coinnums.getText().toString().trim();
                    String nums = live_red_sendnums.getText().toString().trim();
                    String intro = live_red_intro.getText().toString().trim();
                    if (isSending) {
                        MyToast.SystemToast(getActivity(), "红包正在发送中,请稍候...", 3);
                    } else {
                        if (StringUtil.stringEmpty(goldnum)) {
                            MyToast.SystemToast(getActivity(), "金币总数不能为空", 3);
                        } else {
                            int tempGoldNum = StringUtil.StringToInt(goldnum);
                            if (StringUtil.stringEmpty(nums)) {
                                MyToast.SystemToast(getActivity(), "红包个数不能为空", 3);
                            } else {
                                int tempNum = StringUtil.StringToInt(nums);
                                // Each packet must hold at least one gold, so the count may not
                                // exceed the total.
                                if (tempNum > tempGoldNum) {
                                    MyToast.SystemToast(getActivity(), "红包个数不可大于金币总数", 3);
                                } else {
                                    sendRedPacket(goldnum, nums, intro);
                                    InputMethodUtil.hideInputMethod(getActivity(), live_red_coinnums);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the red-packet overlay state as 4 for ContentFragment; onDestroy resets it to 0.
        ContentFragment.redPacketShowing = 4;
        // The fragment must be created with arguments, or the getString call below throws
        // NullPointerException.
        Bundle bundle = getArguments();
        liveRoomid = bundle.getString("liveRoomId");
        fromNewchat=bundle.getBoolean("fromNewchat");
        // May be null; it is used only to fill the input hints.
        liveRoomInfo = (LiveRoomInfo) bundle.getSerializable("liveRoomInfo");
        comefrom = bundle.getString("putpackets_comefrom", "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_red_send, container, false);
        layout_live_red_send_total = (FrameLayout) view.findViewById(R.id.layout_live_red_send_total);
        live_red_zhanwei = (LinearLayout) view.findViewById(R.id.live_red_zhanwei);
        // A tap outside the form broadcasts a close notice with index 2. Unlike the history link,
        // this closes the fragment whenever a NewChatActivity instance exists, without checking
        // fromNewchat.
        layout_live_red_send_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                intent.putExtra("index", 2);
                ApplicationBase.ctx.sendBroadcast(intent);
                if(NewChatActivity.newChatActivity!=null){
                    closeRedPacketFragment();
                }
            }
        });
        number_line = (LinearLayout) view.findViewById(R.id.number_line);
        tv_live_red_history=(TextView)view.findViewById(R.id.tv_live_red_history);

        live_red_coinnums = (EditText) view.findViewById(R.id.live_red_coinnums);// 获取金额总数
        live_red_coinnums.setOnTouchListener(this);
        live_red_sendnums = (EditText) view.findViewById(R.id.live_red_sendnums);// 获取红包个数
        live_red_sendnums.setOnTouchListener(this);
        live_red_intro = (EditText) view.findViewById(R.id.live_red_intro);// 红包简介
        live_red_intro.setOnTouchListener(this);
        layout_live_red = (LinearLayout) view.findViewById(R.id.layout_live_red);
        layout_live_red_sendbtn = (LinearLayout) view.findViewById(R.id.layout_live_red_sendbtn);

        layout_live_red.setOnClickListener(clickListener);
        layout_live_red_sendbtn.setOnClickListener(clickListener);
        tv_live_red_history.setOnClickListener(clickListener);// 查看发包记录

        if(liveRoomInfo!=null){
            // Hints show the room's minimum gold and minimum count.
            live_red_coinnums.setHint(liveRoomInfo.getMingold());
            live_red_sendnums.setHint(liveRoomInfo.getMinnum());
        }
        // Prefills the last successfully sent amount and puts the cursor after it.
        String goldnum_temp= AppData.getStringData("goldnum_redsend","");
        if(live_red_coinnums!=null&&StringUtil.stringNotEmpty(goldnum_temp)){
            live_red_coinnums.setText(goldnum_temp);
            live_red_coinnums.setSelection(goldnum_temp.length());
        }
        softKeyboardListnenr();
        // In chat mode the count row is hidden and the count is fixed to "1", so every chat packet
        // has a single share. The placeholder becomes INVISIBLE, so it keeps its space, and it
        // gets a 9dp top margin.
        if(fromNewchat){
            LinearLayout.LayoutParams ll= (LinearLayout.LayoutParams) live_red_zhanwei.getLayoutParams();
            ll.topMargin= AppTool.dip2px(ApplicationBase.ctx,9);
            live_red_zhanwei.setVisibility(View.INVISIBLE);
            number_line.setVisibility(View.GONE);
            layout_live_red_sendbtn.getLayoutParams();
            live_red_sendnums.setText("1");
        }

        // 直接弹出键盘
        live_red_coinnums.requestFocus();
        // The keyboard is shown after 200 ms. The activity check avoids acting after the fragment
        // has detached in that window.
        live_red_coinnums.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    InputMethodUtil.showInputMethod(getActivity(), live_red_coinnums);
                }
            }
        }, 200);

        return view;
    }

    /**
     * Dereferences NewChatActivity.newChatActivity without checking it, so every caller checks it
     * for null first.
     */
    private void closeRedPacketFragment() {
        InputMethodUtil.hideInputMethod(ApplicationBase.ctx, live_red_coinnums);
        NewChatActivity.newChatActivity.closeSendRedPacketFragment();
    }

    /**
     * Task id 100 is the value doAfterAscTask matches. The parameter order is room id, gold,
     * count, intro.
     */
    private void sendRedPacket(String gold,String nums,String intro) {
        if (!isSending) {
            isSending = true;
            new LiveRedPacketSendAsyncTask(this,100, comefrom).execute(liveRoomid,gold,nums,intro);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisible(boolean isFirstView) {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ContentFragment.redPacketShowing =0;
        isSending = false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void dobeforeAscTask(int taskId, Map<String, Object> params) {
    }

    @Override
    public void doInAscTask(int taskId, Map<String, Object> params) {

    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> result) {
        // isSending is cleared even when resultStr is empty, so the user can tap send again.
        if (taskId == 100) {
            isSending = false;
            String sResult = (String) result.get("resultStr");
            if (StringUtil.stringNotEmpty(sResult)) {
                explainStr(sResult);
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskId, Map<String, Object> result) {
    }

    /**
     * 解析数据
     */
    private void explainStr(String result) {
        // The errno value picks the branch: "0" means sent, "108" means more gold is needed, and
        // any other value shows the server's content as a toast if the fragment is still attached.
        // A result that does not parse to JSON is ignored.
        if (StringUtil.stringNotEmpty(result)) {
            JSONObject obj = OperateJson.ReadJsonString(result, false);
            if (obj != null) {
                String errno = obj.optString("errno");
                String content = obj.optString("content");
                if (StringUtil.stringNotEmpty(errno) && "0".equals(errno)) {
                    //发包成功!
                    if(StringUtil.stringNotEmpty(goldnum)){
                        AppData.setStringData("goldnum_redsend",goldnum);
                    }
                    // Closes the overlay with index 2 and empty content.
                    Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    intent.putExtra("index", 2);
                    intent.putExtra("content", "");
                    ApplicationBase.ctx.sendBroadcast(intent);
                    if(fromNewchat){
                        if(NewChatActivity.newChatActivity!=null){
                            // The raw "data" string is given to the chat screen before the
                            // fragment closes.
                            NewChatActivity.newChatActivity.sendRedPacketMessage(obj.optString("data"));
                            closeRedPacketFragment();
                        }
                    }else {
                        if ("room".equals(comefrom)||"family".equals(comefrom)) {
                            String data = obj.optString("data");
                            // A null "data" value is turned into a non-null string before Gson
                            // parses it into a LiveRedPacket. The event is posted only if parsing
                            // yields an object.
                            LiveRedPacket redPacket = new GsonParse().fromJson(StringUtils.getNotNullString(data), LiveRedPacket.class);
                            if (redPacket != null) {
                                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_032", redPacket));
                            }
                        }
                    }
                } else if (StringUtil.stringNotEmpty(errno) && "108".equals(errno)) {// 需要充值
                    // Forwards the server message as a charge tip. In chat mode the fragment
                    // closes before the no-coin dialog opens.
                    Intent intent = new Intent(BoardCastContacts.ACTION_CHARGE_TIPS);
                    intent.putExtra("content", content);
                    ApplicationBase.ctx.sendBroadcast(intent);
                    if(fromNewchat){
                        if(NewChatActivity.newChatActivity!=null){
                            closeRedPacketFragment();
                            NewChatActivity.newChatActivity.sendRedPacketNoCoinPopDialog(content);
                        }
                    }

                } else if (StringUtil.stringNotEmpty(content) && getActivity() != null) {
                    MyToast.SystemToast(getActivity(), content, 3);
                }
            }
        }
    }

    //记录最后触摸的输入框,键盘弹出时让它获取焦点
    private int edittextTag = 0;

    /**
     * 监听软键盘
     */
    private void softKeyboardListnenr() {
        // The listener is attached to the activity, so nothing is registered if the fragment is
        // detached.
        if (getActivity() == null) {
            return;
        }
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //改变布局位置
                setLayoutLiveRed(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,height );
                switch (edittextTag){
                    case 0:
                        live_red_coinnums.requestFocus();
                        break;
                    case 1:
                        live_red_sendnums.requestFocus();
                        break;
                    case 2:
                        live_red_intro.requestFocus();
                        break;
                }
            }

            @Override
            public void keyBoardHide(int height) {
                //改变布局
                setLayoutLiveRed(Gravity.CENTER, 0);

            }
        });
    }

    /**
     * 设置布局
     */
    private void setLayoutLiveRed(int gravity, int bottomMargin) {
        // The cast requires layout_live_red to sit directly in a FrameLayout, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout_live_red.getLayoutParams();
        layoutParams.gravity = gravity;
        layoutParams.bottomMargin = bottomMargin;
        layout_live_red.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.live_red_coinnums:
                edittextTag = 0;
                break;
            case R.id.live_red_sendnums:
                edittextTag = 1;
                break;
            case R.id.live_red_intro:
                edittextTag = 2;
                break;
        }
        // Returning false lets the EditText still handle the touch normally (focus, cursor) after
        // the tag is recorded.
        return false;
    }
}
