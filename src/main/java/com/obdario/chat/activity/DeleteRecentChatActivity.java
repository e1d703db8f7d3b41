/*
 * Shows the recent-chat list in selection mode so the user can tick conversations and delete them
 * in one batch. Loading and deleting go through the presenter, which calls back into
 * onLoadRecentChat, onDeleteRecentChat or getError. The list, the adapter and the selection state
 * all share dataList, and updateView recomputes the delete button and select-all controls from it
 * after every change. A confirmed delete shows a progress dialog, and the result callback or the
 * error path dismisses it. Deleted items are also broadcast on the event bus so other screens can
 * react.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.OnItemClickListener;
import com.obdario.R;
import com.obdario.chat.adapter.RecentMessageNewAdapter;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.presenter.RecentChatContract;
import com.obdario.chat.presenter.RecentChatPresenter;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.common.model.bean.DeleteRecentChatResult;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseObdaRioActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 删除消息
 */
public class DeleteRecentChatActivity extends BaseObdaRioActivity implements RecentChatContract.ViewDeleteRecentChat, View.OnClickListener {

    private ImageView iv_close;
    private RecentChatContract.Presenter presenter;                             //控制类
    private TextView tv_select_all;
    private TextView btn_delete_all;
    private ImageView iv_select_all;
    private RecyclerView rv_recent_chat;
    private RecentMessageNewAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place
     * (clear/addAll/remove) rather than replaced; each item carries its own selected flag.
     */
    private LinkedList<RecentMessage> dataList = new LinkedList<>();
    /**
     * Optional user id from the intent; the first loaded conversation with this user id starts out
     * preselected.
     */
    private String userId;

