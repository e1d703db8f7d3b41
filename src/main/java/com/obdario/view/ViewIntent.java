/*
 * Static factories that build bare Intents holding only extras for call, login, payment and photo
 * screens; no method here sets a target component, so the caller supplies the destination before
 * starting it. Several overloads delegate inward: View_Calling(Long, String) adds model 3, and
 * every Activity_CallOut_P2P variant funnels into Activity_CallOut, which owns the outgoing-call
 * rules. The extra keys and value types are the contract with the receiving screens, so renaming a
 * key or changing a type (Long vs long vs String) changes what the receiver finds.
 */
package com.obdario.view;

import android.content.Intent;

public class ViewIntent {
    /**语音群聊窗口*/
    public static Intent View_Chating(Long GroupId) {
        // A Long argument binds to the Serializable overload of putExtra, so a null GroupId is
        // stored as a null extra rather than throwing.
        Intent _intent = new Intent();
        _intent.putExtra("gid", GroupId);
        _intent.putExtra("index", 2);//设置index值  显示语音群聊tab
        return _intent;
    }

    /**语音、视频电话通知窗口*/
    public static Intent View_Chating(Long GroupId, Long userid, String showname) {
        Intent _intent = new Intent();
        _intent.putExtra("gid", GroupId);
        _intent.putExtra("name", showname);
        _intent.putExtra("userId", userid);
        _intent.putExtra("index", 2);//设置index值  显示语音群聊tab
        return _intent;
    }

    /**语音拨出电话*/
    public static Intent View_Calling(Long userId, String showname) {
        // The two-argument form fixes the model at 3, the same value Activity_CallIn uses for
        // incoming calls.
        return View_Calling(userId, showname, 3);
    }

    /**语音拨出电话*/
    public static Intent View_Calling(Long userId, String showname, int model) {
        Intent _intent = new Intent();
        _intent.putExtra("showName", showname);
        _intent.putExtra("callUserId", userId);
        _intent.putExtra("model", model);
        return _intent;
    }

    /**语音拨出电话*/
    public static Intent View_Calling(String userId, String showname) {
        // Unlike the Long overload, the String id is stored under "callPhone" rather than
        // "callUserId" and the model is fixed at 1, so the receiver sees a phone-number call.
        Intent _intent = new Intent();
        _intent.putExtra("showName", showname);
        _intent.putExtra("callPhone", userId);
        _intent.putExtra("model", 1);
        return _intent;
    }

    /**语音单聊拨出电话*/
    public static Intent Activity_CallOut_P2P(Long aRensavioId) {
        return Activity_CallOut_P2P(aRensavioId, true);
    }

    /**语音单聊拨出电话*/
    public static Intent Activity_CallOut_P2P(Long aRensavioId, boolean IsAutoCallModel) {
        // The contact id is 0 and callFormType is 0, so neither "cid" nor "callForm" is written.
        // IsAutoCallModel true gives model 0, false gives model 3.
        return Activity_CallOut(0L, aRensavioId, null, (IsAutoCallModel ? 0 : 3), 0, null);
    }

    /**语音单聊拨出电话*/
    public static Intent Activity_CallOut_P2P(Long aRensavioId, String ShowName) {
        return Activity_CallOut_P2P(aRensavioId, ShowName, false);
    }

    /**语音单聊拨出电话*/
    public static Intent Activity_CallOut_P2P(Long aRensavioId, String ShowName, boolean canVideo) {
        // "video" is added after Activity_CallOut returns, so it is the only extra here that the
        // shared builder does not produce; the two-argument overload passes false.
        Intent intent = Activity_CallOut(0L, aRensavioId, ShowName, 3, 0, null);
        intent.putExtra("video", canVideo);
        return intent;
    }

    /**
     * @param aContactId 联系人ID
     * @param aRensavioId 爱聊ID
     * @param ShowName 显示名称
     * @param callModel 呼叫模式
     * @param callFormType 呼叫来源 大于 0  才传数据
     * @param callFormData 呼叫来源数据
     * */
    public static Intent Activity_CallOut(Long aContactId, Long aRensavioId, String ShowName, int callModel, int callFormType, String callFormData) {
        // The comparisons below unbox aContactId and aRensavioId, so both must be non-null. Ids of
        // 0 or less are left out rather than written. Example: Activity_CallOut(0L, 5L, null, 4,
        // 0, null) yields model 0, enforce true, callUserId 5 and main true, with no cid, showName
        // or callForm.
        Intent _intent = new Intent();
        if (callModel == 4) {
            //强制呼叫
            callModel = 0;
            _intent.putExtra("enforce", true);
        }
        // Written after the model-4 rewrite, so a receiver never sees 4 here; a forced call shows
        // up only as the "enforce" flag.
        _intent.putExtra("model", callModel);
        if (aRensavioId > 0) _intent.putExtra("callUserId", aRensavioId);
        if (aContactId > 0) _intent.putExtra("cid", aContactId);
        if (ShowName != null) _intent.putExtra("showName", ShowName);
        if (callFormType > 0) {
            _intent.putExtra("callForm", callFormType);
            // callData is written only inside the callFormType > 0 branch, so data passed with a
            // type of 0 is dropped.
            if (callFormData != null) _intent.putExtra("callData", callFormData);
        }
        // Every outgoing call built here carries main true; Activity_CallIn writes main false,
        // which is what separates the two directions.
        _intent.putExtra("main", true);
        return _intent;
    }

