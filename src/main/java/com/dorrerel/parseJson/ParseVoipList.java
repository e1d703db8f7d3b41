/*
 * Turns a JSON server-list reply into SipServerInfo entries, reading it through
 * OperateJson.ReadJsonString, which yields null rather than an empty object when parsing fails.
 * Entries under "voip" are always kept and marked as voip. Entries under "server" are marked
 * non-voip and kept only if their "type" suits the type filter. Each "ip" value passes through
 * MyCrpty.serverCrptyDecryp before it is stored. Any JSONException ends parsing early, and the
 * list built so far is still returned.
 */
package com.dorrerel.parseJson;

import com.dorrerel.entity.SipServerInfo;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseVoipList {
	/**   用于区分udp和tcp
	    // if 0 ，则udp，tcp一起返回。
		// if 1,则返回tcp列表。
		// if 2,返回udp列表。
	 * @param serverData ：服务器地址数据
	 * @param type：用于区分udp和tcp
	 * @return 解析出的服务器列表
	 */
	public List<SipServerInfo>  parseVoipList(String serverData , int type){
		List<SipServerInfo> g_imServerList = new ArrayList<SipServerInfo>();
		try {
			JSONObject docsss = OperateJson.ReadJsonString(serverData,false);
			// A null document, a missing "errno" or a non-zero errno all give an empty list.
			if(docsss != null && docsss.has("errno")){
				int errno = docsss.getInt("errno");
				if(errno == 0){
					if(docsss.has("voip")){
						// Voip entries are added first and ignore the type filter, so they appear
						// whatever type is passed.
						JSONArray jsonArray=(JSONArray) docsss.get("voip");
						if(jsonArray!=null && jsonArray.length()>0){
							for (int i = 0; i < jsonArray.length(); i++) {
								SipServerInfo voipItem = new SipServerInfo();
								JSONObject o=(JSONObject) jsonArray.get(i);
								// getString throws JSONException when the key is absent, so one
								// entry without "ip", "port" or "type" stops the whole parse at
								// the catch below.
								if(!StringUtil.stringEmpty(o.getString("ip"))){
									String ip=MyCrpty.serverCrptyDecryp(o.getString("ip"));
									voipItem.setSipIp(ip); //ip地址
								}
								if(!StringUtil.stringEmpty(o.getString("port"))){
									voipItem.setSipPort(o.getString("port"));      //端口号
								}
								if(!StringUtil.stringEmpty(o.getString("type"))){
									voipItem.setSipType(o.getString("type"));    //类型（tcp/udp）
								}
								voipItem.setVoip(true);
								g_imServerList.add(voipItem);
							}
						}
					}

					if(docsss.has("server")){
						JSONArray imJsonArray=(JSONArray) docsss.get("server");
						if(imJsonArray!=null && imJsonArray.length()>0){
							for (int i = 0; i < imJsonArray.length(); i++) {
								SipServerInfo voipItem = new SipServerInfo();
								voipItem.setVoip(false);
								JSONObject o=(JSONObject) imJsonArray.get(i);
								if(!StringUtil.stringEmpty(o.getString("ip"))){
									voipItem.setSipIp(MyCrpty.serverCrptyDecryp(o.getString("ip"))); //ip地址
								}

								if(!StringUtil.stringEmpty(o.getString("port"))){
									voipItem.setSipPort(o.getString("port"));      //端口号
								}

								if(!StringUtil.stringEmpty(o.getString("type"))){
									voipItem.setSipType(o.getString("type"));    //类型（tcp/udp）
								}

								// Each tcp entry is inserted at index 0, so tcp servers come
								// before everything else, in reverse order. Any other type,
								// including an empty one, is appended. With type 0, voip [V] and
								// server [tcpA, udpB, tcpC], the result is [tcpC, tcpA, V, udpB].
								if(!StringUtil.stringEmpty(o.getString("type")) && o.getString("type").equals("tcp")){

									if(type==1 || type==0){
										g_imServerList.add(0,voipItem);	// IM通道都在服务器地址的前几位
									}

								}else{
									if(type==2 || type==0){
										g_imServerList.add(voipItem);
									}

								}
							}
						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogs.printException(e);
		}

		return g_imServerList;
	}

}
