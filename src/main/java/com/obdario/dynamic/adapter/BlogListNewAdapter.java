/*
 * Binds a mixed list of feed posts into a RecyclerView through BaseMultiItemQuickAdapter, choosing
 * the layout from each BlogEntity's item type: 1 is a full post, 2 is a mini-program row with no
 * binding yet, 3 is an empty-page invite and 1001 is an empty layout. convertItemNomal does the
 * full bind of a post row. convertPayloads redraws only text expansion, the voice animation, the
 * counters or the guide animation when it receives a String key as the payload. Follow, accost and
 * image-grid taps go back to the host through FastCallBack with numeric codes. A list of
 * BlogViewHolder objects, together with the public fields viewHeight, offset and isVisible, lets
 * refreshVideoPlay, stopAll and pauseAll switch the play icons on video rows.
 */
package com.obdario.dynamic.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AccostAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.utils.DynamicUtils;
import com.obdario.dynamic.utils.ImageSizeUtils;
import com.obdario.dynamic.utils.ImageViewInfoHelper;
import com.obdario.live.entity.AccostInfo;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 动态通用的列表
 */
public class BlogListNewAdapter extends BaseMultiItemQuickAdapter<BlogEntity, BlogListNewAdapter.BlogViewHolder> implements View.OnClickListener, AccostAnimView.OnAccostClickListener {

    /**
     * Payload keys for partial item refreshes. convertPayloads casts each payload to String and
     * switches on these values, so each key redraws only its own part of the row.
     */
    public static final String REFRESH_AUDIO_PLAY = "REFRESH_AUDIO_PLAY";//刷新列表播放
    public static final String REFRESH_ACCOST = "REFRESH_ACCOST";//刷新打招呼
    public static final String REFRESH_COMMENT_SHARE_LIKE_ACCOST = "REFRESH_COMMENT_SHARE_LIKE_ACCOST";//刷新评论、分享、喜欢、点赞打招呼
    public static final String REFRESH_DESC_EXPAND = "REFRESH_DESC_EXPAND";//刷新文本展开、收起效果
    public static final String GUIDE_ANIM = "GUIDE_ANIM";//引导动画
    /**
     * Page index of the user's own page. Only when m_index equals it can the delete button show,
     * and the accost and follow block in convertItemNomal is skipped there.
     */
    private static final int INDEX_ME = 2;
    /**
     * Avatar corner radius in pixels, converted from 8dp with the application context once when
     * the class loads.
     */
    private static final int ROUND = AppTool.dip2px(ApplicationBase.ctx, 8f);


    /**
     * Only the follow button registers this adapter as its click listener, in convertItemNomal.
     * The handler logs an event and passes the post stored in the button's tag to the host with
     * code 200.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_focus:
                YouMengTools.onEvent(YouMengTools.DT_GZ);
                if (fastCallBack != null && v.getTag() instanceof BlogEntity) {
                    BlogEntity blogEntity = (BlogEntity) v.getTag();
                    fastCallBack.callback(200, blogEntity);
                }
                break;
        }
    }

    /**
     * Holder for every item type. The bind methods store the bound post and its layout position
     * here so that onAccostClick can read them later, and the play-icon methods read the post's
     * video URL. The getters hand the video cover, the fl_video container and the secondary play
     * icon to BaseVideoHolder.
     */
    public static class BlogViewHolder extends BaseVideoHolder {
        public int position;
        public BlogEntity blogEntity;
        public ImageView cover;
        private ViewGroup mRootView;
        private ImageView mPlayIconImageView;


        @Override
        public ImageView getCoverView() {
            return cover;
        }

        @Override
        public ViewGroup getContainerView() {
            return mRootView;
        }

        @Override
        public ImageView getPlayIcon() {
            return mPlayIconImageView;
        }

        @Override
        public BlogEntity getBlogEntity() {
            return blogEntity;
        }

        /**
         * Video views are looked up once per inflated row. Layouts without these ids leave the
         * fields null, and refreshVideoPlay skips rows whose container is null.
         */
        public BlogViewHolder(View view) {
            super(view);
            cover = itemView.findViewById(R.id.iv_video_dynamic_cover);
            mRootView = itemView.findViewById(R.id.fl_video);
            mPlayIconImageView = itemView.findViewById(R.id.iv_dynamic_video_aliyun);
        }
    }

    @Override
    public void onViewAttachedToWindow(BlogViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (!isQiNiuPlayer) {
            return;
        }
    }

    @Override
    public void onViewDetachedFromWindow(BlogViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (!isQiNiuPlayer) {
            return;
        }
    }

    /**
     * 停止播放
     */
    public void stopAll() {
        // Returns early when no holders are tracked. For each holder whose post has a video URL,
        // and only while auto-play is on, the iv_dynamic_vidoe play icon is shown again.
        // Afterwards currentViewHolder is cleared, so no row counts as the playing one.
        if (CheckUtils.isEmpty(mViewHolderList)) {
            return;
        }
        for (BlogViewHolder vh : mViewHolderList) {
            BlogEntity blogEntity = vh.blogEntity;
            if (StringUtils.isNotEmpty(blogEntity.getVideo_url())){
                if (CommonUtils.isVideoAutoPlay()){
                    ImageView dynamicPlay = vh.getView(R.id.iv_dynamic_vidoe);
                    dynamicPlay.setVisibility(View.VISIBLE);
                    RensaVioLog.d(TAG, "播放器", "mViewHolderList stopPlayback()");
                }
            }
        }
        currentViewHolder = null;
    }

