/*
 * Binds a list of BlogEntity posts into reusable rows for an AdapterView such as a ListView,
 * inflating each row once and keeping its views in a ViewHolder stored as the row's tag. getView
 * fills in author details, badges, pictures or an inline video frame, voice-clip length, counters
 * and upload state, and it tags each clickable view with its row position so one listener can pass
 * taps to the FastCallBack with an action code. The greeting button uses a cached profile when one
 * exists; otherwise it fetches the profile and keeps the tapped view in ivMap until the reply
 * arrives. notifyDataSetChanged and ondestroy clear the per-pass maps and the video-position
 * state, and the constructor publishes the instance in a static field that ondestroy releases.
 */
package com.obdario.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.Function;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.utils.ImageSizeUtils;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.asynctask.GetUserinfoBaseAsyncTaskNew;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 自己的日志列表适配器
 *
 */
@Deprecated
public class BlogMyListAdapter extends BaseAdapter implements OnClickListener, IAscTaskCallBack, IAscNewTaskCallBack {

    /**
     * Task id that doAfterAscTask(int, Map) matches before it reads the result map as greeting
     * data.
     */
    public static final  int    ASYNCTYPE_GET_ACCOST_INFO = 15;
    private static final String BLOG = "blog";
    /**
     * Log tag used by AppLogs and RensaVioLog in getView.
     */
    private static final String TAG  = "BlogMyListAdapter";

