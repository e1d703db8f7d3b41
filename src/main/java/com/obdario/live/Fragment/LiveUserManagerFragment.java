/*
 * Shows a panel of actions on one live-room user: kick out, open user management, and grant or
 * revoke the control role, with cancel passed back to the host. The host supplies liveUserId,
 * livePlayerid and iscontrol as arguments and a FastCallBack through setCallBack. Kick, manage and
 * cancel only forward integer codes to that callback, while grant and revoke run
 * SetLiveControlAsynctask and handle its result here in doAfterAscTask. The isControl flag and the
 * tv_user_set label are kept in step by setViewControl, which is driven by the iscontrol argument,
 * by server replies and by ACTION_LIVE_SET_CONTROL_STR broadcasts.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.asynctask.SetLiveControlAsynctask;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.Map;

import org.json.JSONObject;

public class LiveUserManagerFragment extends BaseFragment implements IAscTaskCallBack{

    private View view;
    private FastCallBack fastCallBack;
    private String liveUserId = "";
    private String livePlayerid = "";//主播id
    /**
     * Raw role flag as a string; only "1" counts as a controller, and any other value, including
     * null or empty, is treated as not one.
     */
    private String iscontrol = "";
    private TextView tv_user_out,tv_user_manager,tv_info_cancel,tv_user_set;
    /**
     * Decides what a tap on tv_user_set does: true means the next tap revokes, false means it
     * grants; it is changed only through setViewControl.
     */
    private boolean isControl = false;
    @Override
    public void onVisible(boolean onCreate) {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, because the bundle is read without a null check;
        // a missing key gives null, which replaces the "" default.
        Bundle bundle = getArguments();
        liveUserId = bundle.getString("liveUserId");
        livePlayerid = bundle.getString("livePlayerid");
        iscontrol = bundle.getString("iscontrol");
        // Registered here rather than in onCreateView so role changes arrive for the fragment's
        // whole life; the matching unregister is in onDestroy.
        registerBoardCast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_usermanager, container, false);
        LinearLayout layout_live_usermanager = (LinearLayout)view.findViewById(R.id.layout_live_usermanager);
        tv_info_cancel = (TextView)view.findViewById(R.id.tv_info_cancel);
        tv_user_out = (TextView)view.findViewById(R.id.tv_user_out);
        tv_user_manager = (TextView)view.findViewById(R.id.tv_user_manager);
        tv_user_set = (TextView)view.findViewById(R.id.tv_user_set);
        // The root layout gets the listener but has no case in the switch, so taps on it are
        // consumed and do nothing instead of passing through to views behind the panel.
        layout_live_usermanager.setOnClickListener(clickListener);
        tv_info_cancel.setOnClickListener(clickListener);
        tv_user_out.setOnClickListener(clickListener);
        tv_user_manager.setOnClickListener(clickListener);
        tv_user_set.setOnClickListener(clickListener);
        // Only "1" switches to the revoke state; otherwise isControl stays false and the label
        // keeps whatever text the layout gives it.
        if(StringUtil.stringNotEmpty(iscontrol) && "1".equals(iscontrol)){
            setViewControl(1);
        }

        return view;
    }

    public void registerBoardCast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_SET_CONTROL_STR);
        getActivity().registerReceiver(managerReceiver, intfilter);
    }
    private BroadcastReceiver managerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent==null){
                return;
            }
            if(BoardCastContacts.ACTION_LIVE_SET_CONTROL_STR.equals(intent.getAction())){
                String control = intent.getStringExtra("control");
                // An empty or missing control extra leaves the current state untouched; any other
                // non-empty value than "1", for example "0" or "2", resets to the grant state.
                if(StringUtil.stringNotEmpty(control)){
                    iscontrol = control;
                    if(StringUtil.stringNotEmpty(iscontrol) && "1".equals(iscontrol)){
                        setViewControl(1);
                    }else{
                        setViewControl(0);
                    }
                }

            }
        }
    };
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Codes 115 and 114 go straight to the host callback with no confirmation, 115 with no
            // data and 114 with the user id; nothing happens if no callback was set.
            switch (v.getId()){
                case  R.id.tv_info_cancel:
                    if(fastCallBack!=null){
                        fastCallBack.callback(115, null, 0, 0);
                    }
                    break;
                case R.id.tv_user_manager://管理用户

                    if(fastCallBack!=null){
                        fastCallBack.callback(114, liveUserId, 0, 0);
                    }
                    break;
                case R.id.tv_user_out://踢出
                    kickOut();
                    break;
                case R.id.tv_user_set://设为/撤销场控
                    // Revoking asks for confirmation first, while granting starts the task
                    // directly with task ID 1.
                    if(isControl){//撤销场控
                         delControl();
                    }else{
                        setLiveControl("add", 1);
                    }
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Index 1 sets the controller state and shows the revoke text; any other index sets the grant
     * state and text.
     */
    private void setViewControl(int index){
        if(index ==1){
            this.isControl = true;
            tv_user_set.setText("撤销场控");
        }else{
            isControl = false;
            tv_user_set.setText("设为场控");
        }
    }

    /**
     * Must be called before the user taps, since kick, manage and cancel silently do nothing while
     * the callback is null.
     */
    public void setCallBack(FastCallBack callback){
        this.fastCallBack = callback;
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the fragment.
        getActivity().unregisterReceiver(managerReceiver);
    }

    /**
     * Shows a confirmation dialog and, only on OK, runs the task with method "delete" and task ID
     * 2; cancel does nothing.
     */
    private void delControl(){
        final LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle(("温馨提示"));
        tipsDialog.setContent("亲，你确定要撤销该场控吗？");
        tipsDialog.setCancel_text(("取消"));
        tipsDialog.setOk_text(("确定"));
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                setLiveControl("delete", 2);
            }

            @Override
            public void cancel() {

            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Confirms before kicking: on OK it sends code 111 with the user id to the host callback, and
     * this fragment itself sends no request for it.
     */
    private void kickOut(){
        final LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle(("温馨提示"));
        tipsDialog.setContent("亲，你确定要踢人吗？");
        tipsDialog.setCancel_text(("取消"));
        tipsDialog.setOk_text(("确定"));
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {//踢人

                if(fastCallBack!=null){
                    fastCallBack.callback(111, liveUserId, 0, 0);
                }
            }

            @Override
            public void cancel() {

            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    private void showSetControl(){

        final LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle(("温馨提示"));
        tipsDialog.setContent("亲，你确定要设置该用户为场控吗？");
        tipsDialog.setCancel_text(("取消"));
        tipsDialog.setOk_text(("确定"));
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {//设为场控
                setLiveControl("add", 1);
            }

            @Override
            public void cancel() {

            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * method and liveUserId become the task's parameters; index must be 1 for "add" and 2 for
     * "delete" to reach the matching branch in doAfterAscTask.
     */
    private void setLiveControl(String method, int index) {//添加或撤销场控，index 即回调的 taskID

        new SetLiveControlAsynctask(this, index).execute(method, liveUserId);
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // resultStr is read as JSON; errno defaults to -1 when absent, which means no toast and no
        // change. Any errno of 0 or more shows non-empty content as a toast, but only 0 changes
        // state: errno 0 with content "ok" sets the revoke label, broadcasts "1" and toasts "ok",
        // while errno 3 only toasts. Any exception inside the try block is swallowed and leaves
        // the state as it was.
        if (1 == taskID) {
            String sResult = (String) data.get("resultStr");
            JSONObject nJsonObject = null;
            try {
                int errno = -1;
                String content = "";
                nJsonObject = OperateJson.ReadJsonString(sResult, true);
                if (nJsonObject.has("errno")) {
                    errno = nJsonObject.optInt("errno");
                }
                if (0 <= errno) {
                    content = nJsonObject.optString("content");
                    if(0 == errno){
                        setViewControl(1);
                        setControlStr("1" ,content);
                    }
                    if (StringUtil.stringNotEmpty(content)) {
                        MyToast.SystemToast(getActivity(), content, 3);
                    }

                }
            } catch (Exception e) {
            }
        }else if(2 == taskID){
            // Same parsing as the grant branch, but success moves to the grant state and
            // broadcasts "0".
            String sResult = (String) data.get("resultStr");
            JSONObject nJsonObject = null;
            try {
                int errno = -1;
                String content = "";
                nJsonObject = OperateJson.ReadJsonString(sResult, true);
                if (nJsonObject.has("errno")) {
                    errno = nJsonObject.optInt("errno");
                }
                if (0 <= errno) {
                    content = nJsonObject.optString("content");
                    if(0 == errno){
                        setViewControl(0);
                        setControlStr("0" ,content);
                    }
                    if (StringUtil.stringNotEmpty(content)) {
                        MyToast.SystemToast(getActivity(), content, 3);
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Broadcasts the new role through the application context with index 1 so other listeners can
     * update; this fragment's own receiver gets it too and reapplies the same state.
     */
    private void setControlStr(String control, String content){
        Intent nIntent = new Intent(BoardCastContacts.ACTION_LIVE_SET_CONTROL_STR);
        nIntent.putExtra("control",control);
        nIntent.putExtra("content",content);
        nIntent.putExtra("index", 1);
        ApplicationBase.ctx.sendBroadcast(nIntent);
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }
}