    /**
     * 七牛播放器：在可见的视频条目里选一个播放，state 0 为列表顶部（选第一个），1 为底部（选最后一个），
     * -1 为其他位置（选离可见区域中心最近的）。选中的条目隐藏播放图标，其余显示。
     */
    public void refreshVideoPlay(int state) {
        // Runs only while the page is visible, isQiNiuPlayer is set, holders are tracked and
        // auto-play is on. Otherwise the icons are left as they are.
        if (!isVisible || !isQiNiuPlayer || CheckUtils.isEmpty(mViewHolderList) || !CommonUtils.isVideoAutoPlay()) {
            return;
        }
        // Centre of the visible list band in screen coordinates. With topHeight 150 and viewHeight
        // 1280 it is 150 + 640 = 790.
        int centralY = topHeight + viewHeight / 2;
        BlogViewHolder target = null;
        int targetDistance = Integer.MAX_VALUE;
        // First pass: picks the target among video rows whose container exists and is shown on
        // screen.
        for (BlogViewHolder vh : mViewHolderList) {
            if (vh.blogEntity == null || StringUtils.isEmpty(vh.blogEntity.getVideo_url())) {
                continue;
            }
            ViewGroup container = vh.getContainerView();
            if (container == null || !container.isShown()) {
                continue;
            }
            int[] location = new int[2];
            container.getLocationOnScreen(location);
            // Screen y of the container minus the page offset, so it can be compared with
            // topHeight and viewHeight. The bottom edge adds the container height. A row fully
            // above or below the band is skipped.
            int top = location[1] - offset;
            int bottom = top + container.getHeight();
            // 不在可见区域内的不参与
            if (bottom <= topHeight || top >= topHeight + viewHeight) {
                continue;
            }
            // The lower distance wins. State 0 uses top, so the highest row wins, and state 1 uses
            // -top, so the lowest row wins. Any other state uses the gap between the row centre
            // and centralY: a row spanning 600 to 1000 has centre 800 and distance 10 from 790.
            int distance;
            if (state == 0) {
                distance = top;
            } else if (state == 1) {
                distance = -top;
            } else {
                distance = Math.abs((top + bottom) / 2 - centralY);
            }
            // On a tie the earlier holder in the list stays chosen, because the comparison is
            // strict.
            if (target == null || distance < targetDistance) {
                target = vh;
                targetDistance = distance;
            }
        }
        // Second pass: the chosen row hides its play icon and every other video row shows it. With
        // no row in view, target stays null and every icon shows.
        for (BlogViewHolder vh : mViewHolderList) {
            if (vh.blogEntity == null || StringUtils.isEmpty(vh.blogEntity.getVideo_url())) {
                continue;
            }
            ImageView dynamicPlay = vh.getView(R.id.iv_dynamic_vidoe);
            if (dynamicPlay != null) {
                dynamicPlay.setVisibility(vh == target ? View.GONE : View.VISIBLE);
            }
        }
        // Remembered as the playing row until stopAll clears it.
        currentViewHolder = target;
    }

