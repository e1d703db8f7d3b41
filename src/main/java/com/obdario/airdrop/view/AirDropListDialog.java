/*
 * A bottom-sheet dialog where the user picks an airdrop gift tier, a gender limit and a time
 * option, then submits them as a CallAirDropRequest. On creation it wires three RecyclerViews to
 * lists it owns and shows any cached AirDropListBean. It then fetches a fresh bean in the
 * background, and a successful fetch overwrites the cache and re-renders. updateView() copies the
 * bean into the three lists and sets the first selection, each list click keeps one item checked,
 * and the submit button reads the checked items back. scene and roomId are copied into the request
 * only if set before submit.
 */
package com.obdario.airdrop.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.airdrop.adapter.AirDropDialogGenderAdapter;
import com.obdario.airdrop.adapter.AirDropDialogGiftAdapter;
import com.obdario.airdrop.adapter.AirDropDialogTimeAdapter;
import com.obdario.airdrop.asynctask.AirDropListAsyncTask;
import com.obdario.airdrop.entity.AirDropListBean;
import com.obdario.airdrop.entity.AirDropListResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;

public class AirDropListDialog extends BaseDialog {
    private View view;
    private RecyclerView rv_gift;
    private RecyclerView rv_gender;
    private RecyclerView rv_time;
    private TextView tv_title;
    private TextView tv_gender_tips;
    private TextView btn_submit;
    private ImageView iv_help;
    /**
     * These lists are the adapters' backing data, so updateView() clears and refills them in place
     * rather than replacing them.
     */
    private ArrayList<AirDropListBean.AirDropListData> giftList;
    private ArrayList<AirDropListBean.GenderLimitBean> genderList;
    private ArrayList<AirDropListBean.TimeSetBean> timeList;
    private AirDropDialogGiftAdapter giftAdapter;
    private AirDropDialogGenderAdapter genderAdapter;
    private AirDropDialogTimeAdapter timeAdapter;
    /**
     * Null until cached or fetched data arrives; while it is null, the help and submit buttons and
     * updateView() do nothing.
     */
    private AirDropListBean airdropListBean;
    private OnSubmitListener onSubmitClickListener;
    private String scene;
    private String roomId;

    public interface OnSubmitListener {
        void onCallAidDrop(CallAirDropRequest request);
    }

