/*
 * Moderator panel in a live room for muting a user who broke the rules. The violation types passed
 * in the arguments fill a list. Tapping a type-1 entry swaps the choice layout for an input
 * layout, where the 24-hour and permanent buttons send the typed remark; any other entry sends its
 * tp immediately. upChoose shows a spinner and starts LiveManagerChooseAsyncTask with id 200. The
 * result returns through doAfterAscTask, which hides the spinner and reads errno from the JSON. On
 * success it broadcasts the close action with index 14, and it shows a toast either way; tapping
 * the empty root area sends the same close broadcast.
 */
package com.obdario.live.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.adapter.LiveProhibitAdapter;
import com.obdario.live.asynctask.LiveManagerChooseAsyncTask;
import com.obdario.live.entity.LiveProhibitEntity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * - 直播中的管理员界面
 * - 用于管理违规人员
 */
public class LiveManagerChooseFragment extends BaseFragment implements IAscTaskCallBack {

    public static final String TAG = "LiveManagerChooseFragment";
    private Context mContext;
    private View view;
    private LinearLayout layout_live_manager_choose;
    private RelativeLayout layout_live_manager_input;
    private RelativeLayout layout_live_manager_root;
    private RelativeLayout layout_progress_vidoe;
    private ImageView imageView;
    private TextView tv_fobidden_24;
    private TextView tv_fobidden_ever;
    private EditText et_input;
    private RecyclerView recyclerView;
    private LiveProhibitAdapter adapter;
    /**
     * Holds the last remark, read from et_input when either mute button is clicked.
     */
    private String tv_live_intro;       //用户自行输入的内容
    /**
     * From the arguments and sent as the first parameter of every mute request; when empty, a
     * toast is shown but requests are not blocked.
     */
    private String liveRoomId;
    /**
     * Filled in onCreate before onCreateView builds the adapter, which displays this same list
     * instance.
     */
    private List<LiveProhibitEntity> data = new ArrayList<>();