    /**
     * 暂停播放
     */
    public void pauseAll() {
        // Shows the play icon on every video row while auto-play is on, like stopAll, but leaves
        // currentViewHolder as it is.
        for (BlogViewHolder vh : mViewHolderList) {
            BlogEntity blogEntity = vh.blogEntity;
            if (StringUtils.isNotEmpty(blogEntity.getVideo_url())) {
                if (CommonUtils.isVideoAutoPlay()){
                    ImageView dynamicPlay = vh.getView(R.id.iv_dynamic_vidoe);
                    dynamicPlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 清空数据
     */
    public void cleanViewHolder() {
        // stopAll runs first so the icons are reset while the holders are still in the list.
        stopAll();
        if (CheckUtils.isNotEmpty(mViewHolderList)) {
            mViewHolderList.clear();
        }
    }

    /**
     * Drops the reference to the tracked holder list. cleanViewHolder needs that list to reset the
     * icons, so it has to run before this if the icons should be restored.
     */
    public void onDestoryViews() {
        mViewHolderList = null;
    }

    /**
     * Accost view style. In binding and in the guide animation, "1" drives accostAnimView and "2"
     * drives accostAnimView_type2; any other value refreshes neither.
     */
    private String accost_show_type;
    /**
     * Feed type set through setType. setYouMeng maps "tongcheng", "all" and "follow" to analytics
     * events and logs nothing for any other value or null.
     */
    private String type;

    /**
     * Page index given to the constructor and compared with INDEX_ME.
     */
    private int m_index;//页面

    /**
     * Screen measurements used by refreshVideoPlay. viewHeight is the visible list height in
     * pixels, topHeight is the space above the list, offset is subtracted from each row's screen
     * y, and isVisible gates the method. The defaults hold until the host sets them, except
     * topHeight, which the constructor recomputes.
     */
    public int viewHeight = 1280;
    private int topHeight = 150;// 顶部状态栏 高度
    public int offset = 0;// 页面位置偏移量
    public boolean isVisible = false;

    /**
     * Cover options that show the same default image while loading, for an empty URL and on
     * failure. They are used only on the isQiNiuPlayer path.
     */
    private DisplayImageOptions optionsVideoCover;
    private int retryCount = 0;

    private BlogViewHolder currentViewHolder = null;

    private List<BlogViewHolder> mViewHolderList;
    /**
     * Taken from the constructor's videoPlayer argument. It decides which image loader fills the
     * video cover, whether iv_dynamic_video_aliyun shows, and whether refreshVideoPlay does
     * anything.
     */
    private boolean isQiNiuPlayer = true;

    /**
     * New-user badge settings, read once in the constructor. A null value hides the badge.
     */
    private NewPeopleConfBean newPeopleConfBean;
    FastCallBack fastCallBack;
    private int userRoundOptionsHead;

    /**
     * Registers one layout per item type before any binding. A type-1001 item gets the empty
     * layout and, because convert has no case for it, no binding. A videoPlayer of "1" enables
     * isQiNiuPlayer; null or any other value disables it.
     */
    public BlogListNewAdapter(List<BlogEntity> data, FastCallBack fastCallBack, int index, String videoPlayer) {
        super(data);
        addItemType(1, R.layout.layout_dynamic_myblog_item);
        addItemType(2, R.layout.layout_item_dynamic_mini_program);
        addItemType(3, R.layout.layout_item_dynamic_invite);
        addItemType(1001, R.layout.layout_item_dynamic_empty);
        this.newPeopleConfBean = CommonUtils.getNewPeopleConfBean();
        this.fastCallBack = fastCallBack;
        m_index = index;

        userRoundOptionsHead = DisplayUtils.dpToPx(RensaVioConfig.mContext, 5);

        mViewHolderList = new ArrayList<>();

        // Space above the list band: 50dp minus the status bar height. At 3x density with a 72 px
        // status bar this is 150 - 72 = 78 px.
        topHeight = AppTool.dip2px(ApplicationBase.ctx, 50f) - AppTool.getStatusBarHeight();
        optionsVideoCover = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.common_def_image_default).showImageOnLoading(R.drawable.common_def_image_default).showImageOnFail(R.drawable.common_def_image_default).build();
        isQiNiuPlayer = "1".equals(videoPlayer);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Dispatches on the item type. Type 2 goes to an empty method, and 1001 or any unknown type
     * leaves the inflated layout untouched.
     */
    @Override
    protected void convert(BlogViewHolder helper, BlogEntity item) {
        int itemType = item.getItemType();
        switch (itemType) {
            case 3:
                convertItemInvite(helper, item);
                break;
            case 2:
                convertItemMiniProgram(helper, item);
                break;
            case 1:
                convertItemNomal(helper, item);
                break;
        }
    }

    /**
     * 动态 空页面
     */
    private void convertItemInvite(BlogViewHolder helper, BlogEntity item) {
        // Stores the post and its position on the holder so click handlers can read them.
        helper.blogEntity = item;
        helper.position = helper.getLayoutPosition();
        ImageView iv_icon = helper.getView(com.rensavio.im.R.id.iv_icon);
        TextView tv_no_blog = helper.getView(R.id.tv_no_blog);
        TextView tv_blog_invite = helper.getView(R.id.tv_blog_invite);
        // A resource id of 0 means no icon was set, so the default personal image is shown.
        if (item.getResId() != 0) {
            iv_icon.setImageResource(item.getResId());
        } else {
            iv_icon.setImageResource(R.drawable.personal_img);
        }
        tv_no_blog.setText(StringUtils.getNotNullString(item.getNoBlogDesc()));
        tv_blog_invite.setText(StringUtils.getNotNullString(item.getNoBlogDesc2()));
        // Each text line shows only when its flag is exactly "1"; null or any other value hides
        // it. Both are re-set on every bind because rows are recycled.
        if ("1".equals(item.getIs_show_invite_after())) {
            tv_blog_invite.setVisibility(View.VISIBLE);
        } else {
            tv_blog_invite.setVisibility(View.GONE);
        }

        if ("1".equals(item.getIs_show_invite_before())) {
            tv_no_blog.setVisibility(View.VISIBLE);
        } else {
            tv_no_blog.setVisibility(View.GONE);
        }
        // Child clicks reach the host through the base adapter's child click listener.
        helper.addOnClickListener(R.id.tv_blog_invite);
        helper.addOnClickListener(com.rensavio.im.R.id.iv_icon);
    }

    /**
     * 小程序
     */
    private void convertItemMiniProgram(BlogViewHolder helper, BlogEntity item) {

    }

    /**
     * Binds a full post row. Because holders are recycled, every view is reset on each bind:
     * flags, images, texts and listeners are set again rather than kept from the previous post.
     * Order matters in two places. The delete button's visibility is decided before the
     * description margin reads it. The signature layout at the end overrides the description,
     * image grid and share row set earlier.
     */
    private void convertItemNomal(BlogViewHolder helper, BlogEntity item) {
        helper.blogEntity = item;
        helper.position = helper.getLayoutPosition();
        MultiImageView multiImageView = helper.getView(R.id.dynamic_multiImagView);
        ImageView iv_icon = helper.getView(R.id.iv_icon_image);
        helper.addOnClickListener(R.id.iv_icon_image);
        ImageView iv_newer = helper.getView(R.id.iv_newer);
        iv_newer.setVisibility(View.GONE);
        TextView user_name = helper.getView(R.id.user_name);
        TextView tv_user_desc = helper.getView(R.id.tv_user_desc);
        helper.addOnClickListener(R.id.user_name);
        TextView blog_des = helper.getView(R.id.tv_dynamic_des);
        helper.addOnClickListener(R.id.imageMore);
        RelativeLayout ll_user_sex = helper.getView(R.id.ll_user_sex);
        TextView tv_user_age = helper.getView(com.talraro.jy.R.id.tv_user_age);
        TextView tv_publictime = helper.getView(R.id.tv_publictime);

        RelativeLayout rl_user_signsound = helper.getView(R.id.rl_user_signsound);

        ImageView nearby_usersignsoundanim = helper.getView(R.id.iv_user_signsound_anim);
        ImageView iv_message = helper.getView(R.id.iv_message);
        helper.addOnClickListener(R.id.iv_message);
        AccostAnimView accostAnimView = helper.getView(R.id.accostAnimView);
        // The holder is kept in the tag so that onAccostClick can read the bound post and its
        // position.
        accostAnimView.setTag(helper);
        accostAnimView.setUserId(item.getUserid());
        accostAnimView.setAccost_type("blog");
        accostAnimView.setOnAccostClickListener(this);

        AccostAnimView accostAnimView_type2 = helper.getView(R.id.accostAnimView_type2);
        accostAnimView_type2.setTag(helper);
        accostAnimView_type2.setUserId(item.getUserid());
        accostAnimView_type2.setAccost_type("blog");
        accostAnimView_type2.setOnAccostClickListener(this);
        FrameLayout fl_video = helper.getView(R.id.fl_video);
        ImageView iv_dynamic_vidoe = helper.getView(R.id.iv_dynamic_vidoe);
        ImageView iv_dynamic_video_aliyun = helper.getView(R.id.iv_dynamic_video_aliyun);
        // Hidden by default. The picture branch below shows it only for video posts when
        // isQiNiuPlayer is off.
        iv_dynamic_video_aliyun.setVisibility(View.GONE);
        final ImageView iv_visitor = helper.getView(R.id.iv_visitor);
        ImageView nearby_usersignsound = helper.getView(R.id.iv_user_signsound);
        TextView tv_soundTime = helper.getView(R.id.tv_soundTime);
        TextView tv_comments = helper.getView(R.id.tv_comments);
        TextView tv_delete = helper.getView(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_delete);
        TextView img_blog_try = helper.getView(R.id.img_blog_try);
        final TextView tv_blog_parsenums = helper.getView(R.id.tv_blog_gift);
        ImageView img_blog_praise = helper.getView(R.id.tv_blog_love);
        ImageView tv_comments0 = helper.getView(R.id.tv_comments0);

        TextView tv_shares = helper.getView(R.id.tv_shares);
        ImageView iv_accost = helper.getView(R.id.iv_accost);
        // The accost button starts hidden and disabled, and only the accost-type branch below can
        // enable it.
        iv_accost.setVisibility(View.INVISIBLE);
        iv_accost.setEnabled(false);
        iv_accost.setTag(item);
        helper.addOnClickListener(R.id.iv_accost);
        RensaVioSVGAImageView svga_accost_click = helper.getView(R.id.svga_accost_click);
        // The click animation plays once. An animation still running from the previous post is
        // stopped and cleared.
        svga_accost_click.setLoops(1);
        svga_accost_click.setVisibility(View.GONE);
        if (svga_accost_click.isAnimating()) {
            svga_accost_click.stopAnimation();
            svga_accost_click.clear();
        }
        TextView tv_focus = helper.getView(R.id.tv_focus);
        tv_focus.setVisibility(View.GONE);
        tv_focus.setOnClickListener(this);
        tv_focus.setTag(item);
        // Skipped on the INDEX_ME page. With accost type "2" the accost button is used and follow
        // stays hidden. Otherwise follow shows unless isfollowed is "1" or "2".
        if (2 != m_index) {
            // 关注
            if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                // The accost button is visible and usable only when light_switch is "0".
                if ("0".equals(ApplicationBase.getAfterBean().getLight_switch())) {
                    iv_accost.setVisibility(View.VISIBLE);
                    iv_accost.setEnabled(true);
                } else {
                    iv_accost.setVisibility(View.INVISIBLE);
                    iv_accost.setEnabled(false);
                }
                // A nonzero call time that dynamciValidTime accepts marks the accost as not
                // expired and shows the chat icon. Otherwise the item is marked expired and shows
                // the greeting icon. This writes to the entity, so later readers of accost_expired
                // see the result.
                if (item.getCallTimes() != 0 && CommonUtils.dynamciValidTime(item.getCallTimes())) {
                    item.setAccost_expired(false);
                    iv_accost.setImageResource(R.drawable.kxq_shouye_liaotian);
                } else {
                    item.setAccost_expired(true);
                    iv_accost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                }
            } else {
                if ("1".equals(item.getIsfollowed()) || "2".equals(item.getIsfollowed())) {
                    tv_focus.setVisibility(View.GONE);
                }else {
                    tv_focus.setVisibility(View.VISIBLE);
                }
            }
        }

        ImageView iv_vip = helper.getView(com.talraro.jy.R.id.iv_vip);
        tv_user_desc.setText(StringUtils.getNotNullString(item.getRemark()));
        if ("1".equals(item.getVip())) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        ImageView iv_real_name = helper.getView(R.id.iv_real_name);
        iv_real_name.setVisibility(View.GONE);
        ImageView iv_true_name = helper.getView(R.id.iv_true_name);
        iv_true_name.setVisibility(View.GONE);
        // Avatar verification takes precedence: the real-verify icon shows only when avatar_verify
        // is not "1".
        if ("1".equals(item.getAvatar_verify())) {
            iv_real_name.setVisibility(View.VISIBLE);
        } else if ("1".equals(item.getReal_verify())) {
            iv_true_name.setVisibility(View.VISIBLE);
        }
        // 签名
        RelativeLayout rl_sign = helper.getView(R.id.rl_sign);
        ImageView iv_sign_label = helper.getView(R.id.iv_sign_label);
        TextView tv_sign_message = helper.getView(R.id.tv_sign_message);
        TextView tv_sign_time = helper.getView(R.id.tv_sign_time);
        RelativeLayout layout_blog_share = helper.getView(R.id.layout_blog_share);
        RelativeLayout rl_dynamic_des = helper.getView(R.id.rl_dynamic_des);
        tv_comments0.setEnabled(false);
        tv_comments0.setFocusable(false);
        tv_comments0.setClickable(false);
        final ImageView imageDown = helper.getView(R.id.imageDown);
        final ImageView imageDescMore = helper.getView(R.id.imageDescMore);
        helper.addOnClickListener(R.id.imageDown);
        helper.addOnClickListener(R.id.tv_blog_love);
        helper.addOnClickListener(R.id.layout_blog_share);
        helper.addOnClickListener(R.id.layout_blog_comment);
        // Whether a post is a video depends only on a non-empty video URL, not on its pictures.
        boolean isVideo = StringUtil.stringNotEmpty(item.getVideo_url());//是否有视频
        List<BlogImageEntity> photos = item.getPictures();

        final ImageView iv_video_dynamic_cover = helper.getView(R.id.iv_video_dynamic_cover);
        RelativeLayout layout_video_dynamic_cover = helper.getView(R.id.layout_video_dynamic_cover);
        final ImageView iv_dynamic_play = helper.getView(R.id.iv_dynamic_play);
        helper.addOnClickListener(R.id.fl_video);
        if (isVideo) {
            fl_video.setVisibility(View.VISIBLE);
        } else {
            fl_video.setVisibility(View.GONE);
        }
        // Cleared first so a recycled row does not show the previous avatar while the new one
        // loads.
        iv_icon.setImageBitmap(null);
        iv_message.setImageResource(R.drawable.accosted_icon_00039);
        // Reset to the not-accosted state here; the call-time check further down sets the final
        // state.
        accostAnimView.refresh(false);
        //新人标志
        if (newPeopleConfBean != null && "1".equals(newPeopleConfBean.getBlog_list()) && CommonUtils.lessDay(StringUtil.cLong(item.getRegistertime()), StringUtil.cInt(newPeopleConfBean.getRegister_day()))) {
            iv_newer.setVisibility(View.VISIBLE);
        }

        // 有图片
        if (photos != null && photos.size() > 0) {
            multiImageView.setType(0);
            multiImageView.setPublicTime(item.getPublictime());
            if (photos.size() == 1) {
                // A single picture with a zero width or height gets a square fallback of screen
                // width minus 300 px, written back into the entity. For example, a 1080 px screen
                // gives 780 by 780.
                if ("0".equals((item.getPicture_size().getHeight())) || "0".equals((item.getPicture_size().getWidth()))) {
                    int viewSize = ApplicationBase.screen_width - 300;
                    item.getPicture_size().setWidth(viewSize + "");
                    item.getPicture_size().setHeight(viewSize + "");
                }
                // For a video post the first picture's thumb is the cover, passed through
                // converValidPath so that a query-style address yields its embedded URL.
                if (isVideo) {
                    int imagew = StringUtil.cInt(item.getPicture_size().getWidth());// 图片最大宽度
                    int imageh = StringUtil.cInt(item.getPicture_size().getHeight());// 图片最大高度
                    BlogImageEntity blogImageEntity = photos.get(0);
                    // The QiNiu player path loads images with ImageLoader and the cover with its
                    // fallback options. The other path uses RensaVioImageLoader.
                    if (isQiNiuPlayer) {
                        ImageLoader.getInstance().displayImage(blogImageEntity.getThumb(), iv_visitor);
                        ImageLoader.getInstance().displayImage(converValidPath(blogImageEntity.getThumb()), iv_video_dynamic_cover, optionsVideoCover);
                    } else {
                        RensaVioImageLoader.getInstance().displayImage(mContext, blogImageEntity.getThumb(), iv_visitor);
                        RensaVioImageLoader.getInstance().displayImage(mContext, converValidPath(blogImageEntity.getThumb()), iv_video_dynamic_cover);
                    }
                    // The video container is sized from ImageSizeUtils' result. Its width and
                    // height strings must parse as integers, or parseInt throws.
                    Pic_Size picSize = ImageSizeUtils.getPicSize(item.getPicture_size());
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl_video.getLayoutParams();
                    params.height = Integer.parseInt(picSize.getHeight());
                    params.width = Integer.parseInt(picSize.getWidth());
                    fl_video.setLayoutParams(params);
                }
                multiImageView.setPicSize(item.getPicture_size());
            } else {
                // With several pictures only the first thumb is loaded into iv_visitor, and the
                // grid gets no fixed size.
                String thumb = photos.get(0).getThumb();
                ImageLoader.getInstance().displayImage(thumb, iv_visitor);
                multiImageView.setPicSize(null);
            }
            // Video posts hide the image grid. Picture posts pass their list to the grid after the
            // first thumb is rewritten with converValidPath, which changes the entity in place.
            if (isVideo) {
                multiImageView.setList(null);
                multiImageView.setVisibility(View.GONE);
                if (isQiNiuPlayer) {
                    iv_dynamic_video_aliyun.setVisibility(View.GONE);
                } else {
                    iv_dynamic_video_aliyun.setVisibility(View.VISIBLE);
                }
            } else {
                photos.get(0).setThumb(converValidPath(photos.get(0).getThumb()));
                multiImageView.setList(photos);
                multiImageView.setVisibility(View.VISIBLE);
                iv_dynamic_video_aliyun.setVisibility(View.GONE);
            }
            // When a host callback exists, image taps during upload state 1 only show a toast.
            // Otherwise video posts call back with 109. Picture posts first record the grid's view
            // positions, then call back with 108. Both callbacks carry the tapped position.
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (fastCallBack != null) {
                        if (item.getIsUploadSuccess() != 1) {
                            if (isVideo) {
                                fastCallBack.callback(109, item, position, 0);
                            } else {
                                ImageViewInfoHelper.setMultiImageViewInfos(multiImageView, item.getPictures());
                                fastCallBack.callback(108, item, position, 0);
                            }
                        } else {
                            ToastUtil.showToast("上传中，请稍候");
                        }
                    }
                }
            });
        } else {
            multiImageView.setVisibility(View.GONE);
            iv_dynamic_video_aliyun.setVisibility(View.GONE);
        }
        // These three views end up hidden on every bind. The refresh calls further down still
        // update their state while they are hidden.
        iv_message.setVisibility(View.GONE);
        accostAnimView.setVisibility(View.GONE);
        accostAnimView_type2.setVisibility(View.GONE);
        // Delete shows only on the INDEX_ME page, for a post not in upload state 1, whose user id
        // matches the logged-in user.
        if (m_index == INDEX_ME && (item.getIsUploadSuccess() != 1)
                && item.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }

        //如果动态文本只有文字部分显示则部分要根据是否显示删除按钮来调整边距
        LinearLayout.LayoutParams dynamicDesLayoutParams = (LinearLayout.LayoutParams) rl_dynamic_des.getLayoutParams();
        // Text-only posts get an 11dp bottom margin when delete shows and none otherwise, while
        // posts with media always get 20dp. This reads tv_delete's visibility, so it must come
        // after the block above.
        if (DynamicUtils.isOnlyTextDynamic(item)) {
            if (tv_delete.getVisibility() == View.VISIBLE) {
                dynamicDesLayoutParams.bottomMargin = DPConstants.DP_11;
            } else {
                dynamicDesLayoutParams.bottomMargin = 0;
            }

        } else {
            dynamicDesLayoutParams.bottomMargin = DPConstants.DP_20;
        }
        rl_dynamic_des.setLayoutParams(dynamicDesLayoutParams);

        if (!StringUtil.stringEmpty(item.getDescription())) {
            String description = item.getDescription();
            blog_des.setText(description);
            rl_dynamic_des.setVisibility(View.VISIBLE);
            blog_des.setVisibility(View.VISIBLE);
            // Max lines is raised to 1000 before layout so the posted runnable counts the lines of
            // the full text.
            blog_des.setMaxLines(1000);
            final String desc = item.getDescription();
            // Runs after layout, when getLineCount is valid. The text check skips the work if the
            // recycled row was bound to another post before it ran. Over 5 lines and not expanded,
            // the text is cut to 5 lines and both expand icons show. So 7 collapsed lines show 5,
            // while 3 lines or an expanded item show everything.
            blog_des.post(new Runnable() {
                @Override
                public void run() {
                    if (blog_des.getText().toString().equals(desc)) {
                        int lineCount = blog_des.getLineCount();
                        RensaVioLog.d(TAG, "LINElineCount :" + lineCount);
                        if (lineCount > 5 && !item.isDescTextExpand()) {
                            imageDown.setVisibility(View.VISIBLE);
                            imageDescMore.setVisibility(View.VISIBLE);
                            blog_des.setMaxLines(5);
                        } else {
                            imageDown.setVisibility(View.GONE);
                            imageDescMore.setVisibility(View.GONE);
                            blog_des.setMaxLines(1000);
                        }
                    }
                }

            });

        } else {
            blog_des.setVisibility(View.GONE);
            imageDown.setVisibility(View.GONE);
            imageDescMore.setVisibility(View.GONE);
            rl_dynamic_des.setVisibility(View.GONE);
        }
        // Avatar loaded with ROUND corners. A null avatar becomes a non-null string first.
        RensaVioImageLoader.getInstance().displayImageRound(iv_icon.getContext(), StringUtils.getNotNullString(item.getAvatar()), iv_icon, ROUND);
        final int position = helper.getAdapterPosition();
        // A playing voice shows a looping frame animation in place of the static icon. A new
        // drawable is loaded and started on each bind.
        if (item.isAudioPlay()) {
            nearby_usersignsound.setVisibility(View.GONE);
            nearby_usersignsoundanim.setVisibility(View.VISIBLE);
            AnimationDrawable frameAnim = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(R.drawable.list_dynamic_sound_play2);
            frameAnim.setOneShot(false);
            nearby_usersignsoundanim.setBackgroundDrawable(frameAnim);
            frameAnim.start();
        } else {
            nearby_usersignsound.setVisibility(View.VISIBLE);
            nearby_usersignsoundanim.setBackgroundDrawable(null);
            nearby_usersignsoundanim.setVisibility(View.GONE);
        }

        // An empty or "0" count shows a label instead of a number; the same rule applies to
        // praises and shares.
        if (StringUtil.stringEmpty(item.getComments()) || "0".equals(item.getComments())) {
            tv_comments.setText("评论");
        } else {
            tv_comments.setText(item.getComments());
        }

        if (StringUtil.stringEmpty(item.getPraises()) || "0".equals(item.getPraises())) {
            tv_blog_parsenums.setText("点赞");
        } else {
            tv_blog_parsenums.setText(item.getPraises());
        }

        if (StringUtil.stringEmpty(item.getShares()) || "0".equals(item.getShares())) {
            tv_shares.setText("转发");
        } else {
            tv_shares.setText(item.getShares());
        }

        // Liked posts use the filled icon and the highlight colour on the count; others get the
        // outline icon and grey.
        if ("1".equals((item.getIs_praise()))) {
            img_blog_praise.setImageResource(R.drawable.kxq_dynamic_zan);
            tv_blog_parsenums.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff1556));
        } else {
            img_blog_praise.setImageResource(R.drawable.kxq_dynamic_zan_n);
            tv_blog_parsenums.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_969ba7));
        }
        if ("1".equals((item.getIs_red_name()))) {
            user_name.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_FF8B20));
        } else {
            user_name.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_1a1a1a));
        }

        if (!StringUtil.stringEmpty(item.getNickname())) {
            user_name.setText(item.getRemarkAndNickname());
        } else {
            user_name.setText("");
        }
        // Gender "1" or "2" chooses a badge, while "3" or empty clears it. Any other value leaves
        // the previous background from the recycled row. The badge is then hidden in every case.
        if (!StringUtil.stringEmpty(item.getGender())) {
            if ("3".equals(item.getGender())) {
                ll_user_sex.setBackgroundDrawable(null);
            } else if ("1".equals(item.getGender())) {
                ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if ("2".equals(item.getGender())) {
                ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
            }
        } else {
            ll_user_sex.setBackgroundDrawable(null);
        }
        ll_user_sex.setVisibility(View.GONE);
        if (!StringUtil.stringEmpty(item.getAge())) {
            tv_user_age.setText(item.getAge());
        } else {
            tv_user_age.setText("");
        }

        // Upload state 2 replaces the date with the failure text.
        if (!StringUtil.stringEmpty(item.getDateline())) {
            tv_publictime.setVisibility(View.VISIBLE);
            if (2 == item.getIsUploadSuccess()) {
                tv_publictime.setText("上传失败");
            } else {
                tv_publictime.setText(item.getDateline());
            }
        } else {
            tv_publictime.setVisibility(View.GONE);
        }
        // Sound time is in seconds. "45" gives 0 minutes and shows 45''. "75" gives 1 minute and
        // 15 seconds and shows 1'15''. A value that is not an integer makes parseInt throw.
        if (!StringUtil.stringEmpty(item.getSoundtime())) {
            tv_soundTime.setVisibility(View.VISIBLE);
            String sst = item.getSoundtime();

            int fen = Integer.parseInt(sst) / 60;
            if (fen == 0) {
                tv_soundTime.setText(sst + "''");
            } else {
                int miao = Integer.parseInt(sst) % 60;
                tv_soundTime.setText(fen + "'" + miao + "''");
            }

        } else {
            tv_soundTime.setVisibility(View.GONE);
        }
        // The sound row shows for a server sound URL, or for a local sound path when the upload
        // state is not 0.
        if (StringUtil.stringNotEmpty(item.getSound())) {
            rl_user_signsound.setVisibility(View.VISIBLE);
        } else if (item.getIsUploadSuccess() != 0 && StringUtil.stringNotEmpty(item.getSoundPath())) {
            rl_user_signsound.setVisibility(View.VISIBLE);
        } else {
            rl_user_signsound.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.rl_user_signsound);
        // 上传状态
        if (item.getIsUploadSuccess() == 0) {
            img_blog_try.setVisibility(View.GONE);
        } else if (item.getIsUploadSuccess() == 1) {
            img_blog_try.setTextColor(mContext.getResources().getColor(R.color.black));
            img_blog_try.setText("上传中");
            img_blog_try.setClickable(false);
            img_blog_try.setVisibility(View.VISIBLE);
        } else {
            img_blog_try.setVisibility(View.VISIBLE);
            img_blog_try.setTextColor(mContext.getResources().getColor(R.color.red4));
            img_blog_try.setText("重新发送");
            img_blog_try.setClickable(true);
            img_blog_try.setTag(R.id.img_blog_try, position);
        }

        // Same call-time test as the accost button. accost_show_type picks which animated view is
        // refreshed, and any other value refreshes neither.
        if (item.getCallTimes() != 0 && CommonUtils.dynamciValidTime(item.getCallTimes())) {
            iv_message.setImageResource(R.drawable.accosted_icon_00086);
            if ("1".equals(accost_show_type)) {
                accostAnimView.refresh(true);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.refresh(true);
            }
        } else {
            iv_message.setImageResource(R.drawable.accosted_icon_00039);
            if ("1".equals(accost_show_type)) {
                accostAnimView.refresh(false);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.refresh(false);
            }
        }
        // Blog type "1" is a signature post. The sign card replaces the description, image grid
        // and share row, and its colours follow gender, falling back to the male style for any
        // value other than "2".
        if ("1".equals(item.getBlog_type())) {
            rl_sign.setVisibility(View.VISIBLE);
            tv_sign_message.setText(item.getDescription());
            rl_dynamic_des.setVisibility(View.GONE);
            blog_des.setVisibility(View.GONE);
            layout_blog_share.setVisibility(View.GONE);
            tv_sign_time.setText(item.getPush_time());
            multiImageView.setVisibility(View.GONE);
            if ("1".equals(item.getGender())) {
                iv_sign_label.setImageResource(R.drawable.dynamic_autograph_man);
                rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                tv_sign_time.setTextColor(mContext.getResources().getColor(R.color.blog_sign_male));
            } else if ("2".equals(item.getGender())) {
                iv_sign_label.setImageResource(R.drawable.dynamic_autograph_woman);
                rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_female);
                tv_sign_time.setTextColor(mContext.getResources().getColor(R.color.blog_sign_female));
            } else {
                iv_sign_label.setImageResource(R.drawable.dynamic_autograph_man);
                rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                tv_sign_time.setTextColor(mContext.getResources().getColor(R.color.blog_sign_male));
            }
        } else {
            rl_sign.setVisibility(View.GONE);
            layout_blog_share.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Partial refresh driven by String payload keys. Each key redraws only its own views, so the
     * rest of the row keeps its state. REFRESH_ACCOST changes nothing.
     */
    @Override
    protected void convertPayloads(BlogViewHolder helper, BlogEntity item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        RensaVioLog.d(TAG, "列表刷新调试", "局部更新 convertPayloads");
        RensaVioLog.d(TAG, "阿里播放器", "局部更新 convertPayloads");
        for (Object payload : payloads) {
            // A payload that is not a String throws ClassCastException at this cast.
            String key = (String) payload;

            RensaVioLog.d(TAG, "列表刷新调试", "局部更新 key:" + key);
            switch (key) {
                case REFRESH_DESC_EXPAND:
                    //动态文本部分
                    ImageView imageDown = helper.getView(R.id.imageDown);
                    ImageView imageDescMore = helper.getView(R.id.imageDescMore);

                    TextView blog_des = helper.getView(R.id.tv_dynamic_des);
                    if (!StringUtil.stringEmpty(item.getDescription())) {
                        blog_des.setText(item.getDescription());
                        blog_des.setVisibility(View.VISIBLE);
                        final String desc = item.getDescription();
                        // The expand flag is captured before posting. The full bind instead reads
                        // it when its runnable runs.
                        final boolean expand = item.isDescTextExpand();
                        blog_des.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the work if the row now shows other text. Otherwise it
                                // applies the same 5-line rule as the full bind.
                                if (blog_des.getText().toString().equals(desc)) {
                                    int lineCount = blog_des.getLineCount();
                                    RensaVioLog.d(TAG, "LINElineCount :" + lineCount);
                                    //POST中文本内容已经被刷新。则按照最新的文本内容来做处理
                                    if (lineCount > 5 && !expand) {
                                        imageDown.setVisibility(View.VISIBLE);
                                        imageDescMore.setVisibility(View.VISIBLE);
                                        blog_des.setMaxLines(5);
                                    } else {
                                        imageDown.setVisibility(View.GONE);
                                        imageDescMore.setVisibility(View.GONE);
                                        blog_des.setMaxLines(1000);
                                    }
                                }
                            }

                        });

                    } else {
                        blog_des.setVisibility(View.GONE);
                        imageDown.setVisibility(View.GONE);
                        imageDescMore.setVisibility(View.GONE);
                    }
                    break;
                case REFRESH_AUDIO_PLAY:
                    //播放动画部分
                    ImageView nearby_usersignsound = helper.getView(R.id.iv_user_signsound);
                    ImageView nearby_usersignsoundanim = helper.getView(R.id.iv_user_signsound_anim);
                    RensaVioLog.d(TAG, "列表刷新调试", "是否播放:" + item.isAudioPlay() + "，position:");
                    if (item.isAudioPlay()) {
                        nearby_usersignsound.setVisibility(View.GONE);
                        nearby_usersignsoundanim.setVisibility(View.VISIBLE);
                        AnimationDrawable frameAnim = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(R.drawable.list_dynamic_sound_play2);
                        frameAnim.setOneShot(false);
                        nearby_usersignsoundanim.setBackgroundDrawable(frameAnim);
                        frameAnim.start();
                    } else {
                        nearby_usersignsound.setVisibility(View.VISIBLE);
                        nearby_usersignsoundanim.setBackgroundDrawable(null);
                        nearby_usersignsoundanim.setVisibility(View.GONE);
                    }
                    break;
                case REFRESH_ACCOST:
                    break;
                case REFRESH_COMMENT_SHARE_LIKE_ACCOST:
                    // Mirrors the counter labels and like state from the full bind, for changes to
                    // comments, praises or shares.
                    TextView tv_comments = helper.getView(R.id.tv_comments);
                    TextView tv_blog_parsenums = helper.getView(R.id.tv_blog_gift);
                    TextView tv_shares = helper.getView(R.id.tv_shares);
                    ImageView img_blog_praise = helper.getView(R.id.tv_blog_love);
                    if (StringUtil.stringEmpty(item.getComments()) || "0".equals(item.getComments())) {
                        tv_comments.setText("评论");
                    } else {
                        tv_comments.setText(item.getComments());
                    }

                    if (StringUtil.stringEmpty(item.getPraises()) || "0".equals(item.getPraises())) {
                        tv_blog_parsenums.setText("点赞");
                    } else {
                        tv_blog_parsenums.setText(item.getPraises());
                    }

                    if (StringUtil.stringEmpty(item.getShares()) || "0".equals(item.getShares())) {
                        tv_shares.setText("转发");
                    } else {
                        tv_shares.setText(item.getShares());
                    }

                    if ("1".equals((item.getIs_praise()))) {
                        img_blog_praise.setImageResource(R.drawable.kxq_dynamic_zan);
                        tv_blog_parsenums.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff1556));
                    } else {
                        img_blog_praise.setImageResource(R.drawable.kxq_dynamic_zan_n);
                        tv_blog_parsenums.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_969ba7));
                    }
                    break;
                case GUIDE_ANIM:
                    // The guide animation runs only when the row has the second accost view and
                    // accost_show_type is "2".
                    AccostAnimView accostAnimViewType2 = helper.getView(R.id.accostAnimView_type2);
                    if (accostAnimViewType2 != null && "2".equals(accost_show_type)) {
                        accostAnimViewType2.startGuideAnim();
                    }
                    break;
            }

        }


    }

    /**
     * Reads the holder stored in the view's tag during binding. If the view reports the user as
     * already accosted and its own show type is "1", it opens NewChatActivity with the user id and
     * logs the feed event. Otherwise it passes the post, its stored position and the accost info
     * to the host with code 110, returning early when the info is null.
     */
    @Override
    public void onAccostClick(AccostAnimView view, AccostInfo accostInfo) {
        if (view != null && null != view.getTag()) {
            BlogViewHolder viewHolder = (BlogViewHolder) view.getTag();
            if (viewHolder == null) {
                return;
            }
            BlogEntity info = viewHolder.blogEntity;
            if (info != null) {
                if (view.isAccosted() && "1".equals(view.getAccost_show_type())) {
                    Intent intent = new Intent(view.getContext(), NewChatActivity.class);
                    intent.putExtra("userid", info.getUserid());
                    view.getContext().startActivity(intent);
                    setYouMeng();
                } else if (fastCallBack != null) {
                    if (accostInfo == null) {
                        return;
                    }
                    fastCallBack.callback(110, info, viewHolder.position, accostInfo);
                }
            }
        }
    }

    private void setYouMeng() {
        if ("tongcheng".equals(type)) {
            YouMengTools.onEvent(YouMengTools.DTTC_SX);
        } else if ("all".equals(type)) {
            YouMengTools.onEvent(YouMengTools.DTQB_SX);
        } else if ("follow".equals(type)) {
            YouMengTools.onEvent(YouMengTools.DTGZ_SX);
        }
    }

    /**
     * 若地址中含有"&"，取第二段参数"="之后的值并做URL解码，否则原样返回
     */
    private String converValidPath(String url) {
        if (url.contains("&")) {
            String[] split = url.split("&");
            url = split[1];
            int index = url.indexOf("=");
            String converUrl = url.substring(index + 1);
            return URLDecoder.decode(converUrl);
        }
        return url;
    }
}
