/*
 * Binds album photos and blog posts as fixed-size square thumbnails in a RecyclerView list on a
 * user's detail screen, and opens the matching viewer when one is tapped. Each binding stores the
 * item's position and the item itself as tags on the tapped layout, and keeps the host context in
 * a field. The shared click handler reads both tags back and only acts when the host is a
 * UserInfoDetailActivity with a non-empty user id. Album taps open either the user's own album
 * page or a photo pager whose list starts with the avatar, built by addAvatar. Blog taps open
 * either a single-post scroll view or the user's post list.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageVideoTransAnimHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.dynamic.utils.ImageViewInfoHelper;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.DynamicScrollActivity;
import com.obdario.model.constant.IntentManager;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewEventTag;
import com.obdario.view.ViewInstance;
import com.obdario.view.ViewIntent;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * function: 资料 - 相册
 */

public class UserinfoImageBinder3 extends ItemViewBinder<Object, UserinfoImageBinder3.ViewHolder> implements View.OnClickListener {
    /**
     * Side length in pixels for each square thumbnail: three tenths of the screen width less 40dp,
     * computed with integer division before the multiply. For example, with a 1080px screen and
     * 120px for 40dp, (1080 - 120) / 10 * 3 = 96 * 3 = 288.
     */
    private int width = (ApplicationBase.screen_width - AppTool.dip2px(ApplicationBase.ctx, 40f)) / 10 * 3;
    
