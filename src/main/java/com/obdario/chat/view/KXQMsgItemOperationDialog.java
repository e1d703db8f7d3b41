/*
 * Shows a bottom sheet of operations for a conversation item, with an optional header for a
 * nickname and avatar. A KXQMsgItemOperationAdapter renders the rows from listDialogBeanList, a
 * list the dialog owns and passes to the adapter once at construction. Callers fill that list
 * through setOperationData. Tapping a row reports its menu id through callback.onConfirm(0,
 * menuId) and then closes the sheet. setNickName reveals the title_layout header, and setAvatar
 * reveals the avatar only when it is given a non-empty URL.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.recyclerview.CommonDividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.chat.adapter.KXQMsgItemOperationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>会话列表子项操作列表</p>
 */
public class KXQMsgItemOperationDialog extends BaseDialog {
    private LinearLayout title_layout;
    private TextView nickName_tv;
    private ImageView avatar_iv;
    private RecyclerView operation_rv;
    private KXQMsgItemOperationAdapter operationAdapter;
    
    /**
     * The adapter keeps this same list instance, so setOperationData changes it in place rather
     * than replacing it; a new list would not reach the adapter.
     */
    private List<ListDialogBinder.ListDialogBean> listDialogBeanList = new ArrayList<>();

    public KXQMsgItemOperationDialog(Context context, int themeResId){
        super(context,themeResId);
        initView(context);
    }
    public KXQMsgItemOperationDialog(Context context){
        this( context,R.style.commonMyDialog2);
    }

    private void initView(Context context) {
        if (m_window != null){
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            // The window slides with the half_ad_animate_dialog animation and sits at the bottom
            // of the screen.
            m_window.setWindowAnimations(R.style.half_ad_animate_dialog);
            m_window.setGravity( Gravity.BOTTOM);
        }
        View view = View.inflate(context, R.layout.kxq_dialog_msg_item_operation,null);
        // The content spans the full screen width from BaseDialog.getScreenWidth, and its height
        // wraps the rows.
        setContentView(view, new ViewGroup.LayoutParams(getScreenWidth(),ViewGroup.LayoutParams.WRAP_CONTENT));
        operation_rv = view.findViewById(R.id.operation_rv);
        operation_rv.setLayoutManager(new LinearLayoutManager(mContext));
        CommonDividerItemDecoration decoration = new CommonDividerItemDecoration(mContext,LinearLayoutManager.VERTICAL);
        Drawable decorationDrawable = ContextCompat.getDrawable(mContext, R.drawable.kxq_shape_msg_operation_div_line);
        // The divider decoration is added only when the drawable resolves; otherwise rows are
        // drawn with no separator.
        if (decorationDrawable != null) {
            decoration.setDrawable(decorationDrawable);
            operation_rv.addItemDecoration(decoration);
        }
        // Nested scrolling is turned off and the size is fixed, since the list sits inside the
        // sheet and only its contents change.
        operation_rv.setNestedScrollingEnabled(false);
        operation_rv.setHasFixedSize(true);

        avatar_iv = view.findViewById(R.id.avatar_iv);
        nickName_tv = view.findViewById(R.id.nickName_tv);

        operationAdapter = new KXQMsgItemOperationAdapter(R.layout.kxq_adapter_msg_item_operation,listDialogBeanList);
        operationAdapter.bindToRecyclerView(operation_rv);
        title_layout = view.findViewById(R.id.title_layout);
        operationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no callback set, a tap does nothing and the sheet stays open.
                if (callback != null) {
                    // The bean is read from the adapter's data at the tapped position, which is
                    // the dialog's own list.
                    ListDialogBinder.ListDialogBean dialogBean = (ListDialogBinder.ListDialogBean) adapter.getData().get(position);
                    // The first argument is always 0, and the menu id identifies the chosen
                    // operation.
                    callback.onConfirm(0,dialogBean.getMenuId());
                    dismiss();
                }
            }
        });
    }

    public void setNickName(String nickName){
        if (nickName_tv != null) {
            nickName_tv.setText(nickName);
        }
        if (title_layout != null) {
            title_layout.setVisibility(View.VISIBLE);
        }
    }

    public void setAvatar(String avatar){
        if (avatar_iv != null && mContext != null) {
            // A null or empty URL leaves the avatar's visibility as the layout set it.
            if (!TextUtils.isEmpty(avatar)) {
                avatar_iv.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(mContext, avatar, avatar_iv);
            }
        }
    }

    public void setOperationData(ArrayList<ListDialogBinder.ListDialogBean> beans){
        // The beans are copied into the owned list, so later changes to the caller's list don't
        // show here. beans must not be null, because addAll throws NullPointerException on null.
        listDialogBeanList.clear();
        listDialogBeanList.addAll(beans);
        if (operationAdapter != null) {
            // A full refresh rebinds every row, since the whole list may have changed.
            operationAdapter.notifyDataSetChanged();
        }
    }
}
