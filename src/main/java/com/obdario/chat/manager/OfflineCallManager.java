/*
 * Processes offline call notices one at a time. addCmd drops notices whose validity time has
 * passed, queues the rest, and starts doCmd when nothing is running. doCmd takes the head of the
 * queue, asks the server for the call's state, and passes any result through handleData.
 * handleData wraps the state as an encoded callState command and feeds it to the AV chat manager.
 * Whether the request succeeds or fails, doCmd then moves on to the next notice, until the queue
 * is empty and the running flag is cleared.
 */
package com.obdario.chat.manager;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.chat.asynctask.CheckOfflineCallAsyncTask;
import com.obdario.chat.data.bean.OfflineCallBean;
import com.obdario.chat.data.bean.OfflineCallDataBean;
import com.obdario.common.util.StringUtil;
import com.dorrerel.tools.Base64;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Descﾠ：离线通话相关管理器
 */
public class OfflineCallManager {

    private static volatile OfflineCallManager instance = null;
    private OfflineCallManager() {
    }

    /**
     * Pending notices in arrival order; doCmd removes from the front, so they are handled first
     * in, first out.
     */
    private LinkedList<OfflineCallBean> offlineDatas = new LinkedList<>();
    /**
     * True while a request chain is active. It keeps addCmd from starting a second chain, and
     * doCmd clears it once the queue empties.
     */
    private volatile boolean isRunning = false;

    public static OfflineCallManager getInstance() {
        if (instance == null) {
            synchronized (OfflineCallManager.class) {
                if (instance == null) {
                    instance = new OfflineCallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加处理指令
     * @param offlineCallBean
     */
    public void addCmd(OfflineCallBean offlineCallBean) {
        if (offlineCallBean == null) {
            return;
        }
        // 检查过期时间，已过期则不添加
        long validTime = StringUtil.cLong(offlineCallBean.getValid_time()) * 1000l;
        // Example: a valid_time of 1700000000 seconds becomes 1700000000000 ms; a notice arriving
        // after that instant is discarded instead of queued.
        if (System.currentTimeMillis() > validTime) {
            return;
        }
        // 添加
        offlineDatas.add(offlineCallBean);
        // 判断是否执行，是则不操作
        if (isRunning) {
            // An active chain will reach this notice by itself when the request in progress
            // finishes.
            return;
        }

        // 未执行则执行下一条数据
        doCmd();
    }

    /**
     * 处理数据
     */
    private void doCmd() {
        // Ends the chain. This is the only exit that resets the flag for a non-null head, and it
        // lets the next addCmd start a new chain.
        if (offlineDatas.size() == 0) {
            isRunning = false;
            return;
        }

        isRunning = true;
        // 执行指令
        OfflineCallBean offlineCallBean = offlineDatas.remove(0);
        if (offlineCallBean != null) {
            // Checks the call by caller id and call id. Both callbacks call doCmd again, so one
            // failed request never stalls the rest of the queue.
            new CheckOfflineCallAsyncTask(new IAsyncTaskCallBack<OfflineCallDataBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(OfflineCallDataBean bean) {
                    // The notice came from its sender, so that sender is the message's from field
                    // and the current user is its to field.
                    if (bean.getData() != null) {
                        handleData(offlineCallBean.getFrom_uid(), MSConfig.getInstance().getObdarioUserId(), bean.getData());
                    }
                    // 执行下一条数据
                    doCmd();
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    // 执行下一条数据
                    doCmd();
                }
            }, offlineCallBean.getFrom_uid(), offlineCallBean.getCallid()).execute();
        } else {
            // A null entry stops the chain here, and the remaining notices wait until the next
            // addCmd.
            isRunning = false;
        }
    }

    /**
     * 清除所有数据
     */
    public void clearAllCmd() {
        // Only pending notices are dropped. A request already in progress still finishes, and its
        // callback then finds the queue empty and clears the running flag.
        offlineDatas.clear();
    }

    /**
     * Serializes the call state with Gson, nests it under "data" next to cmd "callState", and
     * Base64-encodes the JSON as the SIP message body. The audio and video models are applied
     * before the message is parsed. Any exception abandons this notice silently.
     */
    private void handleData(String from, String to, OfflineCallDataBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        try {
            ObdarioAVCData obdarioAVCData = new ObdarioAVCData();
            ObdaRioSipMessage obdaRioSipMessage = new ObdaRioSipMessage();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "callState");
            String beanStr = new GsonParse().toJson(bean);

            jsonObject.put("data", new JSONObject(beanStr));

            String encode = Base64.encodeToString(jsonObject.toString(), 2);

            obdaRioSipMessage.setBody(encode);
            obdaRioSipMessage.setFrom(from);
            obdaRioSipMessage.setTo(to);

            obdarioAVCData.setObdaRioSipMessage(obdaRioSipMessage);

            if (StringUtils.isNotEmpty(bean.getAudioModel())) {
                RensaVioAVChatManager.getInstance().setAudioModel(StringUtil.cInt(bean.getAudioModel()));
            }

            if (StringUtils.isNotEmpty(bean.getVideoModel())) {
                RensaVioAVChatManager.getInstance().setVideoModel(StringUtil.cInt(bean.getVideoModel()));
            }

            RensaVioAVChatManager.getInstance().onParseAVCData(false, obdarioAVCData);
        } catch (Exception e) {
        }
    }
}
