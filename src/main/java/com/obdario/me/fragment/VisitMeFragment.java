/*
 * Shows who has visited the current user, inside a lazily loaded fragment with two alternative
 * panels. Becoming visible triggers a "visitme" request, and on success the response decides among
 * three views. Members with data see the list, non-members with data see VisitMeNoVip, and
 * VisitMeNoUser is shown when there is no data but button info is present. Row clicks open the
 * user detail screen, adapter callback code 102 starts an accost, and EVENT_CODE_007 redraws the
 * list. The root view and adapter are created once and reused when the view is recreated.
 */
package com.obdario.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.accost.AccostHolder;
import com.obdario.accost.IAccostListener;
import com.obdario.chat.adapter.VisitorRecordAdapterNew;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.common.EventCode;
import com.obdario.me.view.view.VisitMeNoUser;
import com.obdario.me.view.view.VisitMeNoVip;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访问我
 **/
@BindEventMsg
public class VisitMeFragment extends BaseLazyFragment {
    /**
     * Cached root view. A non-null value means initView has already run.
     */
    private View view;
    private ListView      mListView;
    /**
     * Shared with the adapter by reference and refilled in place.
     */
    private List<VisitorEntity> mVisitorMeList = new ArrayList<>();
    private VisitorRecordAdapterNew mVisitorMeAdapter;

    private VisitMeNoVip visitMeNoVip;//不是会员的
    private VisitMeNoUser visitMeNoUser;//没有用户

    /**
     * Last successful "visitme" response, passed to the non-member panel.
     */
    private GetVisitorListAsynacTaskNew.GetVisitorListBean visiteMeBean;//访问我的数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still hang under its previous parent, so it is detached before being
        // returned to the new container.
        if (view!=null){
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent!=null){
                parent.removeView(view);
            }
        }else {
            view = inflater.inflate(R.layout.activity_visitor_me_list, container, false);
            // initView must run after inflation because it looks up children of view.
            initView();
            initData();
        }
        return view;
    }

    private void initView() {
        visitMeNoVip = (VisitMeNoVip) view.findViewById(R.id.visitMeNoVip);
        // Both panels start hidden, and the network response chooses which one, if any, to show.
        visitMeNoVip.setVisibility(View.GONE);
        visitMeNoUser = (VisitMeNoUser) view.findViewById(R.id.visitMeNoUser);
        visitMeNoUser.setVisibility(View.GONE);

        mListView = (ListView)view.findViewById(R.id.lv_visitor_list);
        mListView.setOnItemClickListener(clickListener);
        // back is a field declared later in the class. Field initializers run at construction,
        // before onCreateView, so the adapter receives a non-null callback.
        mVisitorMeAdapter = new VisitorRecordAdapterNew(getActivity(), mVisitorMeList, back);
        mListView.setAdapter(mVisitorMeAdapter);
    }

    private void initData() {

    }

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VisitorEntity visitorEntity = (VisitorEntity) parent.getItemAtPosition(position);

            // A row for the signed-in user's own id opens the detail page without the avatar
            // extra. Any other user also gets KEY_USERINFODETAIL_AVATAR, made not-null by
            // StringUtil.
            if (visitorEntity.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
                Intent userInfo = new Intent(getActivity(), UserInfoDetailActivity.class);
                userInfo.putExtra("comefrom", "my_visitor");// 个人信息详情页来源
                userInfo.putExtra("distance", "");
                userInfo.putExtra("userid", visitorEntity.getUserid());
                startActivity(userInfo);
            } else {
                Intent userInfo = new Intent(getActivity(), UserInfoDetailActivity.class);
                userInfo.putExtra("comefrom", "my_visitor");// 个人信息详情页来源
                userInfo.putExtra("distance", "");
                userInfo.putExtra("userid", visitorEntity.getUserid());
                userInfo.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(visitorEntity.getAvatar()));
                startActivity(userInfo);
            }
        }
    };

    private void getVisitorMeList(String type) {
        new GetVisitorListAsynacTaskNew(
                type,
                new IAsyncTaskCallBack<GetVisitorListAsynacTaskNew.GetVisitorListBean>() {

                    @Override
                    public void dobeforeAscTask() {
                    }

                    @Override
                    public void doAfterAscTaskSuccess(GetVisitorListAsynacTaskNew.GetVisitorListBean bean) {
                        // A nonzero errno leaves every view untouched. On success all three views
                        // are hidden before one is chosen, so a previous state never lingers.
                        if (bean.getErrno() == 0) {
                            RensaVioLog.d("type===" + type);
                            visitMeNoVip.setVisibility(View.GONE);
                            visitMeNoUser.setVisibility(View.GONE);
                            mListView.setVisibility(View.GONE);

                            if ("visitme".equals(type)) {
                                visiteMeBean = bean;
                                if (CheckNullUtils.isNotEmpty(bean.getData())) {
                                    // "0" in is_nobility means not a member. In that case the
                                    // non-member panel is shown with the full response, and the
                                    // visitor rows are not put into the list. Any other value,
                                    // including null, shows the list.
                                    if ("0".equals(bean.getIs_nobility())) {//不是会员，显示不是会员页面
                                        visitMeNoVip.setVisibility(View.VISIBLE);
                                        visitMeNoVip.setData(visiteMeBean);
                                    } else {
                                        mListView.setVisibility(View.VISIBLE);
                                        mVisitorMeList.clear();
                                        mVisitorMeList.addAll(bean.getData());
                                        mVisitorMeAdapter.notifyDataSetChanged();
                                    }
                                } else if (bean.getButton_info() != null) {
                                    visitMeNoUser.setVisibility(View.VISIBLE);
                                    visitMeNoUser.setButtonInfo(bean.getButton_info());
                                }
                            }
                        }
                    }

                    @Override
                    public void doAfterAscTaskError(ErrorItem errorItem) {
                    }
                }
        ).execute();
    }


    @Override
    public void onLazyLoadVisible() {
        RensaVioLog.d(TAG,"onLazyLoadVisible");
        // Fetches again on each visible transition, so returning to the tab reloads the list.
        getVisitorMeList("visitme");
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    /**
     * Only the four-argument callback acts, and only when eventModel is 102 and the first argument
     * is a String. The string goes to AccostHolder as the target, with source "visitorlist", and
     * the listener results are not used.
     */
    FastCallBack back = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {

        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            if (eventModel == 102) {
                if (ob instanceof String) {
                    AccostHolder accostHolder = new AccostHolder(getContext(), (String) ob, "visitorlist");
                    accostHolder.accost(new IAccostListener() {
                        @Override
                        public void onSuccess(Object object) {

                        }

                        @Override
                        public void onFailed(int errorCode, String error) {

                        }
                    });
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        // Redraws the current rows only; no new request is made.
        if (EventCode.EVENT_CODE_007.equals(event.getCode())) {
            mVisitorMeAdapter.notifyDataSetChanged();
        }
    }
}
