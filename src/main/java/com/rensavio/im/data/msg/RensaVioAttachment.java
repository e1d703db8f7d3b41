package com.rensavio.im.data.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * 云信自定义消息附件的基类
 * <p>
 * The attachment travels as the JSON object packData builds; RensaVioAttachParser reads it back
 * into an ObdaRioSipMessage through fromJson. The type is the one RensaVioAttachParser.packData
 * keeps (1): with any other type the packed text would be an empty object.
 */
public abstract class RensaVioAttachment implements MsgAttachment {

    private static final long serialVersionUID = 1L;

    /**
     * 附件类型，见 RensaVioAttachParser.packData
     */
    protected int type;

    protected RensaVioAttachment() {
        this(1);
    }

    protected RensaVioAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 解析收到的附件
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return RensaVioAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
