/*
 * Works out what a message tip shows and which link it carries, based on whether the user has
 * replied and on the server's reduced-rate configuration from UserInfo. getShowText first uses
 * checkIsGrey and checkFilter to decide whether any reduction applies. If it does, it finds the
 * first number in the tip, scales it by getRealScore according to the message's age, and formats
 * it with getRealNum. getCurrentTag picks a tag through the same checks and appends message
 * details to rule-page tags. showRuleDialog displays a cached rule page and then refreshes it from
 * the network, and parseContent fills rate placeholders in that rule text using the tip's number.
 */
package com.obdario.chat.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.chat.asynctask.MsgTipsRuleAsyncTask;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.MsgTipsRuleBean;
import com.obdario.chat.model.bean.UnReceivedConfig;
import com.obdario.chat.view.dialog.MsgTipsRuleDialog;
import com.obdario.common.util.StringUtil;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageTipsManager {

    private static final String REG_NUMBER = "[0-9]+([.]?[0-9]+)?"; // 纯数字正则
    private static final String REG_CONTENT = "@\\{([0-9]+([.]?[0-9]+)?)\\}"; // 含占位符正则

    /**
     * Lazily created shared instance; volatile so a fully constructed object is seen by the
     * unsynchronized first check in getInstance.
     */
    private static volatile MessageTipsManager instance = null;
    private MessageTipsManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static MessageTipsManager getInstance() {
        if (instance == null) {
            synchronized (MessageTipsManager.class) {
                if (instance == null) {
                    instance = new MessageTipsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Orders time thresholds from largest to smallest, so getRealScore meets the longest
     * elapsed-time bracket first; null entries compare as equal and stay where they are.
     */
    private final Comparator<UnReceivedConfig.TimeList> COMPARATOR = (o1, o2) -> {
        if (o1 == null || o2 == null) {
            return 0;
        }
        return (int) (o2.getTime() - o1.getTime());
    };

    /**
     * 根据回复情况、降频的配置项，转换文本展示
     *
     * @param userExt
     * @param messageTips
     * @return
     */
    public String getShowText(UserExt userExt, UserInfo.MessageTips messageTips, int msgType, String userExtType, long msgTime, UserInfo info) {
        // Returns the tip text unchanged at every early exit: the user has replied, the tip is
        // marked "1" in dis, no time list is configured, or a filter switch matches. Only the
        // reduced-rate path rewrites the text, and any exception on that path also falls back to
        // the original content.
        if (messageTips == null || StringUtils.isEmpty(messageTips.getContent())) {
            return "";
        }
        // For a non-grey tip (for example, the user already replied), the reduced rate is never
        // applied.
        if (!checkIsGrey(userExt, messageTips)) {
            /** 已回复使用消息内容的原有 content */
            return messageTips.getContent();
        }
        /** 未回复使用降频逻辑 */
        if ("1".equals(messageTips.getDis())) {
            return messageTips.getContent();
        }
        // The time list is required here because getRealScore needs it, whereas getCurrentTag only
        // needs the config object.
        if (null == info || null == info.getUnreceived_config()
                || null == info.getUnreceived_config().getUnreceived_time_list()) {
            return messageTips.getContent();
        }
        // 开关配置判断筛选
        if (checkFilter(msgType, userExtType, info)) {
            // A match on message type or user type turns off reduction for this message.
            return messageTips.getContent();
        }
        try {
            // Finds the first run of digits, with an optional decimal part, anywhere in the tip,
            // e.g. "10" in "Reply earns 10 points".
            Pattern p = Pattern.compile(REG_NUMBER);
            Matcher m = p.matcher(messageTips.getContent());
            if (m.find()) {
                String number = m.group();
                float num = StringUtil.cFloat(number);
                // Zero or unparsable numbers leave the text untouched, since scaling them would
                // change nothing meaningful.
                if (num > 0) {
                    // 计算新的分数
                    float newNumber = getRealScore(msgTime, num, info.getUnreceived_config().getUnreceived_time_list());
                    // 计算前后分数没有变化时直接返回原内容
                    if (newNumber == num) {
                        // Equal values arise when no threshold has passed yet or the matched rate
                        // is 1, so re-formatting is skipped.
                        return messageTips.getContent();
                    }

                    // Only the first match is replaced; later occurrences of the same digits stay.
                    String content = messageTips.getContent();
                    // Example: "Reply earns 10 points" with a matched rate of 0.8 gives 8.0,
                    // formatted as "8", producing "Reply earns 8 points"; the text before
                    // m.start() and after m.end() is kept as it is.
                    return content.substring(0, m.start()) + getRealNum(newNumber) + content.substring(m.end());
                }
            }
        } catch (Exception e) {
        }

        return messageTips.getContent();
    }

    /**
     * 消息tips是否展示灰度统计（是否未回复）
     *
     * @param userExt
     * @param messageTips
     * @return
     */
    public boolean checkIsGrey(UserExt userExt, UserInfo.MessageTips messageTips) {
        // A tip counts as grey (unreplied) only if both objects exist. With status "1" it is grey
        // while the user's isReply is anything other than "1". With any other status it is grey
        // whenever an image_gray value is present.
        if (userExt == null || messageTips == null) {
            return false;
        }

        if ("1".equals(messageTips.getStatus())) {
            return !"1".equals(userExt.getIsReply());
        } else if (StringUtils.isNotEmpty(messageTips.getImage_gray())) {
            return true;
        }
        return false;
    }

    /**
     * Truncates to at most two decimals instead of rounding, and drops trailing zeros: 3.456
     * becomes "3.45" and 8.0 becomes "8". If formatting throws, the raw float string is returned.
     */
    private String getRealNum(float newNumber) {
        try {
            DecimalFormat format = new DecimalFormat("#.##");
            // Going through Float.toString keeps BigDecimal from picking up binary noise in the
            // float, so 3.45f stays 3.45 rather than 3.4499….
            float truncated = new BigDecimal(Float.toString(newNumber)).setScale(2, RoundingMode.DOWN).floatValue();
            return format.format(truncated);
        } catch (Exception e) {
        }
        return String.valueOf(newNumber);
    }

    /**
     * Convenience form for chat rows: it takes the user type from the message's UserExt (empty
     * when absent), and the comm type and creation time from the message.
     */
    public String getShowText(UserInfo.MessageTips messageTips, ChatMessage msg, UserInfo info) {
        String userExtType = "";
        UserExt userExt = msg.getUserExt();
        if (userExt != null) {
            userExtType = userExt.getType();
        }
        return getShowText(userExt, messageTips, msg.getCommType(), userExtType, msg.getCreateTime(), info);
    }

    /**
     * 根据时间区间取降频率
     *
     * @param oTime
     * @param old
     * @param lists
     * @return
     */
    private float getRealScore(long oTime, float old, List<UnReceivedConfig.TimeList> lists) {
        // Returns the original score scaled by the rate of the largest threshold the message age
        // exceeds. Example: with thresholds of 86400 s at 0.5 and 3600 s at 0.8, a message two
        // hours old passes only 3600 s and scores old × 0.8. An empty list or no passed threshold
        // returns old unchanged.
        if (CheckNullUtils.isEmpty(lists))
            return old;
        long nTime = System.currentTimeMillis();
        // The sort reorders the caller's config list in place, so later calls see it already
        // sorted.
        Collections.sort(lists, COMPARATOR);
        for (UnReceivedConfig.TimeList list : lists) {
            // Thresholds are in seconds and message times in milliseconds, so the threshold is
            // scaled by 1000 before comparing.
            long time = list.getTime() * 1000l;
            // Strict comparison: a message exactly at a threshold does not yet get that bracket's
            // rate.
            if (nTime - oTime > time) {
                float rate = StringUtil.cFloat(list.getRate());
                return old * rate;
            }
        }
        return old;
    }

    /**
     * 获取当前消息应该使用的 tag 信息
     *
     * @param userExt
     * @param messageTips
     * @return
     */
    public String getCurrentTag(UserExt userExt, UserInfo.MessageTips messageTips, int msgType, String userExtType, String msgId, UserInfo info) {
        // Uses the same early exits as getShowText (dis "1", missing config, filter match), each
        // returning the tip's own tag; a null tip returns an empty string.
        if (messageTips == null) {
            return "";
        }
        /** 降频不生效的消息都使用消息内容的原有 tag */
        if ("1".equals(messageTips.getDis())) {
            return messageTips.getTag();
        }
        if (null == info || null == info.getUnreceived_config()) {
            return messageTips.getTag();
        }
        // 开关配置判断筛选
        if (checkFilter(msgType, userExtType, info)) {
            return messageTips.getTag();
        }

        // A grey tip prefers the unreceived tag. Otherwise, or when that tag is empty, the
        // received tag is used. If neither is set, the code falls through to the tip's own tag.
        String currentTag = "";
        /** 根据是否回复使用不同的 tag 信息 */
        if (checkIsGrey(userExt, messageTips) && StringUtils.isNotEmpty(info.getUnreceived_config().getUnreceived_score_tag())) {
            currentTag = info.getUnreceived_config().getUnreceived_score_tag();
        } else if (StringUtils.isNotEmpty(info.getUnreceived_config().getReceived_score_tag())) {
            currentTag = info.getUnreceived_config().getReceived_score_tag();
        }
        /** 使用后台配置的默认规则页面拼接信息 */
        if (StringUtils.isNotEmpty(currentTag)) {
            // Only rule-page tags get the message type, message id and tip text appended, so the
            // rule page can show details for this message; other configured tags are returned as
            // they are.
            if (currentTag.startsWith("obdario://msg_tips_rule")) {
                String params = "msg_type=" + ObdaRioMessageType.getMsgType(msgType) +
                        "&msg_id=" + Uri.encode(msgId) +
                        "&msg_tips=" + Uri.encode(messageTips.getContent());
                // Joins with '&' when the tag already has a query string and '?' otherwise, so the
                // parameters always form a valid query.
                if (currentTag.contains("?")) {
                    currentTag = currentTag + "&" + params;
                } else {
                    currentTag = currentTag + "?" + params;
                }
            }
            return currentTag;
        }
        return messageTips.getTag();
    }

    /**
     * 开关判断筛选
     *
     * @param info
     * @return true 不降频（使用消息内容的原有 content）不加规则页 tag；false 降频加规则页 tag
     */
    private boolean checkFilter(int msgType, String userExtType, UserInfo info) {
        // Returns true when reduction should be turned off for this message. The message-type list
        // is checked first, then the user-type list. With no config, it returns false, meaning
        // reduction stays on.
        if (info == null || info.getUnreceived_config() == null) {
            return false;
        }
        // 按消息类型关闭配置
        if (info.getUnreceived_config().getSwitch_refresh_score() != null) {
            for (String filterMsgType : info.getUnreceived_config().getSwitch_refresh_score()) {
                // Config entries are type names, so each is converted to the numeric comm type
                // before comparing.
                if (msgType == ObdaRioMessageType.getCommonType(filterMsgType)) {
                    return true;
                }
            }
        }
        // 按用户类型关闭配置
        if (info.getUnreceived_config().getSwitch_refresh_score_type() != null && StringUtils.isNotEmpty(userExtType)) {
            // An empty user type never matches, because the guard above skips this list entirely.
            for (String filterMsgType : info.getUnreceived_config().getSwitch_refresh_score_type()) {
                if (userExtType.equals(filterMsgType)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 显示规则页
     */
    public void showRuleDialog(Context context, String msgType, String msgId, String messageTipsContent) {
        // Rule data is cached per user under a key suffixed with the current user id. When the
        // cache holds parsable data, a dialog is shown at once, and the network result later
        // refreshes it.
        String oData = SharePreferenceHelper.getInstance().getStringValue("common_KEY_MSG_TIPS_RULE" + MSConfig.getInstance().getObdarioUserId(), "");
        MsgTipsRuleDialog msgTipsRuleDialog = null;
        if (!StringUtils.isEmpty(oData)) {
            MsgTipsRuleBean.DataBean dataBean = new GsonParse().fromJson(oData, MsgTipsRuleBean.DataBean.class);
            if (dataBean != null) {
                msgTipsRuleDialog = new MsgTipsRuleDialog(context);
                msgTipsRuleDialog.setData(dataBean, messageTipsContent);
                msgTipsRuleDialog.show();
            }
        }

        // 请求最新规则，更新弹窗并缓存
        MsgTipsRuleDialog finalMsgTipsRuleDialog = msgTipsRuleDialog;
        // Runs after the rule request finishes: it either refills the dialog already shown or
        // opens a new one, then writes the fresh data to the cache. On error, the cached dialog
        // (if any) simply stays as it is.
        IAsyncTaskCallBack<MsgTipsRuleBean> callBack = new IAsyncTaskCallBack<MsgTipsRuleBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(MsgTipsRuleBean bean) {
                // Skips the update when the hosting Activity is finishing or destroyed, so no
                // dialog is shown for a screen that is going away; the cache is also not written
                // in that case.
                if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    return;
                }

                if (finalMsgTipsRuleDialog != null) {
                    finalMsgTipsRuleDialog.setData(bean.getData(), messageTipsContent);
                } else {
                    MsgTipsRuleDialog msgTipsRuleDialog = new MsgTipsRuleDialog(context);
                    msgTipsRuleDialog.setData(bean.getData(), messageTipsContent);
                    msgTipsRuleDialog.show();
                }

                // Only a successful response refreshes the cache that the next call reads first.
                SharePreferenceHelper.getInstance().setValue("common_KEY_MSG_TIPS_RULE" + MSConfig.getInstance().getObdarioUserId(), new GsonParse().toJson(bean.getData()));
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        };
        // The request carries the message type and id, so the server can return rules for this
        // message.
        MsgTipsRuleAsyncTask ruleAsyncTask = new MsgTipsRuleAsyncTask(callBack, msgType, msgId);
        ruleAsyncTask.execute();
    }

    /**
     * 解析占位符得出真实内容
     *
     * @param content  根据后台文档返回的内容
     * @param msgTips  当前消息的内容
     * @return
     */
    public String parseContent(String content, String msgTips) {
        // Takes the first number in the tip, e.g. 10 in "Reply earns 10 points", and substitutes
        // each @{rate} placeholder in the rule text with that number times the rate. If the tip
        // has no positive number, or anything throws, the rule text is returned with its
        // placeholders intact.
        try {
            Pattern p = Pattern.compile(REG_NUMBER);
            Matcher m = p.matcher(msgTips);
            if (m.find()) {
                String number = m.group();
                float num = StringUtil.cFloat(number);
                if (num > 0) {
                        // 获取到数字，去进行占位符处理
                        Pattern pContent = Pattern.compile(REG_CONTENT);
                        Matcher mContent = pContent.matcher(content);
                        String replace;
                        String rate;
                        float rateNum;
                        String numStr;
                        float nNum;
                        // The matcher keeps scanning the original text. Because replace swaps
                        // every occurrence, repeated placeholders are all filled on their first
                        // match.
                        while (mContent.find()) {
                            replace = mContent.group(0);
                            rate = mContent.group(1);
                            // 根据 rate 计算最终数额
                            rateNum = StringUtil.cFloat(rate);
                            // A rate of exactly 1 inserts the tip's number string as it appears,
                            // keeping its original formatting instead of re-formatting it.
                            if (rateNum == 1) {
                                if (replace != null) {
                                    content = content.replace(replace, number);
                                }
                            } else {
                                // 计算新的分数
                                nNum = rateNum * num;
                                // Example: a rate of 0.5 with num 10 gives 5.0, formatted as "5",
                                // so "@{0.5}" becomes "5".
                                numStr = getRealNum(nNum);

                                if (replace != null) {
                                    content = content.replace(replace, numStr);
                                }
                            }
                        }

                }
            }
        } catch (Exception e) {
        }

        return content;
    }
}
