package com.obdario.chatroom.activity;
import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.airdrop.utils.AirDropThread;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.airdrop.view.AirDropListDialog;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ServerAirDropListBean;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.entity.MenuData;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.yalantis.ucrop.util.FileUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.drakeet.multitype.MultiTypeAdapter;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView,
        View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener,
        IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener,
        EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener,
        GiftChatRoomFragment.GiftChatRoomLifeCycleListener {
    private VideoChatGiftAnimView video_chat_gift_anim_view;
    private AirDropSuspendView airdrop_suspend;
    private AirDropListDialog airDropListDialog;
    private AirDropThread airDropThread;
    private boolean gettingGameConfig;
    private boolean isFamilyVisitor;
    private ChatroomChatAdapter mChatRoomChatAdapter;
    private Fragment mCurrentFunctionPanelFragment;
    private ChatRoomContract.Presenter mPresenter;
    public  int mType;
    private MultiTypeAdapter quickMsgBinderAdapter;
    private String receiverId;
    public  SendBean sendBean;
    private List                quickMsgList             = new ArrayList();
    public  List<MatchQuickMessageBean> quickMsgBeans;
    /**
     * Pending airdrops, kept sorted by AirDropEntity's natural order and shared with airDropThread
     * after every change.
     */
    private ArrayList<AirDropEntity> airDropEntities = new ArrayList<>();
    int i = 0;

    /**
     * This adds nothing once the activity is finishing or destroyed, or before the list and thread
     * exist.
     */
    private void addAirDrop(AirDropEntity airDropEntity) {
        if (airDropEntities == null || airDropThread == null || isDestroyed() || isFinishing())
            return;

        airDropEntities.add(airDropEntity);
        // The list is kept sorted so index 0 is always the entry that drives the floating
        // indicator's animation and count.
        Collections.sort(airDropEntities);
        airDropThread.updateAirDropEntities(airDropEntities);
        airdrop_suspend.updateNum(airDropEntities.size());
        refreshMsgListAirDropIcon(true, airDropEntity);

        AirDropEntity airDrop = airDropEntities.get(0);
        // The animation restarts only when the new entry lands at the head after sorting. An entry
        // sorted behind the current head just raises the count.
        if (airDropEntity == airDrop) {
            if ("1".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(1);
            } else if ("2".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(3);
            }
        }
    }

    private void removeAirDrop(String airdropId) {
        // This stays -1 when no id matches. The thread, count and icon are still refreshed, but
        // the head animation is skipped.
        int removeIndex = -1;

        for (int i = 0; i < airDropEntities.size(); i++) {
            if (airDropEntities.get(i).getAirdrop_id().equals(airdropId)) {
                removeIndex = i;
                break;
            }
        }


        if (removeIndex >= 0 && removeIndex < airDropEntities.size()) {
            airDropEntities.remove(removeIndex);
        }

        airDropThread.updateAirDropEntities(airDropEntities);
        airdrop_suspend.updateNum(airDropEntities.size());
        refreshMsgListAirDropIcon(false);
        // Animation 2 runs only when an entry was actually removed, another remains, and the new
        // head is in status "1".
        if (removeIndex != -1 && airDropEntities.size() > 0) {
            AirDropEntity airDropEntity = airDropEntities.get(0);
            if ("1".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(2);
            }
        }
    }

    @Override
    public void onCallAirDropSuccess(CallAirDropBean entity) {
        // The list dialog is closed before the null check, so it closes even when the response
        // carries no entity.
        if (airDropListDialog != null) airDropListDialog.dismiss();

        if (entity == null) return;

        AirDropEntity airDropEntity = new AirDropEntity();
        airDropEntity.setAirdrop_id(entity.getAirdrop_id());
        airDropEntity.setAirship_slogan(entity.getAirship_slogan());
        airDropEntity.setDelay_time(entity.getDelay_time());
        airDropEntity.setExpire_time(entity.getExpire_time());
        airDropEntity.setOpen_time(entity.getOpen_time());
        airDropEntity.setLevel(entity.getLevel());
        airDropEntity.setName(entity.getName());
        airDropEntity.setGender_limit(entity.getGender_limit());
        // The caller's avatar and nickname come from the current user, because this user placed
        // the airdrop.
        airDropEntity.setCall_avatar(ApplicationBase.getUserInfo().getAvatar());
        airDropEntity.setCall_nickname(ApplicationBase.getUserInfo().getNickname());

        // A time_set of "0" means no delay, so the entry starts in status "2" and its gift
        // animation plays right away. Any other value starts it in status "1".
        if ("0".equals(entity.getTime_set())) {
            airDropEntity.setStatus("2");
        } else {
            airDropEntity.setStatus("1");
        }

        sendAirDropMessage(airDropEntity);

        // Played and clickable are set before addAirDrop, so the thread and the head check see the
        // final flags.
        if ("2".equals(airDropEntity.getStatus())) {
            airDropEntity.setPlayed(true);
            airDropEntity.setClickable(true);
            startPlayAirDropGift(airDropEntity, false, false);
        }

        addAirDrop(airDropEntity);
    }

    @Override
    public void onCallAirDropFail(ErrorItem errorItem) {
        if (errorItem == null || isDestroyed() || isFinishing()) return;

        // Code 619 opens the recharge dialog. Every other error goes to the shared handler.
        if (errorItem.getCode() == 619) {
            CommonUtils.showRechargeDialog(this, "");
        } else {
            handleErrorAction(errorItem);
        }
    }

    @Override
    public void onGetAirDropGiftSuccess(String airdropId, BaseBean entity) {
        // The message-list item is marked "3" before the entry leaves the pending list.
        // removeAirDrop then refreshes the icon from the remaining entries.
        refreshAirDropItemStatus(airdropId, "3");
        removeAirDrop(airdropId);
        AirDropUtils.playAirDropAudio();
    }

    @Override
    public void onGetAirDropGiftFail(String airdropId, String error, int errno) {
        // Failure errno values map to item status: 6001 gives "3", 5002 gives "4", 5001 and 5003
        // give "5". Any other errno leaves the item's status unchanged. The toast and removal
        // still happen in every case.
        switch (errno) {
            case 6001:
                refreshAirDropItemStatus(airdropId, "3");
                break;
            case 5002:
                refreshAirDropItemStatus(airdropId, "4");
                break;
            case 5001:
            case 5003:
                refreshAirDropItemStatus(airdropId, "5");
                break;
        }
        ToastHelper.showRensaVioToast(error);
        removeAirDrop(airdropId);
    }

    @Override
    public void onSuccessBottomMenu(List<MenuData> menuData) {
        if (mCurrentFunctionPanelFragment != null && mCurrentFunctionPanelFragment instanceof FunctionPanelFragment) {
            ((FunctionPanelFragment) mCurrentFunctionPanelFragment).onServerLoadSuccess(menuData);
        }
    }

    @Override
    public void onSuccessQuickMsg(List<MatchQuickMessageBean> beans) {
        // An empty or null result keeps the previously shown quick messages and quickMsgBeans.
        if (CheckNullUtils.isEmpty(beans)) {
            return;
        }
        quickMsgBeans = beans;
        showQuickMsgList(beans);
    }

    @Override
    public void setPresenter(ChatRoomContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        if (errorItem.getTag() instanceof GameEntity) {
            // Clearing this flag lets a later game-config request go ahead after this one failed.
            gettingGameConfig = false;
        }
        handleErrorAction(errorItem);
    }

    /**
     * This picks up to three distinct beans at random without replacement. It works on a copy, so
     * quickMsgBeans keeps its order. For example, 5 beans show 3 in random order, and 2 beans show
     * both.
     */
    private void showQuickMsgList(List<MatchQuickMessageBean> beans) {
        if (!CheckNullUtils.isEmpty(beans)) {
            ArrayList<MatchQuickMessageBean> list = new ArrayList<>();
            list.addAll(beans);

            ArrayList<MatchQuickMessageBean> showList = new ArrayList<>();
            Random random = new Random();
            if (list.size() > 0) {
                // nextInt(n) returns 0..n-1, so the index is always within the copy.
                int i1 = random.nextInt(list.size());
                if (list.size() > i1) {
                    MatchQuickMessageBean messageBean = list.get(i1);
                    showList.add(messageBean);
                    list.remove(i1);
                }
            }

            if (list.size() > 0) {
                int i2 = random.nextInt(list.size());
                if (list.size() > i2) {
                    MatchQuickMessageBean messageBean = list.get(i2);
                    showList.add(messageBean);
                    list.remove(i2);
                }
            }

            if (list.size() > 0) {
                int i3 = random.nextInt(list.size());
                if (list.size() > i3) {
                    MatchQuickMessageBean messageBean = list.get(i3);
                    showList.add(messageBean);
                    list.remove(i3);
                }
            }

            quickMsgList.clear();
            quickMsgList.addAll(showList);
            quickMsgBinderAdapter.notifyDataSetChanged();
        }
    }

    private void initAirDropData(List<ServerAirDropListBean> airdrop_list) {
        // A null list keeps the current entries. An empty list clears them and resets the count to
        // 0.
        if (airdrop_list == null) return;

        airDropEntities.clear();
        for (ServerAirDropListBean entity : airdrop_list) {
            AirDropEntity airDropEntity = new AirDropEntity();
            airDropEntity.setStatus(entity.getStatus());
            airDropEntity.setName(entity.getName());
            airDropEntity.setLevel(entity.getLevel());
            airDropEntity.setOpen_time(entity.getOpen_time());
            airDropEntity.setExpire_time(entity.getExpire_time());
            airDropEntity.setDelay_time(entity.getDelay_time());
            airDropEntity.setAirship_slogan(entity.getAirship_slogan());
            airDropEntity.setCall_avatar(entity.getCall_avatar());
            airDropEntity.setCall_nickname(entity.getCall_nickname());
            airDropEntity.setGender_limit(entity.getGender_limit());
            airDropEntity.setAirdrop_id(entity.getAirdrop_id());

            // Entries already in status "2" from the server are marked played and clickable, so
            // their arrival animation is not replayed.
            if ("2".equals(airDropEntity.getStatus())) {
                airDropEntity.setPlayed(true);
                airDropEntity.setClickable(true);
            }
            airDropEntities.add(airDropEntity);
        }

        Collections.sort(airDropEntities);
        airDropThread.updateAirDropEntities(airDropEntities);

        if (airDropEntities.size() > 0) {
            AirDropEntity airDropEntity = airDropEntities.get(0);
            // On a full reload a status "1" head uses animation 2. addAirDrop uses animation 1 for
            // the same status.
            if ("1".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(2);
            } else if ("2".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(3);
            }
        }

        airdrop_suspend.updateNum(airDropEntities.size());

        // The message-list icon shows only for a newly opened room or a family visitor. It uses
        // the last entry after sorting, not the head.
        if ((ChatRoomManager.getInstance().isNewRoomOpen(mType) || isFamilyVisitor) && airDropEntities.size() > 0) {
            refreshMsgListAirDropIcon(true, airDropEntities.get(airDropEntities.size() - 1));
        } else {
            refreshMsgListAirDropIcon(false);
        }
    }

    private void startPlayAirDropGift(AirDropEntity airDropEntity, boolean isWaitingToPlay, boolean isShowedLayout) {
        // When isShowedLayout is true, no gift animation is queued. Only the waiting-state
        // animation below can run.
        if (!isShowedLayout) {
            LiveGift liveGift = new LiveGift();
            liveGift.setId(airDropEntity.getAirdrop_id());
            liveGift.setPrice("");
            // The airdrop reuses LiveGift fields: the slogan goes in as the image and the level as
            // the name, with anim type "17".
            liveGift.setImage(airDropEntity.getAirship_slogan());
            liveGift.setName(airDropEntity.getLevel());
            liveGift.setGiftSenderAvatar(airDropEntity.getCall_avatar());
            liveGift.setMulti("0");
            liveGift.setAnim_type("17");
            liveGift.setGiftNum("");

            addVideoChatGiftAnimView();
            // addVideoChatGiftAnimView may still leave the view null, and then the gift is not
            // handed over.
            if (null != video_chat_gift_anim_view) {
                handleAddGift(liveGift);
            }
        }
        if (isWaitingToPlay) {
            airdrop_suspend.startAnimation(3);
        }
    }

    private void playAirDropGiftByCmd(AirDropCmdData airDropCmdData) {
        LiveGift liveGift = new LiveGift();
        liveGift.setPrice(airDropCmdData.getGift_price());
        liveGift.setId(airDropCmdData.getGift_id());
        liveGift.setGiftSenderAvatar(airDropCmdData.getSender_avatar());
        liveGift.setImage(airDropCmdData.getGift_image());
        liveGift.setGiftSender(StringUtils.getNotNullString(airDropCmdData.getSender_name()));
        liveGift.setGiftCount(airDropCmdData.getGift_num());
        liveGift.setGiftSenderId(airDropCmdData.getSender_userid());
        liveGift.setName(airDropCmdData.getGift_name());
        liveGift.setMulti("0");
        String animtype = airDropCmdData.getAnim_type();
        liveGift.setAnim_type(animtype);

        liveGift.setGiftReceiverId(airDropCmdData.getReceive_userid());
        liveGift.setGiftReceiverAvatar(airDropCmdData.getReceive_avatar());
        liveGift.setGiftReceiver(airDropCmdData.getReceive_name());

        liveGift.setGiftNum(airDropCmdData.getGift_num());
        liveGift.setMustPlay(true);

        // The gift is always added to the list. The animation plays only for a non-empty anim type
        // other than "0".
        addGiftToList(liveGift);
        if (!StringUtil.stringEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
            addVideoChatGiftAnimView();
            handleAddGift(liveGift);
        }
    }

    private void goSelectLocation() {
        // Runtime permission checks apply from API 23. Below that, the location flow starts
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtils.hasSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Without the permission, the separate permissions screen opens with request code
                // 9911, and this method returns.
                ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.ACCESS_COARSE_LOCATION).navigation(this,
                        9911);
                return;
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
) {
                // Request code 6 identifies this location permission request in the result
                // callback.
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.ACCESS_COARSE_LOCATION }, 6);
            } else {
                goLocation();
            }
        } else {
            goLocation();
        }
    }

    private void goLocation() {
    }

    private void sendPositionMessage(PositionInfo positionInfo) {
        MessageExt messageExt = new MessageExt();
        messageExt.setPositionInfo(positionInfo);
        String content_default = "发送了一个位置消息，请升级到新版本查看";
        // Type 7 carries the position in the ext. The text is the plain content sent with it.
        sendMessage(content_default, 7, "", 0L, messageExt, false);
    }

    private void sendRealPositionMessage(final ChatMessage chatMessage, final String atStr) {
        // Without a local file, nothing is uploaded or sent, and the message state is left as is.
        if (StringUtils.isEmpty(chatMessage.getLocalFileName())) {
            return;
        }

        final String path = chatMessage.getLocalFileName();
        final String name = AliOssHelper.getInstance().initFileName("message_img", path);
        final Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, path, 1);

        AliOssHelper.getInstance().uploadFileAsy("type_chat", name, uri, new AliOssHelper.OnUploadListener() {
            @Override
            public void onSuccess(String URL, Uri uri, String filename) {
                RensaVioLog.d("ChatRoomChatActivity", "URL===" + URL + " path==" + uri + " filename==" + filename);
                String fileName = "/" + filename;
                final String type = "image";
                final String roomtype;
                if ("image".equals(type)) {
                    // mType 0 maps to "family", 2 to "myroom", and any other value to "roomchat".
                    if (mType == 0) {
                        roomtype = "family";
                    } else if (mType == 2) {
                        roomtype = "myroom";
                    } else {
                        roomtype = "roomchat";
                    }
                } else {
                    roomtype = "";
                }
                UploadOssFileAsynacTask task = new UploadOssFileAsynacTask(type, fileName, roomtype, new IAsyncTaskCallBack<UploadOssFileAsynacTask
                        .UploadFileBean>() {
                    @Override
                    public void dobeforeAscTask() {

                    }

                    @Override
                    public void doAfterAscTaskSuccess(UploadOssFileAsynacTask.UploadFileBean result) {
                        // Only errno 0 counts as success. The returned mid becomes the position's
                        // map URL, and an empty string is used when mid is null.
                        if (result.getErrno() == 0) {
                            String mid = StringUtil.getNotNullString(result.getMid());
                            if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getPositionInfo() != null) {
                                chatMessage.getUserExt().getPositionInfo().setMapUrl(mid);
                            }
                            // The local path is cleared only while the message JSON is built, so
                            // it is left out of what is sent. It is then restored from the upload
                            // Uri so the local list can still show the image. Keep this order.
                            chatMessage.setLocalFileName("");
                            String text = ChatMessageManager.createChatroomMessageTextJson(chatMessage, "LongText", sendBean.init.role,
                                    atStr, null, false);

                            ChatMessageManager.sendMessage("LongText", text, receiverId);
                            chatMessage.setLocalFileName(FileUtils.getPath(RensaVioConfig.mContext, uri));
                        } else {
                            // State 4 marks the message as failed. The refresh goes through
                            // runOnUiThread so the adapter is updated on the main thread whichever
                            // thread delivers the result.
                            chatMessage.setState(4);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void doAfterAscTaskError(ErrorItem errorItem) {
                        handleErrorAction(errorItem);
                        chatMessage.setState(4);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
                task.execute();
            }

            @Override
            public void onFailed(Uri filePath, String fileName) {
                RensaVioLog.d("ChatRoomChatActivity", "onFailed_filePath===" + filePath + " fileName==" + fileName);
                // A failed OSS upload is reported as error 404 through the shared handler, and the
                // message is then marked failed.
                handleErrorAction(new ErrorItem(404, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc"));
                chatMessage.setState(4);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void handleClickPosition(Map<String, Object> objectMap) {
        Object objPosition = objectMap.get("position");
        if (objPosition instanceof Integer) {
            int position = (Integer) objPosition;
            ChatMessage msg = (ChatMessage) mChatRoomChatAdapter.getmChatroomMessage().get(position);
            if (msg.getUserExt() != null) {
                msg.getUserExt().getPositionInfo();
            }
        }
    }

}
