/*
 * Binds a labels section of a user-info list: a title view and a nested RecyclerView of
 * ClazzTagBean chips laid out by a FlowLayoutManager, or a placeholder text view when there are no
 * chips. Each ViewHolder owns its own Items list, MultiTypeAdapter and layout manager, and each
 * bind refills that list and refreshes the adapter. The row container is enabled only for one's
 * own profile; a tap inside UserInfoDetailActivity either forwards the title to rightBtnClick or,
 * for the MY_LABEL title, loads label configuration via UserExtConfAsyncTask and then starts
 * LabelActivity for a result using the item's type as request code.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.R;
import com.obdario.common.asynctask.UserExtConfAsyncTask;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.view.activity.LabelActivity;
import com.obdario.model.net.NetState;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * userinfo内标签
 */

public class UserinfoLabelBinder3 extends ItemViewBinder<UserinfoLabelBinder3.UserinfoLabelBean, UserinfoLabelBinder3.ViewHolder> implements View.OnClickListener {

    /**
     * Context of the last inflated item root, shared by all holders and used by the task callback
     * to launch LabelActivity.
     */
    private Context context;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_userinfoheader_label3, parent, false);
        if (root != null) {
            context = root.getContext();
        }
        // ViewHolder is an inner class, so it registers this binder as the click listener of
        // rel_label.
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, UserinfoLabelBean item) {
        holder.rel_label.setTag(item);
        holder.userinfoItemTitleView.setData(StringUtil.getNotNullString(item.getTitle()));
        // The title's enter indicator is shown only on one's own profile.
        holder.userinfoItemTitleView.setShowEnter(item.isSelf());
        // Passes the item's showLines, which defaults to Integer.MAX_VALUE, to this holder's
        // FlowLayoutManager.
        holder.manager.setShowLines(item.getShowLines());
        // With tags, the holder's list is cleared and refilled and the adapter fully refreshed;
        // without tags the list is hidden and the placeholder shown, while the holder's old items
        // stay in the hidden adapter.
        if (CheckUtils.isNotEmpty(item.getClazzTagBeans())) {
            holder.nestedRecyclerView.setVisibility(View.VISIBLE);
            holder.items.clear();
            holder.items.addAll(item.getClazzTagBeans());
            holder.multiTypeAdapter.notifyDataSetChanged();
            holder.tag_label_tv.setVisibility(View.GONE);
        } else {
            holder.nestedRecyclerView.setVisibility(View.GONE);
            holder.tag_label_tv.setVisibility(View.VISIBLE);
        }

        if (item.isShowBottomLine()) {
            holder.view_divider.setVisibility(View.VISIBLE);
        } else {
            holder.view_divider.setVisibility(View.GONE);
        }

        // Reset to GONE first so a recycled holder drops an earlier item's reward; shown again
        // only when perfectBean has a non-empty desc.
        holder.userinfoItemTitleView.getRewardLayout().setVisibility(View.GONE);
        if (item.getPerfectBean() != null && !TextUtils.isEmpty(item.getPerfectBean().getDesc())) {
            holder.userinfoItemTitleView.getRewardLayout().setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.userinfoItemTitleView.getContext(), item.getPerfectBean().getUrl(), holder.userinfoItemTitleView.getReward_Iv());
            holder.userinfoItemTitleView.setRewardText(item.getPerfectBean().getDesc());
        }

        // Disabling the row for other users means Android does not deliver its clicks, so onClick
        // effectively runs only on one's own profile.
        holder.rel_label.setEnabled(item.isSelf());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rel_label) {
            if (v.getContext() instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) v.getContext();
                // Requires the activity's userInfo with a non-empty user id, and then
                // CommonUtils.isSelf on it, as a second check besides the enabled state.
                if (userInfoDetailActivity.userInfo != null && !StringUtil.stringEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                    // The tag is the item set during onBindViewHolder.
                    UserinfoLabelBean userinfoLabelBean = (UserinfoLabelBean) v.getTag();
                    if (CommonUtils.isSelf(userInfoDetailActivity.userInfo.getUserid())) {// 自己
                        // Only the MY_LABEL title loads label configuration; any other title is
                        // handed to the activity by name.
                        if (UserinfoLabelBean.MY_LABEL.equals(userinfoLabelBean.getTitle())) {
                            getUserExt(userinfoLabelBean.getLabels(), userinfoLabelBean.getType(), userinfoLabelBean.isSelf());
                        } else {
                            userInfoDetailActivity.rightBtnClick(userinfoLabelBean.getTitle());
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取标签列表
     */
    private void getUserExt(final List labels, final int type, final boolean isSelf) {
        // Without a network connection the user gets a toast and no task is started.
        if (!NetState.CheckNetConnection()) {
            ToastHelper.showDefaultCenterToast("网络异常，请稍后再试");
            return;
        }
        UserExtConfAsyncTask userExtTask = new UserExtConfAsyncTask(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean retBaseBean) {
                // Only a UserExtConfBean result is handled; any other result type is ignored.
                if (retBaseBean instanceof UserExtConfBean) {
                    UserExtConfBean userExtConfBean = (UserExtConfBean) retBaseBean;
                    // A failed response shows the server content as a toast when there is any, and
                    // stops before any screen opens.
                    if (!userExtConfBean.isOk()) {
                        if (StringUtils.isNotEmpty(retBaseBean.getContent())) {
                            ToastHelper.showDefaultCenterToast(StringUtils.getNotNullString(retBaseBean.getContent()));
                        }
                        return;
                    }
                    if (context == null) {
                        return;
                    }
                    // The screen is started from UserInfoDetailActivity so that its
                    // onActivityResult receives the result.
                    if (context instanceof UserInfoDetailActivity) {
                        BaseInfoLabelBean infoLabelBean = new BaseInfoLabelBean();
                        Items items;
                        // Null labels become an empty Items; otherwise the labels are wrapped into
                        // a new Items passed as the selected labels.
                        if (labels == null) {
                            items = new Items();
                        } else {
                            items = new Items(labels);
                        }
                        infoLabelBean.setLabels(items);
                        infoLabelBean.setType(type);
                        infoLabelBean.setSelf(isSelf);
                        Intent intent = new Intent(context, LabelActivity.class);
                        intent.putExtra("label", userExtConfBean.getData());
                        intent.putExtra("selectedLabel", infoLabelBean);
                        // The same type is sent as an extra and used as request code; e.g. type 3
                        // gives requestCode 3 in the activity's onActivityResult.
                        intent.putExtra("type", type);
                        ((UserInfoDetailActivity) context).startActivityForResult(intent, type);
                    }
                }
            }
        });
        userExtTask.execute();
    }


    /**
     * @see ViewHolder(该类持有的所有View)
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * A layout manager can be attached to only one RecyclerView, so each holder creates its
         * own.
         */
        FlowLayoutManager manager = new FlowLayoutManager();
        UserinfoItemTitleView3 userinfoItemTitleView;
        View view_divider;
        LinearLayout rel_label;
        NestedRecyclerView nestedRecyclerView;
        TextView tag_label_tv;
        /**
         * Backing list of this holder's adapter; onBindViewHolder mutates it in place instead of
         * replacing the adapter.
         */
        private Items items = new Items();
        private MultiTypeAdapter multiTypeAdapter;

        ViewHolder(View itemView) {
            super(itemView);
            userinfoItemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            view_divider = itemView.findViewById(R.id.view_divider);
            rel_label = itemView.findViewById(R.id.rel_label);
            rel_label.setOnClickListener(UserinfoLabelBinder3.this);
            nestedRecyclerView = itemView.findViewById(R.id.nestedRecyclerView);
            // Nested scrolling is disabled so the chip list does not scroll by itself inside the
            // outer list.
            nestedRecyclerView.setNestedScrollingEnabled(false);
            // Adds two spacing decorations built from 10 dp and 9 dp, converted to pixels with the
            // application context.
            nestedRecyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 10)));
            nestedRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 9)));
            multiTypeAdapter = new MultiTypeAdapter(items);
            // Every ClazzTagBean in the list is rendered by LabelBinderNew3.
            multiTypeAdapter.register(ClazzTagBean.class, new LabelBinderNew3());
            nestedRecyclerView.setLayoutManager(manager);
            nestedRecyclerView.setAdapter(multiTypeAdapter);
            tag_label_tv = itemView.findViewById(R.id.tag_label_tv);
        }
    }

    public static class UserinfoLabelBean extends UserinfoBase implements Serializable {
        /**
         * Title constants; onClick compares an item's title with MY_LABEL to choose between
         * loading label configuration and rightBtnClick.
         */
        public static final String BASEINFO = "基本信息";
        public static final String HOBBY = "兴趣爱好";
        public static final String MY_LABEL = "个性标签";
        private boolean isSelf;
        /**
         * Raw label list copied into Items and sent to LabelActivity as the current selection.
         */
        private List labels;
        private KXQUserInfoPerfectBean perfectBean;
        /**
         * Integer.MAX_VALUE by default, passed unchanged to the flow layout manager on bind.
         */
        private int showLines = Integer.MAX_VALUE;
        /**
         * Created once and never replaced, so getClazzTagBeans never returns null; the setter
         * copies into it, and its argument must be non-null.
         */
        private List<ClazzTagBean> clazzTagBeans = new ArrayList<>();
        /**
         * Label category forwarded to LabelActivity, also used as the request code.
         */
        private int type;

        public int getShowLines() {
            return showLines;
        }

        public void setShowLines(int showLines) {
            this.showLines = showLines;
        }

        public List<ClazzTagBean> getClazzTagBeans() {
            return clazzTagBeans;
        }

        public void setClazzTagBeans(List<ClazzTagBean> clazzTagBeans) {
            this.clazzTagBeans.clear();
            this.clazzTagBeans.addAll(clazzTagBeans);
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public List getLabels() {
            return labels;
        }

        public void setLabels(List labels) {
            this.labels = labels;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public KXQUserInfoPerfectBean getPerfectBean() {
            return perfectBean;
        }

        public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
            this.perfectBean = perfectBean;
        }
    }
}
