/*
 * Shows the list of users the current user has visited, inside a lazily loaded fragment. When the
 * fragment becomes visible, onLazyLoadVisible requests the "myvisit" list. The success callback
 * copies the data into myVisitorList, which the adapter holds by reference, or it shows the
 * MyVisitNoUser empty view. Row clicks open the user detail screen, adapter callbacks with code
 * 102 start an accost, and EVENT_CODE_007 messages redraw the list. The root view is inflated once
 * and reused across onCreateView calls.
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
import com.obdario.me.view.view.MyVisitNoUser;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class MyVisitFragment extends BaseLazyFragment {
    /**
     * Root view kept across view recreation, so inflation and adapter setup happen only once.
     */
    private View                                         view;
    private ListView                                     listView;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<VisitorEntity>                          myVisitorList  = new ArrayList<>();
    private VisitorRecordAdapterNew                      myVisitorAdapter;
    private MyVisitNoUser myVisitNoUser;

    /**
     * Last successful "myvisit" response. It is passed to the empty view when the list has no
     * entries.
     */
    private GetVisitorListAsynacTaskNew.GetVisitorListBean myVisiteBean;//我访问的数据

    /**
     * Adapter callback. Only the four-argument form acts, and only when eventModel is 102 and the
     * first argument is a String. That string goes to AccostHolder as the target, with source
     * "visitorlist"; other codes and argument types are ignored.
     */
    FastCallBack back = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {

        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            if (eventModel == 102) {
                if (ob instanceof String) {
                    AccostHolder accostHolder =
                            new AccostHolder(getContext(), (String) ob, "visitorlist");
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse the cached view may still be attached to its old parent. Detaching it avoids
        // adding a view that already has a parent to the new container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_visitor_list, container, false);
            listView = (ListView) view.findViewById(R.id.listView);
            myVisitNoUser = (MyVisitNoUser) view.findViewById(R.id.myVisitNoUser);
            // The empty view starts hidden until the first response decides which view to show.
            myVisitNoUser.setVisibility(View.GONE);
            myVisitorAdapter = new VisitorRecordAdapterNew(getActivity(), myVisitorList, back);
            listView.setOnItemClickListener(clickListener);
            listView.setAdapter(myVisitorAdapter);
        }
        return view;
    }

    private void getVisitorMeList(String type) {
        new GetVisitorListAsynacTaskNew(
                type,
                new IAsyncTaskCallBack<GetVisitorListAsynacTaskNew.GetVisitorListBean>() {

                    @Override
                    public void dobeforeAscTask() {
                    }

                    @Override
                    public void doAfterAscTaskSuccess(GetVisitorListAsynacTaskNew.GetVisitorListBean bean) {
                        RensaVioLog.d("type===" + type);
                        // A nonzero errno leaves the views as they were. On success both views are
                        // hidden first; then, for the "myvisit" type, the list is shown if the
                        // data is non-empty, otherwise the empty view is shown.
                        if (bean.getErrno() == 0) {
                            myVisitNoUser.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            if ("myvisit".equals(type)) {
                                myVisiteBean = bean;
                                if (CheckNullUtils.isNotEmpty(bean.getData())) {
                                    listView.setVisibility(View.VISIBLE);
                                    // Clear followed by addAll keeps the adapter's list reference
                                    // valid, and notifyDataSetChanged makes the list redraw.
                                    myVisitorList.clear();
                                    myVisitorList.addAll(bean.getData());
                                    myVisitorAdapter.notifyDataSetChanged();
                                } else {
                                    myVisitNoUser.setVisibility(View.VISIBLE);
                                    myVisitNoUser.setData(myVisiteBean);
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

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VisitorEntity visitorEntity = (VisitorEntity) parent.getItemAtPosition(position);
            // The row item comes from the adapter through getItemAtPosition. A row for the
            // signed-in user's own id opens the detail page without the avatar extra. Any other
            // user also gets KEY_USERINFODETAIL_AVATAR, with a null avatar turned into a not-null
            // string by StringUtil.
            if ( visitorEntity.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
                Intent userInfo = new Intent(getActivity(), UserInfoDetailActivity.class);
                userInfo.putExtra("comefrom", "my_visitor");// 个人信息详情页来源
                userInfo.putExtra("distance","");
                userInfo.putExtra("userid", visitorEntity.getUserid());
                startActivity(userInfo);
            } else {
                Intent userInfo = new Intent(getActivity(), UserInfoDetailActivity.class);
                userInfo.putExtra("comefrom", "my_visitor");// 个人信息详情页来源
                userInfo.putExtra("distance","");
                userInfo.putExtra("userid", visitorEntity.getUserid());
                userInfo.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(visitorEntity.getAvatar()));
                startActivity(userInfo);
            }
        }
    };

    @Override
    public void onLazyLoadVisible() {
        // Runs on every visible transition, so the list is fetched again each time the tab is
        // shown.
        getVisitorMeList("myvisit");
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        // Only redraws the existing rows; it does not fetch the list again.
        if (EventCode.EVENT_CODE_007.equals(event.getCode())) {
            myVisitorAdapter.notifyDataSetChanged();
        }
    }

}