    private LinearLayout ll_empty;
    private TextView btn_go_chat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_recent_chat);

        // A missing extra leaves userId null, which onLoadRecentChat treats as no preselection.
        userId = getIntent().getStringExtra("KEY_USERID");

        initView();

        // the presenter registers itself through setPresenter
        new RecentChatPresenter(this);
        // presenter is only non-null here because the RecentChatPresenter constructor is expected
        // to call setPresenter; start must follow that registration.
        presenter.start();

        // The result arrives asynchronously in onLoadRecentChat, or in getError on failure.
        presenter.loadRecentChat();
    }

    private void initView() {
        iv_close = findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(v -> finish());

        rv_recent_chat = findViewById(R.id.rv_recent_chat);
        adapter = new RecentMessageNewAdapter(dataList, this);
        // Puts the adapter into the mode that shows a selection mark on each row.
        adapter.setShowSelected(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_recent_chat.setLayoutManager(linearLayoutManager);
        rv_recent_chat.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRensaVioAdapter baseRensaVioAdapter, View view, int position) {
                // Guards against a stale click position after the list has changed; updateView
                // still runs so the controls stay in sync.
                if (position >=0 && position < dataList.size()) {
                    RecentMessage data = dataList.get(position);
                    data.setSelected(!data.isSelected());
                    baseRensaVioAdapter.notifyItemChanged(position);
                }
                updateView();
            }
        });

        iv_select_all = findViewById(R.id.iv_select_all);
        iv_select_all.setOnClickListener(this);

        tv_select_all = findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);

        btn_delete_all = findViewById(R.id.btn_delete_all);
        btn_delete_all.setOnClickListener(this);
        // Disabled until at least one item is selected; updateView enables it again.
        btn_delete_all.setEnabled(false);

        ll_empty = findViewById(R.id.ll_empty);
        btn_go_chat = findViewById(R.id.btn_go_chat);
        btn_go_chat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_all:
            case R.id.tv_select_all:
                // The select-all icon's selected state is set by updateView to mean every item is
                // selected, so a click clears all when everything is ticked and otherwise ticks
                // every item.
                boolean selectedAll = iv_select_all.isSelected();
                for (RecentMessage data : dataList) {
                    data.setSelected(!selectedAll);
                }
                adapter.notifyDataSetChanged();
                updateView();
                break;
            case R.id.btn_delete_all:
                // The confirmation dialog is built from the remote batch-delete config; if the
                // config or its button config is null, no dialog is shown and nothing is deleted.
                MsgListCfg.DeleteMessageListConf deleteMessageListConf = ApplicationBase.getMsgListCfg().getBatch_delete_message_list_conf();
                if (deleteMessageListConf != null && deleteMessageListConf.getButton_conf() != null) {
                    MsgListCfg.DeleteMessageListConf.ButtonConfBean buttonConf = deleteMessageListConf.getButton_conf();
                    CustomObdarioDialogs dialog = new CustomObdarioDialogs(this);
                    dialog.setTitle(StringUtils.getNotNullString(buttonConf.getTitle()));
                    dialog.setMessage(StringUtils.getNotNullString(buttonConf.getDesc()));
                    dialog.setCancelable(true);
                    // Custom button texts are applied only when the config has at least two
                    // non-null button entries; otherwise the dialog keeps its default texts.
                    if (CheckNullUtils.isNotEmpty(deleteMessageListConf.getButton_conf().getButton())
                            && deleteMessageListConf.getButton_conf().getButton().size() >= 2
                            && deleteMessageListConf.getButton_conf().getButton().get(0) != null
                            && deleteMessageListConf.getButton_conf().getButton().get(1) != null) {
                        // The entries go in reverse order: index 1 is the first argument and index
                        // 0 the second.
                        dialog.setButtonText(deleteMessageListConf.getButton_conf().getButton().get(1).getText(), deleteMessageListConf.getButton_conf().getButton().get(0).getText(), null);
                    }
                    dialog.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                            if (DialogEnum.DialogPick.ok.equals(pick)) {
                                // The selection is gathered when OK is pressed, not when the
                                // dialog opens, so it reflects the list at confirmation time.
                                List<RecentMessage> messageList = new LinkedList<>();
                                for (RecentMessage data : dataList) {
                                    if (data.isSelected()) {
                                        messageList.add(data);
                                    }
                                }
                                // This progress dialog stays up until onDeleteRecentChat or
                                // getError dismisses it.
                                showCustomizeDialog();
                                if (presenter != null) {
                                    presenter.deleteRecentChat(messageList);
                                }
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.btn_go_chat:
                finish();
                break;
        }
    }

    /**
     * Counts selected items and checks whether all are selected in one pass, then drives the
     * delete button and the select-all controls from the result.
     */
    private void updateView() {
        int num = 0;
        // Starts true, so an empty list counts as all selected and shows the select-all control in
        // its selected state.
        boolean selAll = true;
        for (RecentMessage data : dataList) {
            if (data.isSelected()) {
                num++;
            } else {
                selAll = false;
            }
        }
        // For example, three ticked items enable the button and append "(3)" to its label; zero
        // disables it and shows the bare label.
        if (num > 0) {
            btn_delete_all.setEnabled(true);
            btn_delete_all.setText("批量删除 (" + num + ")");
        } else {
            btn_delete_all.setEnabled(false);
            btn_delete_all.setText("批量删除");
        }
        // This flag is the state the select-all click handler reads back.
        iv_select_all.setSelected(selAll);
        if (selAll) {
            iv_select_all.setImageResource(R.drawable.icon_list_item_selected);
            tv_select_all.setText("取消全选");
        } else {
            iv_select_all.setImageResource(R.drawable.icon_list_item_unselect);
            tv_select_all.setText("全选");
        }
    }

    @Override
    public void onLoadRecentChat(List<RecentMessage> data) {
        // Replaces the contents in place so the adapter keeps pointing at the same list.
        dataList.clear();
        dataList.addAll(data);
        // Only the first conversation whose user id matches is preselected.
        if (StringUtils.isNotEmpty(userId)) {
            int position = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (userId.equals(dataList.get(i).getUserid())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                dataList.get(position).setSelected(true);
                int finalPosition = position;
                // The scroll runs 100 ms later, giving the RecyclerView time to lay out the rows
                // refreshed below; the null check and catch cover the view being gone by then.
                rv_recent_chat.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (rv_recent_chat != null) {
                                rv_recent_chat.scrollToPosition(finalPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateView();
        // The empty-state layout is shown only when the loaded list has no items.
        if (dataList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteRecentChat(List<RecentMessage> data) {
        // Closes the progress dialog opened when the delete was confirmed.
        dismissCustomizeDialog();
        for (RecentMessage temp : data) {
            // Removal uses RecentMessage equality, so only returned items that match entries in
            // dataList are taken out of the screen.
            dataList.remove(temp);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateView();
        DeleteRecentChatResult result = new DeleteRecentChatResult();
        result.setMessageList(data);
        // Sends the deleted conversations wrapped in a DeleteRecentChatResult under this event
        // code for other subscribers.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_046", result));
    }

    @Override
    public void setPresenter(RecentChatContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        dismissCustomizeDialog();
        // Load and delete failures both end here; the progress dialog is dismissed first so it
        // does not stay open.
        handleErrorAction(errorItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Lets the presenter drop its reference to this view so late callbacks do not reach a
            // destroyed activity.
            presenter.onDetached();
        }
    }
}
