package com.obdario.model.net;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 逐个读取 XML 事件的简单封装（XmlPullParser）
 * next() 前移一个事件，getType/getName/getAttribute/getText 读当前事件。
 */
public class XmlReader {

    private final XmlPullParser parser;
    private int type = XmlPullParser.START_DOCUMENT;

    public XmlReader(InputStream is) {
        parser = Xml.newPullParser();
        try {
            parser.setInput(is, "UTF-8");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取下一个事件，返回事件类型；文件读完后一直返回 END_DOCUMENT
     */
    public int next() throws IOException {
        if (type == XmlPullParser.END_DOCUMENT) {
            return type;
        }
        try {
            type = parser.next();
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage());
        }
        return type;
    }

    public int getType() {
        return type;
    }

    /**
     * 当前标签名，非标签事件返回 null
     */
    public String getName() {
        return parser.getName();
    }

    public String getAttribute(String name) {
        return parser.getAttributeValue(null, name);
    }

    public String getText() {
        return parser.getText();
    }
}