    /**语音拨入电话
     * @param IsPlayRing 是否播放铃声 true：是，false：否
     * */
    public static Intent Activity_CallIn(Long aRensavioId, String ShowName, boolean IsPlayRing) {
        Intent _intent = new Intent();
        _intent.putExtra("model", 3);
        _intent.putExtra("main", false);
        // As in Activity_CallOut, aRensavioId is unboxed and must be non-null; ids of 0 or less
        // leave callUserId unset.
        if (aRensavioId > 0) _intent.putExtra("callUserId", aRensavioId);
        if (ShowName != null) _intent.putExtra("showName", ShowName);
        _intent.putExtra("ring", IsPlayRing);
        return _intent;
    }

    //跳转至注册登录页面
    public static Intent RegisLogin(String areacode, String mobile) {
        Intent intent = new Intent();
        intent.putExtra("areacode", areacode);
        intent.putExtra("mobile", mobile);
        return intent;
    }

    //跳转至找回密码页面
    public static Intent FindPwd() {
        Intent intent = new Intent();
        // No extras, so the receiver falls back to its own defaults.
        return intent;
    }

    //跳转至入找回密码页面(可带手机号)
    public static Intent FindPwdLogin(String areacode, String mobile) {
        Intent intent = new Intent();
        intent.putExtra("areacode", areacode);
        intent.putExtra("mobile", mobile);
        return intent;
    }

    //跳转至支付方式选择页面
    public static Intent View_pay_select(String paymodes, double price, long payId, String pageval, String m_privilege_Liaodou_text) {
        Intent intent = new Intent();
        intent.putExtra("paymodes", paymodes);
        intent.putExtra("price", price);
        intent.putExtra("payId", payId);
        intent.putExtra("pageval", pageval);
        intent.putExtra("m_privilege_Liaodou_text", m_privilege_Liaodou_text);
        return intent;
    }

    //跳转至支付方式选择页面
    public static Intent View_pay_select(String paymodes, double price, long payId, String pageval, String m_privilege_Liaodou_text, int fromType) {
        Intent intent = new Intent();
        intent.putExtra("paymodes", paymodes);
        intent.putExtra("price", price);
        intent.putExtra("payId", payId);
        intent.putExtra("pageval", pageval);
        intent.putExtra("m_privilege_Liaodou_text", m_privilege_Liaodou_text);
        // Same extras as the five-argument overload plus fromType; with the shorter overload the
        // key is absent and the receiver's default applies.
        intent.putExtra("fromType", fromType);
        return intent;
    }

    //跳转至获取聊豆页面
    public static Intent View_Pay_LiaoDou() {
        Intent intent = new Intent();
        return intent;
    }

    //跳转至获取聊豆页面
    public static Intent View_Pay_LiaoDou(int fromType) {
        Intent intent = new Intent();
        intent.putExtra("fromType", fromType);
        return intent;
    }

    //跳转至获取特权充值页面
    public static Intent View_Pay_Privilege() {
        Intent intent = new Intent();
        return intent;
    }

    //跳转至获取特权充值页面
    public static Intent View_Pay_Privilege(int fromType) {
        Intent intent = new Intent();
        intent.putExtra("fromType", fromType);
        return intent;
    }

    //跳转至获取特权充值具体项目页面
    public static Intent View_Pay_Privilege_Commodity(long proid, String name) {
        Intent intent = new Intent();
        intent.putExtra("proid", proid);
        intent.putExtra("name", name);
        return intent;
    }

    //跳转至特权充值页面
    public static Intent PayForThat() {
        Intent intent = new Intent();
        // The type value is fixed at 25 and carries no other extras.
        intent.putExtra("type", 25);
        return intent;
    }

    //跳转至获取移动和两通页面
    public static Intent View_Pay_YiDong_LiangTong(int type,long id,double price,String pageval) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("price",price);
        intent.putExtra("pageval",pageval);
        return intent;
    }

    //跳转至获取移动和两通页面
    public static Intent View_Pay_YiDong_LiangTong(int type,long id,double price,String pageval,int fromType) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("price",price);
        intent.putExtra("pageval",pageval);
        intent.putExtra("fromType",fromType);
        return intent;
    }

    //跳转至查看单张图片
    public static Intent View_Chating_ImageLook(long gid, String PhoneNumber, long msgid, int model, int isFromMyPhotos) {
        // Passes null as the url, so "bigurl" is written as a null extra rather than omitted.
        return View_Chating_ImageLook(gid, PhoneNumber, msgid, model, null, isFromMyPhotos);
    }

    //跳转至查看单张图片
    public static Intent View_Chating_ImageLook(long gid, String PhoneNumber, long msgid, int model, String url, int isFromMyPhotos) {
        Intent intent = new Intent();
        intent.putExtra("gid", gid);
        intent.putExtra("phone", PhoneNumber);
        intent.putExtra("msgid", msgid);
        intent.putExtra("model", model);
        intent.putExtra("bigurl", url);
        intent.putExtra("isFromMyPhotos", isFromMyPhotos);
        return intent;
    }

    //跳转至生活相册页面
    public static Intent View_UserAlbum_InfoEdit(long imageiD, String lageiamgepath) {
        Intent intent = new Intent();
        intent.putExtra("id", imageiD);
        intent.putExtra("lageiamgepath", lageiamgepath);
        // Fixed type 21 goes alongside the image id and path.
        intent.putExtra("type", 21);
        return intent;
    }

    //跳转至上传相册服务器页面
    public static Intent View_UserPhoto_UpServer(String imagePath, int size) {
        Intent intent = new Intent();
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("size", size);
        // Fixed type 20 goes alongside the path and size.
        intent.putExtra("type", 20);
        return intent;
    }

    //跳转至用户相册页面
    public static Intent View_UserPhoto(String userid, boolean showDialog, String userNickname) {
        Intent intent = new Intent();
        // The user id travels as a String here, while the call builders above pass Long ids.
        intent.putExtra("userid", userid);
        intent.putExtra("showDialog", showDialog);
        intent.putExtra("userNickname", userNickname);
        return intent;
    }

}
