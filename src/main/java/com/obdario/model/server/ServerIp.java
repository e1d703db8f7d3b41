/*
 * Fetches the server address list over HTTP and fills two static lists of VOIP and IM host/port
 * entries. Each list is replaced only when its array in the response is non-empty, so an empty
 * array keeps the previous entries. ServerInfo holds the shared host, port and TCP fields;
 * VoidServerInfo adds ping bookkeeping and IMServerInfo adds a default-server flag.
 */
package com.obdario.model.server;

import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.json.OperateJson;

import java.net.InetAddress;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IP地址管理类
 */
public class ServerIp {


    //VOIP服务器列表
    public static ArrayList<VoidServerInfo> g_voipServerList = new ArrayList<VoidServerInfo>(10);//10个应该足够
    //IM服务器列表
    public static ArrayList<IMServerInfo> g_imServerList = new ArrayList<IMServerInfo>(5);//5个应该足够
    /**
     * 获取ip和端口
     */
    public static void getGKlist() {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.requestGKlist();
        // Parsing happens only when the request succeeded and the server answered 200; otherwise
        // both lists keep their current contents.
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                String result = requestCallBackInfo.ServerCallBackInfo;
                //解析result
                parseJsonData(result);
            }

        }
    }

    public static void parseJsonData(String result) {
        try {
            // A null from ReadJsonString means the text could not be parsed, and both lists are
            // left unchanged.
            JSONObject jsonObject = OperateJson.ReadJsonString(result, false);
            if (jsonObject == null) {
                return;
            }
            // A missing "voip" key throws a JSONException that is caught below; because voip is
            // handled first, a later missing "im" key still leaves the new VOIP list in place.
            JSONArray voipJsonArray = (JSONArray) jsonObject.get("voip");
            if (voipJsonArray.length() > 0) {
                // Entries are built in a temporary list and swapped in only after the whole array
                // parses, so a bad element mid-array leaves the global list untouched.
                ArrayList<VoidServerInfo> voipList = new ArrayList<VoidServerInfo>(voipJsonArray.length());
                for (int dd = 0; dd < voipJsonArray.length(); dd++) {
                    JSONObject object = (JSONObject) voipJsonArray.get(dd);
                    VoidServerInfo voipItem = new VoidServerInfo();
                    voipItem.serverHost = object.getString("ip");
                    // The port string is converted with 0 passed as the fallback.
                    voipItem.serverPort = StringUtil.StringToInt(object.getString("port"), 0);
                    voipList.add(voipItem);
                }
                g_voipServerList.clear();
                g_voipServerList.addAll(voipList);
            }
            JSONArray imJsonArray = (JSONArray) jsonObject.get("im");
            if (imJsonArray.length() > 0) {
                ArrayList<IMServerInfo> imList = new ArrayList<IMServerInfo>(imJsonArray.length());
                for (int dd = 0; dd < imJsonArray.length(); dd++) {
                    JSONObject object = (JSONObject) imJsonArray.get(dd);
                    IMServerInfo voipItem = new IMServerInfo();
                    voipItem.serverHost = object.getString("ip");
                    voipItem.serverPort = StringUtil.StringToInt(object.getString("port"), 0);
                    imList.add(voipItem);
                }
                g_imServerList.clear();
                g_imServerList.addAll(imList);
            }
            // The "update" key is read after both lists are stored, so its absence does not undo
            // them.
            JSONArray updateJson = (JSONArray) jsonObject.get("update");
            if (updateJson.length() > 0) {
                JSONObject updateObject = (JSONObject) updateJson.get(0);
                updateObject.getString("update");
                updateObject.getString("downurl"); //更新链接
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<IMServerInfo> getBackIMServerList() {
        return null;
    }

    public static ArrayList<VoidServerInfo> getBackVoidServerList() {
        return null;
    }

    /**
     * VOIP服务器列表
     */
    public static class VoidServerInfo extends ServerInfo {
        /**
         * pingCount is package-private, unlike the other ping fields.
         */
        int pingCount;                        //VOIP服务器的ping计数器
        public long sendtime;
        public long difftime;                    //VOIP服务器的ping往返延时时差
        public boolean pingCancelFla;            //VOIP服务ping是否被取消

        public VoidServerInfo() {
            // 所有服务器信息初始化
            serverHost = null;
            serverPort = 0;
            pingCount = 0;
            sendtime = 0;
            difftime = 0;
            pingCancelFla = false;
        }

    }

    /**
     * IM服务器列表
     */
    public static class IMServerInfo extends ServerInfo {
        /**
         * New IM entries are treated as default servers unless this is cleared.
         */
        public boolean m_defaultServer = true;        //IM服务器是否默认服务器
        public IMServerInfo() {
        }

        @Override
        protected IMServerInfo clone() {
            IMServerInfo tempInfo = new IMServerInfo();
            tempInfo.m_tcpServer = m_tcpServer;
            tempInfo.m_serverAddress = m_serverAddress;
            tempInfo.m_defaultServer = m_defaultServer;
            tempInfo.serverHost = serverHost;
            tempInfo.serverPort = serverPort;
            return tempInfo;
        }
    }

    /**
     * 服务器信息
     */
    public static class ServerInfo {
        public String serverHost;                        //服务器主机名
        public int serverPort;                //服务器端口
        public boolean m_tcpServer = false;                //是否TCP服务器
        public InetAddress m_serverAddress = null;                //服务器地址

        public ServerInfo() {
        }


        /**
         * This takes a ServerInfo parameter, so it overloads rather than overrides equals(Object),
         * and collections that call equals(Object) compare by identity; m_serverAddress is not
         * compared.
         */
        public boolean equals(ServerInfo serveInfo) {
            if (serveInfo == null) {
                return false;
            }
            if (serverHost.equals(serveInfo.serverHost)
                    && serverPort == serveInfo.serverPort
                    && m_tcpServer == serveInfo.m_tcpServer) {
                return true;
            } else {
                return false;
            }
        }

    }


}
