package com.obdario.chat.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.OnItemClickListener;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.OnItemLongClickListener;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RecentStrangerChatActivityNew;
import com.obdario.chat.adapter.RecentMessageAdapter;
import com.obdario.chat.adapter.RecentMessageNewAdapter;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentmessageUpdate;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.MessageDataManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 消息页的"最新聊天"列表：从 RecentMessageDao 读出，点击进入单聊，长按删除。
 * 其他地方通过 RxBus（本类类名）通知刷新：1000 重新读取，1001 更新某个人的一条（RecentmessageUpdate），1003 置顶变化。
 */
public class RecentMsgFragment extends BaseRecentMsgFragment {

    private static final String TAG = "RecentMsgFragment";

    /** 重新读取整个列表 */
    public static final int EVENT_RELOAD = 1000;
    /** 更新某个人那一条 */
    public static final int EVENT_UPDATE = 1001;
    /** 置顶变化 */
    public static final int EVENT_TOP = 1003;

    /** 列表数据（HistoryMsgManager 直接往里加） */
    public LinkedList<RecentMessage> mItemList = new LinkedList<>();

    private RecentMessageNewAdapter mAdapter;
    private RecentMessageDao mRecentMessageDao;
    private ChatMessageDao mChatMessageDao;
    private Observable<EventMsg> observable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageDataManager.getInstance().setRecentMsgFragment(this);
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        if (!StringUtil.stringEmpty(userid)) {
            mRecentMessageDao = RecentMessageDao.getInstance(userid);
            mChatMessageDao = ChatMessageDao.getInstance(userid);
        }
        registerRxBus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new RecentMessageNewAdapter(mItemList, getActivity());
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseRensaVioAdapter quickAdapter, View v, int position) {
                    openChat(position);
                }
            });
            mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseRensaVioAdapter quickAdapter, View v, int position) {
                    showDeleteDialog(position);
                    return true;
                }
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public void onLazyLoadVisible() {
        loadData();
    }

    @Override
    public void onLazyLoadInvisible() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openChat(position);
    }

    /** 从数据库重新读取 */
    private void loadData() {
        if (mRecentMessageDao == null) {
            return;
        }
        LinkedList<RecentMessage> list = mRecentMessageDao.getRecentMessageList(false);
        mItemList.clear();
        if (list != null) {
            // 置顶的在前（RecentMessage 的排序规则）
            java.util.Collections.sort(list);
            mItemList.addAll(list);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 进入和这个人的聊天 */
    private void openChat(int position) {
        if (position < 0 || position >= mItemList.size() || getActivity() == null) {
            return;
        }
        RecentMessage rm = mItemList.get(position);
        if (mRecentMessageDao != null && !RecentMessageAdapter.StrangerMessgeID.equals(rm.getMsgID())) {
            mRecentMessageDao.updateNewNum(rm.getUserid(), 0);
            rm.setNewNum(0);
            mAdapter.notifyItemChanged(position);
        }
        String distance = (rm.getDistance() < 0.01 ? 0.01 : rm.getDistance()) + "km";
        Intent intent = new Intent();
        if (RecentMessageAdapter.StrangerMessgeID.equals(rm.getMsgID())) {
            intent.setClass(getActivity(), RecentStrangerChatActivityNew.class);
        } else {
            intent.setClass(getActivity(), UserConstants.CheckNumberIsMishu(rm.getUserid()) ? ChatActivity.class : NewChatActivity.class);
            intent.putExtra("userid", rm.getUserid());
            intent.putExtra("friendShowName", rm.getShowName());
            intent.putExtra("distance", distance);
        }
        startActivity(intent);
    }

    /** 长按：置顶（或取消置顶）这条最新聊天，或删除它（聊天记录一并删除） */
    private void showDeleteDialog(final int position) {
        if (position < 0 || position >= mItemList.size() || getActivity() == null) {
            return;
        }
        final RecentMessage item = mItemList.get(position);
        final boolean top = item.getFlag_top() == 1;
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{top ? "取消置顶" : "置顶消息", "删除该聊天"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!mItemList.contains(item)) {
                            return;
                        }
                        if (which == 0) {
                            // 与陌生人列表一样：记下置顶标记，再按置顶重新排序
                            AppData.setBooleanData("chat_msg_top" + item.getUserid(), !top);
                            if (mRecentMessageDao != null) {
                                mRecentMessageDao.updateTop(item.getUserid(), top ? 0 : 1);
                            }
                            loadData();
                            return;
                        }
                        mItemList.remove(item);
                        if (mRecentMessageDao != null) {
                            mRecentMessageDao.delete(item.getUserid());
                        }
                        if (mChatMessageDao != null) {
                            mChatMessageDao.delAllMessage(item.getUserid());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }).show();
    }

    private void registerRxBus() {
        observable = RxBus.getInstance().register(RecentMsgFragment.class.getName());
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) throws Exception {
                switch (eventMsg.getType()) {
                    case EVENT_UPDATE:
                        if (eventMsg.getMsg() instanceof RecentmessageUpdate) {
                            applyUpdate((RecentmessageUpdate) eventMsg.getMsg());
                        }
                        break;
                    case EVENT_RELOAD:
                    case EVENT_TOP:
                    default:
                        loadData();
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppLogs.PrintLog(TAG, "rxbus error " + throwable);
            }
        });
    }

    /**
     * 按 RecentmessageUpdate 更新列表里对应的一条；找不到时重新读取
     */
    private void applyUpdate(RecentmessageUpdate update) {
        RecentMessage target = null;
        for (RecentMessage rm : mItemList) {
            if (rm.getUserid() != null && rm.getUserid().equals(update.getUserid())) {
                target = rm;
                break;
            }
        }
        switch (update.getType()) {
            case RecentmessageUpdate.UPDATE_RECENTMESSAGE:
                if (target != null) {
                    mItemList.remove(target);
                }
                if (update.getRecentMessage() != null) {
                    mItemList.addFirst(update.getRecentMessage());
                }
                break;
            case RecentmessageUpdate.UPDATE_STATE:
                if (target != null) {
                    target.setState(update.getState());
                }
                break;
            case RecentmessageUpdate.UPDATE_STATE_AND_MESSAGE:
                if (target != null) {
                    target.setState(update.getState());
                    target.setMessage(update.getMessage());
                }
                break;
            case RecentmessageUpdate.UPDATE_NEWNUM:
                if (target != null) {
                    target.setNewNum(update.getNewNum());
                }
                break;
            case RecentmessageUpdate.UPDATE_MESSAGE:
                if (target != null) {
                    target.setMessage(update.getMessage());
                }
                break;
            default:
                break;
        }
        if (target == null && update.getType() != RecentmessageUpdate.UPDATE_RECENTMESSAGE) {
            loadData();
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        if (observable != null) {
            RxBus.getInstance().unregister(RecentMsgFragment.class.getName(), observable);
            observable = null;
        }
        if (MessageDataManager.getInstance().getRecentMsgFragment() == this) {
            MessageDataManager.getInstance().setRecentMsgFragment(null);
        }
        super.onDestroy();
    }
}
