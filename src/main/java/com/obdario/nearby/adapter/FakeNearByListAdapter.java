/*
 * Binds a nearby-user list with three row kinds. Each UserBaseInfo's item type (1, 2 or 3) picks a
 * layout registered in the constructor, and convert routes the holder to the bind method for that
 * type. Type 1 rows first reset every child view to a hidden or cleared default, because recycled
 * holders keep the previous row's state. They then show the avatar, nickname, badges, album
 * thumbnails, remark tags, voice signature and either an accost icon or a state badge. SVGA
 * animations are decoded from assets through one shared parser and applied only if the holder
 * still sits at the expected adapter position. The public selectIndex and isplay fields decide
 * which row animates its voice icon, and tag picks the analytics event sent when a chat is opened.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AccostAnimView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.entity.AccostInfo;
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

import java.util.HashMap;
import java.util.List;

/**
 * 附近适配器
 */
public class FakeNearByListAdapter extends BaseMultiItemQuickAdapter<UserBaseInfo , BaseViewHolder> implements AccostAnimView.OnAccostClickListener {

    /**
     * handleAudio animates the voice icon only for the row whose adapter position equals this
     * value, and only while isplay is true.
     */
    public int selectIndex = -1;
    /**
     * Boxed flag that handleAudio compares with == true, which unboxes it, so it must hold true or
     * false rather than null.
     */
    public Boolean isplay = false;
    private SVGAParser parser;
    /**
     * Pixel gap put before every remark tag except the first. It is computed once when the class
     * loads, from ApplicationBase.ctx, so that context must exist before the adapter class is
     * first used.
     */
    private static final int INFO_LEFT_MARGIN = AppTool.dip2px(ApplicationBase.ctx, 6);//昵称标签左边距
    /**
     * New-user display config read once at construction. Later changes are not seen, and a null
     * value turns the newcomer badge off for every row.
     */
    private NewPeopleConfBean newPeopleConfBean;
    /**
     * Source tag that setYouMeng compares with "1", "3", "4" and "5". Any other value, including
     * null, sends no analytics event.
     */
    private String tag;
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Maps item type 1 to the user card layout, 2 to the banner layout and 3 to the notice layout.
     * These are the only types convert can bind.
     */
    public FakeNearByListAdapter(List<UserBaseInfo> data, Context context) {
        super(data);

        addItemType(1, R.layout.kxq_binder_yuanfen);
        addItemType(2, R.layout.item_nearby_small_banner);
        addItemType(3, R.layout.item_nearby_small_notice_info);

        newPeopleConfBean = CommonUtils.getNewPeopleConfBean();
        // The shared parser is initialised with the given context before it is cached, so later
        // decodeFromAssets calls can read files from the app assets.
        SVGAParser.Companion.shareParser().init(context);
        parser = SVGAParser.Companion.shareParser();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBaseInfo item) {

        // An item type other than 1, 2 or 3 falls through the switch, and its row is left without
        // any binding.
        switch (item.getItemType()) {
            case 1:
                initTypeSTypeKXQ(helper, item);
                break;
            case 2:
                initTypeBanner(helper, item);
                break;
            case 3:
                initTypeNoticeInfo(helper, item);
                break;
        }

    }

