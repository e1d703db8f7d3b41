/*
 * Shows quick messages in a panel covering two thirds of the screen. The list is filled first from
 * a per-user JSON cache and then replaced by results the presenter delivers to getDataListSucceed.
 * Tapping an item, or choosing send in the long-press dialog, closes the panel and sends the text
 * through NewChatActivity's static instance when one exists. Type "0" messages can also be
 * deleted, after which the list reloads. finish() plays a slide-down animation and uses the
 * panel's tag to block repeat calls while it runs.
 */
package com.obdario.chat.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.adapter.BottomQuickMessageAdapter;
import com.obdario.chat.data.QuickMessageResult;
import com.obdario.chat.entity.QuickMessage;
import com.obdario.chat.presenter.ChatQuickMessageContract;
import com.obdario.chat.presenter.ChatQuickMessagePresenter;
import com.obdario.chat.view.KXQMsgItemOperationDialog;
import com.obdario.chat.view.dialog.AddQuickMessageDialog;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快捷消息列表
 */

@BindEventMsg
public class HalfMessageBottomActivity extends BaseObdaRioActivity implements ChatQuickMessageContract.QuickListView {

    private RecyclerView quickRv;
    private LinearLayout itemLayout;
    private BottomQuickMessageAdapter messageAdapter;//适配器

