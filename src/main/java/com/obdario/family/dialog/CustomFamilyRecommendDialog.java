/*
 * Shows a dialog with a title, a message, a three-column grid of recommended families and an apply
 * button. It gets its content from a CommonFamilyRecommendBean. Callers set the bean,
 * setShowRecommend and setChatRoom before the dialog is first shown, because onCreate reads them
 * only once, through initData. In chat-room mode, apply hands the button's tag to the dialog's
 * callback. Otherwise it sends a join request for every family in the list. Either way the dialog
 * then closes.
 */
package com.obdario.family.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.family.adapter.binder.CommonFamilyRecommendBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 家族推荐弹窗
 */
public class CustomFamilyRecommendDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout ll_recommend;
    private RecyclerView recyclerView;
    private TextView tv_apply, tv_tips, tv_title;
    private ImageView iv_close;
    private MultiTypeAdapter multiTypeAdapter;
    private boolean showRecommend = true;
    private boolean isChatRoom = false;
    private List<CommonFamilyRecommendBean.CommonFamilyRecommendDataBean> familyList = new ArrayList<>();
    private CommonFamilyRecommendBean commonFamilyRecommendBean;
    private View view;
    private IObdarioModuleSeivice iObdarioModuleSeivice;

    /**
     * 创建对话框
     *
     * @param context 上下文
     */
    public CustomFamilyRecommendDialog(Context context) {
        // The window background is made transparent so only the inflated layout's own shape shows.
        super(context, R.style.commonMyDialog2);
        mContext = context;
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        // The view is inflated here, before onCreate, so initView can find its children when
        // onCreate runs.
        view = LayoutInflater.from(context).inflate(R.layout.common_family_recommend_dialog, null);

        // Gets the module service through ARouter by route path; onClick uses it for join
        // requests.
        iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
    }

    /**
     * Passing true stops the back key from closing the dialog. Passing false later does not make
     * it cancelable again.
     */
    public void setChatRoom(boolean chatRoom) {
        isChatRoom = chatRoom;
        if (isChatRoom) {
            setCancelable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the width to the screen width minus a scaled margin of 60, with the height wrapping
        // the content.
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    public void setCommonFamilyRecommendBean(CommonFamilyRecommendBean commonFamilyRecommendBean) {
        this.commonFamilyRecommendBean = commonFamilyRecommendBean;
    }

    public void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
    }


    int getDialogWidth() {
        return getScreenWidth() - getScreenScaleSize(60);
    }


    private void initView() {
        ll_recommend = view.findViewById(R.id.ll_recommend);
        // These ids come from com.rensavio.im.R, not the app's R. onClick compares against the
        // same im id for the close button, so both places must use the same R class.
        recyclerView = view.findViewById(com.rensavio.im.R.id.recyclerView);
        tv_title = view.findViewById(R.id.tv_title);
        tv_tips = view.findViewById(com.rensavio.im.R.id.tv_tips);
        iv_close = view.findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_apply = view.findViewById(R.id.tv_apply);
        tv_apply.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter holds familyList itself, so initData can fill the list and then call
        // notifyDataSetChanged without setting the adapter again.
        multiTypeAdapter = new MultiTypeAdapter(familyList);
        multiTypeAdapter.register(CommonFamilyRecommendBean.CommonFamilyRecommendDataBean.class, new CommonFamilyRecommendBinder());
        recyclerView.setAdapter(multiTypeAdapter);
    }

    private void initData() {
        // With no bean set, the title, message and grid keep their layout defaults.
        if (commonFamilyRecommendBean != null) {
            if (CheckNullUtils.isNotEmpty(commonFamilyRecommendBean.getFamily_list())) {
                familyList.addAll(commonFamilyRecommendBean.getFamily_list());
                multiTypeAdapter.notifyDataSetChanged();
            }
            // A null title or message is shown as an empty string.
            tv_title.setText(StringUtils.getNotNullString(commonFamilyRecommendBean.getTitle()));
            tv_tips.setText(StringUtils.getNotNullString(commonFamilyRecommendBean.getMessage()));
            if (showRecommend) {
                ll_recommend.setVisibility(View.VISIBLE);
            } else {
                ll_recommend.setVisibility(View.GONE);
            }
            if (tv_apply != null) {
                // The tag carries button_tag to onClick, which passes it to the callback in
                // chat-room mode. The button text is replaced only in that mode; otherwise it
                // keeps the layout's text.
                tv_apply.setTag(commonFamilyRecommendBean.getButton_tag());
                if (isChatRoom) {
                    tv_apply.setText(commonFamilyRecommendBean.getButton_text());
                }
            }
        }
    }


    /**
     * 设置数据
     *
     * @param m_itemArray
     */
    public void setData(ArrayList<ListDialogBinder.ListDialogBean> m_itemArray) {
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then this method acts on the close and apply
        // ids.
        super.onClick(view);
        int id = view.getId();
        if (id == com.rensavio.im.R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_apply) {
            if (isChatRoom) {
                if (callback != null) {
                    callback.onConfirm(0, view.getTag());
                }
            } else {
                // Sends one familyJoin call per recommended family, with a null id turned into an
                // empty string and an empty third argument.
                if (commonFamilyRecommendBean != null && CheckNullUtils.isNotEmpty(commonFamilyRecommendBean.getFamily_list())) {
                    for (CommonFamilyRecommendBean.CommonFamilyRecommendDataBean commonFamilyRecommendDataBean : commonFamilyRecommendBean.getFamily_list()) {
                        iObdarioModuleSeivice.familyJoin(mContext, StringUtil.getNotNullString(commonFamilyRecommendDataBean.getId()), "");
                    }
                }
            }
            dismiss();
        }
    }
}
