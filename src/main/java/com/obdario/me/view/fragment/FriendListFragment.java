/*
 * Shows the user's friends as an alphabetically sorted list with a letter side bar. updateData
 * fills the list from the local friend store, and getFriendlist starts an asynchronous fetch that
 * sends the stored list version. doAfterAscTask then sorts the result, refills the adapter in
 * place, rebuilds the side-bar letters and saves the returned version. Fetches are triggered by
 * pull-to-refresh, by initData, by lazy-load visibility, by an RxBus REFRESH_LIST message and by
 * the EventBus code EVENT_CODE_0076. Adapter, side bar and empty layout are shared by all these
 * paths, so initView must run before any of them.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.view.KXQConfirmDialog;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.asynctask.GetFriendlistAsyncTaskNew;
import com.obdario.me.model.bean.FriendBean;
import com.obdario.me.view.adapter.AZItemAdapter;
import com.obdario.me.view.view.azList.AZSideBarView;
import com.obdario.me.view.view.azList.AZTitleDecoration;
import com.obdario.me.view.view.azList.LettersComparator;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.dao.FriendNewDao;
import com.obdario.view.model.bean.RemarkBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * GetFriendlistAsyncTaskNew is given this fragment as its IAscNewTaskCallBack, so fetch results
 * arrive in doAfterAscTask.
 */
@BindEventMsg
public class FriendListFragment extends BaseFriendsFragment implements IAscNewTaskCallBack{

    /** 是否刷新数据 **/
    public static final int REFRESH_LIST = 0x001;

