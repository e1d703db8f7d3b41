/*
 * Binds the header row of a user detail list: a photo banner when the item has photos, otherwise a
 * small-then-large avatar pair, plus a three-column honor grid, a sign/sound view and up to six
 * weekly-star badge slots. Each bind stores the item in userinfoHeaderBean, and both tap handlers
 * read that field, so they do nothing until a bind has run and always act on the most recently
 * bound item. The host context must be an UserInfoDetailActivity: the bind casts to it, and the
 * tap handlers read its userInfo. Tapping the avatar or a banner page turns the user's album into
 * a list of DragUserAlbumInfo with the avatar first, then opens the photo viewer through
 * IntentManager.toPhotos.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.model.constant.IntentManager;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.database.DB_UserAlbum;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.model.bean.userinfo.UserinfoHeaderBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoBannerView;
import com.obdario.nearby.view.userinfoview.UserinfoGuardAngelView;
import com.obdario.nearby.view.userinfoview.UserinfoSignSoundView;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 类作用描述  个人信息头部
 */
public class UserinfoHeaderBinder extends ItemViewBinder<UserinfoHeaderBean, UserinfoHeaderBinder.ViewHolder> implements View.OnClickListener, UserinfoBannerView.OnUserinfoBannerListener {

    /**
     * Log tag, used when the small avatar finishes loading in displayImage.
     */
    private static final String TAG = "UserinfoHeaderBinder";

    /**
     * Item from the latest bind; one field per binder, so with several holders the last bound item
     * wins for every tap.
     */
    private UserinfoHeaderBean userinfoHeaderBean;