    /**
     * 初始化 某某人打招呼了 条目 type 3
     *
     * @param helper
     * @param item
     */
    private void initTypeNoticeInfo(BaseViewHolder helper, UserBaseInfo item) {

        // A row with no notice is hidden rather than removed, so it still keeps its adapter
        // position. The VISIBLE call undoes a GONE left behind by an earlier bind of this recycled
        // holder.
        if (item.getNoticeInfoBean() != null) {
            helper.itemView.setVisibility(View.VISIBLE);
            RensaVioEmojiTextView tvMsg = helper.getView(R.id.tv_notice_info_msg);
            TextView tvBtn = helper.getView(R.id.tv_notice_info_btn);
            tvMsg.setText(StringUtils.getNotNullString(item.getNoticeInfoBean().getMessage()));
            tvBtn.setText(StringUtils.getNotNullString(item.getNoticeInfoBean().getButton()));
            //设置点击

            LinearLayout llBtn = helper.getView(R.id.ll_notice_info_btn);
            // The notice bean rides on the view tag, so the shared listener can read it back
            // without knowing the row position.
            llBtn.setTag(item.getNoticeInfoBean());
            // All notice buttons share mOnClickListener, which tells them apart by view id.
            llBtn.setOnClickListener(mOnClickListener);

        } else {
            helper.itemView.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化 banner type  2
     * 中部宣传位
     *
     * @param helper
     * @param item
     */
    private void initTypeBanner(BaseViewHolder helper, UserBaseInfo item) {
        ImageView iv_banner = helper.getView(R.id.iv_banner);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_banner.getLayoutParams();
        // The height keeps a fixed ratio to the usable width. For example, with a 1080 px screen
        // at density 3, 30dp is 90 px, and (1080 - 90) * 0.20408164 gives 202.04, which the int
        // cast turns into a 202 px height.
        params.height = (int) ((ApplicationBase.screen_width - com.obdario.common.util.AppTool.dip2px(ApplicationBase.ctx, 30)) * 0.20408164f);
        iv_banner.setLayoutParams(params);
        if (item.getNearbyBannerBean() != null) {
            // The visibility is touched only when it differs, so a banner that is already shown
            // just gets its image reloaded.
            if (iv_banner.getVisibility() != View.VISIBLE) {
                iv_banner.setVisibility(View.VISIBLE);
            }
            RensaVioImageLoader.getInstance().displayImageRound(iv_banner.getContext(), StringUtils.getNotNullString(item.getNearbyBannerBean().getPic()), iv_banner, 0);
        } else {
            // The image is cleared before hiding, so a recycled holder cannot flash the previous
            // row's banner when it is shown again.
            iv_banner.setImageResource(0);
            iv_banner.setVisibility(View.GONE);
        }
    }

    /**
     * 原来快意圈的item样式
     *
     * @param helper
     * @param bean
     */
    protected void initTypeSTypeKXQ(BaseViewHolder helper, UserBaseInfo bean) {

        RelativeLayout rel_signsound = helper.getView(R.id.rel_signsound);

        RensaVioSVGAImageView svga_signsound = helper.getView(R.id.svga_signsound);
        svga_signsound.setInterceptDetachedFromWindow(true);

        RensaVioSVGAImageView svga_state_blind_data = helper.getView(R.id.svga_state_blind_data);
        svga_state_blind_data.setVisibility(View.GONE);
        svga_state_blind_data.setInterceptDetachedFromWindow(true);

        RensaVioSVGAImageView svga_state_blind_dataing = helper.getView(R.id.svga_state_blind_dataing);
        svga_state_blind_dataing.setVisibility(View.GONE);
        svga_state_blind_dataing.setInterceptDetachedFromWindow(true);


        TextView tv_nickname = helper.getView(com.talraro.jy.R.id.tv_nickname);//昵称
        // The default color is set on every bind, because the red-name branch below may have
        // recolored this recycled TextView.
        tv_nickname.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_1a1a1a));

        TextView tv_state = helper.getView(R.id.tv_state);//状态文字
        tv_state.setVisibility(View.GONE);


        TextView tv_signsound = helper.getView(R.id.tv_signsound);
        View view_state = helper.getView(R.id.view_state);
        view_state.setVisibility(View.GONE);
        // The bean sits on the view tag, and addOnClickListener sends clicks on this child to the
        // adapter's item-child click listener.
        view_state.setTag(bean);
        helper.addOnClickListener(R.id.view_state);

        ImageView iv_avatar = helper.getView(com.talraro.jy.R.id.iv_avatar);//头像
        ImageView iv_state = helper.getView(R.id.iv_state);//状态 图标
        iv_state.setVisibility(View.GONE);
        ImageView iv_signsound = helper.getView(R.id.iv_signsound);
        ImageView iv_vip = helper.getView(com.talraro.jy.R.id.iv_vip);//vip
        iv_vip.setVisibility(View.GONE);
        ImageView iv_true_name = helper.getView(R.id.iv_true_name);
        iv_true_name.setVisibility(View.GONE);
        ImageView iv_real_name = helper.getView(R.id.iv_real_name);
        iv_real_name.setVisibility(View.GONE);
        LinearLayout ll_info = helper.getView(com.talraro.jy.R.id.ll_info);//标签布局
        // Remark tag views are created anew on each bind, so the old ones must be removed first or
        // the tags would pile up.
        ll_info.removeAllViews();
        TextView tv_info = helper.getView(R.id.tv_info);//不走标签之后的标签文字
        tv_info.setVisibility(View.GONE);
        ImageView iv_newer = helper.getView(R.id.iv_newer);//新注册用户
        iv_newer.setVisibility(View.GONE);
        LinearLayout ll_album = helper.getView(R.id.ll_album);//相册布局
        ll_album.setVisibility(View.GONE);
        ImageView iv_album_one = helper.getView(R.id.iv_album_one);//相册1
        iv_album_one.setVisibility(View.GONE);
        // Clearing the drawable stops a recycled thumbnail from showing another user's photo until
        // the new one loads.
        iv_album_one.setImageResource(0);
        helper.addOnClickListener(R.id.iv_album_one);
        ImageView iv_album_two = helper.getView(R.id.iv_album_two);//相册2
        iv_album_two.setVisibility(View.GONE);
        iv_album_two.setImageResource(0);
        helper.addOnClickListener(R.id.iv_album_two);
        ImageView iv_album_three = helper.getView(R.id.iv_album_three);//相册3
        iv_album_three.setVisibility(View.GONE);
        iv_album_three.setImageResource(0);
        helper.addOnClickListener(R.id.iv_album_three);
        TextView tv_signtext = helper.getView(R.id.tv_signtext);//签名文字
        tv_signtext.setVisibility(View.GONE);
        RensaVioSVGAImageView svga_accost_click = helper.getView(R.id.svga_accost_click);//打招呼点击动画
        // The click animation plays once per start instead of looping.
        svga_accost_click.setLoops(1);
        svga_accost_click.setVisibility(View.GONE);
        RensaVioSVGAImageView svga_accost = helper.getView(R.id.svga_accost);//打招呼动画
        svga_accost.setTag(bean);
        helper.addOnClickListener(R.id.svga_accost);
        svga_accost.setVisibility(View.GONE);
        ImageView iv_accost = helper.getView(R.id.iv_accost);//打招呼图标
        iv_accost.setVisibility(View.GONE);
        iv_accost.setTag(bean);
        helper.addOnClickListener(R.id.iv_accost);
        rel_signsound.setVisibility(View.GONE);

        // Any running animation is stopped and cleared, so a recycled holder does not keep playing
        // the previous row's animation over this user.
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
        // The square default header drawable is the placeholder for an empty or failed avatar
        // load.
        RensaVioImageLoader.getInstance().displayImage(iv_avatar.getContext(), StringUtils.getNotNullString(bean.getAvatar()), iv_avatar, R.drawable.common_def_image_header_square);


        // 设置用户昵称
        tv_nickname.setText(StringUtils.getNotNullString(bean.getNickname()));

        //判断身份，设置红粉名片
        if ("1".equals(bean.getIs_red_name())) {
            // This orange color replaces the default nickname color set above only for red-name
            // users.
            tv_nickname.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_FF8B20));
        }

        if ("1".equals(bean.getVip())) {
            iv_vip.setVisibility(View.VISIBLE);
        }

        // At most one verification badge shows, and avatar verification wins over real-name
        // verification.
        if ("1".equals(bean.getAvatar_verify())) {
            iv_real_name.setVisibility(View.VISIBLE);
        } else if ("1".equals(bean.getReal_verify())) {
            iv_true_name.setVisibility(View.VISIBLE);
        }

        // The signature text is only a fallback. It shows when the user has no photos, so a user
        // with photos never shows a signature here.
        if (CheckNullUtils.isNotEmpty(bean.getPhotos())) {
            ll_album.setVisibility(View.VISIBLE);
            // Each thumbnail is gated by the photo count. For example, two photos show the first
            // two slots, the third keeps its GONE reset, and any photos past the third are
            // ignored.
            if (bean.getPhotos().size() > 0) {
                String tag = getAlbum(bean, 0);
                // The unkeyed tag holds the thumbnail URL and the keyed tag holds the user bean,
                // so a child click handler can read both.
                iv_album_one.setTag(tag);
                iv_album_one.setTag(R.id.iv_album_one, bean);
                iv_album_one.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(iv_album_one.getContext(), StringUtils.getNotNullString(tag), iv_album_one);
            }
            if (bean.getPhotos().size() > 1) {
                String tag = getAlbum(bean, 1);
                iv_album_two.setTag(tag);
                iv_album_two.setTag(R.id.iv_album_two, bean);
                iv_album_two.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(iv_album_one.getContext(), StringUtils.getNotNullString(tag), iv_album_two);
            }
            if (bean.getPhotos().size() > 2) {
                String tag = getAlbum(bean, 2);
                iv_album_three.setTag(tag);
                iv_album_three.setTag(R.id.iv_album_three, bean);
                iv_album_three.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(iv_album_one.getContext(), StringUtils.getNotNullString(tag), iv_album_three);
            }
        } else if (StringUtils.isNotEmpty(bean.getSigntext())) {
            tv_signtext.setVisibility(View.VISIBLE);
            tv_signtext.setText(bean.getSigntext());
        }

        // Accost type "2" puts the row in accost mode with a greet or chat icon. Any other value
        // shows the status badge with its state text.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            iv_accost.setVisibility(View.VISIBLE);
            // The DAO is opened for the logged-in user id kept in shared preferences, so accost
            // timestamps are kept per account.
            UserDao userDao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
            long accostTimestamp = userDao.getAccostTimestamp(bean.getUserid());
            // An accost expires once more time has passed than the "accost_expired" setting, which
            // defaults to 12 hours (43,200,000 ms). For example, an accost made 13 hours ago
            // counts as expired and shows the greet icon again, while one made 2 hours ago shows
            // the chat icon.
            if (System.currentTimeMillis() - accostTimestamp > AppData.getLongData("accost_expired", 1000 * 60 * 60 * 12)) {
                // The expiry result is stored on the bean, so code that later reads this bean sees
                // the same state the icon shows.
                bean.setAccost_expired(true);
                iv_accost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                canPlayBlindData(helper, bean);
            } else {
                bean.setAccost_expired(false);
                iv_accost.setImageResource(R.drawable.kxq_shouye_liaotian);
            }
        } else {
            view_state.setVisibility(View.VISIBLE);
            iv_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            svga_state_blind_dataing.setVisibility(View.VISIBLE);
            svga_state_blind_data.setVisibility(View.VISIBLE);
            int statePosition = -1;
            // Status strings "1", "2" and "3" map to state 0, 1 and 2. Any other value, including
            // an empty string, keeps -1 and gets the default badge.
            switch (StringUtils.getNotNullString(bean.getXq_status())) {
                case "1":
                    statePosition = 0;
                    break;
                case "2":
                    statePosition = 1;
                    break;
                case "3":
                    statePosition = 2;
                    break;
                default:
                    break;
            }
            switch (statePosition) {
                case 0:
                    // State 0 shows a waiting icon with grey text and starts no animation.
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg2);
                    iv_state.setImageResource(R.drawable.icon_waiting);
                    tv_state.setText("\u5f85\u540c\u610f");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_969ba7));
                    break;
                case 1:
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    tv_state.setText("\u76f8\u4eb2\u4e2d");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_ff1556));
                    // State 1 starts the in-progress animation without checking the bean's
                    // animation flag.
                    blindDataingPlay(helper);
                    break;
                case 2:
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    iv_state.setImageResource(R.drawable.blind_data);
                    tv_state.setText("\u804a\u5929");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_1a1a1a));
                    // State 2 and the default case play their animation only when canPlayBlindData
                    // finds the bean's animation flag set to "1".
                    canPlayBlindData(helper, bean);
                    break;
                default:
                    view_state.setBackgroundResource(R.drawable.kxq_shape_yuanfen_state_bg);
                    iv_state.setImageResource(R.drawable.blind_data);
                    tv_state.setText("\u76f8\u4eb2");
                    tv_state.setTextColor(tv_state.getResources().getColor(R.color.common_c_1a1a1a));
                    canPlayBlindData(helper, bean);
                    break;
            }
        }
        if (!StringUtils.stringEmpty(bean.getSignsound())) {
            // 语音
            rel_signsound.setTag(R.id.rel_signsound, helper.getAdapterPosition());
            rel_signsound.setTag(bean);
            rel_signsound.setVisibility(View.VISIBLE);
            rel_signsound.setBackgroundResource(R.drawable.kxq_shape_yuanfen_signsound_bg);
            rel_signsound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // The duration is shown with a double-quote suffix. For example, a signsoundtime of
            // "8" is displayed as 8''.
            tv_signsound.setText(StringUtils.getNotNullString(bean.getSignsoundtime()) + "''");
            iv_signsound.setImageResource(R.drawable.signsound);
            // handleAudio checks the play selection itself, so calling it for every row with a
            // voice signature only animates the selected one.
            handleAudio(helper);
        }

        if (CheckNullUtils.isNotEmpty(bean.getRemark_with_icon())) {

            // Each remark entity becomes one icon-plus-text view added in list order. Only the
            // views after the first get INFO_LEFT_MARGIN, so no gap appears before the first tag.
            for (int i = 0; i < bean.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity entity = bean.getRemark_with_icon().get(i);
                KXQInfoView kxqInfoView = new KXQInfoView(ll_info.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    lp.leftMargin = INFO_LEFT_MARGIN;
                }
                kxqInfoView.setLayoutParams(lp);
                RensaVioImageLoader.getInstance().displayImage(ll_info.getContext(), StringUtils.getNotNullString(entity.getIcon()), kxqInfoView.getIv_info_icon(), 0);
                kxqInfoView.getTv_info().setText(StringUtils.getNotNullString(entity.getText()));
                ll_info.addView(kxqInfoView);
            }
        } else {
            // Without icon remarks, the plain text line shows remark_nearby when it is not empty
            // and otherwise falls back to remark_info.
            tv_info.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(bean.getRemark_nearby())) {
                tv_info.setText(StringUtils.getNotNullString(bean.getRemark_nearby()));
            } else {
                tv_info.setText(StringUtils.getNotNullString(bean.getRemark_info()));
            }
        }
        if (newPeopleConfBean != null) {
            if ("1".equals(newPeopleConfBean.getNearlist())) {
                // The newcomer badge needs the config switch nearlist set to "1" and a true result
                // from CommonUtils.lessDay. That call gets the registration time and the
                // register_day count, converted by StringUtil.cLong and StringUtil.cInt.
                if (CommonUtils.lessDay(StringUtil.cLong(bean.getRegistertime()), StringUtil.cInt(newPeopleConfBean.getRegister_day()))) {
                    iv_newer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The caller must pass an index below the photo list size, and a null photo entry gives an
     * empty URL.
     */
    private String getAlbum(UserBaseInfo bean, int index) {
        UserInfoPhotoBean userInfoPhotoBean = bean.getPhotos().get(index);
        String albumurl = "";
        if (userInfoPhotoBean != null) {
            albumurl = StringUtils.getNotNullString(userInfoPhotoBean.getThumb());
        }
        return albumurl;
    }

    /**
     * 播放相亲动画
     *
     * @param helper
     * @param bean
     */
    private void canPlayBlindData(BaseViewHolder helper, UserBaseInfo bean) {
        // The bean's animation flag "1" is the only thing that gates this animation. Which
        // animation plays is then decided in blindDataPlay by the accost type.
        if ("1".equals(bean.getAnimation())) {//需要播放动画
            blindDataPlay(helper);
        }
    }

    /**
     * A position-keyed Runnable with a stop flag. Every instance registers itself in the static
     * map, which all adapter instances share.
     */
    public static class MyRunnable implements Runnable {
        public static HashMap<Integer, MyRunnable> map = new HashMap<>();
        private int positin = -1;
        public MyRunnable(int positin) {
            this.positin = positin;
            // Registering under the same position replaces the earlier instance in the map, so the
            // map holds at most one runnable per position.
            map.put(positin, this);
        }

        private boolean stopAnim = false;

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
     * 打招呼或相亲动画
     * @param helper
     */

    private void blindDataPlay(BaseViewHolder helper) {
        // The position is captured before the asynchronous decode. Each completion callback
        // compares it with the holder's current position and skips the animation if the holder was
        // rebound to another row in the meantime.
        int position = helper.getAdapterPosition();
        // The accost type is read again here, so this method plays the accost animation or the
        // blind-data state animation to match the mode the row was bound in.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            RensaVioSVGAImageView svga_accost = helper.getView(R.id.svga_accost);
            svga_accost.setVisibility(View.VISIBLE);
            ImageView iv_accost = helper.getView(R.id.iv_accost);
            parser.decodeFromAssets("svga_accost.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    int pos = helper.getAdapterPosition();
                    if (position == pos) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        svga_accost.setImageDrawable(drawable);
                        svga_accost.startAnimation();
                        // The static accost icon is made INVISIBLE rather than GONE, so it keeps
                        // its layout space while the animation plays in its place.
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
                            public void onStep(int i, double v) {

                            }
                        });
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            RensaVioSVGAImageView svga_state_blind_data = helper.getView(R.id.svga_state_blind_data);
            ImageView iv_state = helper.getView(R.id.iv_state);
            parser.decodeFromAssets("blind_data.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    int pos = helper.getAdapterPosition();
                    if (position == pos) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        svga_state_blind_data.setImageDrawable(drawable);
                        svga_state_blind_data.startAnimation();
                        // The state icon is hidden while the animation plays, and the onFinished
                        // callback below shows it again.
                        iv_state.setVisibility(View.INVISIBLE);
                        svga_state_blind_data.setCallback(new SVGACallback() {
                            @Override
                            public void onPause() {

                            }

                            @Override
                            public void onFinished() {
                                iv_state.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onRepeat() {

                            }

                            @Override
                            public void onStep(int i, double v) {

                            }
                        });
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 虚拟相亲中
     * @param helper
     */
    private void blindDataingPlay(BaseViewHolder helper) {
        // Works like blindDataPlay's state branch but decodes the in-progress asset, with the same
        // captured-position check against recycling.
        int position = helper.getAdapterPosition();
        RensaVioSVGAImageView svga_state_blind_dataing = helper.getView(R.id.svga_state_blind_dataing);
        ImageView iv_state = helper.getView(R.id.iv_state);
        parser.decodeFromAssets("blind_dataing.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                int pos = helper.getAdapterPosition();
                if (position == pos) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svga_state_blind_dataing.setImageDrawable(drawable);
                    svga_state_blind_dataing.startAnimation();
                    iv_state.setVisibility(View.INVISIBLE);
                    svga_state_blind_dataing.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            iv_state.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 处理audio
     *
     * @param helper
     */
    private void handleAudio(BaseViewHolder helper) {
        RensaVioSVGAImageView svga_signsound = helper.getView(R.id.svga_signsound);
        ImageView iv_signsound = helper.getView(R.id.iv_signsound);
        // Both conditions must hold: this row is the selected one and playback is on. Any other
        // row keeps its static voice icon.
        if (helper.getAdapterPosition() == selectIndex && isplay == true) {
            parser.decodeFromAssets("speech_svga2.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    int pos = helper.getAdapterPosition();
                    // This compares against selectIndex as it is when decoding completes. If the
                    // selection moved during the decode, no animation is applied to this holder.
                    if (selectIndex == pos) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        svga_signsound.setImageDrawable(drawable);
                        svga_signsound.startAnimation();
                        iv_signsound.setVisibility(View.INVISIBLE);
                        svga_signsound.setCallback(new SVGACallback() {
                            @Override
                            public void onPause() {

                            }

                            @Override
                            public void onFinished() {
                                // Once the voice animation ends, the static voice icon comes back.
                                iv_signsound.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onRepeat() {

                            }

                            @Override
                            public void onStep(int i, double v) {

                            }
                        });
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @Override
    public void onAccostClick(AccostAnimView view, AccostInfo accostInfo) {
        // A missing view or tag ends the call early with no navigation.
        if (view == null || view.getTag() == null) {
            return;
        }
        // The tag must hold a UserBaseInfo. A tag of any other type makes this cast throw a
        // ClassCastException.
        UserBaseInfo info = (UserBaseInfo) view.getTag();
        if (info != null) {
            // Chat opens only after an accost has happened and the view's show type is "1". Other
            // combinations do nothing here.
            if (view.isAccosted() && "1".equals(view.getAccost_show_type())) {
                Intent intent = new Intent(view.getContext(), NewChatActivity.class);
                intent.putExtra("userid", info.getUserid());
                view.getContext().startActivity(intent);
                // The analytics event is sent only when the chat screen was actually started.
                setYouMeng();
            }
        }
    }

    private void setYouMeng() {
        // Source tags "1", "3", "4" and "5" each map to their own event constant. Tag "2", any
        // other value and null send nothing.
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
    // 监听器
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This single listener serves several views and chooses its action by the clicked
            // view's id.
            switch (v.getId()) {
                case R.id.iv_guide_anim://一键打招呼
                    // The guide view carries the target AccostAnimView as its tag. It hides
                    // itself, shows that view and starts its accost action.
                    if (v.getTag() instanceof AccostAnimView) {
                        v.setVisibility(View.GONE);
                        AccostAnimView accostAnimView = (AccostAnimView) v.getTag();
                        accostAnimView.setVisibility(View.VISIBLE);
                        accostAnimView.handleAccost2();
                    }
                    break;
                case R.id.ll_notice_info_btn://某某人给你打招呼了
                    if (v.getTag() instanceof NoticeInfoBean) {
                        NoticeInfoBean noticeInfoBean = (NoticeInfoBean) v.getTag();
                        // The notice bean is posted as an event with the code
                        // "nearby_EVENT_CODE_006". Subscribers to that code handle the click, and
                        // the adapter takes no other action.
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<NoticeInfoBean>("nearby_EVENT_CODE_006", noticeInfoBean));
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