    /**
     * Set once initData or the first lazy-load visibility has started a fetch; only hosts of type
     * RecentChatActivityNew check it.
     */
    private boolean getFriendlist = false;
    private AZItemAdapter azItemAdapter;
    /**
     * Stream from RxBus registered under this class's name, kept so it can be unregistered before
     * re-registering and in onDestroy.
     */
    private Observable<EventMsg> observable;
    private AZSideBarView azSideBarView;
    /**
     * Shown in place of the side bar whenever the adapter holds no items.
     */
    private View empty_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because initData and updateData use the adapter, side bar and
        // empty layout that it creates.
        initView(view);
        initData();
        registerRxBus();
    }

    @Override
    protected int getlayout() {
        return R.layout.friends_fragment;
    }

    private void initView(View view) {
        azSideBarView = (AZSideBarView) view.findViewById(R.id.azSideBarView);
        empty_layout = view.findViewById(R.id.empty_layout);
        // The adapter keeps this list, and later updates clear and refill it in place instead of
        // replacing it.
        azItemAdapter = new AZItemAdapter(new ArrayList<UserBaseInfo>());
        azItemAdapter.setFriendListFragment(FriendListFragment.this);
        smartRefreshLayout.setEnableLoadMore(false);
        // Draws the letter group headings over the rows.
        recyclerView.addItemDecoration(new AZTitleDecoration(new  AZTitleDecoration.TitleAttributes(getActivity())));
        recyclerView.setAdapter(azItemAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getFriendlist();
            }
        });
        empty_layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    private void initData(){

        // Local data is shown first, so the list has content while any fetch is still running.
        updateData();

        initEvent();
        // A null after-bean or a flag other than "1" means no fetch here; setting the flag stops
        // onLazyLoadVisible in RecentChatActivityNew from fetching again.
        if(ApplicationBase.getAfterBean() !=null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())){//控制显示
            getFriendlist =true;
            getFriendlist();
        }
    }

    /**
     * 更新列表
     */
    private void updateData() {
        List<UserBaseInfo> swList = FriendNewDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getUserBaseInfollist();
        // Sorting must come before updateLetters, because letters are collected in first-seen
        // order.
        Collections.sort(swList, new LettersComparator());
        azItemAdapter.getDataList().clear();
        azItemAdapter.getDataList().addAll(swList);
        azItemAdapter.notifyDataSetChanged();
        // An empty store hides the side bar and shows the empty layout.
        if(azItemAdapter.getDataList().size() == 0){
            azSideBarView.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
        } else {
            azSideBarView.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        }
        updateLetters(swList);
    }

    private void registerRxBus() {
        // Drops the previous subscription so that a second onViewCreated does not leave two
        // consumers that would each refresh.
        if (observable != null) {
            RxBus.getInstance().unregister(FriendListFragment.class.getName(), observable);
        }
        observable = RxBus.getInstance().register(FriendListFragment.class.getName());
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {
                // Other message types are ignored; REFRESH_LIST redraws from local data and then
                // fetches.
                if (eventMsg.getType() == REFRESH_LIST){
                    FriendListFragment.this.updateData();
                    getFriendlist();
                }
            }
        });
    }


    /**
     * 更新字母索引
     * @param list 联系人列表（已按照首字母排序）
     */
    public void updateLetters(List<UserBaseInfo> list) {
        // Letters keep list order and skip duplicates and null or empty first letters; e.g. first
        // letters B, B, D, "" give [B, D].
        ArrayList<String> letters = new ArrayList<>();
        for (int i = 0 ; i < list.size(); i++) {
            UserBaseInfo item = list.get(i);
            if(!TextUtils.isEmpty(item.getFirstLetter())){
                if (!letters.contains(item.getFirstLetter())) {
                    letters.add(item.getFirstLetter());
                }
            }
        }
        azSideBarView.updateLetters(letters);
    }

    private void initEvent() {
        azSideBarView.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String s) {
                // A value of -1 means no item starts with that letter, and then nothing scrolls.
                int position = azItemAdapter.getSortLettersFirstPosition(s);
                if (position != -1) {
                    // With an offset of 0 the first item of the group is placed at the top; the
                    // fallback only scrolls it into view.
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    } else {
                        recyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
    }


    /**
     * 请求好友列表
     */
    private void getFriendlist() {
        // The version is stored per user id, and the default of 0 is sent when none has been saved
        // yet.
        int friendListVersion = AppData.getIntegerData("friendListVersion" + "_" + ApplicationBase.getUserInfo().getUserid(),0);
        GetFriendlistAsyncTaskNew getFriendlistAsyncTask = new GetFriendlistAsyncTaskNew(this);
        getFriendlistAsyncTask.execute(friendListVersion);

    }

    @Override
    public void onLazyLoadVisible() {
        // Inside RecentChatActivityNew only the first visibility fetches; any other host fetches
        // every time it becomes visible.
        if (getActivity() instanceof RecentChatActivityNew){
            if (!getFriendlist){
                getFriendlist = true;
                getFriendlist();
            }
        } else {
            getFriendlist();
        }
        // The tip dialog shows at most once: the shown flag is set only after the dialog is shown,
        // so an empty tip text leaves it unset and is checked again on the next visibility.
        if (getActivity() != null && !AppData.getBooleanData("friend_tips_show", false)) {
            String text = AppData.getStringData("friend_tips", "");
            if (!TextUtils.isEmpty(text)) {
                KXQConfirmDialog dialog = new KXQConfirmDialog(getActivity());
                dialog.getYesTv().setVisibility(View.GONE);
                dialog.setNoText("知道了");
                dialog.setTitle(text);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                AppData.setBooleanData("friend_tips_show", true);
            }
        }
    }

    @Override
    public void onLazyLoadInvisible() {
        // Stops any audio the adapter is playing once the fragment is hidden.
        if(azItemAdapter != null)
            azItemAdapter.sendStopPlayAudioMessage();
    }


    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof FriendBean) {
            FriendBean bean = (FriendBean)baseBean;
            // On a nonzero errno the list is left as it is, but the version is still saved and the
            // refresh is still finished below.
            if (baseBean.getErrno() == 0) {
                int oldVersion = AppData.getIntegerData("friendListVersion"+ "_" + ApplicationBase.getUserInfo().getUserid(), 0);
                if(bean.getErrno() == 0 && bean.getData() != null){
                    Collections.sort(bean.getData(), new LettersComparator());
                    azItemAdapter.getDataList().clear();
                    azItemAdapter.getDataList().addAll(bean.getData());
                    azItemAdapter.notifyDataSetChanged();
                    updateLetters(bean.getData());
                    if(azItemAdapter.getDataList().size() == 0){
                        azSideBarView.setVisibility(View.GONE);
                        empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        azSideBarView.setVisibility(View.VISIBLE);
                        empty_layout.setVisibility(View.GONE);
                    }
                    // Passes the tag "friend" and the new item count to the host activity.
                    if (getActivity() instanceof RecentChatActivityNew){
                        ((RecentChatActivityNew)getActivity()).updateFriendFragmentCount("friend", azItemAdapter.getDataList().size());
                    }
                }
            }
            // The next getFriendlist sends this version.
            AppData.setIntegerData("friendListVersion"+"_"+ApplicationBase.getUserInfo().getUserid(), bean.getVersion());
            // Ends the pull-to-refresh animation for every FriendBean result, successful or not.
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Event回调中查看好友关系是否改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        switch (messageEvent.getCode()) {
            // Updates the remark of the first row whose user id matches and redraws only that row,
            // then returns.
            case "EVENT_CODE_0028":
                if (messageEvent.getData() instanceof RemarkBean) {
                    RemarkBean bean = (RemarkBean) messageEvent.getData();
                    if (StringUtils.isNotEmpty(bean.getUserid())) {
                        List<UserBaseInfo> userBaseInfos = azItemAdapter.getDataList();
                        for (int i = 0; i < userBaseInfos.size(); i++) {
                            UserBaseInfo info = userBaseInfos.get(i);
                            if (bean.getUserid().equals(info.getUserid())) {
                                info.setRemark(bean.getRemark());
                                azItemAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }
                }
                break;
            // Uses the same after-bean gate as initData, then reloads local data and fetches.
            case "EVENT_CODE_0076":
                if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())) {
                    updateData();
                    getFriendlist();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops audio and unregisters the RxBus stream so that no refresh reaches the destroyed
        // fragment's views.
        if (azItemAdapter != null){
            azItemAdapter.stopPlayAudio();
        }
        if (observable != null) {
            RxBus.getInstance().unregister(FriendListFragment.class.getName(),observable);
        }
    }
}