    /**
     * Finds every view once, makes the avatar frame as tall as the screen is wide, routes avatar
     * and banner taps back to the binder, and sets up the honor grid.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        UserinfoBannerView userinfoBannerView;
        UserinfoSignSoundView userinfoSignSoundView;
        FrameLayout fl_avatar;
        ImageView iv_avatar;
        ImageView iv_avatar_large;
        View view_space;
        ImageView iv_zhouixng_1;
        ImageView iv_zhouixng_2;
        ImageView iv_zhouixng_3;
        ImageView iv_zhouixng_4;
        ImageView iv_zhouixng_5;
        ImageView iv_chaoxing;
        RecyclerView recyclerView;
        /**
         * Backing list of multiTypeAdapter; the bind clears it, refills it and then notifies the
         * adapter.
         */
        Items mItems = new Items();
        MultiTypeAdapter multiTypeAdapter;
        View view_divider;
        UserinfoGuardAngelView guardAngelView;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the binder's context field from the holder; onBannerClick reads it and acts
            // only when it is an UserInfoDetailActivity.
            context = itemView.getContext();
            userinfoBannerView = itemView.findViewById(R.id.userinfoBannerView);
            // Banner taps arrive in onBannerClick on this binder.
            userinfoBannerView.setOnUserinfoBannerListener(UserinfoHeaderBinder.this);
            userinfoSignSoundView = itemView.findViewById(R.id.userinfoSignSoundView);
            guardAngelView = itemView.findViewById(com.talraro.jy.R.id.guardAngelView);
            view_divider = itemView.findViewById(R.id.view_divider);
            fl_avatar = itemView.findViewById(R.id.fl_avatar);
            // The cast needs the avatar frame's parent in item_userinfoheader to be a
            // RelativeLayout; any other parent throws ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_avatar.getLayoutParams();
            layoutParams.height = ApplicationBase.screen_width;
            fl_avatar.setLayoutParams(layoutParams);
            iv_avatar = itemView.findViewById(com.talraro.jy.R.id.iv_avatar);
            iv_avatar_large = itemView.findViewById(R.id.iv_avatar_large);
            // Avatar taps arrive in onClick, which checks for this view's id.
            iv_avatar.setOnClickListener(UserinfoHeaderBinder.this);
            view_space = itemView.findViewById(R.id.view_space);
            iv_zhouixng_1 = itemView.findViewById(R.id.iv_zhouixng_1);
            iv_zhouixng_2 = itemView.findViewById(R.id.iv_zhouixng_2);
            iv_zhouixng_3 = itemView.findViewById(R.id.iv_zhouixng_3);
            iv_zhouixng_4 = itemView.findViewById(R.id.iv_zhouixng_4);
            iv_zhouixng_5 = itemView.findViewById(R.id.iv_zhouixng_5);
            iv_chaoxing = itemView.findViewById(R.id.iv_chaoxing);
            recyclerView = itemView.findViewById(com.rensavio.im.R.id.recyclerView);
            multiTypeAdapter = new MultiTypeAdapter(mItems);
            // Only UserHonor is registered, so every object placed in mItems must be a UserHonor.
            multiTypeAdapter.register(UserHonor.class, new UserinfoHeaderHonorBinder());
            // Three columns filled row by row, so seven honors take three rows (3, 3, 1).
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(multiTypeAdapter);
        }
    }

    /**
     * Set from the holder's item view; read only by onBannerClick.
     */
    private Context context;

    /**
     * Badge image options: the default square header drawable on failure, with memory and disk
     * caching.
     */
    private DisplayImageOptions userHeadOptions = new DisplayImageOptions.Builder().showImageOnFail
            (R.drawable.common_def_image_header_square).cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * URLs of the last single-avatar load; setAvatar skips reloading when the item carries the
     * same pair. They belong to the binder, not to a holder.
     */
    private String avatar = "";
    private String avatar_large = "";

    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).onlyRetrieveFromCache(true)
            .override(Integer.MIN_VALUE);

    /**
     * Inflates without attaching; the RecyclerView attaches the row itself.
     */
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View item = inflater.inflate(R.layout.item_userinfoheader, parent, false);
        return new ViewHolder(item);
    }

    /**
     * Order: avatar or banner first, then honors, sign/sound and badges. The cast fails with
     * ClassCastException for any host other than UserInfoDetailActivity.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoHeaderBean item) {
        this.userinfoHeaderBean = item;
        UserInfoDetailActivity context = (UserInfoDetailActivity) holder.itemView.getContext();
        holder.itemView.setVisibility(View.VISIBLE);

        setAvatar(holder, item);

        // If the host's userInfo passes CommonUtils.isEqualOne for "user_count_invisible", the
        // honor grid and divider are hidden and mItems is left as it was.
        if (CommonUtils.isEqualOne(context.userInfo, "user_count_invisible")) {
            holder.recyclerView.setVisibility(View.GONE);
            holder.view_divider.setVisibility(View.GONE);
        }else{
            holder.view_divider.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            // Clearing first stops a reused holder from adding this user's honors after the
            // previous user's.
            holder.mItems.clear();
            holder.mItems.addAll(item.getUserHonors());
            holder.multiTypeAdapter.notifyDataSetChanged();
        }
        /** 签名模块 **/
        holder.userinfoSignSoundView.setData(item.getSignSoundBean());
        // Done on every bind, so badges from a previous user never survive.
        setZhouXing(holder, item);
    }

    /**
     * Uses the banner when photos exist; otherwise hides it and loads the single avatar pair.
     */
    private void setAvatar(ViewHolder holder, UserinfoHeaderBean item) {
        if (CheckNullUtils.isNotEmpty(item.getPhotos())) {
            holder.userinfoBannerView.setVisibility(View.VISIBLE);
            // A destroyed item stops autoplay and releases the banner rather than giving it new
            // data.
            if (item.isDestroy()) {
                holder.userinfoBannerView.stopAutoPlay();
                holder.userinfoBannerView.releaseBanner();
            } else {
                holder.userinfoBannerView.setData(item.getAvatar(), item.getPhotos());
            }
        } else {
            holder.userinfoBannerView.setVisibility(View.GONE);
            // Same small and large URLs as the last load: return, so the images are not cleared
            // and fetched again.
            if (StringUtil.getNotNullString(item.getAvatar()).equals(avatar) && StringUtil.getNotNullString(item.getAvatar_large()).equals(avatar_large)) {
                return;
            }
            avatar = item.getAvatar();
            avatar_large = item.getAvatar_large();
            // Clears the old large image so it is not shown while the new pair loads.
            holder.iv_avatar_large.setImageResource(0);
            // If the small avatar is already cached, it is shown through ImageLoader, and the
            // large one is requested only after the small one completes. Otherwise both go through
            // RensaVioImageLoader.
            if (CommUtils.isImageInCache(StringUtil.getNotNullString(item.getAvatar()))) {
                ImageLoader.getInstance().displayImage(StringUtil.getNotNullString(item.getAvatar()), holder.iv_avatar, UserConstant.Options, new
                        SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                // In this branch the large image is requested only after the small
                                // one loads; if the small one fails, no large request is made.
                                ImageLoader.getInstance().displayImage(StringUtil.getNotNullString(item.getAvatar_large()), holder.iv_avatar_large, UserConstant
                                        .Options);
                            }
                        });
            } else {
                // Not cached: both images go through RensaVioImageLoader, and the large URL is
                // passed without getNotNullString.
                displayImage(StringUtil.getNotNullString(item.getAvatar()), item.getAvatar_large(), holder.iv_avatar, holder.iv_avatar_large);
            }
        }
    }

    /**
     * Loads avatar_small into imageView_small, then requests avatar_big into imageView_big when
     * the small load completes or fails. Cancelling the small load requests nothing more.
     */
    public void displayImage(String avatar_small, String avatar_big, ImageView imageView_small, ImageView imageView_big) {
        RensaVioImageLoader.getInstance().displayImage(RensaVioConfig.mContext, avatar_small, imageView_small, 0, new IRensaVioLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                // A failed small image still triggers the large one, so the large image can show
                // without its thumbnail.
                RensaVioImageLoader.getInstance().displayImage(RensaVioConfig.mContext, avatar_big, imageView_big, 0, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                RensaVioLog.d(TAG, "加载完成");
                RensaVioImageLoader.getInstance().displayImage(RensaVioConfig.mContext, avatar_big, imageView_big, 0, null);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Only the avatar id is handled. Needs a prior bind, an UserInfoDetailActivity host and a
     * non-empty large avatar. It builds the viewer list with the avatar first and opens it at
     * index 0.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == com.talraro.jy.R.id.iv_avatar) {  /** 头像 **/
                if (userinfoHeaderBean == null)
                    return;
                if (view.getContext() instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity userActivity = (UserInfoDetailActivity) view.getContext();
                    if (userActivity.userInfo == null || StringUtil.stringEmpty(userActivity.userInfo.getAvatar_large())) {
                        return;
                    }
                    // Album entries from the host; entries that are not UserAlbumInfo are skipped
                    // in the loop.
                    List<?> userImageInfoList = userActivity.userinfoAlbumBlogBean.getUserinfoImageBeans();

                    // For the user's own profile the loop skips index 0, so two entries are needed
                    // for one real photo; for others one entry is enough. Example: own list of
                    // size 1 gives only the avatar; size 3 gives the avatar plus entries 1 and 2.
                    boolean isMoreThanOne = false;
                    /** 自己 **/
                    if (CommonUtils.isSelf(userinfoHeaderBean.getUserid())) {
                        if (userImageInfoList.size() >= 2) {
                            isMoreThanOne = true;
                        }
                    }else{/** 别人 **/
                        if (userImageInfoList.size() >= 1) {
                            isMoreThanOne = true;
                        }
                    }

                    if (isMoreThanOne) {
                        UserPhotos list = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                        // Avatar entry: m_id -1 marks it as the avatar, the same mark
                        // onBannerClick checks; the praise count comes from getPictrues through
                        // StringUtil.cLong.
                        DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
                        userAlbumInfo.userid = userActivity.userInfo.getUserid();
                        userAlbumInfo.m_icoNetWorkUrl = userActivity.userInfo.getAvatar();
                        userAlbumInfo.m_imageNetWorkUrl = userActivity.userInfo.getAvatar_large();
                        userAlbumInfo.m_praiseCount = StringUtil.cLong(userActivity.userInfo.getPictrues());
                        userAlbumInfo.m_id = -1L;
                        userAlbumInfo.m_myTreadCount = 0;
                        userAlbumInfo.m_ord = -1;
                        userAlbumInfo.m_myPraiseCount = 0;
                        userAlbumInfo.status = "1";
                        userAlbumInfo.m_type = 1;
                        albumInfos.add(userAlbumInfo);
                        for (int i = 0; i < userImageInfoList.size(); i++) {
                            if (CommonUtils.isSelf(userinfoHeaderBean.getUserid()) && i == 0){/** 自己, 跳过第0个 **/
                                continue;
                            }
                            DragUserAlbumInfo userAlbumInfo2 = new DragUserAlbumInfo();
                            // Only UserAlbumInfo entries are copied, so albumInfos can be shorter
                            // than the list plus one.
                            if (userImageInfoList.get(i) instanceof UserAlbumInfo) {
                                UserAlbumInfo albumInfo = (UserAlbumInfo) userImageInfoList.get(i);
                                userAlbumInfo2.userid = userActivity.userInfo.getUserid();
                                userAlbumInfo2.m_icoNetWorkUrl = albumInfo.m_icoNetWorkUrl;
                                userAlbumInfo2.m_id = albumInfo.m_id;
                                userAlbumInfo2.m_imageNetWorkUrl = albumInfo.m_imageNetWorkUrl;
                                userAlbumInfo2.m_myPraiseCount = albumInfo.m_myPraiseCount;
                                userAlbumInfo2.m_myTreadCount = albumInfo.m_myTreadCount;
                                userAlbumInfo2.m_ord = albumInfo.m_ord;
                                userAlbumInfo2.m_praiseCount = albumInfo.m_praiseCount;
                                userAlbumInfo2.status = albumInfo.status;
                                userAlbumInfo2.price = albumInfo.price;
                                userAlbumInfo2.is_praise = albumInfo.is_praise;
                                userAlbumInfo2.unlock_times = albumInfo.unlock_times;
                                albumInfos.add(userAlbumInfo2);
                            }
                        }
                        list.setAlbumInfos(albumInfos);
                        if (StringUtil.stringNotEmpty(userActivity.userInfo.getUserid())) {
                            // Opens at index 0, the avatar, with mode 1; banner taps pass 2.
                            // Nothing opens when the user id is empty.
                            IntentManager.toPhotos(list, 0, userActivity.userInfo.getNickname(), 1);
                        }
                    }else{
                        // Not enough album entries: the viewer gets the avatar entry alone.
                        UserPhotos list = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                        DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
                        userAlbumInfo.userid = userActivity.userInfo.getUserid();
                        userAlbumInfo.m_icoNetWorkUrl = userActivity.userInfo.getAvatar();
                        userAlbumInfo.m_imageNetWorkUrl = userActivity.userInfo.getAvatar_large();
                        userAlbumInfo.m_praiseCount = StringUtil.cLong(userActivity.userInfo.getPictrues());
                        userAlbumInfo.m_id = -1L;
                        userAlbumInfo.m_myTreadCount = 0;
                        userAlbumInfo.m_ord = -1;
                        userAlbumInfo.m_myPraiseCount = 0;
                        userAlbumInfo.status = "1";
                        userAlbumInfo.m_type = 1;
                        albumInfos.add(userAlbumInfo);

                        list.setAlbumInfos(albumInfos);
                        if (StringUtil.stringNotEmpty(userActivity.userInfo.getUserid())) {
                            IntentManager.toPhotos(list, 0, userActivity.userInfo.getNickname(), 1);
                        }
                    }
                }
        }
    }

    /**
     * 把用户头像作为第一张插入相册列表
     */
    private void addAvatar( List<UserAlbumInfo> allList, UserInfo userInfo) {
        // Uses the userInfo's id, small avatar as icon and large avatar as image; the rest of the
        // entry is fixed values.
        UserAlbumInfo albumInfo = new UserAlbumInfo();
        albumInfo.userid = userInfo.getUserid();
        albumInfo.m_icoNetWorkUrl = userInfo.getAvatar();
        albumInfo.m_imageNetWorkUrl = userInfo.getAvatar_large();
        try {
            // Empty text parses as "0"; "12" gives 12, and text such as "abc" throws and is caught
            // below as 0.
            albumInfo.m_praiseCount = Long.parseLong(TextUtils.isEmpty(userInfo.getPictrues())? "0" : userInfo.getPictrues());
        } catch (NumberFormatException e) {
            albumInfo.m_praiseCount = 0;
        }
        // -1 marks the avatar entry; onBannerClick inserts an avatar only when the first entry
        // lacks this mark, so repeated taps don't add it twice.
        albumInfo.m_id = -1;
        albumInfo.m_myTreadCount = 0;
        albumInfo.m_ord = -1;
        albumInfo.m_myPraiseCount = 0;
        albumInfo.status = "1";
        albumInfo.is_praise = "0";/** 未点赞 **/
        // Inserts at index 0 of the list passed in, changing it in place and moving every entry up
        // by one.
        allList.add(0, albumInfo);
    }

    @Override
    public void onBannerClick(int position) {
        try {
            // No bound item or no banner photos: nothing to open.
            if (userinfoHeaderBean == null || CheckNullUtils.isEmpty(userinfoHeaderBean.getPhotos())) {
                return;
            }
            if (context != null && context instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity context1 = (UserInfoDetailActivity) context;
                if (context1.userInfo == null || StringUtil.stringEmpty(context1.userInfo.getUserid())) {
                    return;
                }
                // Source order: the item's album infos, then the DB_UserAlbum rows for this user
                // id, and if both are empty the banner photos with the index unchanged.
                List<UserAlbumInfo> userAlbumInfoList = userinfoHeaderBean.getUserAlbumInfos();
                // An index beyond the banner photos skips the mapping; the check further down then
                // decides whether anything opens.
                if (userinfoHeaderBean.getPhotos().size() > position) {
                    // Banner photos are cast to UserAlbumInfo; other types throw and end up in the
                    // catch.
                    UserAlbumInfo albumInfo = (UserAlbumInfo) userinfoHeaderBean.getPhotos().get(position);
                    if (CheckNullUtils.isEmpty(userAlbumInfoList)) {
                        userAlbumInfoList = DB_UserAlbum.GetAlbumInfoList(UserAlbumInfo.class, context1.userInfo.getUserid());
                    }
                    if (CheckNullUtils.isNotEmpty(userAlbumInfoList)) {
                        UserAlbumInfo userAlbumInfo = userAlbumInfoList.get(0);
                        // The avatar is added before the m_id search, so the result takes the
                        // shift into account. Example: album [A id 5, B id 7], tap on B: the list
                        // becomes [avatar, A, B] and the viewer opens at 2. If no entry matches,
                        // the banner index stays as it was.
                        if (userAlbumInfo != null && userAlbumInfo.m_id != -1) {
                            addAvatar(userAlbumInfoList, context1.userInfo);
                        }
                        for (int i = 0; i < userAlbumInfoList.size(); i++) {
                            UserAlbumInfo albumInfo1 = userAlbumInfoList.get(i);
                            if (albumInfo.m_id == albumInfo1.m_id) {
                                position = i;
                                break;
                            }
                        }
                    } else {
                        userAlbumInfoList = userinfoHeaderBean.getPhotos();
                    }
                }
                // The list (which may still be empty) and the index are checked before any copy is
                // made.
                if (CheckUtils.isNotEmpty(userAlbumInfoList) && position < userAlbumInfoList.size() && userAlbumInfoList.get(position) != null) {
                    UserPhotos list = new UserPhotos();
                    ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                    // Copies every entry; unlike the avatar tap path, share is copied too.
                    for (int i = 0; i < userAlbumInfoList.size(); i++) {
                        DragUserAlbumInfo userAlbumInfo2 = new DragUserAlbumInfo();
                        UserAlbumInfo albumInfo = userAlbumInfoList.get(i);
                        userAlbumInfo2.userid = context1.userInfo.getUserid();
                        userAlbumInfo2.m_icoNetWorkUrl = albumInfo.m_icoNetWorkUrl;
                        userAlbumInfo2.m_id = albumInfo.m_id;
                        userAlbumInfo2.m_imageNetWorkUrl = albumInfo.m_imageNetWorkUrl;
                        userAlbumInfo2.m_myPraiseCount = albumInfo.m_myPraiseCount;
                        userAlbumInfo2.m_myTreadCount = albumInfo.m_myTreadCount;
                        userAlbumInfo2.m_ord = albumInfo.m_ord;
                        userAlbumInfo2.m_praiseCount = albumInfo.m_praiseCount;
                        userAlbumInfo2.status = albumInfo.status;
                        userAlbumInfo2.price = albumInfo.price;
                        userAlbumInfo2.share = albumInfo.share;
                        userAlbumInfo2.is_praise = albumInfo.is_praise;
                        userAlbumInfo2.unlock_times = albumInfo.unlock_times;
                        albumInfos.add(userAlbumInfo2);
                    }
                    list.setAlbumInfos(albumInfos);
                    // Re-checks the index against the copied list, then opens with mode 2.
                    if (StringUtil.stringNotEmpty(context1.userInfo.getUserid()) && position >= 0 && albumInfos.size() > position) {
                        IntentManager.toPhotos(list, position, context1.userInfo.getNickname(), 2);
                    }
                }
            }
        } catch (Exception e) {
            // Only the message is reported; the tap then has no effect.
            BuglyHelper.postBusinessLogException("onBannerClick==" + e.getLocalizedMessage());
        }
    }

    /**
     * Page changes need no handling here.
     */
    @Override
    public void onBannerSelect(View view2, PagerAdapter adapter, int position) {
    }

    /**
     * 设置荣耀
     */
    private void setZhouXing(ViewHolder holder, UserinfoHeaderBean item) {
        /** 显示荣耀勋章 **/
        holder.iv_chaoxing.setVisibility(View.GONE);
        holder.iv_zhouixng_1.setVisibility(View.GONE);
        holder.iv_zhouixng_2.setVisibility(View.GONE);
        holder.iv_zhouixng_3.setVisibility(View.GONE);
        holder.iv_zhouixng_4.setVisibility(View.GONE);
        holder.iv_zhouixng_5.setVisibility(View.GONE);
        // If the first entry's type is "1", it goes to iv_chaoxing and entries 1 to 5 fill slots 1
        // to 5; otherwise entries 0 to 4 fill slots 1 to 5. Example: three entries, first type
        // "1": iv_chaoxing, slot 1, slot 2.
        if (CheckUtils.isNotEmpty(item.getZhouxing())) {
            boolean isChaoxing = false;
            for (int i = 0; i < item.getZhouxing().size(); i++) {
                // Each entry must be a LiveZhouxing; any other type throws ClassCastException.
                LiveZhouxing liveZhouxing = (LiveZhouxing) item.getZhouxing().get(i);
                String zhouxingUrl = liveZhouxing.getImage();
                if (i == 0) {
                    // Only entry 0's type is read; an empty type leaves isChaoxing false, so no
                    // entry goes to iv_chaoxing.
                    String typeString = liveZhouxing.getType();
                    if (StringUtil.stringNotEmpty(typeString)) {
                        isChaoxing = "1".equals(typeString);
                    }
                }
                // An entry with an empty URL leaves its slot hidden. All slots are hidden first,
                // so none stays visible from an earlier bind.
                if (StringUtil.stringEmpty(zhouxingUrl)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        if (isChaoxing) {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, holder.iv_chaoxing, userHeadOptions);
                            holder.iv_chaoxing.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, holder.iv_zhouixng_1, userHeadOptions);
                            holder.iv_zhouixng_1.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        if (isChaoxing) {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, holder.iv_zhouixng_1, userHeadOptions);
                            holder.iv_zhouixng_1.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, holder.iv_zhouixng_2, userHeadOptions);
                            holder.iv_zhouixng_2.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if (isChaoxing) {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, holder.iv_zhouixng_2, userHeadOptions);
                            holder.iv_zhouixng_2.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, holder.iv_zhouixng_3, userHeadOptions);
                            holder.iv_zhouixng_3.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        if (isChaoxing) {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, holder.iv_zhouixng_3, userHeadOptions);
                            holder.iv_zhouixng_3.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, holder.iv_zhouixng_4, userHeadOptions);
                            holder.iv_zhouixng_4.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        if (isChaoxing) {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, holder.iv_zhouixng_4, userHeadOptions);
                            holder.iv_zhouixng_4.setVisibility(View.VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, holder.iv_zhouixng_5, userHeadOptions);
                            holder.iv_zhouixng_5.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Only a super-star leaves slot 5 for index 5. Entries after index 5 are
                    // ignored.
                    case 5:
                        if (isChaoxing) {
                            ImageLoader.getInstance().displayImage(zhouxingUrl, holder.iv_zhouixng_5, userHeadOptions);
                            holder.iv_zhouixng_5.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
    }

}
