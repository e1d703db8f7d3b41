/*
 * Binds a post's comment list and like list into a single-section list whose section header acts
 * as a three-tab bar. Each entry in `data` becomes either a like row or a comment row, depending
 * on its type. The header highlights the tab chosen by `m_index` and shows an empty-state image
 * and tip once a real count of zero is known. Row and tab touches go to the `FastCallBack` as
 * integer codes with the touched item or 0. The `onClick` value set by header touches decides
 * whether long presses on comment rows fire. Counts, titles and index only show after the caller
 * refreshes the list.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.view.KXQDynamicLikeView;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:动态详情评论列表适配器
 */

public class DynamicSectionedAdapter extends SectionedBaseAdapter implements KXQDynamicLikeView.OnLikeClickCall {

    private static final String TAG = "DynamicSectionedAdapter";

    /**
     * Sentinel for a count that has not been set yet; the header shows its empty state only for a
     * count that is zero or below and not equal to this value, so -1000 keeps the placeholder
     * hidden until a real count arrives.
     */
    private static final int COUNT = -1000;

    private Context context;
    private String userid;

    private DisplayImageOptions userRoundOptions = null; // 会员头像的显示设置
    private DisplayImageOptions userRoundOptions2 = null; // 会员头像的显示设置

    private LinkedList<CommentsInfo> data = new LinkedList<CommentsInfo>();
    private Map<String, VipImage> vipImgMap = null;
    private String m_my_userid;
    private String m_blog_userid;

    /**
     * Default tab labels, used until setTitleText supplies non-empty values; the third tab keeps
     * its layout text while m_tab3 stays null.
     */
    private String m_tab1 = "评论(共0条)";
    private String m_tab2 = "点赞(0)";
    private String m_tab3 = null;
    /**
     * Header rendering treats 1 as the like tab, 2 as the third tab, and any other value as the
     * comment tab.
     */
    private int m_index; // 0 第一个 1第二个 2第三个
    private String comment_empty_text;
    private String praise_empty_text;

    /**
     * Both counts start at the sentinel, so a freshly built header shows no empty state.
     */
    private int commentsCount = COUNT;
    private int praiseCount = COUNT;

    private int m_type;
    private FaceGifHelper mFaceGifHelper;
    private FaceUtil.MyFaceImageGetter myFaceGetter;
    private FaceUtil.MyFaceImageGetter myGifFaceGetter;
    private FastCallBack fastCallBack;

    /**
     * Written only by the header's tab1 and tab2 touch listeners; while it is 2, long presses on
     * comment rows send no callback.
     */
    private int onClick = 0; // 最后点击的标签: 0 默认 1 评论 2 点赞
    /**
     * Corner radius in pixels for avatars, computed once from 8dp when the class loads, so
     * ApplicationBase.ctx must already be set by then.
     */
    private static final int round;

    static {
        round = AppTool.dip2px(ApplicationBase.ctx, 8);
    }