    /**
     * Only setPresenter assigns this field; onCreate uses it right after constructing the
     * presenter with this view.
     */
    private ChatQuickMessageContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_quick_message_bottom);
        AppBar.setStatusBarFullTransparent(this);

        initView();
        new ChatQuickMessagePresenter(this);
        // Reloads from the presenter without scrolling; the result replaces the cached list shown
        // by initView.
        mPresenter.getQuickDataList("1", false);
    }

    private void initView() {

        // Division happens before multiplication; for example, a 2000 px display gives 666 * 2 =
        // 1332 px.
        int height = (DisplayUtils.getDisplayPixelHeight(this) / 3) * 2;

        itemLayout = findViewById(R.id.itemLayout);
        ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
        params.height = height;
        itemLayout.setLayoutParams(params);

        // Tapping the area outside the panel closes it.
        findViewById(R.id.emptyView).setOnClickListener(v -> finish());

        // The empty listener makes the panel clickable, so taps on its background are consumed
        // rather than passed to views beneath it.
        itemLayout.setOnClickListener(v -> {
        });

        quickRv = findViewById(R.id.quickRv);
        quickRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 0;
                outRect.bottom = DPConstants.DP_16;
                outRect.right = 0;
                outRect.left = 0;
            }
        });
        List<QuickMessage> localQuickMsgList = null;
        // The cache key starts with the current user id, so each account has its own cached list.
        String quickMessage = SharePreferenceHelper.getInstance().getStringValue(ApplicationBase.getUserInfo().getUserid() +
                "common_KEY_QUICK_MESSAGE", "");
        if (!StringUtil.stringEmpty(quickMessage)) {
            localQuickMsgList = (List<QuickMessage>) new GsonParse().fromJson(quickMessage,
                    new TypeToken<List<QuickMessage>>() {
                    }.getType());
        }
        // With no cache or unparsable JSON, the adapter starts with an empty list.
        if (localQuickMsgList == null) {
            localQuickMsgList = new ArrayList<>();
        }
        messageAdapter = new BottomQuickMessageAdapter(R.layout.adapter_bottom_quick_message, localQuickMsgList);
        messageAdapter.bindToRecyclerView(quickRv);

        TextView addNewTv = findViewById(R.id.addNewTv);
        addNewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddQuickDialog();
            }
        });

        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps that follow another within 200 ms are ignored, which stops duplicate sends.
                if (ActivityUtils.isFastClick(200)) {
                    return;
                }
                QuickMessage quickMessage = (QuickMessage) adapter.getData().get(position);
                // finish() here only starts the exit animation, so the send below runs while the
                // activity is still alive; it is skipped if no chat screen instance exists.
                finish();
                if (NewChatActivity.newChatActivity != null) {
                    NewChatActivity.newChatActivity.sendTextMessageWithoutClear(quickMessage.getContent());
                }
            }
        });
        messageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                QuickMessage quickMessage = (QuickMessage) adapter.getData().get(position);
                showMoreDialog(quickMessage);
                return true;
            }
        });
        findViewById(R.id.closeIv).setOnClickListener(v -> finish());
        // Posting delays the slide-up until the panel has been laid out, and clearing the tag lets
        // finish() run later.
        itemLayout.post(new Runnable() {
            @Override
            public void run() {

                itemLayout.setVisibility(View.VISIBLE);
                itemLayout.setTag(null);
                Animation anim = AnimationUtils.loadAnimation(HalfMessageBottomActivity.this, R.anim.half_ad_up_in);
                itemLayout.startAnimation(anim);
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {

        switch (messageEvent.getCode()) {
            // This event reloads the list and scrolls back to the top.
            case "chat_EVENT_CODE_045":
                if (mPresenter != null) {
                    mPresenter.getQuickDataList("1", true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    @Override
    public void finish() {
        try {
            // A String tag means the exit animation is already running, so a repeat call returns
            // instead of starting it again.
            if (itemLayout.getTag() != null && itemLayout.getTag() instanceof String) {
                return;
            }
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.half_ad_down_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    itemLayout.setVisibility(View.GONE);
                    itemLayout.setTag(null);

                    // The activity really closes only after the slide-down animation ends.
                    HalfMessageBottomActivity.super.finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            itemLayout.setTag("1");
            itemLayout.startAnimation(anim);
        } catch (Exception e) {
            // If the animation cannot be set up, the activity closes at once.
            super.finish();
        }
    }

    @Override
    public void setPresenter(ChatQuickMessageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDataListSucceed(QuickMessageResult quickResult, boolean isScrollTop) {

        // A null data list keeps the items currently shown.
        if (quickResult != null && messageAdapter != null && quickResult.getData() != null) {
            // Replaces the adapter's whole list instead of adding to it.
            messageAdapter.setNewData(quickResult.getData());
            if (isScrollTop && quickRv != null && quickRv.getLayoutManager() != null) {
                quickRv.getLayoutManager().scrollToPosition(0);
            }
        }
    }

    @Override
    public void operateQuickMessageSucceed() {
        // After an add or delete succeeds, the list is fetched again without scrolling.
        mPresenter.getQuickDataList("1", false);
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    /**
     * 消息更多操作层，包括发送、删除
     */
    private void showMoreDialog(final QuickMessage message) {
        if (message == null) {
            return;
        }
        ArrayList<ListDialogBinder.ListDialogBean> beans = new ArrayList<>();
        ListDialogBinder.ListDialogBean sendOperation = new ListDialogBinder.ListDialogBean(1, "发送").setResId(R.drawable.hh_icon_send);
        ListDialogBinder.ListDialogBean deleteOperation = new ListDialogBinder.ListDialogBean(2, "删除").setResId(R.drawable.kxq_sanchusuoyou);
        beans.add(sendOperation);
        // Only type "0" messages offer delete; other types can only be sent.
        if (TextUtils.equals(message.getType(), "0")) {
            beans.add(deleteOperation);
        }
        KXQMsgItemOperationDialog dialog = new KXQMsgItemOperationDialog(quickRv.getContext());
        dialog.setOperationData(beans);
        dialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onConfirm(int type, Object o) {
                // The callback value is matched against the ids given to the beans above: 1 sends
                // and 2 deletes.
                if (o instanceof Integer) {
                    switch ((Integer) o) {
                        case 1: //发送
                            finish();
                            if (NewChatActivity.newChatActivity != null) {
                                NewChatActivity.newChatActivity.sendTextMessageWithoutClear(message.getContent());
                            }
                            break;
                        case 2: //删除
                            // The delete is requested as operation "3" for this message's id; on
                            // success, operateQuickMessageSucceed reloads the list.
                            mPresenter.operateQuickMessage("3", message.getId(), "");

                            break;
                    }
                }
            }

            @Override
            public void onCancel(int type) {

            }
        });
        dialog.show();
    }

    private void showAddQuickDialog() {
        AddQuickMessageDialog addQuickMessageDialog = new AddQuickMessageDialog(this);
        addQuickMessageDialog.show();
    }
}
