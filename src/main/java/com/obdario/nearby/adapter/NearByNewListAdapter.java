/*
 * Binds a mixed list of UserBaseInfo rows to three layouts chosen by item type: a profile card, a
 * banner image and a notice strip, with convert sending each row to its own binder. The profile
 * binder first resets every optional view to hidden and stops any running SVGA animation, then
 * shows only what the bean carries, because holders are reused between positions. Every animation
 * is decoded from an asset file through one shared SVGAParser and is applied only if the holder
 * still sits at the position it had when decoding began. Taps are passed to the FastCallBack given
 * at construction, sent on the event bus, or open a chat screen. Audio playing state lives in the
 * public fields selectIndex and isplay, which handleAudio reads on every bind.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AccostAnimView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.nearby.entity.IconEntity;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.entity.NoticeInfoBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserInfoPhotoBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.kt.KXQInfoView;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.RemarkWithIconEntity;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.SharePreferenceHelp;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements AccostAnimView.OnAccostClickListener so an AccostAnimView can report quick-greeting
 * taps here. onAccostClick reads the row's UserBaseInfo from that view's tag.
 */
public class NearByNewListAdapter extends BaseMultiItemQuickAdapter<UserBaseInfo, BaseViewHolder> implements AccostAnimView.OnAccostClickListener {

    public static final String GUIDE_ANIM = "GUIDE_ANIM";

    /**
     * Read by handleAudio and by its decode callback against getAdapterPosition. Together with
     * isplay it picks the single row that shows the playing animation.
     */
    public int selectIndex = -1;//音频当前播放的对应在列表的位置
    /**
     * Boxed Boolean that handleAudio unboxes with &&, so it must never be set to null.
     */
    public Boolean isplay = false;//是否是播放
    private ShowIcon showIcon;
    /**
     * Receives code 100 or 101 from the sign-sound button and 102 from onAccostClick.
     * onAccostClick checks it for null, but the sign-sound listener calls it directly, so it must
     * be non-null whenever a row with a sign sound is tapped.
     */
    FastCallBack fastCallBack;// 点击事件回调
    /**
     * setYouMeng reports an event only for "1", "3", "4" or "5". Any other value, null included,
     * reports nothing.
     */
    private String tag;// 统计使用--列表类型
    /**
     * Read once at construction. When it is null, the newcomer badge stays hidden on every card.
     */
    private NewPeopleConfBean newPeopleConfBean;
    private int show_tag = 0;
    /**
     * Shared parser, initialised with the constructor's context. Every animation in this adapter
     * is decoded through it from an asset file.
     */
    private SVGAParser parser;
    private int fromIndex = 0;
    private String accost_type = "nearlist"; // 打招呼使用 收录统计

    private static final int TOP_MARGIN = AppTool.dip2px(ApplicationBase.ctx, 28F);
    /**
     * Computed from 6 dp when the class loads, so ApplicationBase.ctx must already be set before
     * this adapter class is first touched.
     */
    private static final int INFO_LEFT_MARGIN = AppTool.dip2px(ApplicationBase.ctx, 6F);

    /**
     * Created on the thread that builds the adapter, so the delayed runnables posted in
     * startShakeAnim run on that thread's looper.
     */
    private Handler mHandler = new Handler();

    /**
     * Chooses which statistics event setYouMeng sends after a greeted user's chat is opened.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAccost_type(String accost_type) {
        this.accost_type = accost_type;
    }

    /**
     * Registers the three item types with their layouts. The shared parser is initialised with the
     * given context before this adapter keeps a reference to it.
     */
    public NearByNewListAdapter(List<UserBaseInfo> searchResultList, ShowIcon showIcon, FastCallBack fastCallBack, Context context) {
        super(searchResultList);
        addItemType(1, R.layout.kxq_binder_yuanfen);//新样式 缘分
        addItemType(2, R.layout.item_nearby_small_banner);//banner条
        addItemType(3, R.layout.item_nearby_small_notice_info);//通知条
        this.showIcon = showIcon;
        this.fastCallBack = fastCallBack;
        this.newPeopleConfBean = CommonUtils.getNewPeopleConfBean();
        SVGAParser.Companion.shareParser().init(context);
        parser = SVGAParser.Companion.shareParser();
    }

