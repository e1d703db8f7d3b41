package com.obdario.model.net;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * Each method builds one request for a single server endpoint. The URL is formed from a service
 * subdomain prefix plus getBaseUrl(), which is read on every call. A new HttpNet and parameter
 * array are created per call, so nothing is shared between requests.
 */
public class HttpInterfaceUri {

    public static HttpNet.RequestCallBackInfo newChatRoomList(String action, String tab, String offset, String limit)
    {
        String url = "https://fa."+getBaseUrl() + "/openfamily_list.php";
        HttpNet httpMytoast = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();

        httpPostList.add_PostDate("action", action);
        // tab, offset and limit are optional and are added only when StringUtils.isNotEmpty
        // accepts them. action is always sent, even when null or empty.
        if (StringUtils.isNotEmpty(tab)) {
            httpPostList.add_PostDate("tab", tab);
        }
        if (StringUtils.isNotEmpty(offset)) {
            httpPostList.add_PostDate("offset", offset);
        }
        if (StringUtils.isNotEmpty(limit)) {
            httpPostList.add_PostDate("limit", limit);
        }
        return httpMytoast.RunGetHttp(url, httpPostList);
    }

    public static HttpNet.RequestCallBackInfo getGuardInfo(String userId)
    {
        String url = "https://u."+getBaseUrl() + "/get_userinfo_guard.php";
        HttpNet httpScrollbar = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();

        httpPostList.add_PostDate("userid", userId);
        // Only userid is sent. A null or empty value is passed through to add_PostDate without a
        // check.
        return httpScrollbar.RunGetHttp(url, httpPostList);
    }

    public static HttpNet.RequestCallBackInfo watchUser(String userId) {
        String url = "https://u."+getBaseUrl() + "/watch_user.php";
        HttpNet httpScrollbar = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();

        httpPostList.add_PostDate("userid", userId);
        return httpScrollbar.RunGetHttp(url, httpPostList);
    }
    /**
     * 获取群禁言配置
     *
     * @param familyid 群组ID
     * @return
     */

