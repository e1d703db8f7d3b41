/*
 * Reports the steps a user takes around a recharge prompt as analytics events through
 * YouMengTools.onEvent. The shared static payFlag packs a page code into its low 8 bits and a step
 * code into the bits above them. Each step is a multiple of 256, so combining the two with OR
 * loses nothing. The Context overload takes a step and an Activity, reports the event for that
 * step on that page, and stores page and step in payFlag. The no-argument overload reads payFlag
 * back, moves the step one stage forward, reports the event for the new stage and writes the
 * result back. It therefore only reports something after payFlag holds a non-zero page.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.content.Context;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;

import java.util.ArrayList;

/**
 * 统计充值之前，用户的操作
 */
public class PayStatisticsUtils {
    // 统计的页面或对话框标志
    public interface StatisticsPage {
        /**
         * Page codes stored in the low byte of payFlag. All of them are below 256, so they never
         * overlap the step bits. NONE (0) means no known page was found, and a payFlag whose page
         * is NONE is reset to 0 by both overloads.
         */
        int NONE = 0;
        int CHAT_MESSAGE = 1;
        int VOICE_MATCH = 2;
        int VIDEO_MATCH = 3;
        int LIVE = 4;
        int ME = 5;
    }

    /**
     * Step codes stored in the high bits of payFlag. Each is a multiple of 256, for example 768 is
     * 0x300 and 8960 is 0x2300, so masking with 0xFF00 returns it unchanged. The Context overload
     * reports events for the show, button, center, NO_SHOW, NO_CONFIRM and NO_MORE steps. The
     * no-argument overload reports events for the PAY and SELECT stages.
     */
    public interface ToolFlag {
        int FIRST_SHOW = 256; // 页面或对话框弹出的第一次显示
        int FIRST_LEFT_BUTTON = 512; // 页面或对话框的左按钮
        int FIRST_RIGHT_BUTTON = 768; // 页面或对话框的右按钮
        int FIRST_CENTER = 1024; // 页面或对话框的中心

        /**
         * Right button leads to FIRST_RIGHT_PAY (1280) and then to FIRST_RIGHT_PAY_SELECT (1792).
         * Center leads to FIRST_CENTER_PAY (1536) and then to FIRST_CENTER_PAY_SELECT (2048). The
         * numbers do not follow stage order, so the chain is defined only by the first switch of
         * the no-argument overload.
         */
        int FIRST_RIGHT_PAY = 1280; // 页面或对话框的右按钮的充值
        int FIRST_RIGHT_PAY_SELECT = 1792; // 页面或对话框的右按钮的确认充值的支付方式
        int FIRST_CENTER_PAY = 1536; // 页面或对话框的中心的充值
        int FIRST_CENTER_PAY_SELECT = 2048; // 页面或对话框的中心的确认充值的支付方式

        /**
         * NO_MORE leads to NO_MORE_PAY and then to NO_MORE_PAY_SELECT on successive no-argument
         * calls. NO_SHOW and NO_CONFIRM have no later stage and stay as they are.
         */
        int NO_SHOW = 4352; // 页面或对话框不再出现的第一次显示
        int NO_CONFIRM = 4608; // 页面或对话框不再出现的确认按钮
        int NO_MORE = 4864; // 页面或对话框不再出现的勾选“以后不再提示”
        int NO_MORE_PAY = 5120; // 页面或对话框不再出现的充值
        int NO_MORE_PAY_SELECT = 5376; // 页面或对话框不再出现的确认充值的支付方式

        /**
         * ME leads to ME_PAY and then to ME_PAY_SELECT. Their events are reported only when the
         * low byte of payFlag holds StatisticsPage.ME, and the Context overload never chooses ME
         * as the page.
         */
        int ME = 8448; // 我的界面
        int ME_PAY = 8704; // 我的界面充值按钮
        int ME_PAY_SELECT = 8960; // 我的界面选择充值选项
    }

    // 低8位为页面标志，高8位为操作标志
    public static int payFlag = 0;