    /**
     * The window is made transparent and bottom-aligned before content is set. The context is
     * later cast to Activity, so it has to be one.
     */
    public AirDropListDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        if (null != m_window) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setWindowAnimations(R.style.half_ad_animate_dialog);
            m_window.setGravity(Gravity.BOTTOM);
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_airdrop_list, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content spans the full screen width and wraps its height. initView() must run before
        // initData() and updateView(), which use the lists, adapters and views it creates.
        super.setContentView(view, new ViewGroup.LayoutParams(ApplicationBase.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
        updateView();
    }

    private void initView() {
        rv_gift = view.findViewById(R.id.rv_gift);
        rv_gender = view.findViewById(R.id.rv_gender);
        rv_time = view.findViewById(R.id.rv_time);
        tv_title = view.findViewById(R.id.tv_title);
        tv_gender_tips = view.findViewById(R.id.tv_gender_tips);
        btn_submit = view.findViewById(com.talraro.jy.R.id.btn_submit);
        iv_help = view.findViewById(R.id.iv_help);
        // Help passes the bean's dec_url to ParseJsonData.parseWebViewTag; it returns early when
        // ActivityUtils.isFastClick() is true or before any data exists.
        iv_help.setOnClickListener(v -> {
            if (ActivityUtils.isFastClick()) {
                return;
            }
            if (airdropListBean != null) {
                ParseJsonData.parseWebViewTag(airdropListBean.getDec_url(), mContext);
            }
        });
        btn_submit.setOnClickListener(v -> {
            if (airdropListBean == null) {
                return;
            }
            if (ActivityUtils.isFastClick()) {
                return;
            }
            // Each request field comes from the checked item in its list. If several are checked,
            // the last one in list order wins; if none is checked, that field is left unset.
            CallAirDropRequest request = new CallAirDropRequest();
            request.setSource(scene);
            request.setRoomid(roomId);

            for (AirDropListBean.AirDropListData airDropListData : giftList) {
                if (airDropListData.isChecked()) {
                    request.setLevel(airDropListData.getLevel());
                }
            }

            for (AirDropListBean.GenderLimitBean genderLimitBean : genderList) {
                if (genderLimitBean.isChecked()) {
                    request.setGender_limit(genderLimitBean.getValue());
                }
            }

            for (AirDropListBean.TimeSetBean timeSetBean : timeList) {
                if (timeSetBean.isChecked()) {
                    request.setTime_set(timeSetBean.getValue());
                }
            }

            if (onSubmitClickListener != null) {
                onSubmitClickListener.onCallAidDrop(request);
            }
        });

        giftList = new ArrayList<>();
        giftAdapter = new AirDropDialogGiftAdapter(giftList);
        // Single selection: the clicked position becomes the only checked item, so clicking
        // position 2 of 4 unchecks positions 0, 1 and 3. The gender and time lists below follow
        // the same rule.
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < giftList.size(); i++) {
                giftList.get(i).setChecked(i == position);
            }
            giftAdapter.notifyDataSetChanged();
        });
        rv_gift.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds an 8 dp vertical gap between gift rows.
        rv_gift.addItemDecoration(CommItemDecoration.createVertical(mContext, 0, DisplayUtils.dpToPx(ApplicationBase.ctx, 8)));
        rv_gift.setAdapter(giftAdapter);


        genderList = new ArrayList<>();
        genderAdapter = new AirDropDialogGenderAdapter(genderList);
        genderAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < genderList.size(); i++) {
                genderList.get(i).setChecked(i == position);
            }
            genderAdapter.notifyDataSetChanged();
        });
        rv_gender.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_gender.setAdapter(genderAdapter);


        timeList = new ArrayList<>();
        timeAdapter = new AirDropDialogTimeAdapter(timeList);
        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < timeList.size(); i++) {
                timeList.get(i).setChecked(i == position);
            }
            timeAdapter.notifyDataSetChanged();
        });
        rv_time.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_time.setAdapter(timeAdapter);
    }

    private void initData() {
        // Cached data lets onCreate render right away; the network result replaces it later.
        String localStr = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GET_AIRDROP_LIST_DATA");
        if (StringUtils.isNotEmpty(localStr)) {
            airdropListBean = new GsonParse().fromJson(localStr, AirDropListBean.class);
        }

        new AirDropListAsyncTask(new IAsyncTaskCallBack<AirDropListResult>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(AirDropListResult bean) {
                // checkInvalid() returns true when the dialog is still usable. The result is
                // dropped once the dialog is hidden or its activity is finishing or destroyed, so
                // no views are touched after teardown.
                if (!checkInvalid()) {
                    return;
                }
                AirDropListBean listBean = bean.getData();
                // A response without data keeps the current bean and cache, and errors are ignored
                // the same way.
                if (listBean != null) {
                    String json = new GsonParse().toJson(listBean);
                    AppCacheDBDao.getInstance().addOrUpdate("KEY_GET_AIRDROP_LIST_DATA", json);
                    airdropListBean = listBean;
                    updateView();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
            }
        }).execute();
    }

    private void updateView() {
        if (airdropListBean == null) {
            return;
        }

        tv_title.setText(airdropListBean.getTitle());
        tv_gender_tips.setText("参与条件");
        btn_submit.setText(airdropListBean.getButton_text());

        giftList.clear();
        if (CheckNullUtils.isNotEmpty(airdropListBean.getAirdrop_list())) {
            for (AirDropListBean.AirDropListData airDropListData : airdropListBean.getAirdrop_list()) {
                // Gift selection comes from the server's is_checked flag: only "1" checks an item.
                airDropListData.setChecked("1".equals(airDropListData.getIs_checked()));
                giftList.add(airDropListData);
            }
        }
        giftAdapter.setGold_icon(airdropListBean.getGold_icon());
        giftAdapter.notifyDataSetChanged();

        genderList.clear();
        if (CheckNullUtils.isNotEmpty(airdropListBean.getGender_limit())) {
            genderList.addAll(airdropListBean.getGender_limit());
            // The first gender option is preselected (the time list below does the same), so each
            // non-empty list has a default value for the request.
            genderList.get(0).setChecked(true);
        }
        genderAdapter.notifyDataSetChanged();
        // When there are no gender options, both the tips label and the list are hidden; the time
        // list has no label and only the list is hidden.
        if (CheckNullUtils.isEmpty(genderList)) {
            tv_gender_tips.setVisibility(View.GONE);
            rv_gender.setVisibility(View.GONE);
        } else {
            tv_gender_tips.setVisibility(View.VISIBLE);
            rv_gender.setVisibility(View.VISIBLE);
        }


        timeList.clear();
        if (CheckNullUtils.isNotEmpty(airdropListBean.getTime_set())) {
            timeList.addAll(airdropListBean.getTime_set());
            timeList.get(0).setChecked(true);
        }
        timeAdapter.notifyDataSetChanged();
        if (CheckNullUtils.isEmpty(timeList)) {
            rv_time.setVisibility(View.GONE);
        } else {
            rv_time.setVisibility(View.VISIBLE);
        }
    }

    public void setOnSubmitClickListener(OnSubmitListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns true only when the context is non-null, its activity is neither finishing nor
     * destroyed, and the dialog is showing.
     */
    private boolean checkInvalid() {
        if (mContext == null) {
            return false;
        }
        if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
            return false;
        }
        return isShowing();
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped when there is no context or the host activity is already finishing
        // or destroyed.
        if (mContext == null) {
            return;
        }
        if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
            return;
        }
        super.dismiss();
    }
}
