/*
 * SAX handler that reads server-list and update fields from XML. startElement remembers the
 * current element name, and characters copies text into the field matching that name. On each
 * closing server element, endElement clears the name and turns the collected alias, ip and port
 * into one serverInfo entry. Most results land in static fields, so they are shared by every
 * instance and outlive the parse.
 */
package com.obdario.control.init;

import com.obdario.control.util.StringUtil;
import com.dorrerel.tools.Base64;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** 功能描述:
 * 更新版本检测
 * Description: 解析服务器下发数据
 *   
 */
public class MyContentHandler extends DefaultHandler{  
	public static String downurl="";
	private String alias;
	private String ip;
	private String port;
	public static String update;
	public static String update_desc;
	public static int md5Check;
	/**
	 * Counts only the entries this instance added, while serverInfo is static.
	 */
	public int serverCount=0;
	private String tagName;
	public static  ArrayList<StringBuffer> serverInfo;
	public static  String recharge="1";//是否要充值标记
	public static String ischinaip = "1";//是否国内国外 1国内 0国外
	public static String rechargeName = "赚话费";//充值名称

	public static String msm;//提示信息
	public MyContentHandler(){
		// Each new handler replaces the static list, dropping entries from earlier parses.
		serverInfo=new ArrayList<StringBuffer>(10);
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Keyed on localName, which SAX leaves empty when the parser is not namespace-aware;
		// characters then matches no field.
		tagName=localName;
	}

	// 还原经过 Base64 编码并打乱的 IP 地址
	String GetIP(String strIP)
	{
		// The text is Base64-decoded, then split on literal dots, which is why the regex escapes
		// the dot.
		String s=new String(Base64.decode(strIP, 0));
		String[] sarry=s.split("\\.");
		if(sarry!=null && sarry.length==4)
		{
			sarry[0]=String.valueOf(Integer.parseInt(sarry[0]) - 1);
			sarry[3]=String.valueOf(Integer.parseInt(sarry[3]) - 2);

			String tmp = sarry[1];
			sarry[1] = sarry[2];
			sarry[2] = tmp;

			s=sarry[0]+"."+sarry[1]+"."+sarry[2]+"."+sarry[3];


		}
		else
		{
			// Any other part count yields an empty ip.
			s = "";
		}
		return s;

	}

	@Override
	public void characters(char[] str, int start, int length)throws SAXException {
		if(tagName.equals("alias"))
		{
			alias=new String(str, start, length);
		}
		else if(tagName.equals("ip"))
		{
			ip=GetIP(new String(str, start, length));
		}
		else if(tagName.equals("port"))
		{
			port=new String(str, start, length);
		}
		if(tagName.equals("update"))
		{
			update=new String(str, start, length);
		}
		if(tagName.equals("desc"))
		{
			update_desc=new String(str, start, length);
		}
		else if(tagName.equals("downurl"))
		{
			
			downurl=new String(str, start, length);
		}
		else if(tagName.equals("msm"))//提示信息
		{
			msm = new String(str, start, length);
		}
		else if (tagName.equals("recharge")) {
		}

	}

	//更新充值的提示信息
	public static void UpdateRecharegText(String strName ,boolean IsUpdateDbStatus)
	{
		// Code "1" and code "2" pick their labels. Any other value, null included, clears the
		// label and is stored as "0", so after this call recharge and Config.g_rerecharge hold
		// "1", "2" or "0".
		if("1".equals(strName))
		{
			rechargeName = "赚话费";
		}
		else if("2".equals(strName))
		{
			rechargeName = "充值";
		}
		else 
		{
			rechargeName = "";
			strName = "0";
		}
		recharge = strName;
		Config.g_rerecharge = recharge;
		if(IsUpdateDbStatus)
		{
			StringUtil.StringEmpty(ApplicationBase.getUserLoginInfo().getLoginUserName());
		}
	}

	@Override
	public void endElement(String uri, String localName,  String qName)throws SAXException {
		tagName="";
		if(localName.equals("server"))
		{
			// A server is kept only if alias is non-empty and ip and port pass
			// StringUtil.StringEmpty. The fields are not reset afterwards, so a later server
			// element missing a tag reuses the previous value.
			if(alias!=null && !alias.equals("") && !StringUtil.StringEmpty(ip) && !StringUtil.StringEmpty(port))
			{
				// Each accepted server gets a new buffer, counted in serverCount, written as
				// "alias:", "IP:" and "Port:" lines ending in CRLF.
				StringBuffer tempBuffer=new StringBuffer();
				serverInfo.add(tempBuffer);
				tempBuffer.append("alias:");
				tempBuffer.append(alias);
				tempBuffer.append("\r\n");
				tempBuffer.append("IP:");
				tempBuffer.append(ip);
				tempBuffer.append("\r\n");
				tempBuffer.append("Port:");
				tempBuffer.append(port);
				tempBuffer.append("\r\n");
				serverCount++;
			}
		}
	}

	@Override
	public void endDocument() throws SAXException {
	}

	}
