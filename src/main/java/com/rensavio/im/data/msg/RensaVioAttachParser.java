package com.rensavio.im.data.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

/**
 * <ul>
 * <li>所有自定义消息都由集中的解析器来解析.</li>
 * </ul>
 */

public class RensaVioAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        // Every payload is read as ObdaRioSipMessage whatever its content. Text that is not a JSON
        // object returns null, while a throw from fromJson still returns the partly filled
        // message.
        RensaVioAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            attachment = new ObdaRioSipMessage();
            attachment.fromJson(object);

        } catch (Exception e) {
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        // only type 1 carries its data; any other type packs an empty object
        switch (type) {
            case 1:
                break;
            default:
                data = null;
                break;
        }
        if (data != null) {
            return data.toString();
        } else {
            return new JSONObject().toString();
        }
    }

}
