package com.obdario.model.net;
import android.text.TextUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.util.StringUtil;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.model.net.HttpNet.RequestCallBackInfo;
import java.util.LinkedList;

public class HttpInterfaceUri {

    /**
     * 获取广告信息
     *
     * @param id
     * @return
     */
    public static RequestCallBackInfo getAdInfo(String id) {
        // The host is the subdomain prefix joined to getBaseUrl(), and the path starts with its
        // own slash. getBaseUrl() must therefore return a bare domain with no scheme, leading dot
        // or trailing slash. This holds for every method in the class.
        String    url     = "https://wb." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/ad.php?adid=" + id;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 广告视频
     *
     * @param comefrom  来源
     * @param video_type    视频类型
     * @return
     */
    public static RequestCallBackInfo getAdVideo(String comefrom, int video_type) {
        // video_type is an int and is appended as its decimal value. comefrom is appended exactly
        // as given.
        String    url     = "https://wb." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/ad_video.php?comefrom=" + comefrom + "&video_type=" + video_type;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 点赞语音签名
     *
     * @param userid 用户id
     * @return
     */
    public static RequestCallBackInfo setSoundPraise(String userid) {
        // This call goes to the f. subdomain, the same one as the follow endpoints below.
        String    url     = "https://f." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/praisesoundsign.php?userid=" + userid;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 线上聊天室列表
     *
     * @param offset
     * @param limit
     * @param loadMode
     * @return
     */
    public static RequestCallBackInfo getChatRoomList(String loadMode, String offset, String limit) {
        String    url;
        // The stored time defaults to 0 when roomlist_lasttime was never saved. Both branches send
        // it, so a first request always carries lasttime=0.
        long      lastTimestamp = AppData.getLongData("roomlist_lasttime", 0L);

        // Only the exact string "0" selects the recommend channel. Null, empty or any other
        // loadMode takes the else branch, which sends no chanel parameter at all.
        if (StringUtil.stringNotEmpty(loadMode) && "0".equals(loadMode)) {
            //loadMode 为 "0" 时请求推荐频道
            url = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/roomlist.php?offset=" + offset + "&limit=" + limit + "&chanel=recommend&lasttime=" + lastTimestamp;
        } else {
            url = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/roomlist.php?offset=" + offset + "&limit=" + limit + "&lasttime=" + lastTimestamp;
        }
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 聊天室聊天记录
     *
     * @param timestamp
     * @param roomId
     * @param offset
     * @param limit
     * @return
     */
    public static RequestCallBackInfo getChatRoomHistoryMessageList(int timestamp, String roomId, int offset, int limit) {
        // timestamp is an int, so it is appended as its decimal digits.
        String    url     = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/roommsg.php?timestamp=" + timestamp + "&room_id=" + roomId + "&offset=" + offset + "&limit=" + limit;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取礼物用户列表
     *
     * @param room_id
     * @return
     */
    public static RequestCallBackInfo gift_users(String room_id) {
        String    url     = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/gift_users.php?room_id=" + room_id;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取聊天室成员列表
     *
     * @param room_id
     * @param isNormalRoom
     * @return
     */
    public static RequestCallBackInfo getChatRoomUsers(String room_id, boolean isNormalRoom) {
        String    url     = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/roomusers.php?room_id=" + room_id;
        // roomtype=room is appended only when isNormalRoom is true. False sends no roomtype key at
        // all, not a different value.
        if (isNormalRoom) {
            url += "&roomtype=room";
        }
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 播放语音签名
     *
     * @param userid
     * @return
     */
    public static RequestCallBackInfo signSoundPlay(String userid) {
        HttpNet   httpNet;
        RequestCallBackInfo requestCallBackInfo;
        httpNet = new HttpNet();
        // This call goes to the u. subdomain, unlike the other sign-sound call, which uses f.
        String url = "https://u." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/signsound_play.php?userid=" + userid;
        requestCallBackInfo = httpNet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取STS信息
     *
     * @return
     */
    public static RequestCallBackInfo getStsInfo() {
        HttpNet httpNet           = new HttpNet();
        String  url               = "https://bg." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/sts.php";
        RequestCallBackInfo requestCallBackInfo = httpNet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 发布动态或评论
     *
     * @param hidden     可见范围
     * @param blog_id    动态ID
     * @param type       类型
     * @param share_userid       被分享人ID
     * @param topic_type      话题类型
     * @param bitrate      比特率
     * @return
     */
    public static RequestCallBackInfo publishBlog(String w, String h, String audio_path, String audio_time, String uri, String time
            , String description, LinkedList<String> pic, int hidden, String blog_id, String type, String share_userid, String topic_type, String bitrate, DynamicPositionEntity dynamicPositionEntity) {
        HttpNet              httpGet           = new HttpNet();
        String               url               = "https://bg." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/blog_publish.php";
        HttpNet.PostParameterArray parmesList        = new HttpNet.PostParameterArray();
        RequestCallBackInfo requestCallBackInfo;

        // Every field below is added whether or not its value is null or empty. Unlike
        // createLiveRoom, nothing is skipped.
        parmesList.add_PostDate("width", w);
        parmesList.add_PostDate("height", h);
        parmesList.add_PostDate("soundtime", audio_time);
        parmesList.add_PostDate("sound", audio_path);
        parmesList.add_PostDate("video_url", uri);
        parmesList.add_PostDate("video_time", time);
        parmesList.add_PostDate("description", description);
        // hidden is passed as an int, unlike the String fields around it.
        parmesList.add_PostDate("hidden", hidden);
        parmesList.add_PostDate("blog_id", blog_id);
        parmesList.add_PostDate("type", type);
        parmesList.add_PostDate("share_userid", share_userid);
        parmesList.add_PostDate("bitrate", bitrate);
        // A null list sends no pic[] entries. Otherwise each path is added under the same "pic[]"
        // key in list order. The bracket form is how a PHP endpoint collects repeated keys into
        // one array.
        if (pic != null) {
            int size = pic.size();
            for (int z = 0; z < size; z++) {
                parmesList.add_PostDate("pic[]", pic.get(z));
            }
        }

        // Location fields are sent only when an entity is given. getPoint() must not be null here,
        // or getX() throws. The "district" key is filled from getName(), not from a district
        // getter.
        if (dynamicPositionEntity != null) {
            parmesList.add_PostDate("x", dynamicPositionEntity.getPoint().getX());
            parmesList.add_PostDate("y", dynamicPositionEntity.getPoint().getY());
            parmesList.add_PostDate("city", dynamicPositionEntity.getCity());
            parmesList.add_PostDate("province", dynamicPositionEntity.getProvince());
            parmesList.add_PostDate("district", dynamicPositionEntity.getName());
            parmesList.add_PostDate("addr", dynamicPositionEntity.getAddr());
            parmesList.add_PostDate("topic_type",topic_type);
            parmesList.add_PostDate("topic_type",topic_type);

        }
        parmesList.add_PostDate("topic_type",topic_type);

        requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 发布纯文字动态
     * @return
     */
    public static RequestCallBackInfo publishOnlyTextBlog(String description, String topic_type, DynamicPositionEntity dynamicPositionEntity) {
        HttpNet              httpGet           = new HttpNet();
        String               url               = "https://bg." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/blog_publish.php";
        HttpNet.PostParameterArray parmesList        = new HttpNet.PostParameterArray();
        RequestCallBackInfo requestCallBackInfo;
        parmesList.add_PostDate("description", description);

        // This block sends the same location keys as publishBlog, with district again taken from
        // getName(). getPoint() must not be null when an entity is passed.
        if (dynamicPositionEntity != null) {
            parmesList.add_PostDate("x", dynamicPositionEntity.getPoint().getX());
            parmesList.add_PostDate("y", dynamicPositionEntity.getPoint().getY());
            parmesList.add_PostDate("city", dynamicPositionEntity.getCity());
            parmesList.add_PostDate("province", dynamicPositionEntity.getProvince());
            parmesList.add_PostDate("district", dynamicPositionEntity.getName());
            parmesList.add_PostDate("addr", dynamicPositionEntity.getAddr());
        }

        parmesList.add_PostDate("topic_type",topic_type);


        requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 初始化聊天室
     *
     * @param room_id
     * @param isNormalRoom    为true时追加roomtype=room，表示普通聊天室
     * @return
     */
    public static RequestCallBackInfo initChatRoom(String room_id, boolean isNormalRoom) {
        String    url     = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/init.php?room_id=" + room_id;
        // As in getChatRoomUsers, false leaves out the roomtype key entirely.
        if (isNormalRoom) {
            url += "&roomtype=room";
        }
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取聊天室排行榜
     *
     * @param room_id 聊天室ID
     * @param name    榜单名称
     * @return
     */
    public static RequestCallBackInfo getRoomRanklist(String room_id, String name, int Offset, int Limit) {
        // This endpoint takes the room as "roomid", while the other gp. endpoints in this class
        // use "room_id".
        String    url     = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/room_ranklist.php?roomid=" + room_id + "&name=" + name + "&offset=" + Offset + "&limit=" + Limit;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 开始直播，创建直播间
     *
     * @param userId
     * @param roomname
     * @param touid
     * @param liveType     直播类型
     * @param liveModel    直播模式
     * @param comefrom     来源
     * @param callId
     * @return
     */
    public static RequestCallBackInfo createLiveRoom(String userId, String roomname, String touid, String liveType, String liveModel, String comefrom, String callId) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/createroom.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("userid", userId);
        // userid is always sent. Each optional field below is added only when it is non-empty
        // (TextUtils.isEmpty is true for null and for ""), so the server sees the key as absent
        // rather than as an empty value.
        if (!TextUtils.isEmpty(roomname))
            parmesList.add_PostDate("roomname", roomname);
        if (!TextUtils.isEmpty(touid))
            parmesList.add_PostDate("touid", touid);
        if (!TextUtils.isEmpty(liveType))
            parmesList.add_PostDate("live_type", liveType);
        if (!TextUtils.isEmpty(liveModel))
            parmesList.add_PostDate("live_model", liveModel);
        if (!TextUtils.isEmpty(comefrom))
            parmesList.add_PostDate("comefrom", comefrom);
        if (StringUtils.isNotEmpty(callId)) {
            parmesList.add_PostDate("call_id", callId);
        }
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 直播结束接口
     *
     * @param roomid
     * @param callId
     * @return
     */
    public static RequestCallBackInfo liveEnding(String roomid, String callId) {
        HttpNet   httpGet = new HttpNet();
        // callId is appended even when it is null, and Java string concatenation then sends the
        // literal text null. Unlike createLiveRoom, this method never omits call_id.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/streamend.php?roomid=" + roomid + "&call_id=" + callId;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 检查直播间红包
     *
     * @param packetsid
     * @param comefrom
     * @return
     */
    public static RequestCallBackInfo check_redpacket(String packetsid, String comefrom) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/check_redpacket.php?packetsid=" + packetsid + "&comefrom=" + comefrom;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }
    /**
     * 直播间禁播接口（GET）
     */
    public static RequestCallBackInfo LiveForbidden(String roomid) {
        // This uses the same streamdisabled.php path as liveStreamdisabled, but as a GET carrying
        // only roomid. liveStreamdisabled POSTs roomid, remark, hour and tp instead.
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/streamdisabled.php?roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 警告提醒
     *
     * @param userids
     * @return
     */
    public static RequestCallBackInfo LiveWarn(String userids, String content) {
        HttpNet httpGet = new HttpNet();
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/pushwarning.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("userids", userids);
        parmesList.add_PostDate("content", content);
        RequestCallBackInfo requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }


    /*
     * 直播间聊天记录
     */
    public static RequestCallBackInfo getLiveHistoryMessageList(String roomid) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/roommsg.php?roomid=" + roomid + "&room_id=";
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /*
     * 单独获取直播间成员的信息
     */
    public static RequestCallBackInfo liveUserInfo(String userid, String roomid) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/getuserinfo.php?userid=" + userid + "&roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 抢直播间红包
     *
     * @param packetsid
     * @param confirm
     * @param scene_type
     * @param comefrom
     * @return
     */
    public static RequestCallBackInfo liveRedGet(String packetsid, String confirm, String scene_type, String comefrom) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/openpackets.php?packetsid=" + packetsid + "&confirm=" + confirm + "&scene_type=" + scene_type + "&comefrom=" + comefrom;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 发红包
     *
     * @param roomid
     * @param goldnum
     * @param num
     * @param remark
     * @param comeFrom
     * @return
     */
    public static RequestCallBackInfo liveRedPacketSend(String roomid, String goldnum, String num, String remark, String comeFrom) {
        // This method builds the URL first and creates its HttpNet inline at the call, rather than
        // up front like the other methods.
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/putpackets.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("roomid", roomid);
        parmesList.add_PostDate("goldnum", goldnum);
        parmesList.add_PostDate("num", num);
        parmesList.add_PostDate("remark", remark);
        // The fully qualified common.util.StringUtil is used because the imported StringUtil is
        // the control.util class of the same simple name. The key here is camel-case "comeFrom",
        // unlike the "comefrom" keys used elsewhere. It is sent only when the value is non-empty.
        if (!com.obdario.common.util.StringUtil.stringEmpty(comeFrom))
            parmesList.add_PostDate("comeFrom", comeFrom);
        RequestCallBackInfo requestCallBackInfo = new HttpNet().RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /*
     * 关闭直播间
     */
    public static RequestCallBackInfo liveEnded(String roomid) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/playend.php?roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播发红包记录详情
     *
     * @param packetsid
     * @param offset
     * @param limit
     * @return
     */
    public static RequestCallBackInfo livePackets_detail(String packetsid, String offset, String limit) {
        HttpNet httpGet = new HttpNet();
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/packets_detail.php?packetsid=" + packetsid + "&offset=" + offset + "&limit=" + limit;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播发红包记录
     */
    public static RequestCallBackInfo livePackets_Record(String roomid) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/packets_list.php?roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 整页获取所有座驾信息
     *
     * @return
     */
    public static RequestCallBackInfo liveCarStore() {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/car_shoping_list.php";
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 根据座驾ID获取座驾详细信息
     *
     * @param carId
     * @return
     */
    public static RequestCallBackInfo liveCarDetail(String carId) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/car_shoping_detail.php?id=" + carId;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 座驾购买
     * 根据座驾ID及座驾购买有效期购买座驾
     *
     * @param carId
     * @param timelong
     * @return
     */
    public static RequestCallBackInfo liveCarBuy(String carId, String timelong) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/car_shoping_save.php?id=" + carId + "&timelong=" + timelong;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 我的座驾列表（前20条）
     *
     * @param userid 为空时传空字符串
     * @return
     */
    public static RequestCallBackInfo liveCarMyList(String userid) {
        HttpNet   httpGet = new HttpNet();
        // offset and limit are fixed at 0 and 20, so only the first 20 cars are requested. A null
        // or empty userid still sends the key, as "userid=" with no value.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/mycar_list.php?offset=" + 0 + "&limit=" + 20 + "&userid=" + (StringUtil.stringNotEmpty(userid) ? userid : "");
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 根据座驾ID及是否展示，修改座驾的展示状态
     *
     * @param carId
     * @param isshow
     * @return
     */
    public static RequestCallBackInfo liveCarReSet(String carId, String isshow) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/car_set_show.php?id=" + carId + "&isshow=" + isshow;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播间禁播（POST）
     *
     * @param roomid
     * @param remark
     * @param hour
     * @param tp
     * @return
     */
    public static RequestCallBackInfo liveStreamdisabled(String roomid, String remark, String hour, String tp) {
        // The POST form of streamdisabled.php. All four fields are always added, whether or not
        // they are empty.
        HttpNet httpGet = new HttpNet();
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/streamdisabled.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("roomid", roomid);
        parmesList.add_PostDate("remark", remark);
        parmesList.add_PostDate("hour", hour);
        parmesList.add_PostDate("tp", tp);

        RequestCallBackInfo requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /*贡献榜*/
    public static RequestCallBackInfo liveOrderList(String userid, String Type, String offset, String limit) {
        HttpNet   httpGet = new HttpNet();
        // The key is sent as capital-T "Type", exactly as written.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/contributionlist.php?userid=" + userid + "&Type=" + Type + "&offset=" + offset + "&limit=" + limit;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /*聊天室送礼列表*/
    public static RequestCallBackInfo chatroomHaoqiList(String roomid) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/gift_send_list.php?roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播列表
     */
    public static RequestCallBackInfo requestLiveList(String livetype, int offset, int limit) {
        HttpNet httpGet = new HttpNet();
        // offset and limit are ints. livetype is a String, appended as given after them.
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/getstreamlist.php?offset=" + offset + "&limit=" + limit + "&livetype=" + livetype;
        return httpGet.RunGetHttp(url);
    }

    /**
     * 直播房间内-获取礼物列表
     */
    public static RequestCallBackInfo getLiveGiftList(String comefrom,int type, String userid, String roomid, boolean isNormalRoom) {
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/gift_list.php?type=" + type + "&userid=" + userid + "&roomid=" + roomid + "&comefrom="+comefrom;
        // roomtype=room is appended after comefrom, and only for a normal room.
        if (isNormalRoom) {
            url += "&roomtype=room";
        }
        HttpNet   httpGet = new HttpNet();
        // The connection timeout is set on this instance before the request, as 15 * 1000 = 15000.
        // Only the gift, medal, initlive and beautyConfig calls set it. Every other method keeps
        // HttpNet's default.
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取勋章列表
     */
    public static RequestCallBackInfo getUserMedals(String userId, String roomId) {
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/medal_list?userid=" + userId + "&roomid=" + roomId;
        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * Sets a medal for a user in a room. All four values travel in the query string of a GET.
     */
    public static RequestCallBackInfo setLiveMedals(String type, String medalid, String userid, String roomid) {
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/set_medal.php?userid=" + userid + "&roomid=" + roomid + "&type=" + type + "&medalid=" + medalid;
        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * Requests the gift list for lighting up one medal, identified by medalid, for the given user
     * and room.
     */
    public static RequestCallBackInfo getLitupMediaGifts(String medalid, String userid, String roomid){
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/litup_medal_gifts.php?userid=" + userid + "&roomid=" + roomid + "&medalid="+medalid;
        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 一键送出
     * @param medalid
     * @param userid
     * @param roomid
     * @return
     */
    public static RequestCallBackInfo liveOneKeySendOut(String medalid, String userid, String roomid){
        // This uses the same 15000 timeout setting as the other medal calls.
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/onekey_litup_medal.php?userid=" + userid + "&roomid=" + roomid + "&medalid=" + medalid;
        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 初始化直播配置
     * @return
     */
    public static RequestCallBackInfo initlive() {
        // The path is init.php on the lv. host. initChatRoom uses init.php on the gp. host
        // instead.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/init.php";
        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     *  拉取美颜配置
     * @param scene 场景
     */
    public static RequestCallBackInfo beautyConfig(String scene) {

        String    url     = "https://st." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/beauty_config.php";

        // The "?" is added only together with scene. With no scene, the URL has no query string,
        // so any future parameter has to choose between "?" and "&" based on this branch.
        if (StringUtils.isNotEmpty(scene)) {
            url = url + "?scene=" + scene;
        }

        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取直播间成员列表
     */
    public static RequestCallBackInfo getLiveUsers(String roomid, String offset, String limit, String type) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/getliveusers.php?roomid=" + roomid + "&offset=" + offset + "&limit=" + limit + "&type=" + type;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播间控制设置
     * @param type    类型
     * @param userId    用户ID
     * @return
     */
    public static RequestCallBackInfo setLiveControl(String type, String userId) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/setcontrol.php?type=" + type + "&userid=" + userId;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 加入直播间
     * @param roomId    房间号
     * @param liveType  直播类型
     * @return
     */
    public static RequestCallBackInfo joinLiveRoom(String roomId, String userId, String liveType) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/joinliveroom.php?roomid=" + roomId + "&userid=" + userId +"&live_type=" + liveType;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取直播状态
     * @param roomid    房间号
     * @return
     */
    public static RequestCallBackInfo getLiveStatus(String roomid) {
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/getlivestatus.php?roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 上传点赞次数
     * @param roomId    房间号
     * @param praise    点赞次数
     * @return
     */
    public static RequestCallBackInfo uploadPraise(String roomId, int praise) {
        HttpNet   httpGet = new HttpNet();
        // praise is an int count and is appended as its decimal value.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/updatepraise.php?roomid=" + roomId + "&praise=" + praise;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播间关注
     * @param userId  用户ID
     * @param roomid  房间ID
     * @return
     */
    public static RequestCallBackInfo liveFollow(String userId, String roomid) {
        HttpNet   httpGet = new HttpNet();
        // userid and roomid go in the POST body, not in the query string.
        String    url     = "https://f." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/addfollow.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("userid", userId);
        parmesList.add_PostDate("roomid", roomid);
        RequestCallBackInfo requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 批量关注推荐用户
     * @param toUids 已拼接好的查询参数
     * @return
     */
    public static RequestCallBackInfo newRecommendFollow(String toUids) {
        HttpNet httpGet = new HttpNet();
        // toUids is inserted right after the "?" exactly as given. It must already be a key=value
        // list joined with "&", with no leading "?". An empty toUids leaves the URL ending in a
        // bare "?". This uses the same addfollow.php path that liveFollow reaches by POST.
        String  url     = "https://f." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/addfollow.php?" + toUids;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 用户实名认证
     * @param truename  用户姓名
     * @param idnumber  证件号码
     * @param positive  证件正面的url
     * @param back   证件反面的url
     * @param hand 手持证件的url
     * @return
     */
    public static RequestCallBackInfo identificationRequest(String truename, String idnumber, String phone, String positive, String back, String hand) {
        // All six fields are sent in the POST body. positive, back and hand are passed as given,
        // as the image URLs named in the doc comment, not as files.
        HttpNet httpGet = new HttpNet();
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/userverify.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("truename", truename);
        parmesList.add_PostDate("idnumber", idnumber);
        parmesList.add_PostDate("phone", phone);
        parmesList.add_PostDate("positive", positive);
        parmesList.add_PostDate("back", back);
        parmesList.add_PostDate("hand", hand);
        RequestCallBackInfo requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 芝麻信用认证
     * @param biz_no  业务标识
     * @param truename   真实姓名
     * @param idnumber 身份号码
     * @param phone 手机号
     * @param from 来源
     * @return
     */
    public static RequestCallBackInfo requsetZhiMaRenZheng(String action, String truename, String idnumber, String phone, String biz_no, String from) {
        HttpNet httpGet = new HttpNet();
        // action and the five identity fields are always added, in this order, whether or not they
        // are empty.
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/userverify_zmrz.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("action", action);
        parmesList.add_PostDate("truename", truename);
        parmesList.add_PostDate("idnumber", idnumber);
        parmesList.add_PostDate("phone", phone);
        parmesList.add_PostDate("biz_no", biz_no);
        parmesList.add_PostDate("from", from);
        RequestCallBackInfo requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 证件图片上传
     */
    public static RequestCallBackInfo upIDImage(String imagePath, int tp) {
        String  url  = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/upload.php";
        HttpNet http = new HttpNet();
        HttpNet.PostParameterArray pad;
        // The array starts from the attachment parameter, and tp is appended after it. IsFile is
        // set on the array before RunPostHttp reads it, so tp travels in the same body as the
        // image.
        pad = new HttpNet.PostParameterArray(new HttpNet.PostParameter("attachment", imagePath, true));
        pad.add_PostDate("tp", tp);
        pad.IsFile = true;
        return http.RunPostHttp(url, pad);
    }
}
