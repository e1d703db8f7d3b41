package com.obdario.model.net;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 简单的 XML 顺序读取（基于 XmlPullParser），解析错误以 IOException 抛出
 */
public class XmlReader {

	private final XmlPullParser parser;

	public XmlReader(InputStream is) throws IOException {
		parser = Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	/**
	 * 读到下一个事件（START_TAG、END_TAG、TEXT、END_DOCUMENT）
	 */
	public int next() throws IOException {
		try {
			return parser.next();
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	public int getType() {
		try {
			return parser.getEventType();
		} catch (XmlPullParserException e) {
			return XmlPullParser.END_DOCUMENT;
		}
	}

	/**
	 * 当前标签名；不是标签时为 null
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