    /**
     * The constructor replaces this with the caller's list reference, so deleteBlogByLocalID and
     * setEntity change the caller's list as well.
     */
    private        List<BlogEntity>                       blogList           = new ArrayList<>();
    private        Context                                context;
    /**
     * Receives every row action as an integer code. When it is null, mOnClickListener returns at
     * once and picture taps do nothing.
     */
    private        FastCallBack                           fastCallBack       = null;
    private        Map<String, VipImage>                  vipImgMap          = null;
    private        Map<String, Map<String, VipImage>>     privilegeImgMap    = null;
    private        Map<String, String>                    medal              = null;
    private        DisplayImageOptions                    userRoundOptions2  = null;
    private        DisplayImageOptions                    userRoundOptions   = null;
    private        DisplayImageOptions                    userRoundOptions_head = null;
    private        DisplayImageOptions                    userRoundOptions_car = null;
    /**
     * getView lays out the inline video frame only when this is 0, the value
     * AbsListView.OnScrollListener uses for the idle state.
     */
    private        int                                    scrollState = 0;
    /**
     * Stored through the setters below for the owning list; getView does not read this or
     * visibleItemCount.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * Mode taken from the constructor: 1 lets the delete label appear on the user's own posts, and
     * 0 picks the selector colour for the author name.
     */
    private        int                                    m_index            = 0;
    /**
     * Position of the row whose voice clip is treated as selected, or -1 for none. With isplay it
     * decides which row shows the looping sound animation.
     */
    public         int                                    selectIndex        = -1;
    public         int                                    selectVideoIndex   = -1;
    /**
     * Points at the most recently constructed adapter. ondestroy clears it only while it still
     * refers to that same instance.
     */
    public  static BlogMyListAdapter                      blogMyListAdapter;
    public         int                                    videoProcess       = 0;
    public         int                                          selectLastIndex = -1;
    /**
     * A boxed Boolean, so it is unboxed in getView's `if (isplay)` test.
     */
    public         Boolean                                      isplay         = false;
    /**
     * Local user store. onClick reads from it, and doAfterAscTask(BaseBean) writes fetched
     * profiles into it.
     */
    private UserBiz userBiz = new UserBiz();
    /**
     * Greeting-button views keyed by user id while a profile fetch is running.
     * notifyDataSetChanged clears it, so a reply that arrives after a refresh still caches the
     * user but animates nothing.
     */
    private HashMap<String,View> ivMap = new HashMap<>();
    /**
     * Keeps references to the list and the callback, loads the server image maps, builds the
     * image-loader option sets and registers this adapter in the static field. The list must be
     * non-null, because getCount and getItem use it without a check.
     */
    public BlogMyListAdapter(Context context, List<BlogEntity> blogList, FastCallBack callBack, int index) {
        this.blogList = blogList;
        this.context = context;
        this.fastCallBack = callBack;
        this.m_index = index;
        this.isplay = false;
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        this.vipImgMap = parseServerInfo.parseVipImageMap();
        this.privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        this.medal = parseServerInfo.parseMedialMap();
        userRoundOptions2 = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                                                             .showImageOnLoading(R.drawable.ms_common_def_square_rightangle)
                                                             .showImageOnFail(R.drawable.ms_common_def_square_rightangle)
                                                             .cacheInMemory(true)
                                                             .cacheOnDisk(true)
                                                             .imageScaleType(ImageScaleType.EXACTLY)
                                                             .build();
        userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // Avatar options with a square placeholder for loading and failure. The builder keeps the
        // last displayer it is given, so the rounded displayer with a 5 dp radius, converted to
        // pixels, is the one applied.
        userRoundOptions_head = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 5.0f)))
                .build();
        userRoundOptions_car = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.color.fulltransparent)
                .showImageOnFail(R.drawable.ms_vehicle_icon)
                .build();
        // Publishes this adapter statically. A later instance overwrites the field, and ondestroy
        // checks identity before clearing it.
        blogMyListAdapter = this;
        createVideoPlayer(context);
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
    }

    /**
     * 删除一条日志
     *
     * @param localID
     */
    public void deleteBlogByLocalID(String localID) {
        // Linear search that removes only the first entry whose local id matches, and nothing when
        // there is no match. It does not refresh the view, so the caller must call
        // notifyDataSetChanged. Every entry needs a non-null local id, because equals is called on
        // it.
        int deleteItemPosition = -1;
        for (int i = 0; i < blogList.size(); i++) {
            if (blogList.get(i).getLocalid().equals(localID)) {
                deleteItemPosition = i;
                break;
            }
        }
        if (deleteItemPosition >= 0) {
            blogList.remove(deleteItemPosition);
        }
    }

    /**
     * 根据ID获取blogEntity
     */
    public BlogEntity getBlogEntityById(String id) {
        // Returns the first entry with this server id, or null when the list is null or empty or
        // nothing matches. Each entry's id must be non-null.
        if (blogList != null && blogList.size() > 0) {
            for (BlogEntity entity : blogList) {
                if (entity.getId().equals(id)) { return entity; }
            }
        }
        return null;
    }

    /**
     * 根据ID获取本地日志ID
     */
    public BlogEntity getLocalBlogEntityById(String id) {
        // Same search as getBlogEntityById, but on the local id.
        if (blogList != null && blogList.size() > 0) {
            for (BlogEntity entity : blogList) {
                if (entity.getLocalid().equals(id)) { return entity; }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Handles only the greeting icon, whose tag getView sets to the row's BlogEntity. If the
        // author is already in the local store, the accosted animation plays at once. Otherwise
        // the view is kept and the profile is fetched, and doAfterAscTask(BaseBean) plays the
        // animation when the reply comes back.
        if (v.getId() == R.id.iv_message) {
            BlogEntity bean = (BlogEntity) v.getTag();
            if (bean != null && !TextUtils.isEmpty(bean.getUserid())){
               UserInfo userInfo = userBiz.selectUserInfo(bean.getUserid());
                if (userInfo != null){
                    // The completion runnable clears the view's animation once the frame sequence
                    // ends.
                    AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_accosted, (ImageView) v, null, new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView) v).clearAnimation();
                        }
                    });
                }else {
                    // Stored before the fetch starts so the callback can find the view. A second
                    // tap for the same user before the reply replaces the stored view with the
                    // newer one.
                    ivMap.put(bean.getUserid(),v);
                    getUserInfoDetail(bean.getUserid());
                }
            }
        }
    }

    /**
     * For the map-based callback only doAfterAscTask does any work; the before, in-progress and
     * cancel hooks are empty.
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> params) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> params) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        // Expects the keys "accostInfo" and "userInfo". sendMsg runs only when accostInfo is
        // present, and it does nothing itself when userInfo is null or has no id.
        if (taskID == ASYNCTYPE_GET_ACCOST_INFO) {
            AccostInfo accostInfo = (AccostInfo) result.get("accostInfo");
            UserInfo userInfo = (UserInfo) result.get("userInfo");
            if (accostInfo != null) {
                sendMsg(accostInfo,userInfo);
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> result) {
    }

    // 发起聊天
    public void sendMsg(AccostInfo bean, UserInfo info){
        // Checks the coin balance against the gift price, parsed from a string with cFloat. For
        // example, a balance of 5 and a price of "10" opens the recharge dialog, only when the
        // context is a FragmentActivity, and returns without sending. Otherwise it sends the text
        // and the gift, and then calls uploadAccost unless the target is the current user. The
        // gift and message info must be non-null.
        if (info != null && !TextUtils.isEmpty(info.getUserid())){
            String gift_id = bean.getGift_info().getId();
            String msg_id = bean.getMsg_info().getId();
            if(CommonUtils.getGoldCoinF() < com.obdario.common.util.StringUtil.cFloat(bean.getGift_info().getPrice())*1){
                if (context instanceof FragmentActivity) {
                    CommonUtils.showRechargeDialog((FragmentActivity)context, "");
                }
                return;
            }
            sendContainTextGiftMessage(bean.getMsg_info().getContent(), bean.getGift_info(), info);
            // ApplicationBase.getUserInfo() and its user id must be non-null here.
            String myUserId = ApplicationBase.getUserInfo().getUserid();
            if (!myUserId.equals(info.getUserid())) {
                uploadAccost(info,gift_id,msg_id);
            }
        }
    }

    private void uploadAccost(UserInfo info,String gift_id, String msg_id) {

    }

    // 发送文本消息和动画礼物消息
    public void sendContainTextGiftMessage(String msg, Gift gift, UserInfo info) {
        // Sends nothing unless the context is an Activity and info is non-null. The service gets
        // mBlog_id as an int 0 and gift_number as the String "1", so whatever reads these extras
        // must use those types.
        if (context instanceof Activity) {
            if (info != null) {
                ((Activity)context).startService(new Intent(context, SendGiftIntentService.class)
                        .putExtra("gift", gift)
                        .putExtra("userId", info.getUserid())
                        .putExtra("mBlog_id", 0)
                        .putExtra("accostText", msg)
                        .putExtra("gift_number", "1"));
            }
        }
    }

    @Override
    public void dobeforeAscTask() { }

    @Override
    public void doAfterAscTask(BaseBean object) {
        // Result of the fetch started in getUserInfoDetail. The profile is cached first, so the
        // next tap on that author takes the immediate branch in onClick. The remembered view is
        // then animated and dropped from ivMap.
        if (object instanceof UserInfo) {
            final UserInfo info = (UserInfo) object;
            userBiz.insertUserInfo(info);
            if (info != null && !TextUtils.isEmpty(info.getUserid())){
                if (ivMap.get(info.getUserid()) != null){
                    AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_accosted, (ImageView) ivMap.get(info.getUserid()), null, new Runnable() {
                        @Override
                        public void run() {
                            // The map is read again when the animation ends because
                            // notifyDataSetChanged may have cleared it in the meantime.
                            if (ivMap.get(info.getUserid()) != null){
                                ((ImageView) ivMap.get(info.getUserid())).clearAnimation();
                                ivMap.remove(info.getUserid());
                            }
                        }
                    });
                }
            }
        }
    }

    private void createVideoPlayer(Context context) {
    }

    /**
     * Requires a non-null list, unlike the lookup methods, which check for null.
     */
    @Override
    public int getCount() {
        return blogList.size();
    }

    @Override
    public BlogEntity getItem(int positon) {
        return blogList.get(positon);
    }

    public List<BlogEntity> getList() {
        return blogList;
    }

    /**
     * Uses the position as the id, so ids shift when entries are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the entry in place without refreshing; the caller must call notifyDataSetChanged.
     */
    public void setEntity(int postion, BlogEntity blogEntity) {
        blogList.set(postion, blogEntity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once. Recycled rows reuse the holder
        // from the tag, so all the binding below must reset any state it may have set before.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root element's layout_ attributes are not
            // turned into LayoutParams.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_myblog_item, null);
            viewHolder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            viewHolder.multiImageView = (MultiImageView) convertView.findViewById(R.id.dynamic_multiImagView);
            viewHolder.iv_icon_image = (ImageView) convertView.findViewById(R.id.iv_icon_image);
            viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.blog_des = (TextView) convertView.findViewById(R.id.tv_dynamic_des);
            viewHolder.ll_user_sex = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
            viewHolder.tv_user_age = (TextView) convertView.findViewById(com.talraro.jy.R.id.tv_user_age);
            viewHolder.tv_publictime = (TextView) convertView.findViewById(R.id.tv_publictime);
            viewHolder.rl_user_signsound = (RelativeLayout) convertView.findViewById(R.id.rl_user_signsound);
            viewHolder.nearby_usersignsoundanim = (ImageView) convertView.findViewById(R.id.iv_user_signsound_anim);
            viewHolder.iv_message = (ImageView) convertView.findViewById(R.id.iv_message);
            // Set once per inflated row. The tag set on each bind tells the listener which post
            // the tap belongs to.
            viewHolder.iv_message.setOnClickListener(this);
            viewHolder.iv_vip = (ImageView) convertView.findViewById(com.talraro.jy.R.id.iv_vip);
            viewHolder.iv_real_name = (ImageView) convertView.findViewById(R.id.iv_real_name);
            viewHolder.tv_user_desc = (TextView) convertView.findViewById(R.id.tv_user_desc);
            viewHolder.fl_video = (FrameLayout) convertView.findViewById(R.id.fl_video);
            viewHolder.iv_dynamic_vidoe = (ImageView) convertView.findViewById(R.id.iv_dynamic_vidoe);
            viewHolder.iv_visitor = (ImageView) convertView.findViewById(R.id.iv_visitor);
            viewHolder.layout_video_down_process = (CircleTextProgressbar) convertView.findViewById(R.id.layout_video_down_process);
            viewHolder.nearby_usersignsound = (ImageView) convertView.findViewById(R.id.iv_user_signsound);
            viewHolder.tv_soundTime = (TextView) convertView.findViewById(R.id.tv_soundTime);
            viewHolder.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
            viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.img_blog_try = (TextView) convertView.findViewById(R.id.img_blog_try);
            viewHolder.tv_blog_parsenums = (TextView) convertView.findViewById(R.id.tv_blog_gift);
            viewHolder.img_blog_praise = (ImageView) convertView.findViewById(R.id.tv_blog_love);
            viewHolder.tv_shares = (TextView)convertView.findViewById(R.id.tv_shares);
            viewHolder.layout_blog_praise = (RelativeLayout) convertView.findViewById(R.id.layout_blog_send_gift);
            viewHolder.layout_blog_share = (RelativeLayout) convertView.findViewById(R.id.layout_blog_share);
            viewHolder.layout_blog_comment = (RelativeLayout) convertView.findViewById(R.id.layout_blog_comment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Hides the badges and the video overlay before binding, so a recycled row does not keep
        // them from the post it showed before.
        viewHolder.iv_vip.setVisibility(View.GONE);
        viewHolder.iv_real_name.setVisibility(View.GONE);
        viewHolder.iv_dynamic_vidoe.setVisibility(View.GONE);
        // Clears the earlier avatar so the old picture does not show while the new one loads.
        viewHolder.iv_icon_image.setImageBitmap(null);
        final BlogEntity item = getItem(position);
        if (item != null) {

            viewHolder.tv_user_desc.setText(StringUtils.getNotNullString(item.getRemark()));
            if ("1".equals(item.getVip())) {
                viewHolder.iv_vip.setVisibility(View.VISIBLE);
            }
            // Avatar verification takes precedence over real-name verification, so at most one of
            // the two icons shows.
            if ("1".equals(item.getAvatar_verify())) {
                viewHolder.iv_real_name.setVisibility(View.VISIBLE);
                viewHolder.iv_real_name.setImageResource(R.drawable.icon_real_name);
            } else if ("1".equals(item.getReal_verify())) {
                viewHolder.iv_real_name.setVisibility(View.VISIBLE);
                viewHolder.iv_real_name.setImageResource(R.drawable.icon_real_verify);
            }
            viewHolder.iv_message.setTag(item);

            // Resets the greeting icon image on every bind, whatever an earlier tap animation left
            // on this recycled view.
            viewHolder.iv_message.setImageResource(R.drawable.accosted_icon_00039);

            //图片与视频
            final boolean isVideo = com.obdario.common.util.StringUtil.stringNotEmpty(item.getVideo_url());
            List<BlogImageEntity> photos = item.getPictures();
            if (photos != null && photos.size() > 0) {
                viewHolder.multiImageView.setType(0);
                viewHolder.multiImageView.setVisibility(View.VISIBLE);
                viewHolder.multiImageView.setPublicTime(item.getPublictime());
                // Only a single-picture post gets an explicit size and can carry a video. Posts
                // with several pictures hide the video frame and give the grid no size.
                if (photos.size() == 1) {
                    // A zero width or height is replaced with a square of the screen width minus
                    // 300 px, written back into the entity so later binds reuse it. For example,
                    // on a 1080 px wide screen the size becomes 780 by 780. The picture size must
                    // be non-null.
                    if ("0".equals(item.getPicture_size().getHeight()) || "0".equals(item.getPicture_size().getWidth())){
                        int width = ApplicationBase.screen_width -300;
                        item.getPicture_size().setWidth(width + "");
                        item.getPicture_size().setHeight(width + "");
                    }
                    if (isVideo){
                        if (CommonUtils.isVideoAutoPlay()){
                            // Records which position this video frame shows while autoplay is on.
                            // The map is cleared on each notifyDataSetChanged and handed out
                            // through getViewMap.
                            viewMap.put(viewHolder.fl_video,position);
                        }
                        final int wImg = com.obdario.common.util.StringUtil.cInt(item.getPicture_size().getWidth());
                        final int hImg = com.obdario.common.util.StringUtil.cInt(item.getPicture_size().getHeight());
                        int[] location = new int[2];
                        // y is the frame's current position on the screen, read while the row is
                        // still being bound.
                        viewHolder.fl_video.getLocationOnScreen(location);
                        int y = location[1];
                        AppLogs.PrintLog(TAG,"LOCATION_Y==="+curVideoY);
                        boolean isVideoSecond = false;
                        // When the frame is above the top of the screen and the next post also has
                        // a video, this row leaves the inline frame to that post.
                        if (y < 0){
                            int p = position +1;
                            if (blogList.size() > p){
                                BlogEntity blogEntity = blogList.get(p);
                                isVideoSecond = com.obdario.common.util.StringUtil.stringNotEmpty(blogEntity.getVideo_url());
                            }
                        }
                        boolean videoAutoPlay = CommonUtils.isVideoAutoPlay();
                        // A row can claim the inline frame only while curVideoY is negative, and
                        // it then stores its own y. A stored y of 0 or more blocks every later row
                        // in the pass, while a negative y leaves the frame open. curVideoY starts
                        // at 0, so no row claims it until the first notifyDataSetChanged sets it
                        // to -1.
                        if (scrollState == 0 && curVideoY < 0 && !isVideoSecond && videoAutoPlay) {
                            curVideoY = y;
                            viewHolder.fl_video.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.fl_video.getLayoutParams();
                            Pic_Size picSize = ImageSizeUtils.getPicSize(item.getPicture_size());
                            // getPicSize must return whole-number strings, or Integer.parseInt
                            // throws.
                            lp.height = Integer.parseInt(picSize.getHeight());
                            lp.width = Integer.parseInt(picSize.getWidth());
                            RensaVioLog.d(TAG, "wImg="+wImg+",hImg="+hImg+",width:"+lp.width+",height:"+lp.height);
                            viewHolder.fl_video.setLayoutParams(lp);
                            removePLVideoTextureView();
                            setVisitor(viewHolder, item);
                            viewHolder.iv_dynamic_vidoe.setVisibility(View.GONE);
                        }else {
                            // Rows that do not claim the inline frame show the static video
                            // overlay instead.
                            setFlVideoGone(viewHolder);
                            viewHolder.iv_dynamic_vidoe.setVisibility(View.VISIBLE);
                        }
                    }else{
                        setFlVideoGone(viewHolder);
                        viewHolder.iv_dynamic_vidoe.setVisibility(View.GONE);
                    }
                    viewHolder.multiImageView.setPicSize(item.getPicture_size());
                } else {
                    setFlVideoGone(viewHolder);
                    viewHolder.multiImageView.setPicSize(null);
                }
                viewHolder.multiImageView.setList(photos);
                // Here position is the index of the tapped image within the grid, not the row.
                // Code 109 is sent for a video post and 108 for pictures. While the upload state
                // is 1, a toast reports that the upload is in progress and no code is sent.
                viewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        if (fastCallBack != null) {
                            if (item.getIsUploadSuccess() != 1) {
                                if (isVideo) {
                                    fastCallBack.callback(109, item,
                                            Integer.valueOf(position), 0);
                                } else {
                                    fastCallBack.callback(108, item,
                                            Integer.valueOf(position), 0);
                                }
                            } else {
                                ToastUtil.showToast("上传中，请稍候");
                            }
                        }
                    }
                });
            } else {
                // With no pictures, every media view is hidden, including a video frame the
                // recycled row may have shown.
                viewHolder.multiImageView.setVisibility(View.GONE);
                viewHolder.iv_dynamic_vidoe.setVisibility(View.GONE);
                setFlVideoGone(viewHolder);
            }
            // The delete label shows only in mode 1, on the current user's own posts that are not
            // in upload state 1. The post's user id must be non-null.
            if (m_index==1 && item.getIsUploadSuccess()!=1 &&
                    item.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tv_delete.setVisibility(View.GONE);
            }

            if (!com.obdario.common.util.StringUtil.stringEmpty(item.getDescription())) { // 动态描述
                viewHolder.blog_des.setText(item.getDescription());
                viewHolder.blog_des.setVisibility(View.VISIBLE);
            } else {
                viewHolder.blog_des.setVisibility(View.GONE);
            }

            // Avatar URLs load with the rounded options. Without one, the default header image is
            // set as the background.
            if (!com.obdario.common.util.StringUtil.stringEmpty(item.getAvatar())) {// 用户头像
                ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.iv_icon_image, userRoundOptions_head);
            } else {
                viewHolder.iv_icon_image.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }

            // 语音播放动画
            if (selectIndex != -1) {
                if (selectIndex == position) {
                    if (isplay) {
                        viewHolder.nearby_usersignsound.setVisibility(View.GONE);
                        viewHolder.nearby_usersignsoundanim.setVisibility(View.VISIBLE);
                        // A fresh drawable is loaded on each bind, and setOneShot(false) makes it
                        // loop until the background is replaced.
                        AnimationDrawable animationDrawable = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(
                                R.drawable.list_dynamic_sound_play2);
                        animationDrawable.setOneShot(false);
                        viewHolder.nearby_usersignsoundanim.setBackgroundDrawable(animationDrawable);
                        animationDrawable.start();
                        setVisitor(viewHolder, item);
                    } else {
                        viewHolder.nearby_usersignsound.setVisibility(View.VISIBLE);
                        viewHolder.nearby_usersignsoundanim.setBackgroundDrawable(null);
                        viewHolder.nearby_usersignsoundanim.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.nearby_usersignsound.setVisibility(View.VISIBLE);
                    viewHolder.nearby_usersignsoundanim.setBackgroundDrawable(null);
                    viewHolder.nearby_usersignsoundanim.setVisibility(View.GONE);
                }
            } else {
                viewHolder.nearby_usersignsound.setVisibility(View.VISIBLE);
                viewHolder.nearby_usersignsoundanim.setBackgroundDrawable(null);
                viewHolder.nearby_usersignsoundanim.setVisibility(View.GONE);
            }

            // Mode 0 uses the name selector colour; any other mode uses the fixed colour.
            if (m_index==0) {
                viewHolder.user_name.setTextColor(Function.GetResourcesColor(R.color.name_main_list_selector));
            } else {
                viewHolder.user_name.setTextColor(Function.GetResourcesColor(R.color.color_7273b7));
            }
            // Each counter shows its number unless it is empty or "0", in which case the action
            // label is shown. For example, comments "12" shows 12, and "0" shows the comment
            // label.
            if (!com.obdario.common.util.StringUtil.stringEmpty(item.getComments()) && !item.getComments().equals("0")) {// 评论
                viewHolder.tv_comments.setText(item.getComments());
            } else {
                viewHolder.tv_comments.setText("评论");
            }
            if (!com.obdario.common.util.StringUtil.stringEmpty(item.getPraises()) && !item.getPraises().equals("0")) {//点赞
                viewHolder.tv_blog_parsenums.setText(item.getPraises());
            } else {
                viewHolder.tv_blog_parsenums.setText("点赞");
            }
            if (!com.obdario.common.util.StringUtil.stringEmpty(item.getShares()) && !item.getShares().equals("0")) {// 分享
                viewHolder.tv_shares.setText(item.getShares());
            } else {
                viewHolder.tv_shares.setText("转发");
            }
            // An is_praise value of "1" shows the filled praise icon and the highlight colour on
            // the count; any other value shows the outline icon and grey text.
            if ("1".equals(item.getIs_praise())) {
                viewHolder.img_blog_praise.setBackgroundResource(R.drawable.kxq_dynamic_zan);
                viewHolder.tv_blog_parsenums.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff1556));
            } else {
                viewHolder.img_blog_praise.setBackgroundResource(R.drawable.kxq_dynamic_zan_n);
                viewHolder.tv_blog_parsenums.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_969ba7));
            }
            if (!com.obdario.common.util.StringUtil.stringEmpty(item.getNickname())) { // 用户昵称
                viewHolder.user_name.setText(item.getNickname());
            } else {
                viewHolder.user_name.setText("");
            }
            if (!com.obdario.common.util.StringUtil.stringEmpty(item.getGender())) { // 用户性别
                // Gender "3" clears the badge, and "1" and "2" set the male and female badges. Any
                // other non-empty value leaves whatever background the recycled view already had.
                if (item.getGender().equals("3")) {
                    viewHolder.ll_user_sex.setBackgroundDrawable(null);
                } else if (item.getGender().equals("1")) {
                    viewHolder.ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (item.getGender().equals("2")) {
                    viewHolder.ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
                }
            } else {
                viewHolder.ll_user_sex.setBackgroundDrawable(null);
            }

            if (!com.obdario.common.util.StringUtil.stringEmpty(item.getAge())) { // 用户年龄
                viewHolder.tv_user_age.setText(item.getAge());
            } else {
                viewHolder.tv_user_age.setText("");
            }
            if (!com.obdario.common.util.StringUtil.stringEmpty(item.getDateline())) { // 发布时间
                viewHolder.tv_publictime.setVisibility(View.VISIBLE);
                // Upload state 2 shows the failure text in place of the date.
                if (2 == item.getIsUploadSuccess()){
                    viewHolder.tv_publictime.setText("上传失败");
                }else{
                    viewHolder.tv_publictime.setText(item.getDateline());
                }
            } else {
                viewHolder.tv_publictime.setVisibility(View.GONE);
            }

            // The clip length is in whole seconds. For example, "75" gives 1 minute and 15
            // seconds, shown as 1'15'', while "45" stays 45''. A non-numeric value throws
            // NumberFormatException.
            if (!com.obdario.common.util.StringUtil.stringEmpty(item.getSoundtime())) { // 语音时长
                viewHolder.tv_soundTime.setVisibility(View.VISIBLE);
                String sst = item.getSoundtime();
                int fen = Integer.parseInt(sst) / 60;
                if (fen == 0) {
                    viewHolder.tv_soundTime.setText(sst+ "''");
                } else {
                    int miao = Integer.parseInt(sst) % 60;
                    viewHolder.tv_soundTime.setText(fen+"'" + miao + "''");
                }
            } else {
                viewHolder.tv_soundTime.setVisibility(View.GONE);
            }

            // 播放声音
            if (com.obdario.common.util.StringUtil.stringNotEmpty(item.getSound())) {
                viewHolder.rl_user_signsound.setTag(R.id.rl_user_signsound,position);
                viewHolder.rl_user_signsound.setOnClickListener(mOnClickListener);
                viewHolder.rl_user_signsound.setVisibility(View.VISIBLE);
            } else {
                if (item.getIsUploadSuccess() != 0 && com.obdario.common.util.StringUtil.stringNotEmpty(item.getSoundPath())){
                    viewHolder.rl_user_signsound.setTag(R.id.rl_user_signsound,position);
                    viewHolder.rl_user_signsound.setOnClickListener(mOnClickListener);
                    viewHolder.rl_user_signsound.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.rl_user_signsound.setVisibility(View.GONE);
                }
            }


            // Each position is tagged under the view's own id, which is the key mOnClickListener
            // reads in the matching case.
            viewHolder.item_layout.setTag(R.id.item_layout,position);
            viewHolder.item_layout.setOnClickListener(mOnClickListener);
            viewHolder.user_name.setTag(R.id.user_name,position);
            viewHolder.user_name.setOnClickListener(mOnClickListener);
            viewHolder.iv_icon_image.setTag(R.id.iv_icon_image,position);
            viewHolder.iv_icon_image.setOnClickListener(mOnClickListener);

            // The three praise views also carry the praise icon as their plain tag, so code 101
            // always hands the callback the icon to update, whichever of them was tapped.
            viewHolder.layout_blog_praise.setTag(R.id.layout_blog_send_gift,position);
            viewHolder.layout_blog_praise.setTag(viewHolder.img_blog_praise);
            viewHolder.layout_blog_praise.setOnClickListener(mOnClickListener);
            viewHolder.img_blog_praise.setTag(R.id.tv_blog_love,position);
            viewHolder.img_blog_praise.setTag(viewHolder.img_blog_praise);
            viewHolder.img_blog_praise.setOnClickListener(mOnClickListener);
            viewHolder.tv_blog_parsenums.setTag(R.id.tv_blog_gift,position);
            viewHolder.tv_blog_parsenums.setTag(viewHolder.img_blog_praise);
            viewHolder.tv_blog_parsenums.setOnClickListener(mOnClickListener);
            viewHolder.layout_blog_share.setTag(R.id.layout_blog_share,position);
            viewHolder.layout_blog_share.setOnClickListener(mOnClickListener);
            viewHolder.layout_blog_comment.setTag(R.id.layout_blog_comment,position);
            viewHolder.layout_blog_comment.setOnClickListener(mOnClickListener);
            viewHolder.tv_delete.setTag(R.id.tv_delete,position);
            viewHolder.tv_delete.setOnClickListener(mOnClickListener);

            // Upload state 0 hides the status label, and 1 shows a black, non-clickable
            // "uploading" label. Any other value shows a red, clickable "resend" label that sends
            // code 105.
            if (item.getIsUploadSuccess() == 0) {
                viewHolder.img_blog_try.setVisibility(View.GONE);
            } else if (item.getIsUploadSuccess() == 1) {
                viewHolder.img_blog_try.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.img_blog_try.setText("上传中");
                viewHolder.img_blog_try.setClickable(false);
                viewHolder.img_blog_try.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_blog_try.setVisibility(View.VISIBLE);
                viewHolder.img_blog_try.setTextColor(context.getResources().getColor(R.color.red4));
                viewHolder.img_blog_try.setText("重新发送");
                viewHolder.img_blog_try.setClickable(true);
                viewHolder.img_blog_try.setTag(R.id.img_blog_try,position);
                viewHolder.img_blog_try.setOnClickListener(mOnClickListener);
            }

            // Looks for a followed-state user in whichever of these activities has a live static
            // instance. A user other than self with getIsfollowed "0" or "3" passes 0
            // (View.VISIBLE); every other case passes GONE.
            if (UserInfoDetailActivity.userInfoDetailActivity != null) {
                UserInfo userInfo = UserInfoDetailActivity.userInfoDetailActivity.userInfo;
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
                    if (!userInfo.getUserid().equals(ApplicationBase.getUserInfo().getUserid())
                        && ("0".equals(userInfo.getIsfollowed()) || "3".equals(userInfo.getIsfollowed()))) {
                        handleFollow(viewHolder, 0, item);
                    } else {
                        handleFollow(viewHolder, View.GONE, item);
                    }
                } else {
                    handleFollow(viewHolder, View.GONE, item);
                }
            } else if (NewChatActivity.newChatActivity != null) {
                UserInfo info = NewChatActivity.newChatActivity.getFriendInfo();
                // This user's id and isfollowed value must be non-null, because equals is called
                // on them directly.
                if (info != null && !info.getUserid().equals(ApplicationBase.getUserInfo().getUserid())
                    && (info.getIsfollowed().equals("0") || info.getIsfollowed().equals("3"))) {
                    handleFollow(viewHolder, 0, item);
                } else {
                    handleFollow(viewHolder, View.GONE, item);
                }
            } else {
                handleFollow(viewHolder, View.GONE, item);
            }
        }
        return convertView;
    }

    /**
     * Loads the large URL of the first picture into the preview view with the shared UserConstant
     * options. It passes an empty string when there is no large URL, and does nothing when the
     * post has no pictures.
     */
    private void setVisitor(ViewHolder viewHolder, BlogEntity item) {
        List<BlogImageEntity> pictures = item.getPictures();
        if (pictures != null && pictures.size()>0) {
            BlogImageEntity pictureTemp = pictures.get(0);
            if (pictureTemp != null) {
                String large = pictureTemp.getLarge();
                String url = "";
                if (!TextUtils.isEmpty(large)){
                    url = large;
                }
                ImageLoader.getInstance().displayImage(url, viewHolder.iv_visitor, UserConstant.userRoundOptions);
            }
        }
    }

    private void setFlVideoGone(ViewHolder viewHolder){
        viewHolder.fl_video.setVisibility(View.GONE);
    }


    /**
     * One listener for every tagged view in a row. The codes sent are 99 row, 100 avatar or name,
     * 101 praise, 102 share, 103 comment, 104 delete, 105 resend and 106 voice clip. The positions
     * come from the tags of the latest bind.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (fastCallBack == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.item_layout: {// 条目点击
                    int position = (int) view.getTag(R.id.item_layout);
                    BlogEntity entity = getItem(position);
                    fastCallBack.callback(99, entity, position, 0);
                    break;
                }
                case R.id.layout_blog_send_gift: {
                    int position = (int) view.getTag(R.id.layout_blog_send_gift);
                    BlogEntity entity = getItem(position);
                    ImageView img_blog_parse = (ImageView)view.getTag();
                    fastCallBack.callback(101, entity, position, img_blog_parse);
                    break;
                }
                case R.id.tv_blog_love: {
                    int position = (int) view.getTag(R.id.tv_blog_love);
                    BlogEntity entity = getItem(position);
                    ImageView img_blog_parse = (ImageView)view.getTag();
                    fastCallBack.callback(101, entity, position, img_blog_parse);
                    break;
                }
                case R.id.tv_blog_gift: {
                    int position = (int) view.getTag(R.id.tv_blog_gift);
                    BlogEntity entity = getItem(position);
                    ImageView img_blog_parse = (ImageView)view.getTag();
                    fastCallBack.callback(101, entity, position, img_blog_parse);
                    break;
                }
                case R.id.layout_blog_share: {// 分享
                    int position = (int) view.getTag(R.id.layout_blog_share);
                    final BlogEntity item = getItem(position);
                    // Sends the share action to the callback first, then reports the share in the
                    // background. When the server returns a non-empty count, the post is updated
                    // and the list refreshes. That refresh also resets the video maps and
                    // curVideoY.
                    fastCallBack.callback(102, item, position, 0);

                    UploadShareTask uploadShareTask=new UploadShareTask();

                    uploadShareTask.setCallBack(new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, String>() {
                        @Override
                        protected void onFinished(String result) {
                            super.onFinished(result);
                            if(!StringUtil.stringEmpty(result)){
                                item.setShares(result);
                                notifyDataSetChanged();
                            }
                        }
                    });

                    // The parameters are post id, author id and the type "2". The id must be
                    // numeric, because the task parses it as a long.
                    uploadShareTask.execute(new String[]{""+item.getId(),item.getUserid(),"2"});
                    break;
                }
                case R.id.layout_blog_comment: {// 评论
                    int position = (int) view.getTag(R.id.layout_blog_comment);
                    BlogEntity entity = getItem(position);
                    fastCallBack.callback(103, entity, position, 0);
                    break;
                }
                case R.id.iv_icon_image: {// 头像点击
                    int position = (int) view.getTag(R.id.iv_icon_image);
                    BlogEntity entity = getItem(position);
                    fastCallBack.callback(100, entity, position, 0);
                    break;
                }
                case R.id.user_name: {// 用户名点击
                    int position = (int) view.getTag(R.id.user_name);
                    BlogEntity entity = getItem(position);
                    fastCallBack.callback(100, entity, position, 0);
                    break;
                }
                case R.id.rl_user_signsound: {//音乐点击

                    int position = (int) view.getTag(R.id.rl_user_signsound);
                    BlogEntity entity = getItem(position);
                    fastCallBack.callback(106, entity, position, 0);
                    break;
                }
                case R.id.tv_delete: {
                    int position = (int) view.getTag(R.id.tv_delete);
                    BlogEntity entity = getItem(position);
                    fastCallBack.callback(104, entity, position, 0);
                    break;
                }
                case R.id.img_blog_try: {
                    int position = (int) view.getTag(R.id.img_blog_try);
                    BlogEntity entity = getItem(position);
                    fastCallBack.callback(105, entity, position, 0);
                    break;
                }
            }

        }
    };

    /**
     * 本人的动态隐藏搭讪按钮，其他人的动态显示
     *
     * @param viewHolder
     * @param visibility
     * @param item
     */
    private void handleFollow(ViewHolder viewHolder, int visibility, BlogEntity item) {
        // Visibility depends only on the author: the greeting button hides on the current user's
        // own posts and shows on all others. ApplicationBase.getUserInfo() must be non-null.
        if (item!=null&&!TextUtils.isEmpty(item.getUserid())&&item.getUserid().equals(ApplicationBase.getUserInfo().getUserid())){
            viewHolder.iv_message.setVisibility(View.GONE);
        }else{
            viewHolder.iv_message.setVisibility(View.VISIBLE);
        }
    }

    private void onUserClicked(String userid, String icon, String nickname) {
        // Builds a minimal profile from the three values so the detail screen has something to
        // show before its own data loads.
        UserBaseInfo userBaseInfo = new UserBaseInfo();
        userBaseInfo.setUserid(userid);
        userBaseInfo.setAvatar(icon);
        userBaseInfo.setNickname(nickname);
        ActivityJumper.jumpToUserDetailsActivity(context, userid, userBaseInfo);
    }

    private void setVideoProcess(CircleTextProgressbar view) {
        // Styles a progress ring with 7 px lines, a translucent outline and the app colour.
        view.setVisiableType(1);
        view.setProgressLineWidth(7);
        view.setOutLineWidth(7);
        view.setOutLineColor(Function.getResourcesColor(R.color.black_background_30));
        view.setProgressColor(Function.getResourcesColor(R.color.app_default_color));
    }

    /**
     * The views of one inflated row, looked up once and kept as the row's tag.
     */
    public class ViewHolder {
        public RelativeLayout    item_layout;
        public MultiImageView    multiImageView;
        public ImageView         iv_icon_image;
        public TextView          user_name;
        public TextView          blog_des;
        public RelativeLayout    ll_user_sex;
        public TextView           tv_user_age;
        public TextView          tv_publictime;
        private RelativeLayout   rl_user_signsound;
        public ImageView         nearby_usersignsoundanim;
        public ImageView         iv_message;
        public ImageView         iv_vip;
        public ImageView         iv_real_name;
        public TextView          tv_user_desc;
        public FrameLayout       fl_video;
        public ImageView         iv_visitor;
        public ImageView         iv_dynamic_vidoe;
        public ImageView         nearby_usersignsound;
        public TextView          tv_soundTime;
        public TextView          tv_comments;
        public TextView          tv_delete;
        public TextView          img_blog_try;//重新发送
        public ImageView         img_blog_praise;// 点赞
        private CircleTextProgressbar layout_video_down_process = null;
        public TextView          tv_blog_parsenums;
        public TextView          tv_shares;
        public RelativeLayout    layout_blog_praise;
        public RelativeLayout    layout_blog_share;// 分享
        public RelativeLayout    layout_blog_comment;// 评论
    }

    /**
     * Background task that reports a share and returns the new count from the server, or "" when
     * the post id or author id is empty or the request fails.
     */
    public static class UploadShareTask extends SimpleAsyncTask<String, Void, String> {
        private String share="";
        @Override
        protected String doInBackground(String... params) {
            if(TextUtils.isEmpty(params[0])||TextUtils.isEmpty(params[1])){
                return "";
            }
            // Long.parseLong throws on a non-numeric post id, and that exception is not caught
            // here.
            HttpNet.RequestCallBackInfo retval = HttpInterfaceUri.uploadShare(Long.parseLong(params[0]),params[1],params[2]);
            // share is filled only when the request succeeded, the HTTP status is 200 and errno is
            // 0. errno must be a JSON integer and share a JSON string, or the casts throw. A
            // JSONException leaves share as "".
            if (retval.RequestStatus) {
                if (retval.ServerStatusCode == 200) {
                    try {
                        JSONObject jsonObj = new JSONObject(retval.ServerCallBackInfo);
                        int errno = (Integer) jsonObj.get("errno");
                        if (errno == 0) {
                            share = (String) jsonObj.get("share");
                        }
                    } catch (JSONException e) {
                    }
                }
            }
            return share;
        }
    }

    /**
     * Screen y of the row that claimed the inline video frame in the current pass. It starts at 0,
     * and notifyDataSetChanged sets it to -1 to reopen the claim.
     */
    private int curVideoY;

    public void removePLVideoTextureView() {
    }

    /**
     * 获取用户信息详情
     * @param friendId
     */
    public void getUserInfoDetail(String friendId) {
        // Starts the profile fetch with this adapter as the callback. The reply arrives in
        // doAfterAscTask(BaseBean).
        new GetUserinfoBaseAsyncTaskNew(this).execute(friendId);
    }


    /**
     * Video frames mapped to their row positions for autoplay, filled in getView and emptied on
     * each refresh.
     */
    private HashMap<View, Integer> viewMap = new HashMap<>();
    public HashMap<View,Integer> getViewMap() {
        return viewMap;
    }

    @Override
    public void notifyDataSetChanged() {
        ivMap.clear();
        viewMap.clear();
        removePLVideoTextureView();
        curVideoY = -1;
        super.notifyDataSetChanged();
    }

    /**
     * Releases the maps and the static reference. It should run when the owning screen is
     * destroyed, because the static field keeps the adapter and its context alive.
     */
    public void ondestroy(){
        removePLVideoTextureView();
        ivMap.clear();
        viewMap.clear();
        if (blogMyListAdapter == this) {
            blogMyListAdapter = null;
        }
    }
}
