/*
 * Declares the chat module's MVP contract. One Presenter interface covers requests for menus,
 * blind boxes, quick messages, gifts, family joins, games, intimacy data, call billing and ads,
 * and several view interfaces receive the results. Every Presenter method returns void except
 * getFriendEntity and getFriendlyConfig, so most results reach the screen later through a view
 * callback. Each view interface extends BaseView with this same Presenter type, so one Presenter
 * implementation serves all of them, and a screen implements only the view slice it needs.
 */
package com.obdario.chat.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.obdario.chat.data.bean.ChatKitResult;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.obdario.chat.data.bean.LoveTreeResult;
import com.obdario.chat.entity.AccostCountBean;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.chat.entity.CallProductListBean;
import com.obdario.chat.entity.CallendAppraiseBean;
import com.obdario.chat.entity.CallendBean;
import com.obdario.chat.entity.ChatBoxEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.InviteFamilyCardBean;
import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.chat.entity.QinmiduViewConfig;
import com.obdario.chat.entity.UserinfoFriendlyBean;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.chat.model.bean.NoticeDialogBean;
import com.obdario.common.entity.MenuData;
import com.obdario.live.entity.AccostInfo;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.more.entity.RemoveBlackListBean;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.user.model.UserInfo;

import java.util.List;

/**
 * Chat 模块MVP接口
 */
public interface ChatContract {


    /**
     * Requests are fire-and-forget: callers get nothing back and must wait for the matching view
     * callback or for BaseView's getError.
     */
    interface Presenter extends BasePresenter {
        //获取底部菜单数据
        void getBottomMenu(String type, String param);
        //发送聊天盲盒
        void chatBoxSend(String userId, ChatMessage entity);
        //领取聊天盲盒
        void chatBoxReceive(String boxId, String userId);
        //查询聊天盲盒状态
        void chatBoxGetInfo(String boxId, String userId);
        //关注或取消关注用户
        void watchUser(String userId);
        //是否开启了短消息快捷编辑功能
        void isOpenQuickMsg();
        //获取快捷消息列表
        void getQuickMsg(String userId, String type);
        //获取盲盒礼物详情
        void getBlindBoxGift(String userId,String boxId,String quantity);
        //获取礼物详情
        void getGiftDetail(String gid,String display_item);
        //获取聊天进群推荐卡片
        void getChatKitInfo(String target_userid,String roomid);
        //是否选中/取消 短消息快捷编辑功能
        void topAndCancelMessage(String tag,String messageId);
        //查询红心树链接
        void getLoveTreeLink(String displayItem);
        //取消拉黑他人
        void revertblack(String blacked_userid);
        //响应服务器的threadId
        void responseBoomLight(String threadId , String is_result);
        //查看自己认证详情
        void getGuardianResult (String type);
        //响应游戏邀请
        void responseGame(String type , String userid , String invite_user_id , String game_id , String invite_id,boolean refuse);
        //获取游戏配置
        void getGameConfig(String game_id , String  round);
        //进群申请认证
        void invitationVerify(String userid , String roomid);
        //获取亲密度信息
        void userinfoFriendly(String userid);
        //查询用户上次聊天消息时间
        void userinfo_base_recent_msg(String access_user_id, String type);

        //查询聊天用户信息
        void getChatUserInfo(String userId, String type);

        //获取被删除的userid集合
        void getDelUserIds(List<String> delUserids);
        //获取搭讪信息
        void getAccostInfo(String display_item);

        //刷新当前Card信息
        void refreshCurrentCardInfo();

        //获取当前亲密度信息
        QinmiduViewConfig getFriendEntity(String userId, List<QinmiduViewConfig> newlist);

        /**
         * Returns nothing, so any animation type it works out can only reach the screen through a
         * view callback. ViewChatDetail.onSuccessAnimationType carries a position and an
         * isNeedInsertIndex flag whose shape matches insertAnimationIndex(position, userids).
         */
        void getFriendlyAnimationType(boolean isOpenQuickMsg, String AnimationGuide, String friendly, String data, List<QinmiduViewConfig> newlist);

        //插入已经播放过的AnimationId列表
        void insertAnimationIndex(int position, String userids);

        //获取搭讪数
        void getAccostCount();

        //自动进群
        void autoJoinFamily(String roomid , String tag , String source);

        /**
         * Differs from autoJoinFamily by taking the target userid and a typename instead of a tag.
         * ViewChatDetail has separate autoJoinFamilySucceed and joinFamilySucceed callbacks, and
         * both carry a JoinFamilyEntity.
         */
        void joinFamily(String userid, String roomid, String source,String typename);

        /**
         * Takes a single id, and ViewUserinfoBase's only callback, onUserinfoBaseSuccess, carries
         * a UserInfo.
         */
        void userinfo_base(String id);

        /**
         * Synchronous like getFriendEntity. It hands back a list of the same QinmiduViewConfig
         * type that getFriendEntity and getFriendlyAnimationType take as newlist.
         */
        List<QinmiduViewConfig> getFriendlyConfig();

        /**
         * Void like the other requests; ViewChatDetail.inviteFamilyCard is the callback that
         * carries an InviteFamilyCardBean.
         */
        void inviteJoinFamily(String userId, String familyId);

        // 添加关注
        void addFollow(String userid);
        //获取通话充值商品列表
        void callProductList();

        /**
         * All five values, including score and tags, are passed as strings, so any number or list
         * formatting is the caller's job.
         */
        void callendAppraise(String uid, String cid, String score, String content,String tags);

        /**
         * Identifies the call by the same uid and cid pair that callendAppraise takes;
         * ViewAppraise.onSuccessCallend receives a CallendBean.
         */
        void callend(String uid,String cid);

        //获取广告消息
        void adMessage();

