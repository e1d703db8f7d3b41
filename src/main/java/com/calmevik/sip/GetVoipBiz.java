/*
 * Provides the SIP server list and a voice adapter setting from an HTTP backend, caching both in
 * shared preferences. getVoipList prefers a fresh, non-empty server response and stores its raw
 * JSON under "voipList". When that fails, it falls back to parseVoipList, which reads the cached
 * JSON, or, if none is cached, to getDefaultServerIp, which resolves randomly picked host names.
 * getVoiceAdapter stores the adapter object under "voice_adapter_new" and calls SipManager only
 * when it differs from the stored one.
 */
package com.calmevik.sip;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.entity.SipServerInfo;
import com.dorrerel.http.HttpJarInterface;
import com.dorrerel.http.HttpJarNet;
import com.dorrerel.parseJson.OperateJson;
import com.dorrerel.parseJson.ParseVoipList;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVoipBiz {
    /**
     * 功能:获取voip服务器列表
     * 请求成功且列表不为空:保存本地,返回列表
     * 否则读取保存的本地列表,如果没有就获取默认ip地址
     *
     * @return
     */
    public List<SipServerInfo> getVoipList() {
        HttpJarNet.RequestCallBackInfo requestCallBackInfo = HttpJarInterface.getInstance(ApplicationBase.ctx).getVoipList();
        AppLogs.printLog("pjsua", "serverList:" + requestCallBackInfo.serverStatusCode + "\r\n" + requestCallBackInfo.serverCallBackInfo);
        // The fallback is taken when the request failed, the status is not 200, the body is empty
        // or it parses to no entries. Every fallback parses with connect type 1.
        if (requestCallBackInfo.requestStatus) {
            if (requestCallBackInfo.serverStatusCode == 200) {
                String voipList = requestCallBackInfo.serverCallBackInfo;
                if (!StringUtil.stringEmpty(voipList)) {
                    ParseVoipList parseVoipList = new ParseVoipList();
                    List<SipServerInfo> entities = parseVoipList.parseVoipList(voipList, 1);
                    if (entities != null && entities.size() > 0) {
                        AppLogs.printLog("pjsua", "服务器列表写入成功:");
                        // Only the raw body is cached, and only after it parsed to at least one
                        // server, so an unparsable response never replaces an existing cache.
                        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("voipList", voipList);
                        return entities;
                    }
                }
                return parseVoipList(1);
            } else {
                return parseVoipList(1);
            }
        } else {
            return parseVoipList(1);
        }
    }

    /**
     * connectType is passed to the parser for cached JSON, but the default list ignores it and is
     * always built with type 1, which gives TCP entries.
     */
    public List<SipServerInfo> parseVoipList(int connectType) {
        String serverJsonIp = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("voipList");
        if (StringUtil.stringEmpty(serverJsonIp)) {
            AppLogs.printLog("pjsua", "获得默认服务器列表:");
            return getDefaultServerIp(1);
        } else {
            AppLogs.printLog("pjsua", "读取本地文件服务器列表:");
            ParseVoipList parseVoipList = new ParseVoipList();
            List<SipServerInfo> entities = parseVoipList.parseVoipList(serverJsonIp, connectType);
            return entities;
        }
    }

    /**
     * Resolves two independently picked host names, substituting a fixed address for either one
     * that fails to resolve. Type 1 yields TCP entries on port 5066, and any other value yields
     * UDP. Both picks can hit the same name, so the two entries may share an address.
     */
    public List<SipServerInfo> getDefaultServerIp(int type) {
        List<SipServerInfo> sipServerInfos = new ArrayList<SipServerInfo>();
        String ipAddress1 = getRandromNum();
        ipAddress1 = getHostAdress(ipAddress1);
        String ipAddress2 = getRandromNum();
        ipAddress2 = getHostAdress(ipAddress2);
        if (StringUtil.stringEmpty(ipAddress1)) {
            ipAddress1 = "203.0.113.10";
        }
        if (StringUtil.stringEmpty(ipAddress2)) {
            ipAddress2 = "203.0.113.20";
        }
        if (type == 1) {
            sipServerInfos.add(new SipServerInfo(ipAddress1, "5066", "tcp", false));
            sipServerInfos.add(new SipServerInfo(ipAddress2, "5066", "tcp", false));
        } else {
            sipServerInfos.add(new SipServerInfo(ipAddress1, "5066", "udp", false));
            sipServerInfos.add(new SipServerInfo(ipAddress2, "5066", "udp", false));
        }
        return sipServerInfos;
    }

    /**
     * Returns one of ten fixed host names chosen uniformly, using a new Random on each call.
     */
    public static String getRandromNum() {
        String[] domains = new String[]{"node1.alpha.example", "node1.bravo.example", "node1.charlie.example", "node1.delta.example", "node1.echo.example",
                "node2.alpha.example", "node2.bravo.example", "node2.charlie.example", "node2.delta.example", "node2.echo.example"};
        Random random = new Random();
        String domain = domains[random.nextInt(domains.length)];
        return domain;
    }

    /**
     * Returns the textual address that getByName resolves, or an empty string when the lookup
     * fails. getDefaultServerIp treats the empty string as the signal to use its fixed address.
     */
    public static String getHostAdress(String name) {
        InetAddress myServer;
        try {
            myServer = InetAddress.getByName(name);
        } catch (UnknownHostException e) {
            return "";
        }
        String ipAddress = myServer.getHostAddress();
        return ipAddress;
    }

    /**
     * 功能:检测本地是否已保存voip服务器列表
     *
     * @return
     */
    public boolean checkVoipInfo() {
        String serverJsonIp = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("voipList");
        if (StringUtil.stringEmpty(serverJsonIp)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Acts only on a 200 response whose JSON has errno 0 and an "adapter" object. An errno that is
     * present but not an integer stays -1 and is skipped, and in every other case the method
     * returns without touching the stored value.
     */
    public void getVoiceAdapter() {
        HttpJarNet.RequestCallBackInfo backInfo = HttpJarInterface.getInstance(ApplicationBase.ctx).getVoiceAdapter();
        if (backInfo.requestStatus) {
            if (backInfo.serverStatusCode == 200) {
                JSONObject object = OperateJson.ReadJsonString(backInfo.serverCallBackInfo, false);
                if (object != null) {
                    int errno = -1;
                    if (object.has("errno")) {
                        try {
                            errno = object.getInt("errno");
                        } catch (JSONException e) {
                        }
                        if (errno == 0) {
                            if (object.has("adapter")) {
                                try {
                                    JSONObject jsonObject = object.getJSONObject("adapter");
                                    if (jsonObject != null) {
                                        String newvoice_adapter = jsonObject.toString();
                                        SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
                                        String oldvoiceadaper = help
                                                .getStringValue("voice_adapter_new");
                                        // The stored string is compared with the new
                                        // serialization, so setNewVoiceAdaper is called only on a
                                        // change, and repeated identical responses make no further
                                        // call.
                                        if (!oldvoiceadaper.equals(newvoice_adapter)) {
                                            help.setStringValue("voice_adapter_new", newvoice_adapter);
                                            SipManager.getInstance().setNewVoiceAdaper();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