    /**
     * The caller's list is copied into a new LinkedList, so later adds or removes on data_temp
     * leave the adapter's list alone; m_my_userid is read from the "userid" preference.
     */
    public DynamicSectionedAdapter(Context context, int type, final String userid, String blog_userid, LinkedList<CommentsInfo> data_temp, FastCallBack back) {
        this.userid = userid;
        this.context = context;
        this.m_blog_userid = blog_userid;
        this.m_my_userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        this.data = new LinkedList<>();
        if (data_temp != null) {
            this.data.addAll(data_temp);
        }
        this.m_type = type;
        this.fastCallBack = back;
        // The builder keeps only the last displayer it is given, so these options round corners by
        // 5dp rather than cropping to a circle.
        userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square) // 出错显示
                .cacheInMemory(true) // 缓存在内存中
                .cacheOnDisc(true) // 缓存在本地磁盘（sd卡或内存）中
                .displayer(new CircleBitmapDisplayer()) // 设置成圆形图片
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 5))) // 设置成圆角
                .build();
        userRoundOptions2 = new DisplayImageOptions.Builder().cacheInMemory(true) // 缓存在内存中
                .cacheOnDisc(true) // 缓存在本地磁盘（sd卡或内存）中
                .imageScaleType(ImageScaleType.EXACTLY).build();

        // The VIP image map is parsed once here and kept for the adapter's lifetime.
        this.vipImgMap = new ParseServerInfo().parseVipImageMap();
        // The helper is configured before start() and then renders every comment's text in
        // getItemView, with no underline and the color given by text_at_color.
        mFaceGifHelper = new FaceGifHelper(context);
        mFaceGifHelper.setShowUnderLine(false);
        mFaceGifHelper.setShowHtml(ChatModuleManager.getInstance().showMessageByHtml());
        mFaceGifHelper.setColorRes(R.color.text_at_color);
        mFaceGifHelper.start();
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public List<CommentsInfo> getData() {
        return data;
    }

    public void setComment_empty_text(String comment_empty_text) {
        this.comment_empty_text = comment_empty_text;
    }

    public void setPraise_empty_text(String praise_empty_text) {
        this.praise_empty_text = praise_empty_text;
    }

    /**
     * Always ends with a refresh, even when the list was already empty, so the header's empty
     * state is redrawn.
     */
    public void clearData() {
        if (data == null) {
            data = new LinkedList<>();
        }
        if (data.size() > 0) {
            this.data.clear();
        }
        notifyDataSetChanged();
    }

    public void addData(LinkedList<CommentsInfo> newData) {
        addData(newData, true);
    }

    /**
     * Replaces the contents rather than appending: old entries are cleared first, and a null or
     * empty newData leaves the list empty; passing false for frush lets the caller batch other
     * changes and refresh later.
     */
    public void addData(LinkedList<CommentsInfo> newData, boolean frush) {
        if (this.data == null) {
            this.data = new LinkedList<>();
        } else {
            this.data.clear();
        }
        if (newData != null && newData.size() > 0) {
            this.data.addAll(newData);
        }
        if (frush) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getSectionCount() {
        // The only section, section 0, carries the tab bar as its header, and every item belongs
        // to it.
        return 1;
    }

    /**
     * Gives the same figure as getCountForSection, for callers outside the sectioned API.
     */
    public int getListCount() {
        if (this.data != null) {
            return this.data.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getCountForSection(int section) {
        if (this.data != null) {
            return this.data.size();
        } else {
            return 0;
        }
    }

    @Override
    public CommentsInfo getItem(int section, int position) {
        // Returns null for a position at or past the end; getItemView binds nothing for a null
        // item.
        if (data != null && data.size() > 0 && position < data.size()) {
            CommentsInfo data_temp = data.get(position);
            return data_temp;
        }
        return null;
    }

    /**
     * 按位置取ListView的ID
     */
    @Override
    public long getItemId(int section, int position) {
        // The position serves as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup paret) {
        // Every row inflates both a like view and a comment view, and hides one of them; the
        // holder saved in the tag lets a recycled row skip the findViewById calls.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_comments_list_item_detail, null);
            viewHolder.kXQDynamciCommentView = (KXQDynamciCommentView) convertView.findViewById(R.id.kXQDynamciCommentView);
            viewHolder.kXQDynamciPraiseView = (KXQDynamciPraiseView) convertView.findViewById(R.id.kXQDynamciPraiseView);
            viewHolder.comments_ll = (RelativeLayout) convertView.findViewById(R.id.comments_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The section argument is ignored because there is only one section.
        CommentsInfo item = getItem(0, position);
        if (item != null) {
            // Type 1 marks a like entry; every other type is drawn as a comment.
            if (item.getType() == 1) {
                viewHolder.kXQDynamciPraiseView.setVisibility(View.VISIBLE);
                viewHolder.kXQDynamciCommentView.setVisibility(View.GONE);
                viewHolder.kXQDynamciPraiseView.getTv_nickanme().setText(item.getRemarkAndNickName());
                // An is_red_name of "1" colors the name orange (FF8B20); anything else, null
                // included, gives the dark default.
                if ("1".equals(item.getIs_red_name())) {
                    viewHolder.kXQDynamciPraiseView.getTv_nickanme().setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_FF8B20));
                } else {
                    viewHolder.kXQDynamciPraiseView.getTv_nickanme().setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_1a1a1a));
                }
                viewHolder.kXQDynamciPraiseView.getTv_appraise_time().setText(StringUtil.getNotNullString(item.getDateline()));
                // The follow button is hidden for the current user's own row and when isfollowed
                // is "1" or "2"; for example, another user with isfollowed "0" gets a visible
                // button that sends code 204.
                if (MSConfig.getInstance().getObdarioUserId().equals(item.getUserid()) || "1".equals(item.getIsfollowed()) || "2".equals(item.getIsfollowed())) {
                    viewHolder.kXQDynamciPraiseView.getTv_focus().setVisibility(View.GONE);
                } else {
                    viewHolder.kXQDynamciPraiseView.getTv_focus().setVisibility(View.VISIBLE);
                }
                // Listeners are set again on every bind so that a recycled row reports the item it
                // now shows, not the one it was first built for.
                viewHolder.kXQDynamciPraiseView.getTv_focus().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fastCallBack != null) {
                            fastCallBack.callback(204, item);
                        }
                    }
                });
                // Like rows send code 1 for an avatar tap and code 5 for a tap anywhere else on
                // the row.
                RensaVioImageLoader.getInstance().displayImageRound(viewHolder.kXQDynamciPraiseView.getContext(), StringUtils.getNotNullString(item.getAvatar()), viewHolder.kXQDynamciPraiseView.getIv_avatar(), round);
                viewHolder.kXQDynamciPraiseView.getIv_avatar().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fastCallBack != null) { fastCallBack.callback(1, item); }
                    }
                });
                viewHolder.kXQDynamciPraiseView.getView_root().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fastCallBack != null) {
                            fastCallBack.callback(5, item);
                        }
                    }
                });
            } else {
                viewHolder.kXQDynamciPraiseView.setVisibility(View.GONE);
                viewHolder.kXQDynamciCommentView.setVisibility(View.VISIBLE);
                // This reads the dateline field directly, unlike the like row, which goes through
                // getDateline with a null guard.
                viewHolder.kXQDynamciCommentView.getTv_reply_time().setText(item.dateline);
                if ("1".equals(item.getLandlord())) {
                    viewHolder.kXQDynamciCommentView.getTv_owner().setVisibility(View.VISIBLE);
                } else {
                    viewHolder.kXQDynamciCommentView.getTv_owner().setVisibility(View.GONE);
                }
                // The callbacks for nested replies receive the reply bean; it is linked to this
                // top-level comment before the callback so the receiver knows which thread it
                // belongs to.
                viewHolder.kXQDynamciCommentView.setOnCommentViewClickListener(new KXQDynamciCommentView.OnCommentViewClickListener() {
                    @Override
                    public void onCommentViewLongClick(View view, Object bean) {
                        if (fastCallBack != null && bean instanceof CommentsInfo) {
                            ((CommentsInfo) bean).setParentCommentsInfo(item);
                            // Code 4 is the long-press code, the same one the top-level comment's
                            // long-press listeners send.
                            fastCallBack.callback(4, (CommentsInfo) bean);
                        }
                    }

                    @Override
                    public void onCommentViewClick(View view, Object bean) {
                        switch (view.getId()) {
                            case R.id.cl_comment_child_root://楼中楼根布局
                                if (fastCallBack != null && bean instanceof CommentsInfo) {
                                    ((CommentsInfo) bean).setParentCommentsInfo(item);
                                    fastCallBack.callback(0, (CommentsInfo) bean);
                                }
                                break;
                            // A like on a nested reply sends 205, the same code onLike sends for a
                            // top-level comment.
                            case R.id.likeViewReply:
                                if (fastCallBack != null && bean instanceof CommentsInfo) {
                                    ((CommentsInfo) bean).setParentCommentsInfo(item);
                                    fastCallBack.callback(205, (CommentsInfo) bean);
                                }
                                break;
                        }
                    }
                });
                viewHolder.kXQDynamciCommentView.setData(item);
                RensaVioImageLoader.getInstance().displayImageRound(viewHolder.kXQDynamciCommentView.getContext(), StringUtils.getNotNullString(item.getAvatar()), viewHolder.kXQDynamciCommentView.getIv_avatar(), round);
                // The item is stored as the like view's tag because this adapter is the shared
                // like listener, and onLike has no other way to know which comment was tapped.
                viewHolder.kXQDynamciCommentView.getLikeViewComment().setTag(item);
                viewHolder.kXQDynamciCommentView.getLikeViewComment().setOnLikeClickCall(this);

                viewHolder.kXQDynamciCommentView.getView_reply_root().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fastCallBack != null) {
                            fastCallBack.callback(0, item);
                        }
                    }
                });
                viewHolder.kXQDynamciCommentView.getView_reply_root().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        if (fastCallBack != null) {
                            // Long presses are ignored while the last touched tab was the like tab
                            // (onClick == 2).
                            if (onClick != 2) {
                                fastCallBack.callback(4, item);
                            }
                        }
                        // Returning true consumes the long press, so the same gesture does not
                        // also fire the click listener and send code 0.
                        return true;
                    }
                });
                viewHolder.kXQDynamciCommentView.getTv_reply_content().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fastCallBack != null) {
                            fastCallBack.callback(0, item);
                        }
                    }
                });
                viewHolder.kXQDynamciCommentView.getTv_reply_content().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        if (fastCallBack != null) {
                            if (onClick != 2) {
                                fastCallBack.callback(4, item);
                            }
                        }
                        return true;
                    }
                });
                viewHolder.kXQDynamciCommentView.getIv_avatar().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fastCallBack != null) { fastCallBack.callback(1, item); }
                    }
                });
                viewHolder.kXQDynamciCommentView.getTv_nickanme().setText(item.getRemarkAndNickName());
                if ("1".equals(item.getIs_red_name())) {
                    viewHolder.kXQDynamciCommentView.getTv_nickanme().setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_FF8B20));
                } else {
                    viewHolder.kXQDynamciCommentView.getTv_nickanme().setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_1a1a1a));
                }
                // The comment id is passed as the key for this text, and the two getters supply
                // the static and animated emoji images.
                String content = StringUtil.getNotNullString(item.content);
                mFaceGifHelper.setText(item.getId(), viewHolder.kXQDynamciCommentView.getTv_reply_content(), StringUtil.getNotNullString(content), getFaceGetter(FaceUtil.FaceType.DefaultFace), getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
                // LinkMovementMethod makes link spans in the rendered text respond to taps.
                viewHolder.kXQDynamciCommentView.getTv_reply_content().setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        return convertView;
    }

    /**
     * A single getter is created lazily and shared by all rows; the face type and size are reset
     * on every call because the instance is reused.
     */
    private FaceUtil.MyFaceImageGetter getFaceGetter(FaceUtil.FaceType faceType) {
        if (myFaceGetter == null) {
            myFaceGetter = new FaceUtil.MyFaceImageGetter(false, true);
        }
        myFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            // Static emoji are sized at 10sp converted to pixels, so they scale with the user's
            // font setting.
            myFaceGetter.setImageSize(AppTool.sp2px(context, 10), AppTool.sp2px(context, 10));
        }
        return myFaceGetter;
    }

    private FaceUtil.MyFaceImageGetter getGifFaceGetter(FaceUtil.FaceType faceType) {
        if (myGifFaceGetter == null) {
            myGifFaceGetter = new FaceUtil.MyFaceImageGetter(false);
        }
        myGifFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            // Animated emoji use a fixed 27 by 27 in raw pixels, with no density conversion.
            myGifFaceGetter.setImageSize(27, 27);
        }
        return myGifFaceGetter;
    }

    /**
     * Called by each comment row's like view, which is registered in getItemView; only the
     * likeViewComment id is handled, and a view whose tag is not a CommentsInfo is ignored.
     */
    @Override
    public void onLike(View v) {
        switch (v.getId()) {
            case R.id.likeViewComment:
                if (v.getTag() instanceof CommentsInfo) {
                    CommentsInfo bean = (CommentsInfo) v.getTag();
                    if (fastCallBack != null) {
                        fastCallBack.callback(205, bean);
                    }
                }
                break;
        }
    }

    /**
     * Holds the two alternative row views found once at inflation, plus the row container.
     */
    public class ViewHolder {
        public KXQDynamciCommentView kXQDynamciCommentView;
        public KXQDynamciPraiseView kXQDynamciPraiseView;
        public RelativeLayout comments_ll;
    }

    /**
     * A null or empty argument keeps the previous label; non-empty counts are formatted into the
     * string resource. Nothing is redrawn until the caller refreshes the adapter.
     */
    public void setTitleText(String tab1, String tab2, int index) {
        if (StringUtil.stringNotEmpty(tab1)) {
            this.m_tab1 = Function.GetResourcesString(R.string.dynampic_comments, tab1);
        }
        if (StringUtil.stringNotEmpty(tab2)) {
            this.m_tab2 = Function.GetResourcesString(R.string.dynampic_praise, tab2);
        }
        this.m_index = index;
    }

    /**
     * Same as the three-argument form, with a third label formatted through the watch string
     * resource.
     */
    public void setTitleText(String tab1, String tab2, String tab3, int index) {
        if (StringUtil.stringNotEmpty(tab1)) {
            this.m_tab1 = Function.GetResourcesString(R.string.dynampic_comments, tab1);
        }
        if (StringUtil.stringNotEmpty(tab2)) {
            this.m_tab2 = Function.GetResourcesString(R.string.dynampic_praise, tab2);
        }
        if (StringUtil.stringNotEmpty(tab3)) {
            this.m_tab3 = Function.GetResourcesString(R.string.dynampic_watch, tab3);
        }
        this.m_index = index;
    }

    /**
     * Every style is first reset to the unselected grey with empty states hidden, because a
     * recycled header may still carry the previous tab's highlight.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        ViewHolderTab viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolderTab();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_control_tab, null);
            viewHolder.layout_dynamic_tab = (LinearLayout) convertView.findViewById(R.id.layout_dynamic_tab);
            viewHolder.dynamic_detail_tab1 = (TextView) convertView.findViewById(R.id.dynamic_detail_tab1);
            viewHolder.dynamic_detail_tab2 = (TextView) convertView.findViewById(R.id.dynamic_detail_tab2);
            viewHolder.dynamic_detail_tab3 = (TextView) convertView.findViewById(R.id.dynamic_detail_tab3);
            viewHolder.iv_comment_empty = (ImageView) convertView.findViewById(R.id.iv_comment_empty);
            // The tip view is looked up with an id from another module's R class, inside this
            // module's tab layout.
            viewHolder.tv_tips = (TextView) convertView.findViewById(com.rensavio.im.R.id.tv_tips);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderTab) convertView.getTag();
        }
        viewHolder.dynamic_detail_tab1.setTextColor(Function.GetResourcesColor(R.color.common_c_969ba7));
        viewHolder.dynamic_detail_tab2.setTextColor(Function.GetResourcesColor(R.color.common_c_969ba7));
        viewHolder.dynamic_detail_tab3.setTextColor(Function.GetResourcesColor(R.color.common_c_969ba7));
        viewHolder.dynamic_detail_tab1.getPaint().setFakeBoldText(false);
        viewHolder.dynamic_detail_tab2.getPaint().setFakeBoldText(false);
        viewHolder.iv_comment_empty.setVisibility(View.GONE);
        viewHolder.tv_tips.setVisibility(View.GONE);
        RensaVioLog.d(TAG, "m_tab1==" + m_tab1 + " m_tab2==" + m_tab2);
        if (StringUtil.stringNotEmpty(m_tab1)) {
            viewHolder.dynamic_detail_tab1.setText(m_tab1);
        }
        if (StringUtil.stringNotEmpty(m_tab2)) {
            viewHolder.dynamic_detail_tab2.setText(m_tab2);
        }
        if (StringUtil.stringNotEmpty(m_tab3)) {
            viewHolder.dynamic_detail_tab3.setText(m_tab3);
        }
        // Like tab: with praiseCount 0 the empty image and praise_empty_text appear; with
        // praiseCount still at -1000 nothing appears. Either way tab2 is drawn dark and bold.
        if (m_index == 1) {
            if (praiseCount <= 0 && praiseCount != COUNT) {
                viewHolder.iv_comment_empty.setVisibility(View.VISIBLE);
                viewHolder.tv_tips.setVisibility(View.VISIBLE);
                viewHolder.tv_tips.setText(praise_empty_text);
                viewHolder.iv_comment_empty.setImageResource(R.drawable.ic_dynamic_notice_empty);
            }
            viewHolder.dynamic_detail_tab2.setTextColor(Function.GetResourcesColor(R.color.common_c_1a1a1a));
            viewHolder.dynamic_detail_tab2.getPaint().setFakeBoldText(true);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_n);
            // Icon bounds must be set explicitly because setCompoundDrawables, unlike the
            // intrinsic-bounds variant, draws nothing without them; here they are 11 by 14 dp.
            drawable.setBounds(0, 0, AppTool.dip2px(context, 11), AppTool.dip2px(context, 14));
            viewHolder.dynamic_detail_tab3.setCompoundDrawables(drawable, null, null, null);
            viewHolder.dynamic_detail_tab3.setCompoundDrawablePadding(AppTool.dip2px(context, 5));
        } else if (m_index == 2) {
            viewHolder.dynamic_detail_tab1.setTextColor(Function.GetResourcesColor(R.color.defaultcolor));
            viewHolder.dynamic_detail_tab2.setTextColor(Function.GetResourcesColor(R.color.defaultcolor));
            viewHolder.dynamic_detail_tab3.setTextColor(Function.GetResourcesColor(R.color.dynamic_name_defualtcolor));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_pressed);
            drawable.setBounds(0, 0, AppTool.dip2px(context, 11), AppTool.dip2px(context, 14));
            viewHolder.dynamic_detail_tab3.setCompoundDrawables(drawable, null, null, null);
            viewHolder.dynamic_detail_tab3.setCompoundDrawablePadding(AppTool.dip2px(context, 5));
        } else {
            // Comment tab, which is also the fallback for any index other than 1 or 2; it uses the
            // same sentinel rule with commentsCount.
            if (commentsCount <= 0 && commentsCount != COUNT) {
                viewHolder.iv_comment_empty.setVisibility(View.VISIBLE);
                viewHolder.tv_tips.setVisibility(View.VISIBLE);
                viewHolder.tv_tips.setText(comment_empty_text);
                if (MSConfig.getInstance().getObdarioUserId().equals(userid)) {
                    viewHolder.iv_comment_empty.setImageResource(R.drawable.ic_dynamic_notice_empty);
                } else {
                    viewHolder.iv_comment_empty.setImageResource(R.drawable.ic_dynamic_notice_empty);
                }
            }
            viewHolder.dynamic_detail_tab1.setTextColor(Function.GetResourcesColor(R.color.common_c_1a1a1a));
            viewHolder.dynamic_detail_tab1.getPaint().setFakeBoldText(true);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_n);
            drawable.setBounds(0, 0, AppTool.dip2px(context, 11), AppTool.dip2px(context, 14));
            viewHolder.dynamic_detail_tab3.setCompoundDrawables(drawable, null, null, null);
            viewHolder.dynamic_detail_tab3.setCompoundDrawablePadding(AppTool.dip2px(context, 5));
        }

        // Touch listeners act only on ACTION_UP but return true for every event, so the whole
        // gesture stays with the tab and never reaches the list. The codes are 200 for the bar,
        // 201 and 202 for the first two tabs, and 203 for the third.
        viewHolder.layout_dynamic_tab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (fastCallBack != null) {
                        fastCallBack.callback(200, 0);
                    }
                }
                return true;
            }
        });
        viewHolder.dynamic_detail_tab1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // Only the first two tabs update onClick; the bar and the third tab leave it
                    // unchanged.
                    onClick = 1;
                    if (fastCallBack != null) {
                        fastCallBack.callback(201, 0);
                    }
                }
                return true;
            }
        });
        viewHolder.dynamic_detail_tab2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    onClick = 2;
                    if (fastCallBack != null) {
                        fastCallBack.callback(202, 0);
                    }
                }
                return true;
            }
        });
        viewHolder.dynamic_detail_tab3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (fastCallBack != null) {
                        fastCallBack.callback(203, 0);
                    }
                }
                return true;
            }
        });
        return convertView;
    }

    /**
     * Views of the tab header, looked up once per inflated header and reused through the view tag.
     */
    public class ViewHolderTab {
        public LinearLayout layout_dynamic_tab;
        public TextView dynamic_detail_tab1;
        public TextView dynamic_detail_tab2;
        public TextView dynamic_detail_tab3;
        public ImageView iv_comment_empty;
        public TextView tv_tips;
    }
}
