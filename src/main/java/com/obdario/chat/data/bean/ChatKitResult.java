/*
 * Response model for chat kit data, extending BaseBean with a KitsInfoEntity and a close-tip
 * message. It also defines string constants naming the kit type codes.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.KitsInfoEntity;

/**
 * 道具数据
 */
public class ChatKitResult extends BaseBean {
    /**
     * Type codes are the strings "1" to "9", so callers must compare them with equals rather than
     * as ints; each code is distinct.
     */
    public static final String TYPE_AB = "1";
    public static final String TYPE_TRUE = "2";
    public static final String TYPE_TEXT = "3";
    public static final String TYPE_IMAGE = "4";
    public static final String TYPE_QA = "5";
    /**脑筋急转弯*/
    public static final String TYPE_BRAIN_TEASERS = "6";
    /**欢乐骰子*/
    public static final String TYPE_HAPPY = "7";
    /**紫水晶*/
    public static final String TYPE_CRYSTAL = "8";
    /**友情大炮*/
    public static final String TYPE_FRIENDLY = "9";

    /**
     * Stays null when the response carried no kit info, so callers should check it before use.
     */
    private KitsInfoEntity kits_info;
    /**关闭提示文案*/
    private String tips_close_message;

    public String getTips_close_message() {
        return tips_close_message;
    }

    public void setTips_close_message(String tips_close_message) {
        this.tips_close_message = tips_close_message;
    }

    public KitsInfoEntity getKits_info() {
        return kits_info;
    }

    public void setKits_info(KitsInfoEntity kits_info) {
        this.kits_info = kits_info;
    }
}
