/*
 * Links a key and type to a locally stored message id, so that updateMessageTips can later find
 * that chat message in the current user's ChatMessageDao, write new tips JSON into its UserExt,
 * save it and post event "chat_EVENT_CODE_037". A second, separate job is a two-way key/value
 * lookup over an in-memory list. That list is filled from the "chat_KEY_MESSAGE_TIPS_LIST"
 * preference the first time a lookup finds it empty, or replaced at any time through updateMap.
 */
package com.obdario.chat.manager;

import com.rensavio.android.data.db.table.dao.LocalMessageIdDBDao;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KeyValueData;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocalMessageManager {

    private volatile static LocalMessageManager instance;

    private LocalMessageManager() {
    }

    public static LocalMessageManager getInstance() {
        if (instance == null) {
            synchronized (LocalMessageManager.class) {
                if (instance == null) {
                    instance = new LocalMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据key和type找到本地记录的消息，更新其消息提示并发送刷新事件
     */
    public void updateMessageTips(String key, String type, String messageTips) {
        // The tips are parsed only to reject input that parses to null; the raw string, not the
        // parsed object, is what gets stored on the message.
        UserInfo.MessageTips mTips = new GsonParse().fromJson(messageTips, UserInfo.MessageTips.class);
        if (mTips == null) {
            return;
        }
        String msgId = LocalMessageIdDBDao.getInstance().getMsgId(key, type);
        if (StringUtils.isEmpty(msgId)) {
            return;
        }
        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
        ChatMessage chatMessage = chatMessageDao.getMessageByMsgId(msgId);
        if (chatMessage == null) {
            return;
        }
        // A message without a UserExt gets a fresh one, so tips can still be attached and saved.
        UserExt userExt = chatMessage.getUserExt();
        if (userExt == null) {
            userExt = new UserExt();
        }
        userExt.setMsgTips(messageTips);
        chatMessage.setUserExt(userExt);
        chatMessageDao.addOrUpdate(chatMessage);
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_037", chatMessage));
    }

    public void addLocalMessage(String msgID, String key, String type) {
        // Only key and msgID must be non-empty; type is stored as given and must match exactly
        // what updateMessageTips later passes to getMsgId.
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(msgID)) {
            LocalMessageIdDBDao.getInstance().addOrUpdate(msgID, key, type);
        }
    }

    /**
     * Empty means "not loaded yet" to checkLocalKeyValueList, so a stored list that parses to
     * nothing is read again on every lookup.
     */
    private List<KeyValueData>  localKeyValueList = new ArrayList<>();

    private void checkLocalKeyValueList() {
        // Only emptiness is checked, so once the list holds entries, later changes to the
        // preference are not seen unless updateMap is called.
        if (localKeyValueList.size() == 0) {
            String tipsList_old = SharePreferenceHelper.getInstance().getStringValue("chat_KEY_MESSAGE_TIPS_LIST", "");
            if (StringUtils.isNotEmpty(tipsList_old)) {
                updateMap(tipsList_old);
            }

        }
    }

    /**
     * 根据key获取value,如果获取不到，则返回自身
     */
    public String getValueByKey(String key) {
        checkLocalKeyValueList();
        for (KeyValueData keyValueData : localKeyValueList) {
            if (keyValueData != null) {
                // The first entry whose key matches wins; entries with a null key never match, so
                // a null key falls through and is returned unchanged.
                if (keyValueData.getKey() != null && keyValueData.getKey().equals(key)) {
                    return keyValueData.getValue();
                }
            }
        }
        return key;
    }

    /**
     * 根据value获取key,如果获取不到，则返回自身
     */
    public String getKeyByValue(String value) {
        checkLocalKeyValueList();
        for (KeyValueData keyValueData : localKeyValueList) {
            if (keyValueData != null) {
                // The reverse of getValueByKey: if two entries share a value, the earlier entry's
                // key is returned.
                if (keyValueData.getValue() != null && keyValueData.getValue().equals(value)) {
                    return keyValueData.getKey();
                }
            }
        }
        return value;
    }

    /**
     * The list is replaced only when the data parses to a List; for anything else, such as text
     * that parses to null, the previous entries stay.
     */
    public void updateMap(String data) {
        Type type = new TypeToken<List<KeyValueData>>() {}.getType();
        Object obj = new GsonParse().fromJson(data, type);
        if (obj instanceof List) {
            List<KeyValueData> temp = (List<KeyValueData>) obj;
            localKeyValueList.clear();
            localKeyValueList.addAll(temp);
        }
    }
}
