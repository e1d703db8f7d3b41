/*
 * Shows the user's medals in a grid and lets the user set one on the live room or take it off.
 * onCreateView fills the grid at once from a JSON cache in AppData keyed by user id. It then
 * starts GetUserMedalListAsynctask and reloads from that cache when the task reports success. A
 * tap sends a cancel request, shows a toast for a medal already chosen or owned, or sends a set
 * request. SetLiveMedalAsynctask reports back through doAfterAscTask, which shows a toast with the
 * result. The hasSetMedalToLive flag, also keyed by user id, decides whether a cancel entry heads
 * the list.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter.LiveMyMediaGridListAdapter;
import com.obdario.live.asynctask.GetUserMedalListAsynctask;
import com.obdario.live.asynctask.SetLiveMedalAsynctask;
import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的勋章弹框
 */
public class MyMedalDialog extends DialogFragment implements IAscTaskCallBack {


    /**
     * These task IDs are compared with the taskID passed to doAfterAscTask.
     */
    public static final int ASYNC_TYPE_SET_LIVE_MEDAL = 2;
    public static final int GET_USER_MEDALS = 1;
    public static final String TAG = "MyMedalDialog";

    private GridView medal_grid_list;
    private LiveMyMediaGridListAdapter liveMyMediaGridListAdapter;
    private ImageView close;

    private String myUserid = "";
    private String roomid = "";//直播间id

    public String getRoomid() {
        return roomid;
    }

    /**
     * Must be called before the dialog's view is created, because onCreateView passes roomid to
     * the medal list request. If it is not called, the empty default is sent.
     */
    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mymedaldialog, container, false);
        medal_grid_list = (GridView) view.findViewById(R.id.medal_grid_list);
        close = (ImageView) view.findViewById(R.id.close);
        liveMyMediaGridListAdapter = new LiveMyMediaGridListAdapter(getActivity());
        medal_grid_list.setAdapter(liveMyMediaGridListAdapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        medal_grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MedalEntity me = (MedalEntity) liveMyMediaGridListAdapter.getItem(position);

                if (me != null) {

                    // The cancel entry is a bare MedalEntity with only this name.
                    // loadMedalListFromcatch inserts it at index 0, which is why the remove below
                    // takes index 0.
                    if (me.getName().equals("取消勋章")) {// 取消勋章

                        // The local flag is cleared before the request result is known; a
                        // failed cancel sets it back to true.
                        AppData.setBooleanData("hasSetMedalToLive" + myUserid, false);
                        liveMyMediaGridListAdapter.getArrayList().remove(0);
                        liveMyMediaGridListAdapter.notifyDataSetChanged();
                        dismiss();

                        SetLiveMedalAsynctask setLiveMedalAsynctask = new SetLiveMedalAsynctask(MyMedalDialog.this);
                        // Type "2" with an empty medal id asks for the cancel. doAfterAscTask
                        // reads the type back from the result to pick its toast.
                        setLiveMedalAsynctask.execute("2", "", myUserid, roomid);

                    } else if (me.getChoose().equals("1") || me.getIs_own().equals("1")) {// 已设为直播间勋章
                        // 或者为非自己的勋章Toast提示

                        Toast.makeText(getActivity(), "此勋章已点亮,换一个试试吧!", Toast.LENGTH_SHORT).show();

                    } else {

                        // The flag is set before the request runs. From then on, each load of the
                        // cache adds the cancel entry at the front.
                        AppData.setBooleanData("hasSetMedalToLive" + myUserid, true);
                        dismiss();

                        SetLiveMedalAsynctask setLiveMedalAsynctask = new SetLiveMedalAsynctask(MyMedalDialog.this);
                        setLiveMedalAsynctask.execute("1", me.getId(), myUserid, roomid);

                    }

                }
            }
        });

        // The user id must be read before loadMedalListFromcatch, which builds both of its cache
        // keys from it. The click handlers read it later, when a tap happens.
        myUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        loadMedalListFromcatch();

        GetUserMedalListAsynctask getUserMedalListAsynctask = new GetUserMedalListAsynctask(getActivity(), this);
        getUserMedalListAsynctask.execute(myUserid, roomid);
        return view;
    }

    /**
     * An empty or missing cache leaves the adapter untouched. Otherwise the stored JSON is parsed
     * into a new list, and the cancel entry is put in front when the flag is set.
     */
    public void loadMedalListFromcatch() {
        // 从缓存中加载
        String medalDatas = AppData.getStringData("liveMyMedalList" + myUserid, "");
        if (!StringUtil.stringEmpty(medalDatas)) {
            Gson gson = new Gson();
            List<MedalEntity> list = gson.fromJson(medalDatas, new TypeToken<ArrayList<MedalEntity>>() {
            }.getType());
            liveMyMediaGridListAdapter.setArrayList(list);

            // 判断是否有勋章点亮直播间
            if (AppData.getBooleanData("hasSetMedalToLive" + myUserid, false)) {

                MedalEntity medalEntity = new MedalEntity();
                medalEntity.setName("取消勋章");
                liveMyMediaGridListAdapter.getArrayList().add(0, medalEntity);
            }
            liveMyMediaGridListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (taskID == GET_USER_MEDALS) {
            // A successful fetch does not hand over a list. The grid is refreshed by reading the
            // same AppData key again.
            boolean suc = (Boolean) data.get("suc");
            if (suc) {
                loadMedalListFromcatch();
            }
        }

        if (taskID == ASYNC_TYPE_SET_LIVE_MEDAL) {
            boolean suc = (Boolean) data.get("suc");
            String type = (String) data.get("type");
            if (suc) {
                // Only types "1" and "2" get a toast. Any other type shows nothing, but on success
                // the dialog is still dismissed.
                if (type.equals("1")) {
                    Toast.makeText(ApplicationBase.ctx, "设置勋章成功", Toast.LENGTH_SHORT).show();
                } else if (type.equals("2")) {
                    Toast.makeText(ApplicationBase.ctx, "取消勋章成功", Toast.LENGTH_SHORT).show();
                }

                this.dismiss();

            } else {
                if (type.equals("1")) {
                    Toast.makeText(ApplicationBase.ctx, "设置勋章失败", Toast.LENGTH_SHORT).show();
                } else if (type.equals("2")) {
                    Toast.makeText(ApplicationBase.ctx, "取消勋章失败", Toast.LENGTH_SHORT).show();
                    AppData.setBooleanData("hasSetMedalToLive" + myUserid, true);
                }
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }
}
