/*
 * Slides up a bottom sheet with two horizontal rows of operation items, one for share targets and
 * one for other actions, and reports the tapped item to an ILayoutCallback. The constructor builds
 * the views and both adapters, so the setters can be called before or after show. Callers fill
 * each row with setShareData or setOperationData, can show a share header read from stored JSON
 * with showShareTitle, and toggle name labels with hideShareName. A tap dismisses the sheet first
 * and then sends the tapped bean to the callback.
 */
package com.obdario.nearby.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.adapter.KXQUserInfoOperationAdapter;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;
import com.obdario.nearby.interfaces.ILayoutCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息操作Dialog
 */
public class UserInfoOperationDialog extends BaseDialog {

    private RecyclerView share_rv;
    private RecyclerView operation_rv;
    private KXQUserInfoOperationAdapter shareAdapter;
    private KXQUserInfoOperationAdapter operationAdapter;
    /**
     * Lists owned by the dialog and handed to the adapters; the setters copy into them rather than
     * replacing them, so the adapters keep reading the same lists.
     */
    private List<KXQUserInfoOperationBean> shareBeans = new ArrayList<>();
    private List<KXQUserInfoOperationBean> operationBeans = new ArrayList<>();
    /**
     * Receives item taps; while it is null, a tap only dismisses.
     */
    private ILayoutCallback callback;
    private View line;
    private TextView tv_share_title;
    private TextView tv_share_content;
    private LinearLayout share_title_layout;
    /**
     * Still false when init reads it in the constructor, since no setter can run before then;
     * hideShareName pushes any later value to the adapter.
     */
    private boolean hideShareName;

    public UserInfoOperationDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public UserInfoOperationDialog(Context context) {
        this(context, R.style.commonMyDialog2);
    }

    private void init(Context context) {
        // 设置window背景
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            // Bottom gravity combined with the half_ad_animate_dialog window animation gives the
            // sheet its entry and exit motion.
            m_window.setWindowAnimations(R.style.half_ad_animate_dialog);
            m_window.setGravity(Gravity.BOTTOM);
        }

        mView = LayoutInflater.from(mContext).inflate(R.layout.kxq_dialog_user_info_operation, null);
        // Full screen width from ApplicationBase, with the height wrapping both rows.
        setContentView(mView, new ViewGroup.LayoutParams(ApplicationBase.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        share_rv = mView.findViewById(R.id.share_rv);
        operation_rv = mView.findViewById(R.id.operation_rv);
        line = mView.findViewById(R.id.line);
        share_title_layout = mView.findViewById(R.id.share_title_layout);
        tv_share_title = mView.findViewById(R.id.tv_share_title);
        tv_share_content = mView.findViewById(R.id.tv_share_content);
        share_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        operation_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shareAdapter = new KXQUserInfoOperationAdapter(R.layout.kxq_adapter_user_info_operation, shareBeans);
        operationAdapter = new KXQUserInfoOperationAdapter(R.layout.kxq_adapter_user_info_operation, operationBeans);
        shareAdapter.hideShareName(hideShareName);
        share_rv.setAdapter(shareAdapter);
        operation_rv.setAdapter(operationAdapter);

        // Dismisses before calling back, so the sheet is already closing when the caller acts. The
        // callback gets action code 0 and a map whose key_user_info_operation_type entry is the
        // adapter's item at the tapped position; tapping position 2, for example, sends the third
        // share bean.
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (callback != null) {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("key_user_info_operation_type", adapter.getData().get(position));
                    callback.doUIAction(0, hashMap);
                }
            }
        });

        // Same contract as the share row, so the caller tells the rows apart by the bean and not
        // by the action code.
        operationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (callback != null) {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("key_user_info_operation_type", adapter.getData().get(position));
                    callback.doUIAction(0, hashMap);
                }
            }
        });

    }

    public void setShareData(List<KXQUserInfoOperationBean> kxqUserInfoOperationBeanList) {
        // A null list is ignored, while an empty list clears the row and still makes it visible.
        if (kxqUserInfoOperationBeanList != null && shareAdapter != null) {
            shareBeans.clear();
            shareBeans.addAll(kxqUserInfoOperationBeanList);
            shareAdapter.notifyDataSetChanged();
            share_rv.setVisibility(View.VISIBLE);
        }
    }

    public void setOperationData(List<KXQUserInfoOperationBean> kxqUserInfoOperationBeanList) {
        if (kxqUserInfoOperationBeanList != null && operationAdapter != null) {
            operationBeans.clear();
            operationBeans.addAll(kxqUserInfoOperationBeanList);
            operationAdapter.notifyDataSetChanged();
            operation_rv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exposes the divider view so callers can change it directly.
     */
    public View getLineView() {
        return line;
    }

    public void setLayoutCallback(ILayoutCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads the JSON stored under share_dialog, takes the object named by from, fills in title and
     * content, and hands reward_desc to the share adapter. If the stored text does not parse, or
     * lacks from or any of the three fields, org.json throws JSONException, which is caught here.
     * The header then stays hidden, though a title already set before the failure remains.
     */
    public void showShareTitle(String from) {
        if (share_title_layout != null) {
            try {
                JSONObject jsonObject = new JSONObject(AppData.getStringData("share_dialog", ""));
                tv_share_title.setText(jsonObject.getJSONObject(from).getString("title"));
                tv_share_content.setText(jsonObject.getJSONObject(from).getString("content"));
                String reward_desc = jsonObject.getJSONObject(from).getString("reward_desc");
                shareAdapter.setReward_desc(reward_desc);
                shareAdapter.notifyDataSetChanged();
                share_title_layout.setVisibility(View.VISIBLE);
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Stores the flag and, once the adapter exists, redraws the share row with it.
     */
    public void hideShareName(boolean hideShareName) {
        this.hideShareName = hideShareName;
        if (shareAdapter != null) {
            shareAdapter.hideShareName(hideShareName);
            shareAdapter.notifyDataSetChanged();
        }
    }
}