    public static HttpNet.RequestCallBackInfo GetFamilyForbiddenConf(String familyid) {
        String url = "https://fa."+getBaseUrl() + "/get_family_forbidden_conf.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("familyid", familyid);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    /**
     * 群禁言配置设置
     *
     * @param familyid 群组ID
     * @param status   0为关闭，1为打开
     * @return
     */

    public static HttpNet.RequestCallBackInfo setFamilyForbiddenConf(String familyid, String status) {
        String url = "https://fa."+getBaseUrl() + "/set_family_forbidden_conf.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("familyid", familyid);
        httpPostList.add_PostDate("status", status);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    /**
     * [获取礼物送出者列表]
     * @param roomId 群组id
     * @param offset
     * @param limit
     * @return
     */

    public static HttpNet.RequestCallBackInfo getGiftReceiveList(String roomId, String offset, String limit) {
        String url = "https://g."+getBaseUrl() + "/receive_gift_list.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("roomid", roomId);
        // offset and limit are always added, even when empty or null, unlike newChatRoomList,
        // which skips empty paging values.
        httpPostList.add_PostDate("offset", offset);
        httpPostList.add_PostDate("limit", limit);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    /**
     * 获取某一个聊天室，某一个成员的状态
     *
     * @param roomId 群组id
     * @return
     */

    public static HttpNet.RequestCallBackInfo getRoomUserStatus(String roomId, String userId) {
        String url = "https://fa."+getBaseUrl() + "/get_user_status.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("roomid", roomId);
        httpPostList.add_PostDate("userid", userId);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    /**
     * [获取请求搭讪列表]
     *
     * @param limit
     * @param offset
     * @return
     */

    public static HttpNet.RequestCallBackInfo getAccostRequestList(String limit, String offset) {
        String url = "https://f."+getBaseUrl() + "/accost_request_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        // Paging is sent as limit then offset. The argument order of this method is (limit,
        // offset), the reverse of getAccostList's (offset, limit).
        httpPostList.add_PostDate("limit", limit);
        httpPostList.add_PostDate("offset", offset);
        return httpNet.RunGetHttp(url, httpPostList);
    }

    /**
     * [操作请求搭讪]
     *
     * @param userid 用户id
     * @param accost_id 请求搭讪id
     * @param action 动作
     * @return
     */
    public static HttpNet.RequestCallBackInfo setAccostAction(String userid,String action,String accost_id) {
        // The parameter order is (userid, action, accost_id), which differs from the doc order.
        // Callers must pass action second.
        String url = "https://f."+getBaseUrl() + "/accost_action.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("userid", userid);
        httpPostList.add_PostDate("action", action);
        httpPostList.add_PostDate("accost_id", accost_id);
        return httpNet.RunGetHttp(url, httpPostList);
    }

    /**
     * [获取约会数量]
     * @return
     */

    public static HttpNet.RequestCallBackInfo getBlindDateNum() {
        String url = "https://ms."+getBaseUrl() + "/message_list_count.php";
        HttpNet httpSetBgImage = new HttpNet();
        // The url-only overload is used, so the request carries no parameters beyond those already
        // in the URL.
        return httpSetBgImage.RunGetHttp(url);
    }

    /**
     * [获取搭讪列表]
     * @param type
     * @param offset
     * @param limit
     * @return
     */
    public static HttpNet.RequestCallBackInfo getAccostList(String type, String offset, String limit) {
        String url = "https://f."+getBaseUrl() + "/likelist.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("type", type);
        httpPostList.add_PostDate("offset", offset);
        httpPostList.add_PostDate("limit", limit);
        return httpNet.RunGetHttp(url, httpPostList);
    }

    /**
     * [修改手机接口]
     *
     * @param areacode   urlencode后的区号
     * @param mobile     新手机号
     * @param verifycode 验证码
     * @return
     */
    public static HttpNet.RequestCallBackInfo modifyPhone(String areacode, String mobile, String verifycode) {
        String url = "https://u."+getBaseUrl() + "/replace_mobile.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("areacode ", areacode);
        httpPostList.add_PostDate("mobile", mobile);
        httpPostList.add_PostDate("verifycode", verifycode);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    public static HttpNet.RequestCallBackInfo getPromoteData()
    {
        String url = "https://sr."+getBaseUrl() + "/share_init.php";
        HttpNet httpSetBgImage = new HttpNet();
        return httpSetBgImage.RunGetHttp(url);
    }

    /**
     * 检查雷包
     *
     * @param userid 用户id
     * @param scene  场景
     * @param tag    标记
     * @return
     */
    public static HttpNet.RequestCallBackInfo checkBoomLight(String userid, String scene, String tag)
    {
        String url = "https://u."+getBaseUrl() + "/light_check.php";
        HttpNet httpGet = new HttpNet();

        HttpNet.PostParameterArray params = new HttpNet.PostParameterArray();

        params.add_PostDate("userid", userid);
        params.add_PostDate("scene", scene);
        params.add_PostDate("tag", tag);

        return httpGet.RunGetHttp(url, params);
    }

    /**
     *
     * @param userid 用户id
     * @param scene  场景
     * @param select_unpopup 点击弹框的红包，为null时传空字符串
     *
     *
     * @return
     */

    public static HttpNet.RequestCallBackInfo boomLight(String userid, String scene, String select_unpopup)
    {
        String url = "https://u."+getBaseUrl() + "/light.php";
        HttpNet httpGet = new HttpNet();

        HttpNet.PostParameterArray params = new HttpNet.PostParameterArray();

        params.add_PostDate("userid", userid);
        params.add_PostDate("scene", scene);
        params.add_PostDate("select_unpopup", StringUtils.getNotNullString(select_unpopup));

        return httpGet.RunGetHttp(url, params);
    }

    public static HttpNet.RequestCallBackInfo getPromoteListData(String type, String offset, String limit) {
        String url = "https://sr."+getBaseUrl() + "/share_list.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("type", type);
        httpPostList.add_PostDate("offset", offset);
        httpPostList.add_PostDate("limit", limit);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    /**
     * 用户来源点击
     *
     * @param comfrom
     * @return
     */
    public static HttpNet.RequestCallBackInfo AccessInstructionClick(String comfrom) {
        String url = "https://f." + getBaseUrl() + "/click.php";
        HttpNet.PostParameterArray parameterArray = new HttpNet.PostParameterArray();

        // The argument comfrom is sent under the key "comefrom".
        parameterArray.add_PostDate("comefrom", comfrom);

        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(url, parameterArray);
    }

    /**
     * [按分钟、按条设置 接口]
     * @param params 值为null的项不提交
     * @return
     */
    public static HttpNet.RequestCallBackInfo callChargeSetting(HashMap<String,String> params ) {
        String url = "https://st."+getBaseUrl() + "/callcharge.php";

        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();

        // Entries with a null value are left out entirely, while empty strings are still sent.
        // Parameter order follows HashMap iteration, which Java does not specify. A null map
        // throws NullPointerException here before any request is made.
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            if(entry.getValue() != null) {
                parmesList.add_PostDate(entry.getKey(), entry.getValue());
            }
        }

        // This endpoint goes through RunPostHttp, unlike the GET-based calls above. Moving it to
        // RunGetHttp would change how the parameters reach the server.
        return httpGet.RunPostHttp(url, parmesList);
    }



    /**
     * 判断是否需要填写邀请码
     *
     * @param comefrom
     * @return
     */
    public static HttpNet.RequestCallBackInfo checkInviteCodeShare(String comefrom) {
        // Like callChargeSetting, this check is posted rather than fetched with GET.
        String url = "https://sr." + getBaseUrl() + "/share_check.php";

        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("comefrom", comefrom);

        return httpGet.RunPostHttp(url, parmesList);
    }

    public static HttpNet.RequestCallBackInfo dynamicGallery(String userid,String blogId,String action)
    {
        // The parameters are concatenated into the query string rather than added through a
        // PostParameterArray. Java string concatenation turns a null argument into the literal
        // text "null" in the URL.
        String url = "https://bg." + getBaseUrl() + "/blog_user_list.php?userid="+userid+"&id="+blogId+"&action="+action;
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }

    /**
     * 回复雷包接口
     * @param userid 用户id
     * @return
     */
    public static HttpNet.RequestCallBackInfo responseBoomLight(String userid)
    {
        // userid is appended straight into the URL, so a null argument becomes the text "null"
        // rather than being omitted.
        String url = "https://u." + getBaseUrl() + "/light_reply.php?userid="+userid;
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }


    public static HttpNet.RequestCallBackInfo getExchangeData()
    {
        String url = "https://p." + getBaseUrl() + "/balance.php";
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }

    public static HttpNet.RequestCallBackInfo exchangeMoneyCheck(String id)
    {
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();

        String postUrl = "https://p." + getBaseUrl() + "/exchange_check.php";

        httpPostList.add_PostDate("id", id);
        // The check always sends the fixed type "commission", matching exchangeMoney, so a check
        // and its later exchange describe the same kind of transfer for a given id.
        httpPostList.add_PostDate("type", "commission");
        return httpNet.RunPostHttp(postUrl, httpPostList);
    }

    public static HttpNet.RequestCallBackInfo exchangeMoney(String id)
    {
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        String postUrl = "https://p." + getBaseUrl() + "/exchange.php";
        httpPostList.add_PostDate("id", id);
        // type and exchange_type are fixed here. Callers choose only the id and cannot request
        // another exchange kind through this method.
        httpPostList.add_PostDate("type", "commission");
        httpPostList.add_PostDate("exchange_type", "cash");
        return httpNet.RunPostHttp(postUrl, httpPostList);
    }

    public static HttpNet.RequestCallBackInfo getVipPopupData(String scene)
    {
        // scene is always added, even when empty.
        String url = "https://st." + getBaseUrl() + "/get_vip_popup.php";

        HttpNet.PostParameterArray postParameter = new HttpNet.PostParameterArray();
        postParameter.add_PostDate("scene", scene);

        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url, postParameter);
    }


    public static HttpNet.RequestCallBackInfo getMsgTipsRule(String msgType, String msgId) {
        String url = "https://ms." + getBaseUrl() + "/msg_tips_rule.php";
        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray params = new HttpNet.PostParameterArray();
        // Both filters are optional. If both are empty, the request goes out with an empty
        // parameter array.
        if(StringUtils.isNotEmpty(msgType)) {
            params.add_PostDate("msg_type", msgType);
        }
        if(StringUtils.isNotEmpty(msgId)) {
            params.add_PostDate("msg_id", msgId);
        }
        return httpGet.RunGetHttp(url, params);
    }

    /**
     * 充值弹窗
     * @param params
     * @return
     */
    public static HttpNet.RequestCallBackInfo getRechargePopupData(String params)
    {
        String url = "https://u." + getBaseUrl() + "/get_charge_popup.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        // The single argument is sent under the key "new_charge_popup".
        httpPostList.add_PostDate("new_charge_popup", params);
        return httpNet.RunGetHttp(url, httpPostList);
    }

    public static HttpNet.RequestCallBackInfo dialogMessage(String type) {
        String url = "https://u." + getBaseUrl() + "/permissions_open_check.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        // This check goes out through RunPostHttp, while most lookups in this class use GET.
        httpPostList.add_PostDate("type", type);
        return httpNet.RunPostHttp(url, httpPostList);
    }


    /**
     *用户通讯扩展属性设置接口
     * @param scene
     * @param type 开通类型，call 电话 msg 密聊
     * @param comefrom
     * @return
     */
    public static HttpNet.RequestCallBackInfo userExtConf(String scene, String type, String comefrom)
    {
        String url = "https://u." + getBaseUrl() + "/user_ext_conf.php";

        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();

        // Each of the three parameters is sent only when non-empty, so a call with all three empty
        // still reaches the endpoint with no parameters.
        if (StringUtils.isNotEmpty(comefrom)) {
            parmesList.add_PostDate("comefrom", comefrom);
        }

        if (StringUtils.isNotEmpty(scene)) {
            parmesList.add_PostDate("scene", scene);
        }

        if (StringUtils.isNotEmpty(type)) {
            parmesList.add_PostDate("type", type);
        }

        HttpNet httpScrollbar = new HttpNet();
        return httpScrollbar.RunGetHttp(url, parmesList);
    }

    /**
     * [获取是否可以离线通]
     * @param from 会话ID
     * @param callId 通话ID
     * @return
     */

    public static HttpNet.RequestCallBackInfo checkOfflineCall(String from,String callId) {
        String url = "https://im."+getBaseUrl() + "/check_offline_call.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("from", from);
        // The argument callId is sent under the lower-case key "callid".
        httpPostList.add_PostDate("callid", callId);
        // Both values are posted even when empty or null. Nothing is filtered here.
        return httpNet.RunPostHttp(url, httpPostList);
    }
    /**
     * [删除历史消息]
     * @param from 会话ID
     * @param to 关联ID
     * @param type 删除动作
     * @param msgid 密聊消息ID，删除密聊历史消息时此项必填
     * type = single_assign时，to以to_ids提交
     * @return
     */
    public static HttpNet.RequestCallBackInfo getDeleteHistoryMsg(String from,String to,String type,String msgid)
    {
        String url = "https://ms."+getBaseUrl() + "/del_history_message.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("from", from);
        // When type is "single_assign" the target goes under the key "to_ids" instead of "to".
        // Every other type sends "to", so only one of the two keys is ever present.
        if("single_assign".equals(type)){
            httpPostList.add_PostDate("to_ids", to);
        }else{
            httpPostList.add_PostDate("to", to);
        }
        httpPostList.add_PostDate("type", type);
        // msgid is sent on every call, including types where the doc marks it as unneeded. A null
        // msgid is passed to add_PostDate unchanged.
        httpPostList.add_PostDate("msgid", msgid);
        return httpNet.RunPostHttp(url, httpPostList);
    }
    /**
     * [获取会话列表]
     * @param limit 数量
     * @param offset 偏移量
     * @param timeStamp 分页标记
     * @return
     */
    public static HttpNet.RequestCallBackInfo getMsfListHistoryMsg(int limit,int offset,String timeStamp)
    {
        String url = "https://ms."+getBaseUrl() + "/h_config_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        // limit and offset are ints here, unlike the String pagination arguments elsewhere. They
        // use the int overload of add_PostDate.
        httpPostList.add_PostDate("limit", limit);
        httpPostList.add_PostDate("offset", offset);
        httpPostList.add_PostDate("timeStamp", timeStamp);
        // The scene sent with the list comes from the stored "common_key_enter_login" preference,
        // not from a caller argument. It falls back to "cover" when nothing is stored, so the same
        // call can send different scenes depending on earlier saved state.
        String scene = SharePreferenceHelper.getInstance().getStringValue("common_key_enter_login", "cover");
        httpPostList.add_PostDate("scene", scene);
        return httpNet.RunPostHttp(url, httpPostList);
    }
    /**
     * [全部标记为已读]
     * @return
     */
    public static HttpNet.RequestCallBackInfo removeAllRead()
    {
        String url = "https://ms."+getBaseUrl() + "/remove_all_unread.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        // An empty parameter array is posted, rather than using the url-only overload seen in the
        // GET calls.
        return httpNet.RunPostHttp(url, httpPostList);
    }
    /**
     * [置顶/取消置顶一条会话]
     * @param to_userId
     * @param type
     * @return
     */
    public static HttpNet.RequestCallBackInfo topMessage(String to_userId,String type)
    {
        String url = "https://ms."+getBaseUrl() + "/user_message_top.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("type", type);
        // The target user is sent under the key "to", and type is added before it.
        httpPostList.add_PostDate("to", to_userId);
        return httpNet.RunPostHttp(url, httpPostList);
    }
    /**
     * [获取历史消息记录]
     * @param from 会话ID
     * @param to 关联ID
     * @param timestamp 分页标记
     * @param limit 获取条数
     * @return
     */
    public static HttpNet.RequestCallBackInfo getHistoryMsg(String from,String to,String timestamp,String limit)
    {
        String url = "https://ms."+getBaseUrl() + "/h_config_msg.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("from", from);
        httpPostList.add_PostDate("to", to);
        // timestamp is the paging marker from the doc. It is passed through unchanged with no
        // default, so the first page depends on what the caller sends.
        httpPostList.add_PostDate("timestamp", timestamp);
        httpPostList.add_PostDate("limit", limit);
        return httpNet.RunPostHttp(url, httpPostList);
    }


}