    /**
     * Host context, overwritten on every bind and read by onClick to reach the activity; it stays
     * null until the first bind.
     */
    private Context context;
    @Override
    protected UserinfoImageBinder3.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfoheader_image3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull UserinfoImageBinder3.ViewHolder holder, @NonNull Object item) {
        // Refreshing the context here keeps onClick pointed at the screen that last bound a row.
        context = holder.itemView.getContext();
        // Clearing the image first stops a recycled holder from briefly showing the previous row's
        // picture while the new one loads.
        holder.iv_image.setImageResource(0);
        // The untagged tag holds the adapter position and the keyed tag holds the bound item;
        // onClick needs both and ignores the click if either is missing.
        holder.rel_image.setTag(getPosition(holder));
        holder.rel_image.setTag(R.id.rel_image, item);
        // Items of any other type keep the cleared image and get no placeholder.
        if (item instanceof UserAlbumInfo) {
            UserAlbumInfo userAlbumInfo = (UserAlbumInfo) item;
            if (!TextUtils.isEmpty(userAlbumInfo.m_icoNetWorkUrl)) {
                com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtil.getNotNullString(userAlbumInfo.m_icoNetWorkUrl), holder.iv_image);
            } else {
                holder.iv_image.setImageResource(R.drawable.kxq_wode_bianjizhiliao_fabukongbai);
            }
        } else if (item instanceof BlogBaseEntity) {
            BlogBaseEntity userBlogInfo = (BlogBaseEntity) item;
            if (!TextUtils.isEmpty(userBlogInfo.getPicture())) {
                com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtil.getNotNullString(userBlogInfo.getPicture()), holder.iv_image);
            } else {
                holder.iv_image.setImageResource(R.drawable.kxq_wode_bianjizhiliao_fabukongbai);
            }
        }
    }

    /**
     * Inner, non-static holder, so it can read the enclosing binder's width and register the
     * binder as click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_image;
        RelativeLayout rel_image;
        ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            // Assumes the image sits directly in a RelativeLayout, since the cast would fail for
            // any other parent layout params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            iv_image.setLayoutParams(layoutParams);
            rel_image = itemView.findViewById(R.id.rel_image);
            // One listener is shared by every row; the row's tags, not the holder, tell the clicks
            // apart.
            rel_image.setOnClickListener(UserinfoImageBinder3.this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both tags are checked before casting, so a click on a layout that was never bound does
        // nothing.
        if (v.getId() == R.id.rel_image && v.getTag() != null && v.getTag() instanceof Integer && v.getTag(R.id.rel_image) != null) {
            Integer position = (Integer) v.getTag();
            Object object = v.getTag(R.id.rel_image);
            // Clicks are dropped unless the binder sits inside UserInfoDetailActivity, whose
            // userInfo and album data the handler reads.
            if (context != null && context instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity activity = (UserInfoDetailActivity) context;
                if (activity.userInfo != null && !StringUtil.stringEmpty(activity.userInfo.getUserid())) {
                    if (object instanceof UserAlbumInfo) {
                        // When viewing your own profile, position 0 opens your album page instead
                        // of the photo pager.
                        if (CommonUtils.isSelf(activity.userInfo.getUserid()) && position == 0) {
                            // 请求进入自己的相册页面
                            Intent intent = ViewIntent.View_UserPhoto(activity.userInfo.getUserid(), false, activity.userInfo.getNickname());
                            ViewInstance.StartActivityForResult(ViewEventTag.View_UserPhoto, intent, activity, 1002);
                        } else {
                            // The position must index a non-null entry in the activity's album
                            // list before any pager list is built.
                            if (CheckUtils.isNotEmpty(activity.userinfoAlbumBlogBean.getUserinfoImageBeans())
                                    && position < activity.userinfoAlbumBlogBean.getUserinfoImageBeans().size()
                                    && activity.userinfoAlbumBlogBean.getUserinfoImageBeans().get(position) != null) {
                                if (CommonUtils.isSelf(activity.userInfo.getUserid())
                                        && position == 0) {
                                    // 请求进入自己的相册页面
                                    Intent intent = ViewIntent.View_UserPhoto(activity.userInfo.getUserid(), true, activity.userInfo.getNickname());
                                    ViewInstance.StartActivityForResult(ViewEventTag.View_UserPhoto, intent, activity, 1002);
                                } else {
                                    final UserPhotos userPhotos = new UserPhotos();
                                    final ArrayList<DragUserAlbumInfo> list = new ArrayList<>();
                                    // The avatar goes in first, so pager index 0 is always the
                                    // avatar and album entries follow it.
                                    addAvatar(list, activity.userInfo);
                                    final ImageViewInfo imageViewInfo = ImageViewInfoHelper.getImageViewInfo(v, "",
                                            ImageViewInfoHelper.HORIZONTAL, DPConstants.DP_8, DPConstants.DP_8);
                                    for (int i = 0; i < activity.userinfoAlbumBlogBean.getUserinfoImageBeans().size(); i++) {
                                        // On your own profile, album index 0 is left out, matching
                                        // the entry that opens the album page above.
                                        if (!CommonUtils.isSelf(activity.userInfo.getUserid()) || i != 0) {
                                            DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                            UserAlbumInfo userAlbumInfo = (UserAlbumInfo) activity.userinfoAlbumBlogBean.getUserinfoImageBeans().get(i);
                                            albumInfo.userid = activity.userInfo.getUserid();
                                            albumInfo.m_icoNetWorkUrl = userAlbumInfo.m_icoNetWorkUrl;
                                            albumInfo.m_id = userAlbumInfo.m_id;
                                            albumInfo.m_imageNetWorkUrl = userAlbumInfo.m_imageNetWorkUrl;
                                            albumInfo.m_myPraiseCount = userAlbumInfo.m_myPraiseCount;
                                            albumInfo.m_myTreadCount = userAlbumInfo.m_myTreadCount;
                                            albumInfo.m_ord = userAlbumInfo.m_ord;
                                            albumInfo.m_praiseCount = userAlbumInfo.m_praiseCount;
                                            albumInfo.status = userAlbumInfo.status;
                                            albumInfo.price = userAlbumInfo.price;
                                            albumInfo.share = userAlbumInfo.share;
                                            albumInfo.is_praise = userAlbumInfo.is_praise;
                                            albumInfo.unlock_times = userAlbumInfo.unlock_times;
                                            albumInfo.setImageViewInfo(imageViewInfo);
                                            list.add(albumInfo);
                                        }
                                    }
                                    userPhotos.setAlbumInfos(list);
                                    if (StringUtil.stringNotEmpty(activity.userInfo.getUserid())) {
                                        // Maps the tapped album position to the pager list. For
                                        // another user, the avatar shifts entries by one: position
                                        // 1 becomes 2 in a list of avatar plus three photos. For
                                        // yourself, the avatar and the skipped index 0 cancel out,
                                        // so the position is raised and then lowered back. If
                                        // position + 1 is not below the list size, the position is
                                        // left unchanged.
                                        if (position + 1 < list.size()) {
                                            position++;
                                            if (CommonUtils.isSelf(activity.userInfo.getUserid())) position--;
                                        }
                                        // The final bounds check keeps the pager from opening at
                                        // an index the list lacks.
                                        if (position >= 0 && list.size() > position) {
                                            IntentManager.toPhotos(userPhotos, position, activity.userInfo.getNickname(), 2);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (object instanceof BlogBaseEntity) {
                        // A post with a picture opens the single-post scroll view with the
                        // thumbnail's on-screen geometry for the transition. A post without one
                        // opens the user's post list.
                        if (!StringUtils.isEmpty(((BlogBaseEntity) object).getPicture())) {
                            ImageViewInfo imageViewInfo = ImageViewInfoHelper.getImageViewInfo(v, ((BlogBaseEntity) object).getPicture(),
                                    ImageViewInfoHelper.HORIZONTAL, DPConstants.DP_8, DPConstants.DP_8);
                            Intent intent = new Intent(this.context, DynamicScrollActivity.class);
                            intent.putExtra("userid", activity.userInfo.getUserid());
                            intent.putExtra("picture", ((BlogBaseEntity) object).getPicture());
                            intent.putExtra("blogId", ((BlogBaseEntity) object).getId());
                            intent.putExtra("imageViewInfo", imageViewInfo);
                            intent.putExtra("from", "UserInfoDetailActivity");
                            activity.startActivity(intent);
                            // Applied right after startActivity so the picture transition replaces
                            // the default activity animation.
                            ImageVideoTransAnimHelper.getInstance().overridePendingTransition((Activity) v.getContext());
                        } else {
                            Intent intent = new Intent(this.context, DynamicListActivity.class);
                            intent.putExtra("userid", activity.userInfo.getUserid());
                            intent.putExtra("userName", activity.userInfo.getNickname());
                            intent.putExtra("isFromDetail", true);
                            // indexFrom is 2 when the profile belongs to the logged-in user and 1
                            // otherwise; only the second case also passes the follow state.
                            if (MSConfig.getInstance().getObdarioUserId().equals(activity.userInfo.getUserid())) {
                                intent.putExtra("indexFrom", 2);/*从自己主页进的*/
                            } else {
                                intent.putExtra("isfollowed", activity.userInfo.getIsfollowed());
                                intent.putExtra("indexFrom", 1);/*不是从自己主页进的*/
                            }
                            intent.putExtra("userid", activity.userInfo.getUserid());
                            intent.putExtra("userName", activity.userInfo.getNickname());
                            intent.putExtra("userRemarkName", activity.userInfo.getRemark());
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the avatar entry for the pager. It uses id -1 and order -1, a status of "1" and a
     * praise flag of "0", then appends it to the given list.
     */
    private void addAvatar(ArrayList<DragUserAlbumInfo> list, UserInfo userInfo) {
        DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
        albumInfo.userid = userInfo.getUserid();
        albumInfo.m_icoNetWorkUrl = userInfo.getAvatar();
        albumInfo.m_imageNetWorkUrl = userInfo.getAvatar_large();
        try {
            // An empty count string becomes "0", and any text that fails to parse, such as "abc",
            // falls back to 0 in the catch below.
            albumInfo.m_praiseCount = Long.parseLong(TextUtils.isEmpty(userInfo.getPictrues()) ? "0" : userInfo.getPictrues());
        } catch (NumberFormatException e) {
            albumInfo.m_praiseCount = 0L;
        }
        albumInfo.m_id = -1L;
        albumInfo.m_myTreadCount = 0L;
        albumInfo.m_ord = -1;
        albumInfo.m_myPraiseCount = 0L;
        albumInfo.status = "1";
        albumInfo.is_praise = "0";
        list.add(albumInfo);
    }
}