    /**
     * Advances the step stored in payFlag by one stage, reports the event for the new stage on the
     * stored page, and writes page and step back. Example: payFlag 769 (CHAT_MESSAGE 1 |
     * FIRST_RIGHT_BUTTON 768) becomes step 1280. The call reports the chat right-button pay event
     * and leaves payFlag at 1281. A second call moves 1280 to 1792, reports the pay-method event
     * and leaves payFlag at 1793.
     */
    public static void firstRechargeDialogTool()
    {
        // If onEvent or anything else throws, the catch skips the write-back at the end, so
        // payFlag keeps the value it had before the call.
        try {
            int statisticsPage = payFlag & 0x00FF; // 页面或对话框标志
            // The two masks split the packed value. For 769 the page is 769 & 0xFF = 1 and the
            // step is 769 & 0xFF00 = 768. Bits above 0xFF00 are dropped, and no step code reaches
            // them.
            int toolFlag = payFlag & 0xFF00; // 操作标志

            // 由上一步操作推进到下一步操作
            switch (toolFlag)
            {
                // Each case replaces a step with its next stage. Final stages and unknown values
                // keep their value, so repeated calls on a final stage store the same step again.
                case ToolFlag.ME: // 我的界面
                    toolFlag = ToolFlag.ME_PAY;
                    break;

                case ToolFlag.ME_PAY: // 我的界面充值按钮
                    toolFlag = ToolFlag.ME_PAY_SELECT;
                    break;

                // NO_SHOW has no case in the second switch, so this call reports nothing for it.
                case ToolFlag.NO_SHOW: // 页面或对话框不再出现的第一次显示
                    break;

                // A tick of NO_MORE moves to NO_MORE_PAY (5120), and the second switch then
                // reports the NO_MORE_PAY event for the stored page.
                case ToolFlag.NO_MORE: // 页面或对话框不再出现的勾选“以后不再提示”
                    toolFlag = ToolFlag.NO_MORE_PAY;
                    break;

                case ToolFlag.NO_MORE_PAY: // 页面或对话框不再出现的充值
                    toolFlag = ToolFlag.NO_MORE_PAY_SELECT;
                    break;

                case ToolFlag.NO_CONFIRM: // 页面或对话框不再出现的确认按钮
                    break;

                case ToolFlag.NO_MORE_PAY_SELECT: // 页面或对话框不再出现的确认充值的支付方式
                    break;

                // Center moves to FIRST_CENTER_PAY (1536). A further call moves it on to
                // FIRST_CENTER_PAY_SELECT (2048).
                case ToolFlag.FIRST_CENTER: // 页面或对话框的中心
                    toolFlag = ToolFlag.FIRST_CENTER_PAY;
                    break;

                // The left button ends its chain here. The second switch has no case for it, so
                // nothing is reported, and the step is written back unchanged.
                case ToolFlag.FIRST_LEFT_BUTTON: // 页面或对话框的左按钮
                    break;

                // Right button 768 becomes 1280, which starts the right-button pay chain traced in
                // the method comment above.
                case ToolFlag.FIRST_RIGHT_BUTTON: // 页面或对话框的右按钮
                    toolFlag = ToolFlag.FIRST_RIGHT_PAY;
                    break;

                case ToolFlag.FIRST_RIGHT_PAY: // 页面或对话框的右按钮的充值
                    toolFlag = ToolFlag.FIRST_RIGHT_PAY_SELECT;
                    break;

                case ToolFlag.FIRST_CENTER_PAY: // 页面或对话框的中心的充值
                    toolFlag = ToolFlag.FIRST_CENTER_PAY_SELECT;
                    break;

                case ToolFlag.FIRST_RIGHT_PAY_SELECT: // 页面或对话框的右按钮的确认充值的支付方式
                    break;

                case ToolFlag.FIRST_CENTER_PAY_SELECT: // 页面或对话框的中心的确认充值的支付方式
                    break;

                default:
                    break;
            }

            // The second switch reports events only for the PAY and SELECT stages. The event
            // chosen depends on both the advanced step and the stored page, and any page without a
            // case reports nothing.
            switch (toolFlag) {
                case ToolFlag.ME_PAY: // 我的界面充值按钮
                    // Only the ME page has an event for the ME steps. Any other page with an ME
                    // step reports nothing, but its step is still written back.
                    switch (statisticsPage) {
                        case StatisticsPage.ME: // 我的界面
                            YouMengTools.onEvent(YouMengTools.PAY_SCCZ_DJGM);
                            break;

                        default:
                            break;
                    }
                    break;

                case ToolFlag.ME_PAY_SELECT: // 我的界面充值按钮的支付方式
                    switch (statisticsPage) {
                        case StatisticsPage.ME: // 我的界面
                            YouMengTools.onEvent(YouMengTools.PAY_SCCZ_DJGM_XZZF);
                            break;

                        default:
                            break;
                    }
                    break;

                case ToolFlag.FIRST_RIGHT_PAY: // 页面或对话框的右按钮的充值
                    // Chat, voice match, video match and live each have their own event name. The
                    // same four-way pattern repeats in every PAY and SELECT case below.
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_SCYL_CZSGZ_DJGM);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_SCYL_CZSGZ_DJGM);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_SCYL_CZSGZ_DJGM);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_SCYL_CZSGZ_DJGM);
                            break;

                        default:
                            break;
                    }
                    break;

                case ToolFlag.FIRST_RIGHT_PAY_SELECT: // 页面或对话框的右按钮的确认充值的支付方式
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_SCYL_CZSGZ_DJGM_XZZF);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_SCYL_CZSGZ_DJGM_XZZF);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_SCYL_CZSGZ_DJGM_XZZF);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_SCYL_CZSGZ_DJGM_XZZF);
                            break;

                        default:
                            break;
                    }
                    break;

                case ToolFlag.FIRST_CENTER_PAY: // 页面或对话框的中心的充值
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_SCYL_JLQY_DJGM);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_SCYL_JLQY_DJGM);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_SCYL_JLQY_DJGM);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_SCYL_JLQY_DJGM);
                            break;

                        default:
                            break;
                    }
                    break;

                case ToolFlag.FIRST_CENTER_PAY_SELECT: // 页面或对话框的中心的确认充值的支付方式
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_SCYL_JLQY_DJGM_XZZF);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_SCYL_JLQY_DJGM_XZZF);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_SCYL_JLQY_DJGM_XZZF);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_SCYL_JLQY_DJGM_XZZF);
                            break;

                        default:
                            break;
                    }
                    break;

                case ToolFlag.NO_MORE_PAY: // 页面或对话框不再出现的充值按钮
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_YEBZ_GD_DJGM);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_YEBZ_GD_DJGM);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_YEBZ_GD_DJGM);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_YEBZ_GD_DJGM);
                            break;

                        default:
                            break;
                    }
                    break;

                case ToolFlag.NO_MORE_PAY_SELECT: // 页面或对话框不再出现的充值按钮的支付方式
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_YEBZ_GD_DJGM_XZZF);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_YEBZ_GD_DJGM_XZZF);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_YEBZ_GD_DJGM_XZZF);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_YEBZ_GD_DJGM_XZZF);
                            break;

                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }

            // A zero page clears the whole flag. Later calls then find page 0 and step 0 and
            // report nothing until the Context overload stores a page again.
            if (statisticsPage != 0)
            {
                // Stores the advanced step, for example 1 | 1280 = 1281, so the next call
                // continues from it.
                payFlag = statisticsPage | toolFlag;
            }
            else
            {
                payFlag = 0;
            }
        } catch (Exception e) {
            // 统计失败不影响业务，忽略
        }
    }

    /**
     * 统计充值弹窗的操作
     * @param context
     * @param toolFlag
     */
    public static void firstRechargeDialogTool(Context context, int toolFlag) {
        // Takes the step the user just performed, reports it for the page the Context belongs to,
        // and stores page and step in payFlag for the no-argument overload to carry forward.
        // Example: FIRST_RIGHT_BUTTON (768) in a NewChatActivity reports the chat right-button
        // event and sets payFlag to 769.
        try {
            // A context that is not an Activity, including null, returns before payFlag is
            // touched. Any step stored earlier therefore survives.
            if (!(context instanceof Activity)) {
                return;
            }
            // The page starts at NONE. If no branch below matches, payFlag is reset to 0 at the
            // end.
            int statisticsPage = StatisticsPage.NONE;
            // For the dialog Activity, the page is taken from the activity name list by simple
            // class name rather than from the dialog itself.
            if (context instanceof CommonDialogActivity) {
                // 对话框页面取其下层的页面
                ArrayList<String> activityNames = ActivityLifecycleManager.getInstance().getActivityNames();
                // The size > 1 check keeps the size - 2 index from going negative. With a single
                // entry the page stays NONE.
                if (activityNames.size() > 1) {
                    // The second-to-last name is the one checked, one position before the last
                    // entry in the list.
                    String checkName = activityNames.get(activityNames.size() - 2);
                    // Empty names are skipped before the equals checks, leaving the page at NONE.
                    if (StringUtils.isNotEmpty(checkName)) {
                        if (checkName.equals(NewChatActivity.class.getSimpleName())) {
                            statisticsPage = StatisticsPage.CHAT_MESSAGE;
                        } else if (checkName.equals(BoySearchingActivity.class.getSimpleName())) {
                            statisticsPage = StatisticsPage.VOICE_MATCH;
                        } else if (checkName.equals(BoyVideoTalkSearchingActivity.class.getSimpleName())) {
                            statisticsPage = StatisticsPage.VIDEO_MATCH;
                        } else if (checkName.equals(PlaybackActivity.class.getSimpleName()) || checkName.equals(CapStreamingActivity.class.getSimpleName())) {
                            // Both PlaybackActivity and CapStreamingActivity map to the single
                            // LIVE page code.
                            statisticsPage = StatisticsPage.LIVE;
                        }
                    }
                }
            }
            // This check runs after the dialog branch. A match here replaces any page found from
            // the name list, and a miss leaves that page as it is.
            if (context instanceof NewChatActivity) {
                statisticsPage = StatisticsPage.CHAT_MESSAGE;
            } else if (context instanceof BoySearchingActivity) {
                statisticsPage = StatisticsPage.VOICE_MATCH;
            } else if (context instanceof BoyVideoTalkSearchingActivity) {
                statisticsPage = StatisticsPage.VIDEO_MATCH;
            } else if (context instanceof PlaybackActivity || context instanceof CapStreamingActivity) {
                statisticsPage = StatisticsPage.LIVE;
            }

            // Only these seven steps have events here. Any other value reports nothing, yet it is
            // still combined into payFlag below.
            switch (toolFlag) {
                // FIRST_SHOW has no later stage in the no-argument overload, so a following call
                // reports nothing for it.
                case ToolFlag.FIRST_SHOW: // 页面或对话框弹出的第一次显示
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_SCYL);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_SCYL);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_SCYL);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_SCYL);
                            break;

                        default:
                            break;
                    }
                    break;

                // The left button has no paid follow-up. Later no-argument calls keep this step
                // and report nothing.
                case ToolFlag.FIRST_LEFT_BUTTON: // 页面或对话框的左按钮
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_SCYL_MFZB);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_SCYL_MFZB);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_SCYL_MFZB);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_SCYL_MFZB);
                            break;

                        default:
                            break;
                    }
                    break;

                // This step starts the right-button chain. The next no-argument call turns it into
                // FIRST_RIGHT_PAY and reports that stage.
                case ToolFlag.FIRST_RIGHT_BUTTON: // 页面或对话框的右按钮
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_SCYL_CZSGZ);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_SCYL_CZSGZ);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_SCYL_CZSGZ);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_SCYL_CZSGZ);
                            break;

                        default:
                            break;
                    }
                    break;

                // This step starts the center chain, which the no-argument overload advances to
                // FIRST_CENTER_PAY and then to FIRST_CENTER_PAY_SELECT.
                case ToolFlag.FIRST_CENTER: // 页面或对话框的中心
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_SCYL_JLQY);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_SCYL_JLQY);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_SCYL_JLQY);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_SCYL_JLQY);
                            break;

                        default:
                            break;
                    }
                    break;

                // NO_SHOW stays as it is in the no-argument overload, so only this first event is
                // reported for it.
                case ToolFlag.NO_SHOW: // 页面或对话框不再出现的第一次显示
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_YEBZ);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_YEBZ);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_YEBZ);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_YEBZ);
                            break;

                        default:
                            break;
                    }
                    break;

                // NO_CONFIRM has no later stage either. A no-argument call after it reports
                // nothing.
                case ToolFlag.NO_CONFIRM: // 页面或对话框不再出现的确认按钮
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_YEBZ_QRZF);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_YEBZ_QRZF);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_YEBZ_QRZF);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_YEBZ_QRZF);
                            break;

                        default:
                            break;
                    }
                    break;

                // This step starts the NO_MORE chain. The next no-argument call moves it to
                // NO_MORE_PAY and then to NO_MORE_PAY_SELECT.
                case ToolFlag.NO_MORE: // 页面或对话框不再出现的勾选“以后不再提示”
                    switch (statisticsPage) {
                        case StatisticsPage.CHAT_MESSAGE: // 消息聊天界面
                            YouMengTools.onEvent(YouMengTools.PAYSLXX_YEBZ_GD);
                            break;

                        case StatisticsPage.VOICE_MATCH: // 语音速配界面
                            YouMengTools.onEvent(YouMengTools.PAYYYSP_YEBZ_GD);
                            break;

                        case StatisticsPage.VIDEO_MATCH: // 视频速配界面
                            YouMengTools.onEvent(YouMengTools.PAYSPSP_YEBZ_GD);
                            break;

                        case StatisticsPage.LIVE: // 直播界面
                            YouMengTools.onEvent(YouMengTools.PAYZBJ_YEBZ_GD);
                            break;

                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }

            // Stores page and step together, for example CHAT_MESSAGE 1 | FIRST_RIGHT_BUTTON 768 =
            // 769. A page left at NONE clears payFlag instead, so a step on an unrecognised page
            // discards any chain stored before.
            if (statisticsPage != StatisticsPage.NONE)
            {
                payFlag = statisticsPage | toolFlag;
            }
            else
            {
                payFlag = 0;
            }
        } catch (Exception e) {
            // 统计失败不影响业务，忽略
        }
    }

}
