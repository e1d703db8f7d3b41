/*
 * Converts voice messages to text and keeps the results locally by message id. translate serves a
 * chat voice message from the local store when it can; otherwise it sends a request, stores
 * finished results, and reports them through SoundTranslateListener. translateAudio sends the same
 * request for a raw message id with an optional listener and does not use the store. Results that
 * arrive later by command go through handleCmd, which stores successes and broadcasts an event.
 * updateSoundTipsMessage remembers, once, which received voice message should carry the conversion
 * tip.
 */
package com.obdario.chat.manager;

import android.os.Handler;

import com.rensavio.android.data.db.table.dao.SoundTranslateDBDao;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.chat.asynctask.SoundTranslateAsyncTask;
import com.obdario.chat.data.bean.SoundTranslateBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.SoundTranslateCmdBean;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;

/**
 * Descﾠ：语音转文字相关管理器
 */
public class SoundTranslateManager {

    private static volatile SoundTranslateManager instance = null;
    private SoundTranslateManager() {
    }

    public static SoundTranslateManager getInstance() {
        if (instance == null) {
            synchronized (SoundTranslateManager.class) {
                if (instance == null) {
                    instance = new SoundTranslateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 处理接口返回情况
     */
    public interface SoundTranslateListener {
        /**
         * Called before a network request begins; a result served from the local store skips it.
         */
        void start();
        /**
         * isCache is true when the text came from the local store rather than the server.
         */
        void success(String content, boolean isCache);
        /**
         * The server has not finished converting. The timestamp is the parsed outdate_time value,
         * and the final text is expected to arrive later through handleCmd.
         */
        void loading(String content, long timestamp);
        void error();
    }

    /**
     * 语音转文字
     * @param chatMessage
     * @param toUserId
     * @param roomId
     * @param soundTranslateListener
     * @return
     */
    public boolean translate(ChatMessage chatMessage, String toUserId, String roomId, SoundTranslateListener soundTranslateListener) {
        // Accepts only messages whose comm type is 2 and whose body holds the voice id. Returns
        // true when a cached result was delivered or a request was started, and false otherwise.
        // The listener is called without a null check, so it must be non-null here.
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() != 2) {
            return false;
        }
        String mid = chatMessage.getBody();
        if (StringUtils.isEmpty(mid)) {
            return false;
        }
        // 没有房间号时清除语音转写提示对应的消息 ID
        if (StringUtils.isEmpty(roomId)) {
            // An empty room id also clears the message id stored for the conversion tip.
            SharePreferenceHelper.getInstance().setValueAsy("common_KEY_SOUND_TRANSLATE_TIPS_MSGID", "");
        }

        // 查询本地数据是否有记录
        String content = SoundTranslateDBDao.getInstance().getLocalData(mid);
        // A stored result is delivered immediately, with no network access and no start callback.
        if (StringUtils.isNotEmpty(content)) {
            // 有则直接返回本地的数据
            soundTranslateListener.success(content, true);
            return true;
        } else {
            // With no connection, a toast is shown and false is returned, with no listener
            // callback.
            if (!NetworkUtils.checkConnection(ApplicationBase.ctx)) {
                ToastHelper.showRensaVioToast("网络异常，请检查网络");
                return false;
            }
            String userId = chatMessage.getFromUserid();
            if (StringUtils.isEmpty(userId)) {
                return false;
            }

            // start is signalled before the request, so the listener can show progress until
            // success, loading or error.
            soundTranslateListener.start();
            // 开始记录时间
            final long startTime = System.currentTimeMillis();
            SoundTranslateAsyncTask task = new SoundTranslateAsyncTask(new IAsyncTaskCallBack<SoundTranslateBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(SoundTranslateBean bean) {
                    // A response with no data produces no callback at all, so the listener stays
                    // in its started state.
                    if (bean.getData() == null) {
                        return;
                    }

                    String content = bean.getData().getContent();
                    String wait = bean.getData().getWait();
                    long delayTime = StringUtil.cLong(bean.getData().getOutdate_time());
                    // A result counts as final when wait is "0" or outdate_time parses to 0. Only
                    // final results are stored and reported as success; anything else goes to
                    // loading.
                    if ("0".equals(wait) || delayTime == 0l) {
                        // 数据入库
                        SoundTranslateDBDao.getInstance().insertData(mid, userId, content);

                        // Success is reported no sooner than one second after the start. Example:
                        // a response after 300 ms is posted 700 ms later, while one after 1500 ms
                        // is reported at once.
                        long delay = System.currentTimeMillis() - startTime;
                        if (delay > 1000) {
                            soundTranslateListener.success(content, false);
                        } else {
                            new Handler().postDelayed(() -> {
                                soundTranslateListener.success(content, false);
                            }, 1000 - delay);
                        }
                    } else {
                        soundTranslateListener.loading(content, delayTime);
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    // 请求返回过快时，至少延迟一秒再回调
                    long delay = System.currentTimeMillis() - startTime;
                    // Errors follow the same one-second minimum, and the server's message is
                    // toasted just before error is called.
                    if (delay > 1000) {
                        if (errorItem != null) {
                            ToastHelper.showRensaVioToast(errorItem.getMessage());
                        }
                        soundTranslateListener.error();
                    } else {
                        new Handler().postDelayed(() -> {
                            if (errorItem != null) {
                                ToastHelper.showRensaVioToast(errorItem.getMessage());
                            }
                            soundTranslateListener.error();
                        }, 1000 - delay);
                    }
                }
            }, mid, userId, toUserId, roomId, chatMessage.getFileLength() + "");
            task.execute();

            return true;
        }
    }

    /**
     * 更新语音转义 体验
     *
     * @param chatMessage
     */
    public void updateSoundTipsMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        if (chatMessage.getCommType() != 2) {
            return;
        }

        // Applies only to voice messages received from another user, and only when the app config
        // supplies conversion tip text.
        if (!StringUtils.isEmpty(chatMessage.getFromUserid()) && !chatMessage.getFromUserid().equals(MSConfig.getInstance().getObdarioUserId())) {
            if (ApplicationBase.getAfterBean().getSound_translate_conf() != null && !StringUtils.isEmpty(ApplicationBase.getAfterBean().getSound_translate_conf().getSound_translate_tips())) {
                // After the flag is set, later calls return here, so the tip message id is
                // recorded only once.
                boolean isInsert = SharePreferenceHelper.getInstance().getBooleanValue("common_KEY_SOUND_TRANSLATE_INSERT_TIPS", false);
                if (isInsert) {
                    return;
                }

                // 收到一条语音，记录插入提示信息的消息
                SharePreferenceHelper.getInstance().setValueAsy("common_KEY_SOUND_TRANSLATE_TIPS_MSGID", chatMessage.getMsgID());
                // Both values are saved asynchronously: the message that will show the tip, and
                // the flag that stops further recording.
                SharePreferenceHelper.getInstance().setValueAsy("common_KEY_SOUND_TRANSLATE_INSERT_TIPS", true);
            }
        }
    }


    /**
     * 接收到 cmd 处理转写内容
     *
     * @param cmdBean
     */
    public void handleCmd(SoundTranslateCmdBean cmdBean) {
        // 0 转化失败，发送消息
        // 1 转化成功，存入本地数据库，发送消息
        if ("1".equals(cmdBean.getStatus())) {
            // Status "1" stores the converted text under its message id before notifying the chat
            // screen. Status "0" only notifies it, and any other status is ignored.
            SoundTranslateDBDao.getInstance().insertData(cmdBean.getMid(), cmdBean.getUserid(), cmdBean.getMsg_content());
            // 告诉聊天界面，更新对应 msgID 的内容
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0152", cmdBean));
        } else if ("0".equals(cmdBean.getStatus())) {
            // 告诉聊天界面，更新对应 msgID 的内容
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0152", cmdBean));
        }
    }

    /**
     * 收听时调用 translateListener 可传 null
     * @param mid
     * @param toUserId
     * @param roomId
     * @param from_type
     * @param fileLength
     * @param soundTranslateListener
     */
    public void translateAudio(String mid, String toUserId, String roomId, String from_type, String fileLength, SoundTranslateListener soundTranslateListener) {
        // The listener is optional, so every callback is guarded. An empty id or a missing
        // connection reports error straight away.
        if (StringUtils.isEmpty(mid)) {
            if (soundTranslateListener != null) {
                soundTranslateListener.error();
            }
            return;
        }

        if (!NetworkUtils.checkConnection(ApplicationBase.ctx)) {
            ToastHelper.showRensaVioToast("网络异常，请检查网络");
            if (soundTranslateListener != null) {
                soundTranslateListener.error();
            }
            return;
        }

        if (soundTranslateListener != null) {
            soundTranslateListener.start();
        }
        // 开始记录时间
        final long startTime = System.currentTimeMillis();
        // Unlike translate, this request neither checks nor writes the local store. It sends the
        // current user's id plus from_type, and receives the same one-second minimum delay on both
        // success and error.
        SoundTranslateAsyncTask task = new SoundTranslateAsyncTask(new IAsyncTaskCallBack<SoundTranslateBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(SoundTranslateBean bean) {
                if (bean.getData() == null) {
                    return;
                }

                String content = bean.getData().getContent();
                String wait = bean.getData().getWait();
                long delayTime = StringUtil.cLong(bean.getData().getOutdate_time());
                // Non-final results go to loading, as in translate; a final one is only delivered
                // to the listener, not stored.
                if ("0".equals(wait) || delayTime == 0l) {
                    // 请求返回过快时，至少延迟一秒再回调
                    long delay = System.currentTimeMillis() - startTime;
                    if (soundTranslateListener != null) {
                        if (delay > 1000) {
                            soundTranslateListener.success(content, false);
                        } else {
                            new Handler().postDelayed(() -> {
                                soundTranslateListener.success(content, false);
                            }, 1000 - delay);
                        }
                    }
                } else {
                    if (soundTranslateListener != null) {
                        soundTranslateListener.loading(content, delayTime);
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                long delay = System.currentTimeMillis() - startTime;
                if (delay > 1000) {
                    if (errorItem != null) {
                        ToastHelper.showRensaVioToast(errorItem.getMessage());
                    }
                    if (soundTranslateListener != null) {
                        soundTranslateListener.error();
                    }
                } else {
                    new Handler().postDelayed(() -> {
                        if (errorItem != null) {
                            ToastHelper.showRensaVioToast(errorItem.getMessage());
                        }
                        if (soundTranslateListener != null) {
                            soundTranslateListener.error();
                        }
                    }, 1000 - delay);
                }
            }
        }, mid, MSConfig.getInstance().getObdarioUserId(), toUserId, roomId, fileLength, from_type);
        // The request is sent even when no listener was given, so the conversion is still
        // triggered on the server side.
        task.execute();
    }
}