    /**
     * One listener serves all views. Clicks on the choose layout match no case, so they do nothing
     * except stop taps inside the panel from reaching the root's close handler.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_live_manager_root:  //空白区域
                    Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    // Index 14 tells the receiver this is a cancel.
                    intent.putExtra("index", 14);       // 14: 取消操作
                    ApplicationBase.ctx.sendBroadcast(intent);
                    break;
                case R.id.tv_fobidden_24:   //禁言24
                    tv_live_intro = et_input.getText().toString();
                    // 24 is the mute duration in hours.
                    upChoose(tv_live_intro, 24, "");
                    break;
                case R.id.tv_fobidden_ever: //禁言永久
                    tv_live_intro = et_input.getText().toString();
                    // 999 stands for a permanent mute and is sent as the string "999".
                    upChoose(tv_live_intro, 999, "");
                    break;
            }
        }
    };

    @Override
    public void onVisible(boolean isInitCall) {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接收上级界面传过来的数据
        Bundle bundle = getArguments();
        // Without a bundle, liveRoomId stays null and the list stays empty.
        if (bundle == null) {
            return;
        } else {
            liveRoomId = bundle.getString("liveRoomId");  //房间id
            List<LiveProhibitEntity> prohibitEntities = bundle.getParcelableArrayList("KEY_LIVE_FRAGMENT_PROHIBIT_DATA");
            // A null or empty list from the arguments is skipped, leaving data empty.
            if (CheckNullUtils.isNotEmpty(prohibitEntities)) {
                data.addAll(prohibitEntities);
            }

            if (StringUtil.stringEmpty(liveRoomId))//主播自己房间id
            {
                ToastUtil.showToast("主播房间id为空");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView, which needs a context for the layout manager, the divider and the
        // drawable.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_managerchoose, container, false);

        layout_live_manager_root = (RelativeLayout) view.findViewById(R.id.layout_live_manager_root);
        layout_live_manager_choose = (LinearLayout) view.findViewById(R.id.layout_live_manager_choose);
        layout_live_manager_input = (RelativeLayout) view.findViewById(R.id.layout_live_manager_input);
        layout_live_manager_root.setOnClickListener(onClickListener);
        layout_live_manager_choose.setOnClickListener(onClickListener);

        layout_progress_vidoe = (RelativeLayout) view.findViewById(R.id.layout_progress_vidoe);
        imageView = (ImageView) view.findViewById(R.id.wait_img);
        tv_fobidden_24 = (TextView) view.findViewById(R.id.tv_fobidden_24);
        tv_fobidden_ever = (TextView) view.findViewById(R.id.tv_fobidden_ever);
        et_input = (EditText) view.findViewById(R.id.et_input);
        tv_fobidden_24.setOnClickListener(onClickListener);
        tv_fobidden_ever.setOnClickListener(onClickListener);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.common_shape_line);
        // getDrawable can return null; in that case no divider is added and rows show without
        // separators.
        if (drawable != null) {
            divider.setDrawable(drawable);
            recyclerView.addItemDecoration(divider);//添加分界线
        }
        adapter = new LiveProhibitAdapter(R.layout.item_live_recycler_warning_tip, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveProhibitEntity prohibitEntity = (LiveProhibitEntity) adapter.getData().get(position);

                // Type 1 only reveals the input layout and sends nothing; the mute buttons send
                // later. Any other type is sent at once with an empty remark, hour 0 and the
                // entry's tp.
                if (1 == prohibitEntity.getType()) {
                    //显示输入框，使用用户的输入
                    layout_live_manager_choose.setVisibility(View.GONE);
                    layout_live_manager_input.setVisibility(View.VISIBLE);
                } else {
                    //传递 tp 禁言
                    upChoose("", 0, prohibitEntity.getTp());
                }
            }
        });

        return view;
    }

    private void showLoading(final int show) {
        // 1 shows the overlay and starts the wait animation; any other value only hides the
        // overlay.
        if (show == 1) {
            layout_progress_vidoe.setVisibility(View.VISIBLE);
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.wait_animation);
            imageView.startAnimation(hyperspaceJumpAnimation);
        } else {
            layout_progress_vidoe.setVisibility(View.GONE);
        }
    }

    /**
     * 选择后的操作
     *
     * @param remark 备注
     * @param hour   禁言小时数，0 表示不传
     * @param tp     违规类型
     */
    private void upChoose(String remark, int hour, String tp) {
        showLoading(1);
        AppLogs.PrintLog(TAG, "remark:" + remark + ",hour:" + hour + ",tp:" + tp);

        // Parameters are room id, remark, hours and tp; hour 0 becomes an empty string, while 24
        // becomes "24". Id 200 is the value doAfterAscTask checks for.
        new LiveManagerChooseAsyncTask(this, 200).execute(liveRoomId, remark, hour == 0 ? "" : String.valueOf(hour), tp);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dobeforeAscTask(int asynctask_id, Map<String, Object> map) {
    }

    @Override
    public void doInAscTask(int asynctaskid, Map<String, Object> map) {

    }

    @Override
    public void doAfterAscTask(int asynctaskid, Map<String, Object> map) {
        if (asynctaskid == 200) //禁言返回的数据
        {
            String resultStr = (String) map.get("resultStr");
            // The spinner is hidden before parsing, so it also disappears when the response is
            // empty or not valid JSON; in those cases no toast appears.
            showLoading(0);
            if (StringUtil.stringNotEmpty(resultStr)) {
                JSONObject jsonObject1 = OperateJson.ReadJsonString(resultStr, false);
                if (jsonObject1 != null) {
                    String errno = jsonObject1.optString("errno");
                    String content = jsonObject1.optString("content");
                    // errno "0" closes the panel and replaces the server text with a fixed success
                    // message; on any other errno the server's content is shown, and only when it
                    // is non-empty.
                    if ("0".equals(errno)) {
                        //取消界面,清理动态
                        Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                        intent.putExtra("index", 14);       // 14: 取消操作
                        ApplicationBase.ctx.sendBroadcast(intent);

                        content = "操作成功";
                    }
                    if(StringUtil.stringNotEmpty(content))
                        ToastUtil.showToast(content);
                }
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int asynctaskid, Map<String, Object> map) {
    }

}