        //获取广告弹窗信息
        void getNoticeDialog(String home_family_topic);

    }


    /**
     * Several requests have a dedicated failure callback here (onFaildChatKit, onFaildLoveTree,
     * onFailGame), separate from BaseView's generic getError. An implementer must handle both
     * paths.
     */
    interface ViewChatDetail extends BaseView<Presenter> {
        //获取底部菜单数据成功
        void onSuccessBottomMenu(List<MenuData> result);
        //搭讪成功 并传递回去
        void onSuccessAccostInfo(AccostInfo data);
        //返回聊天盲盒的发送结果
        void onSuccessChatBoxSend(ChatBoxSendBean data,ChatMessage msg);
        //返回聊天盲盒的领取状态
        void onSuccessChatBoxReceive(String roomId);
        //返回聊天盲盒的查询状态
        void onSuccessChatBoxGetInfo(String status, ChatBoxEntity entity);
        //关注或取消关注用户接口成功
        void watchUserSucceed(BaseBean result);
        //是否开启了短消息快捷编辑功能
        void onSuccessOpenQuickMsg(boolean result);
        //获取快捷消息列表
        void onSuccessQuickMsg(List<MatchQuickMessageBean> data);
        //返回聊天进群的推荐卡片
        void onSuccessChatKit(ChatKitResult result, String roomId);
        //返回聊天进群的推荐卡片失败
        void onFaildChatKit(String nodisturb_state, String roomId);
        //查询红心树成功
        void onSuccessLoveTree(LoveTreeResult data);
        //查询红心树失败
        void onFaildLoveTree(DialogButton btn);
        //发送小喇叭成功
        void onResponseBoomLightSuccess(String content);
        //返回认证信息
        void getGuardInfoSucceed(GuardianInfoResult result);
        //游戏邀请处理成功
        void onSuccessGame(GameEntity.Game game);
        //游戏邀请信息成功
        void onSuccessGameInfo(GameInfoEntity.GameInfo game_info);
        //游戏配置失败
        void onFailGame(ErrorItem errorItem);
        //群申请认证成功
        void onSuccessInvitationVerify(String id);

        //根据卡片信息更新聊天信息
        void onSuccessChatInfoCard(String stype, ChatInfoCardResultBean.InfoCardBean card);

        //亲密度小动画更新成功返回动画类型
        void onSuccessAnimationType(int position, String friendly_tag, String friendly_level, boolean isNeedInsertIndex);

        //邀请进群卡片
        void inviteFamilyCard(InviteFamilyCardBean data);

        /**
         * Kept apart from joinFamilySucceed because both deliver the same JoinFamilyEntity type,
         * so the method name is the only way to tell which join request finished.
         */
        void autoJoinFamilySucceed(JoinFamilyEntity result);

        void joinFamilySucceed(JoinFamilyEntity result);
    }


    /**
     * Single-callback view for screens that need only basic user info, yet it is still bound to
     * the whole chat Presenter.
     */
    interface ViewUserinfoBase extends BaseView<Presenter> {
        void onUserinfoBaseSuccess(UserInfo userinfo);
    }

    /**
     * Both callbacks carry a Gift, so only the method called tells a plain gift detail from a
     * blind box result.
     */
    interface ViewGiftDetail extends BaseView<Presenter> {
        //成功 返回详情
        void onSuccess(Gift gift);
        //成功 返回盲盒礼物
        void onGetBlindBox(Gift gift);
    }

    interface ViewChatSetting extends BaseView<Presenter>{
        //取消拉黑成功回传
        void onSuccessRevertblack(RemoveBlackListBean data);
    }
    /**
     * Receives an AddFollowBean; the Presenter's follow request is addFollow(userid).
     */
    interface ViewVideoCall extends BaseView<Presenter>{
        void onSuccessFollow(AddFollowBean addFollowBean);
    }
    /**
     * Receives a UserinfoFriendlyBean; the Presenter exposes userinfoFriendly(userid) as the
     * intimacy request.
     */
    interface ViewIntimacyDetail extends BaseView<Presenter>{
        void onSuccessfriendly(UserinfoFriendlyBean bean);
    }
    /**
     * Receives a CallProductListBean; the Presenter's callProductList takes no arguments.
     */
    interface ViewRechargeList extends BaseView<Presenter>{
        void onSuccessCallProductList(CallProductListBean bean);
    }
    /**
     * One view gets both call-end results, the appraisal outcome and the call-end outcome, each
     * with its own bean type.
     */
    interface ViewAppraise  extends BaseView<Presenter>{
        void onSuccessAppraise(CallendAppraiseBean bean);
        void onSuccessCallend(CallendBean bean);
    }
    /**
     * getAccostCount here is a callback that takes an AccostCountBean. The Presenter's
     * getAccostCount has the same name but is the no-argument request, so the two sides must not
     * be mixed up when implementing both.
     */
    interface ViewRecentMsgFragment extends BaseView<Presenter>{
        void getAccostCount(AccostCountBean bean);

        void onSuccessAdMessage(AdMessageBean bean);

        /**
         * Takes no arguments, so no error detail reaches the screen through this path.
         */
        void onFailAdMessage();

        /**
         * Delivers a list of user ids; the Presenter's getDelUserIds also takes a list of user ids
         * as its input.
         */
        void onSuccessDelIds(List<String> userIds);

        /**
         * Carries an ErrorItem, the failure type used across these contracts, while onSuccessTop
         * carries a CommonTagBean.
         */
        void onFileTop(ErrorItem item);

        void onSuccessTop(CommonTagBean bean);

        /**
         * Passes jumpType alongside the dialog data; the Presenter's getNoticeDialog takes a
         * home_family_topic string.
         */
        void onSuccessDialog(NoticeDialogBean result, String jumpType);
    }
}