    /**
     * Called by the base adapter for each bound row. Types other than 1, 2 and 3 reach default and
     * bind nothing.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserBaseInfo item) {
        switch (item.getItemType()) {
            case 1://新样式 缘分
                initTypeSTypeKXQ(helper, item);
                break;
            case 2://banner条
                initTypeBanner(helper, item);
                break;
            case 3: // 通知条
                initTypeNoticeInfo(helper, item);
                break;

            default:
                break;
        }
    }

    /**
     * 通知条
     *
     * @param helper
     * @param item
     */
    private void initTypeNoticeInfo(BaseViewHolder helper, UserBaseInfo item) {
        // Sets VISIBLE again because a previous row may have hidden this reused holder with GONE.
        // A type-3 row without a NoticeInfoBean stays in the list but is hidden.
        if (item.getNoticeInfoBean() != null) {
            helper.itemView.setVisibility(View.VISIBLE);

            RensaVioEmojiTextView tv_notice_info_msg = helper.getView(R.id.tv_notice_info_msg);
            TextView tv_btn = helper.getView(R.id.tv_notice_info_btn);

            tv_notice_info_msg.setText(StringUtils.getNotNullString(item.getNoticeInfoBean().getMessage()));
            tv_btn.setText(StringUtils.getNotNullString(item.getNoticeInfoBean().getButton()));

            LinearLayout ll_popularity_num_btn = helper.getView(R.id.ll_notice_info_btn);
            // Storing the bean on the button lets the shared mOnClickListener post it without
            // knowing the row's position.
            ll_popularity_num_btn.setTag(item.getNoticeInfoBean());
            ll_popularity_num_btn.setOnClickListener(mOnClickListener);

        } else {
            helper.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * One listener shared by every row. It tells buttons apart by view id and takes its data from
     * the view tag. The instanceof checks make a tap on a view without the expected tag do
     * nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_guide_anim://播放打招呼引导动画
                    // The guide image hides itself, shows the AccostAnimView kept in its tag, and
                    // starts that view's greeting.
                    if (v.getTag() instanceof AccostAnimView) {
                        v.setVisibility(View.GONE);
                        AccostAnimView accostAnimView = (AccostAnimView) v.getTag();
                        // 打招呼
                        accostAnimView.setVisibility(View.VISIBLE);
                        accostAnimView.handleAccost2();
                    }
                    break;
                case R.id.ll_notice_info_btn: // 通知条的按钮点击事件
                    if (v.getTag() instanceof NoticeInfoBean) {
                        NoticeInfoBean noticeInfoBean = (NoticeInfoBean) v.getTag();
                        // The reaction to the button happens in whichever subscriber handles this
                        // event code through EventMsgManager, not in the adapter.
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<NoticeInfoBean>("nearby_EVENT_CODE_006", noticeInfoBean));
                    }
                    break;
            }
        }
    };

    /**
     * banner 条
     *
     * @param helper
     * @param item
     */
    private void initTypeBanner(BaseViewHolder helper, UserBaseInfo item) {

        ImageView iv_banner = helper.getView(R.id.iv_banner);
        // This cast needs the banner's parent to be a LinearLayout; any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_banner.getLayoutParams();
        // The ratio is height over width. Example: a 1080 px wide screen where 30 dp is 90 px
        // gives 990 px of width and (int)(990 * 0.20408) = 202 px of height.
        float rate = 0.20408163265306124F;// 高宽比

        // The width comes from the screen, not from the measured view, so the height is fixed
        // before layout and is the same for every banner.
        int minWidth = (int) (ApplicationBase.screen_width - com.obdario.common.util.AppTool.dip2px(ApplicationBase.ctx, 30f));
        layoutParams.height = (int) (minWidth * rate);

        iv_banner.setLayoutParams(layoutParams);

        if (item.getNearbyBannerBean() != null) {
            // Visibility is restored because a recycled holder may have been hidden by an earlier
            // row that had no banner bean.
            if (iv_banner.getVisibility() != View.VISIBLE) {
                iv_banner.setVisibility(View.VISIBLE);
            }
            RensaVioImageLoader.getInstance().displayImageRound(iv_banner.getContext(), StringUtils.getNotNullString(item.getNearbyBannerBean().getPic()), iv_banner, 0);
        } else {
            // Clearing the drawable drops the previous row's picture before the view is hidden.
            iv_banner.setImageResource(0);
            iv_banner.setVisibility(View.GONE);
        }
    }

    /**
     * 新样式 缘分
     *
     * @param helper
     * @param bean
     */
    protected void initTypeSTypeKXQ(BaseViewHolder helper, UserBaseInfo bean) {

        // Reset phase: every optional view is fetched and set back to its default (hidden, empty
        // image, default colour) before any data is applied, because the holder may still show
        // another user's state. Any new optional view must be reset here too, or it will leak
        // between rows.
        RelativeLayout rel_signsound = helper.getView(R.id.rel_signsound);//按钮，播放签名
        RensaVioSVGAImageView svga_signsound = helper.getView(R.id.svga_signsound);
        svga_signsound.setInterceptDetachedFromWindow(true);

        RensaVioSVGAImageView svga_state_blind_data = helper.getView(R.id.svga_state_blind_data); //缘分状态- 缘分
        svga_state_blind_data.setVisibility(View.GONE);
        svga_state_blind_data.setInterceptDetachedFromWindow(true);

        RensaVioSVGAImageView svga_state_blind_dataing = helper.getView(R.id.svga_state_blind_dataing); //缘分状态- 相亲中
        svga_state_blind_dataing.setVisibility(View.GONE);
        svga_state_blind_dataing.setInterceptDetachedFromWindow(true);

        TextView tv_nickname = helper.getView(com.talraro.jy.R.id.tv_nickname);
        // The default colour is set on every bind so that a red name from an earlier row does not
        // carry over. The red-name check below may then override it.
        tv_nickname.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_1a1a1a));

        TextView tv_state = helper.getView(R.id.tv_state);
        tv_state.setVisibility(View.GONE);

        TextView tv_signsound = helper.getView(R.id.tv_signsound);//时长

        View view_state = helper.getView(R.id.view_state);
        view_state.setVisibility(View.GONE);
        view_state.setTag(bean);
        // addOnClickListener sends taps on this child to the base adapter's child-click listener,
        // not to mOnClickListener. The bean in the tag lets that listener read the row's data.
        helper.addOnClickListener(R.id.view_state);

        ImageView iv_avatar = helper.getView(com.talraro.jy.R.id.iv_avatar);//头像
        ImageView iv_state = helper.getView(R.id.iv_state); //缘分样式 状态  - 待同意 - 相亲中
        iv_state.setVisibility(View.GONE);
        ImageView iv_signsound = helper.getView(R.id.iv_signsound);//音频图片

        ImageView iv_vip = helper.getView(com.talraro.jy.R.id.iv_vip); //会员标记
        iv_vip.setVisibility(View.GONE);
        ImageView iv_true_name = helper.getView(R.id.iv_true_name); //芝麻认证
        iv_true_name.setVisibility(View.GONE);
        ImageView iv_real_name = helper.getView(R.id.iv_real_name); //真人认证
        iv_real_name.setVisibility(View.GONE);

        LinearLayout ll_info = helper.getView(com.talraro.jy.R.id.ll_info);//标签
        // Tag views are built fresh on every bind, so the old ones must be removed first or they
        // would pile up across rebinds.
        ll_info.removeAllViews();

        TextView tv_info = helper.getView(R.id.tv_info);
        tv_info.setVisibility(View.GONE);

        ImageView iv_newer = helper.getView(R.id.iv_newer);//新人标识
        iv_newer.setVisibility(View.GONE);

        LinearLayout ll_album = helper.getView(R.id.ll_album);//相册集合
        ll_album.setVisibility(View.GONE);

        ImageView iv_album_one = helper.getView(R.id.iv_album_one); //相册集合中的每一个图片 1
        iv_album_one.setVisibility(View.GONE);
        // Clearing the image keeps a row with fewer photos from showing a stale thumbnail left in
        // a recycled holder. The same is done for the second and third slots.
        iv_album_one.setImageResource(0);
        helper.addOnClickListener(R.id.iv_album_one);

        ImageView iv_album_two = helper.getView(R.id.iv_album_two); //相册集合中的每一个图片 2
        iv_album_two.setVisibility(View.GONE);
        iv_album_two.setImageResource(0);
        helper.addOnClickListener(R.id.iv_album_two);

        ImageView iv_album_three = helper.getView(R.id.iv_album_three); //相册集合中的每一个图片 3
        iv_album_three.setVisibility(View.GONE);
        iv_album_three.setImageResource(0);
        helper.addOnClickListener(R.id.iv_album_three);

        TextView tv_signtext = helper.getView(R.id.tv_signtext); //资料卡文字签名
        tv_signtext.setVisibility(View.GONE);

        RensaVioSVGAImageView svga_accost_click = helper.getView(R.id.svga_accost_click);
        svga_accost_click.setLoops(1);
        svga_accost_click.setVisibility(View.GONE);

        RensaVioSVGAImageView svga_accost = helper.getView(R.id.svga_accost);
        // Like iv_accost and view_state, this view carries the bean and is routed to the
        // child-click listener, so the row's data can be read when it is tapped.
        svga_accost.setTag(bean);
        helper.addOnClickListener(R.id.svga_accost);
        svga_accost.setVisibility(View.GONE);

        ImageView iv_accost = helper.getView(R.id.iv_accost);
        iv_accost.setVisibility(View.GONE);
        iv_accost.setTag(bean);
        helper.addOnClickListener(R.id.iv_accost);

        rel_signsound.setVisibility(View.GONE);

        // Any animation still running from the previous row is stopped and cleared. Without this,
        // a recycled card could keep animating a state that does not belong to its new user.
        if (svga_signsound.isAnimating()) {
            svga_signsound.stopAnimation();
            svga_signsound.clear();
        }
        if (svga_state_blind_data.isAnimating()) {
            svga_state_blind_data.stopAnimation();
            svga_state_blind_data.clear();
        }
        if (svga_state_blind_dataing.isAnimating()) {
            svga_state_blind_dataing.stopAnimation();
            svga_state_blind_dataing.clear();
        }
        if (svga_accost.isAnimating()) {
            svga_accost.stopAnimation();
            svga_accost.clear();
        }

        // 头像
        RensaVioImageLoader.getInstance().displayImage(iv_avatar.getContext(),
                StringUtils.getNotNullString(bean.getAvatar()), iv_avatar, R.drawable.common_def_image_header_square);
        // 昵称
        tv_nickname.setText(StringUtils.getNotNullString(bean.getNickname()));

        // Only the exact string "1" turns on a flag here and in the VIP and verification checks.
        // Null or any other value leaves the default set during the reset.
        if ("1".equals(bean.getIs_red_name())) { // 控制用户红名字
            tv_nickname.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_FF8B20));
        }

        if ("1".equals(bean.getVip())) { // 控制是否显示VIP标志
            iv_vip.setVisibility(View.VISIBLE);
        }

        // At most one verification badge shows: the avatar check wins, and the other badge is
        // tried only when it fails.
        if ("1".equals(bean.getAvatar_verify())) {
            // 真人认证
            iv_real_name.setVisibility(View.VISIBLE);
        } else if ("1".equals(bean.getReal_verify())) {
            // 芝麻认证
            iv_true_name.setVisibility(View.VISIBLE);
        }

        // 相册集合
        if (CheckNullUtils.isNotEmpty(bean.getPhotos())) {

            // Photos win over the text signature. The signature appears only when the photo list
            // is empty, and at most the first three photos are shown.
            ll_album.setVisibility(View.VISIBLE);
            //相册集合中的第一个图片
            if (bean.getPhotos().size() > 0) {

                String image = getAlbum(bean, 0);
                // The plain tag holds the thumbnail URL and the keyed tag holds the whole bean, so
                // a child-click handler can get both from the tapped image.
                iv_album_one.setTag(image);//相册集合中1个图片对应的图像链接
                iv_album_one.setTag(R.id.iv_album_one, bean);//设置对应的UserBaseInfo 整个数据
                iv_album_one.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(iv_album_one.getContext(), StringUtils.getNotNullString(image), iv_album_one);
            }

            //相册集合中的第2个图片
            if (bean.getPhotos().size() > 1) {

                String image = getAlbum(bean, 1);
                iv_album_two.setTag(image);
                iv_album_two.setTag(R.id.iv_album_two, bean);
                iv_album_two.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(iv_album_one.getContext(), StringUtils.getNotNullString(image), iv_album_two);
            }

            //相册集合中的第3个图片
            if (bean.getPhotos().size() > 2) {

                String image = getAlbum(bean, 2);
                iv_album_three.setTag(image);
                iv_album_three.setTag(R.id.iv_album_three, bean);
                iv_album_three.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(iv_album_one.getContext(), StringUtils.getNotNullString(image), iv_album_three);
            }

        } else if (StringUtils.isNotEmpty(bean.getSigntext())) {
            tv_signtext.setVisibility(View.VISIBLE);
            tv_signtext.setText(bean.getSigntext());
        }

        // 返回UI 版本状态 2是返回 聊天  1返回缘分
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            // Greeting mode: the icon depends on when this user was last greeted. That time is
            // read from the UserDao of the logged-in user, whose id comes from shared preferences.
            iv_accost.setVisibility(View.VISIBLE);
            UserDao userDao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
            long anchorHiTime = userDao.getAccostTimestamp(bean.getUserid());

            // The window comes from AppData key accost_expired and defaults to 43,200,000 ms. A
            // greeting 13 h ago gives 46,800,000 > 43,200,000, so the greet icon shows and the
            // animation may play; a greeting 1 h ago keeps the chat icon.
            if ((System.currentTimeMillis() - anchorHiTime) > AppData.getLongData("accost_expired", 43200000L)) {
                //12小时
                bean.setAccost_expired(true);
                // The expiry result is written back onto the bean, so the data item records
                // whether the greeting had expired when it was bound.
                iv_accost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                canPlayBlindData(helper, bean);
            } else {
                bean.setAccost_expired(false);
                iv_accost.setImageResource(R.drawable.kxq_shouye_liaotian);
            }
        } else {
            // Matchmaking mode: the state views are made visible and then styled by xq_status. Any
            // status other than "1", "2" or "3" falls to the default style.
            view_state.setVisibility(View.VISIBLE);
            iv_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            svga_state_blind_dataing.setVisibility(View.VISIBLE);
            svga_state_blind_data.setVisibility(View.VISIBLE);

            switch (StringUtils.getNotNullString(bean.getXq_status())) {
                case "1":
                    //待同意
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg2);
                    iv_state.setImageResource(R.drawable.icon_waiting);
                    tv_state.setText("待同意");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_969ba7));
                    break;
                case "2":
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    tv_state.setText("相亲中");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_ff1556));
                    // Status "2" sets no icon and starts the in-progress animation instead. Status
                    // "3" and the default case start the other animation only when the bean's
                    // animation flag is "1".
                    blindDataingPlay(helper);
                    break;
                case "3":
                    //聊天
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    iv_state.setImageResource(R.drawable.blind_data);
                    tv_state.setText("聊天");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_1a1a1a));

                    //缘分
                    canPlayBlindData(helper, bean);
                    break;
                default:
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    iv_state.setImageResource(R.drawable.blind_data);
                    tv_state.setText("相亲");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_1a1a1a));

                    //缘分
                    canPlayBlindData(helper, bean);
            }
        }

        // 签名音频
        if (!StringUtils.stringEmpty(bean.getSignsound())) {
            // This tag keeps the position as it was at bind time. The click listener below instead
            // asks the holder for its current position when tapped.
            rel_signsound.setTag(R.id.rel_signsound, helper.getAdapterPosition());//这个控制了播放，暂停，播放
            rel_signsound.setTag(bean);
            rel_signsound.setVisibility(View.VISIBLE);
            rel_signsound.setBackgroundResource(R.drawable.kxq_shape_yuanfen_signsound_bg);
            //播放或者暂停
            rel_signsound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YouMengTools.onEvent(YouMengTools.SY_YYQMDJ);
                    if (!svga_signsound.isAnimating()){
                        fastCallBack.callback(100, bean, helper.getAdapterPosition(), 0);
                    }else {
                        fastCallBack.callback(101, bean, helper.getAdapterPosition(), 0);
                    }

                }
            });
            // The duration gets two apostrophes appended; for example "8" is shown as 8''.
            tv_signsound.setText(StringUtils.getNotNullString(bean.getSignsoundtime()) + "''");
            iv_signsound.setImageResource(R.drawable.signsound);

            //判断播放或者暂停
            handleAudio(helper);
        }

        // 标签处理
        if (CheckNullUtils.isNotEmpty(bean.getRemark_with_icon())) {

            // One KXQInfoView is created for each entry. Every entry after the first gets
            // INFO_LEFT_MARGIN on its left, so the row has gaps between tags but none before the
            // first.
            for (int i = 0; i < bean.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity remarkWithIconEntity = bean.getRemark_with_icon().get(i);

                KXQInfoView kxqInfoView = new KXQInfoView(ll_info.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {//标签靠左的距离
                    layoutParams.leftMargin = INFO_LEFT_MARGIN;
                }

                kxqInfoView.setLayoutParams(layoutParams);

                RensaVioImageLoader.getInstance().displayImage(ll_info.getContext(),
                        StringUtils.getNotNullString(remarkWithIconEntity.getIcon()), kxqInfoView.getIv_info_icon(), 0);
                kxqInfoView.getTv_info().setText(StringUtils.getNotNullString(remarkWithIconEntity.getText()));

                ll_info.addView(kxqInfoView);
            }

        } else {

            // Fallback when there are no icon tags: remark_nearby is preferred, and remark_info is
            // used only when remark_nearby is empty.
            tv_info.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(bean.getRemark_nearby())) {

                tv_info.setText(StringUtils.getNotNullString(bean.getRemark_nearby()));

            } else {

                tv_info.setText(StringUtils.getNotNullString(bean.getRemark_info()));
            }

        }

        // 新人标识
        if (newPeopleConfBean != null && "1".equals(newPeopleConfBean.getNearlist()) && CommonUtils.lessDay(StringUtil.cLong(bean.getRegistertime()), StringUtil.cInt(newPeopleConfBean.getRegister_day()))) {
            // The newcomer badge needs three things: a loaded config, its nearlist switch equal to
            // "1", and CommonUtils.lessDay returning true for the registration time against
            // register_day, both converted by StringUtil.
            iv_newer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 相册 取对应位置对应的图片地址
     * @param bean 整个UserBaseInfo
     * @param position 图片位置
     */
    private String getAlbum(UserBaseInfo bean, int position) {
        // Callers check the list size first, so the position is in range. A null entry gives an
        // empty string, which is still passed to the image loader.
        UserInfoPhotoBean photoBean = bean.getPhotos().get(position);
        String image = "";
        if (photoBean != null) {
            image = StringUtils.getNotNullString(photoBean.getThumb());
        }
        return image;
    }

    /**
     * 动画标记为1时播放状态动画
     *
     * @param helper
     * @param bean
     */
    private void canPlayBlindData(BaseViewHolder helper, UserBaseInfo bean) {

        // Only the exact flag "1" starts the animation; any other value leaves the static icon in
        // place.
        if ("1".equals(bean.getAnimation())) {
            blindDataPlay(helper);
        }
    }

    private void blindDataPlay(BaseViewHolder helper) {
        // The position is captured before decoding starts because the completion can arrive after
        // the holder has been rebound. If the positions then differ, the result is dropped, so a
        // late animation never lands on the wrong user.
        int position = helper.getAdapterPosition();

        // The global mode is read again here, so this one method serves both the greeting button
        // and the matchmaking badge.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {//这个控制 是打招呼功能还是 缘分功能
            RensaVioSVGAImageView svga_accost = helper.getView(R.id.svga_accost);
            svga_accost.setVisibility(View.VISIBLE);

            ImageView iv_accost = helper.getView(R.id.iv_accost);

            parser.decodeFromAssets("svga_accost.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    //解析完成，播放
                    int pos = helper.getAdapterPosition();
                    if (position == pos) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svga_accost.setImageDrawable(drawable);
                        svga_accost.startAnimation();
                        // INVISIBLE keeps the icon's layout space while the animation covers it.
                        // The finish callback below does nothing, so iv_accost stays hidden until
                        // the next bind resets it.
                        iv_accost.setVisibility(View.INVISIBLE);
                        svga_accost.setCallback(new SVGACallback() {
                            @Override
                            public void onPause() {
                            }

                            @Override
                            public void onFinished() {
                            }

                            @Override
                            public void onRepeat() {
                            }

                            @Override
                            public void onStep(int frame, double percentage) {
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    //解析失败
                }
            });
        } else {

            RensaVioSVGAImageView svga_state_blind_data = helper.getView(R.id.svga_state_blind_data);
            ImageView iv_state = helper.getView(R.id.iv_state);
            parser.decodeFromAssets("blind_data.svga", new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    //解析完成，播放
                    int pos = helper.getAdapterPosition();
                    if (position == pos) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svga_state_blind_data.setImageDrawable(drawable);
                        svga_state_blind_data.startAnimation();
                        // The icon is hidden only once decoding has succeeded and the position
                        // still matches. The onFinished callback below shows it again when
                        // playback ends.
                        iv_state.setVisibility(View.INVISIBLE);
                        svga_state_blind_data.setCallback(new SVGACallback() {
                            @Override
                            public void onPause() {
                            }

                            @Override
                            public void onFinished() {
                                //播放完毕
                                iv_state.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onRepeat() {
                            }

                            @Override
                            public void onStep(int frame, double percentage) {
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    //解析失败
                }
            });
        }
    }

    private void blindDataingPlay(BaseViewHolder helper) {
        // The same stale-position check as blindDataPlay, applied to the in-progress asset.
        int position = helper.getAdapterPosition();

        RensaVioSVGAImageView svga_state_blind_dataing = helper.getView(R.id.svga_state_blind_dataing);
        ImageView iv_state = helper.getView(R.id.iv_state);
        parser.decodeFromAssets("blind_dataing.svga", new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                //解析完成，播放
                int pos = helper.getAdapterPosition();
                if (position == pos) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svga_state_blind_dataing.setImageDrawable(drawable);
                    svga_state_blind_dataing.startAnimation();
                    // Mirrors the other decoders: the static state icon is hidden while the
                    // in-progress animation plays and shown again when it finishes.
                    iv_state.setVisibility(View.INVISIBLE);
                    svga_state_blind_dataing.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {
                            //播放完毕
                            iv_state.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int frame, double percentage) {
                        }
                    });
                }
            }

            @Override
            public void onError() {
                //解析失败
            }
        });
    }

    /**
     * 语音播放处理
     * @param helper
     */
    private void handleAudio(BaseViewHolder helper) {
        RensaVioSVGAImageView svga_signsound = helper.getView(R.id.svga_signsound);
        ImageView iv_signsound = helper.getView(R.id.iv_signsound);

        // Only the row whose position equals selectIndex while isplay is true gets the wave. Other
        // rows keep the static icon, because the reset phase has already stopped their animation.
        if (helper.getAdapterPosition() == selectIndex && isplay) {
            parser.decodeFromAssets("speech_svga2.svga", new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    //解析完成，播放
                    int pos = helper.getAdapterPosition();
                    // This compares against selectIndex as it stands at completion time. If
                    // playback moved to another row while decoding, the result is dropped.
                    if (selectIndex == pos) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svga_signsound.setImageDrawable(drawable);
                        svga_signsound.startAnimation();
                        iv_signsound.setVisibility(View.INVISIBLE);
                        svga_signsound.setCallback(new SVGACallback() {
                            @Override
                            public void onPause() {
                            }

                            @Override
                            public void onFinished() {
                                //播放完毕
                                iv_signsound.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onRepeat() {
                            }

                            @Override
                            public void onStep(int frame, double percentage) {
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    //解析失败
                }
            });
        }
    }

    /**
     * Task for the delayed shake or guide animation. Each instance is kept in a static map keyed
     * by adapter position, so a later start for the same position can find and cancel it. The base
     * run does nothing; startShakeAnim supplies the behaviour in an anonymous subclass.
     */
    public static class MyRunnable implements Runnable {

        /**
         * Static, so it is shared by every adapter instance. The constructor puts each new
         * runnable in, replacing any earlier one at the same position.
         */
        public static HashMap<Integer, MyRunnable> map = new HashMap<>();
        private int positin = -1;
        /**
         * Checked at the start of run. Once set, a runnable the handler has already taken off its
         * queue returns without animating.
         */
        private boolean stopAnim = false; // 是否停止动画 true 停止动画

        public MyRunnable(int positin) {
            super();
            this.positin = positin;
            map.put(positin, this);
        }

        public boolean isStopAnim() {
            return stopAnim;
        }

        public void setStopAnim(boolean stopAnim) {
            this.stopAnim = stopAnim;
        }

        public int getPositin() {
            return positin;
        }

        public void setPositin(int positin) {
            this.positin = positin;
        }

        @Override
        public void run() {
        }
    }

    /**
     * 开启抖动动画 和 引导动画
     */
    private void startShakeAnim(BaseViewHolder helper, final AccostAnimView accostAnimView, final ImageView iv_guide_anim, int adapterPosition) {
        // An earlier runnable for this position is cancelled in three steps: it is flagged as
        // stopped (in case it is already due), removed from the handler queue, and dropped from
        // the map. The new runnable then registers itself through its constructor.
        if (MyRunnable.map.get(adapterPosition) != null) {
            MyRunnable.map.get(adapterPosition).setStopAnim(true);
            mHandler.removeCallbacks(MyRunnable.map.get(adapterPosition));
            MyRunnable.map.remove(adapterPosition);
        }

        MyRunnable run = new MyRunnable(adapterPosition) {
            @Override
            public void run() {
                super.run();

                if (!isStopAnim()) { // 未停止动画

                    // Show type "1" shakes the view and restarts this whole method when the view
                    // is reattached, which replaces this runnable through the map. Any other type
                    // runs the frame-by-frame guide animation.
                    if ("1".equals(accostAnimView.getAccost_show_type())) { // 抖动动画
                        accostAnimView.shakeAnim1(getPositin(), helper);
                        accostAnimView.setOnWindowListener(new AccostAnimView.OnWindowListener() {

                            @Override
                            public void onDetachedFromWindow() {
                            }

                            @Override
                            public void onAttachedToWindow() {
                                startShakeAnim(helper, accostAnimView, iv_guide_anim, adapterPosition);
                            }
                        });
                    } else {
                        startAnim();
                    }
                }
            }

            private void startAnim() { // 开始动画
                // 已经打招呼之后就不再显示引导
                if (getPositin() == helper.getAdapterPosition() && !accostAnimView.isAccosted()) {
                    iv_guide_anim.setImageResource(R.drawable.accost_type2_1);
                    accostAnimView.setVisibility(View.GONE);
                    AnimationDrawableUtils.animateRawManuallyFromXML(
                            R.drawable.list_accost_guide, iv_guide_anim, null,
                            new Runnable() {
                                @Override
                                public void run() {
                                    accostAnimView.setVisibility(View.VISIBLE);
                                    iv_guide_anim.setImageResource(0);
                                    iv_guide_anim.clearAnimation();
                                    startAnim();
                                }
                            });
                } else {
                    iv_guide_anim.setImageResource(0);
                    accostAnimView.setVisibility(View.VISIBLE);
                }
            }
        };

        // The delay in ms comes from the preference common_key_shake_animation_time. The default
        // "0" posts the task for the next pass of the looper, while "1500" would wait 1.5 s.
        long delayMillis = StringUtil.StringToLong(SharePreferenceHelper.getInstance().getStringValue("common_key_shake_animation_time", "0"));
        mHandler.postDelayed(run, delayMillis);
    }

    /**
     * 快速打招呼点击事件
     *
     * @param view
     * @param accostInfo
     */
    @Override
    public void onAccostClick(AccostAnimView view, AccostInfo accostInfo) {
        // The view's tag must be a UserBaseInfo; any other non-null tag makes the cast below throw
        // ClassCastException.
        if (view != null && view.getTag() != null) {
            UserBaseInfo bean = (UserBaseInfo) view.getTag();
            if (bean != null) {

                // Only an already-greeted view with show type "1" opens the chat screen directly
                // and reports a statistics event. Every other case passes the greeting to
                // fastCallBack with code 102, which is skipped if the callback or accostInfo is
                // null.
                if (view.isAccosted() && "1".equals(view.getAccost_show_type())) { // 已经打过招呼
                    Intent intent = new Intent(view.getContext(), NewChatActivity.class);
                    intent.putExtra("userid", bean.getUserid());
                    view.getContext().startActivity(intent);
                    setYouMeng();
                } else {
                    if (null != fastCallBack && null != accostInfo) {
                        fastCallBack.callback(102, bean, accostInfo, null);
                    }
                }
            }
        }
    }

    /**
     * 转换图标数据
     *
     * @param icon_list
     * @return
     */
    private List<IconEntity> converIconList(List<String> icon_list) {

        // Input that CheckNullUtils reports as empty yields a new empty list rather than null.
        List<IconEntity> iconEntityList = new ArrayList<>();
        if (CheckNullUtils.isEmpty(icon_list)) {
            return iconEntityList;
        }

        for (String style : icon_list) {
            // Each string is expected as width|height|url. The pipe is escaped because split takes
            // a regex. For example, "40|20|icon.png" gives width 40, height 20 and url icon.png.
            String[] leftArray = style.split("\\|");

            // Entries that split into any other number of parts are skipped, including a url that
            // itself contains a pipe. A non-numeric width or height makes parseInt throw
            // NumberFormatException out of this method.
            if (leftArray.length == 3) {
                int width = Integer.parseInt(leftArray[0]);
                int height = Integer.parseInt(leftArray[1]);
                String url = leftArray[2];
                IconEntity iconEntity = new IconEntity();
                iconEntity.setWidth(width);
                iconEntity.setHeight(height);
                iconEntity.setUrl(url);
                iconEntityList.add(iconEntity);
            }
        }

        return iconEntityList;
    }

    /**
     * 按列表类型上报统计事件
     */
    private void setYouMeng() {
        // Each of the four recognised list types has its own statistics event; other tags send
        // nothing.
        if ("1".equals(tag)) {
            YouMengTools.onEvent(YouMengTools.SYFJ_SX);
        } else if ("3".equals(tag)) {
            YouMengTools.onEvent(YouMengTools.SYTS_SX);
        } else if ("4".equals(tag)) {
            YouMengTools.onEvent(YouMengTools.SYQB_SX);
        } else if ("5".equals(tag)) {
            YouMengTools.onEvent(YouMengTools.SYTC_SX);
        }
    }
}
