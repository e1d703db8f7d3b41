/*
 * Shows a user's album photos and posts as square thumbnails in a multitype RecyclerView list, and
 * opens the matching screen when one is tapped. Items are either UserAlbumInfo, which opens the
 * photo editor or a photo viewer, or BlogBaseEntity, which opens a post detail or the post list.
 * onBindViewHolder tags each thumbnail with its adapter position and its item, and remembers the
 * context. onClick reads those tags and the UserInfoDetailActivity fields userInfo and
 * userinfoAlbumBlogBean. For the viewer, it rebuilds a photo list with the avatar first and maps
 * the tapped position into that list.
 */
package com.obdario.nearby.model.binder.userinfo;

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
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.DynamicScrollActivity;
import com.obdario.model.constant.IntentManager;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewEventTag;
import com.obdario.view.ViewInstance;
import com.obdario.view.ViewIntent;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class UserinfoImageBinder extends ItemViewBinder<Object, UserinfoImageBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Overwritten on every bind with the bound holder's context. onClick relies on this field, not
     * on the tapped view's context, to reach the activity, so nothing happens before the first
     * bind.
     */
    private Context context;

    /**
     * Side length of every thumbnail, computed once per binder: screen width minus 118 dp as
     * returned by AppTool.dip2px, divided by 3.8. For example, with screen_width 1080 and dip2px
     * giving 354, the side is 726 / 3.8 ≈ 191.05, and the ViewHolder casts it to 191.
     */
    private float width = (ApplicationBase.screen_width - AppTool.dip2px(ApplicationBase.ctx, 118)) / 3.8f;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_userinfoheader_image, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Object item) {
        context = holder.itemView.getContext();
        // Clearing the image first keeps a recycled holder from showing the previous item's
        // picture while the new load runs. An item of neither handled type is left blank.
        holder.iv_image.setImageResource(0);
        // Two tags are set: the untagged slot holds the adapter position, and the slot keyed by
        // R.id.rel_image holds the item. onClick requires both, and the position must be an
        // Integer.
        holder.rel_image.setTag(getPosition(holder));
        holder.rel_image.setTag(R.id.rel_image, item);
        if (item instanceof UserAlbumInfo) {
            UserAlbumInfo info = (UserAlbumInfo) item;
            // An album entry or post with no URL gets the add_picture_bg drawable instead of a
            // network load.
            if (!TextUtils.isEmpty(info.m_icoNetWorkUrl)) {
                RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),StringUtil.getNotNullString(info.m_icoNetWorkUrl), holder.iv_image);
            } else {
                holder.iv_image.setImageResource(R.drawable.add_picture_bg);
            }
        } else if (item instanceof BlogBaseEntity) {
            BlogBaseEntity info = (BlogBaseEntity) item;
            if (!TextUtils.isEmpty(info.getPicture())) {
                RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),StringUtil.getNotNullString(info.getPicture()), holder.iv_image);
            } else {
                holder.iv_image.setImageResource(R.drawable.add_picture_bg);
            }
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_image) {
            if (v.getTag() != null && v.getTag() instanceof Integer && v.getTag(R.id.rel_image) != null) {
                Integer position = (Integer) v.getTag();
                Object object = v.getTag(R.id.rel_image);
                if (this.context != null && this.context instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity activity = (UserInfoDetailActivity) this.context;
                    if (activity.userInfo == null || StringUtil.stringEmpty(activity.userInfo.getUserid())) {
                        return;
                    }
                    if (object instanceof UserAlbumInfo) { //相册
                        // On one's own profile, position 0 opens the user-photo screen for result
                        // with request code 1002 and false as its boolean argument. The result
                        // returns to UserInfoDetailActivity.
                        if (CommonUtils.isSelf(activity.userInfo.getUserid()) && position.intValue() == 0) {
                            ViewInstance.StartActivityForResult(ViewEventTag.View_UserPhoto, ViewIntent.View_UserPhoto(activity.userInfo.getUserid(), false, activity.userInfo.getNickname()), activity, 1002);
                        } else {
                            // The tapped position must be inside userinfoImageBeans and point at a
                            // non-null entry. Otherwise the tap does nothing.
                            if (CheckUtils.isNotEmpty(activity.userinfoAlbumBlogBean.getUserinfoImageBeans()) && position.intValue() < activity.userinfoAlbumBlogBean.getUserinfoImageBeans().size() && activity.userinfoAlbumBlogBean.getUserinfoImageBeans().get(position) != null) {
                                if (CommonUtils.isSelf(activity.userInfo.getUserid()) && position.intValue() == 0) {
                                    ViewInstance.StartActivityForResult(ViewEventTag.View_UserPhoto, ViewIntent.View_UserPhoto(activity.userInfo.getUserid(), true, activity.userInfo.getNickname()), activity, 1002);
                                } else {
                                    UserPhotos userPhotos = new UserPhotos();
                                    ArrayList<DragUserAlbumInfo> userAlbumInfos = new ArrayList<DragUserAlbumInfo>();
                                    // The viewer list always starts with the avatar. Every album
                                    // bean is then cast to UserAlbumInfo and copied field by
                                    // field, except index 0 on one's own profile.
                                    addAvatar(userAlbumInfos, activity.userInfo);
                                    for (int i = 0; i < activity.userinfoAlbumBlogBean.getUserinfoImageBeans().size(); i++) {
                                        if (CommonUtils.isSelf(activity.userInfo.getUserid()) && i == 0) {
                                            continue;
                                        }
                                        DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
                                        UserAlbumInfo currInfo = (UserAlbumInfo) activity.userinfoAlbumBlogBean.getUserinfoImageBeans().get(i);
                                        userAlbumInfo.userid = activity.userInfo.getUserid();
                                        userAlbumInfo.m_icoNetWorkUrl = currInfo.m_icoNetWorkUrl;
                                        userAlbumInfo.m_id = currInfo.m_id;
                                        userAlbumInfo.m_imageNetWorkUrl = currInfo.m_imageNetWorkUrl;
                                        userAlbumInfo.m_myPraiseCount = currInfo.m_myPraiseCount;
                                        userAlbumInfo.m_myTreadCount = currInfo.m_myTreadCount;
                                        userAlbumInfo.m_ord = currInfo.m_ord;
                                        userAlbumInfo.m_praiseCount = currInfo.m_praiseCount;
                                        userAlbumInfo.status = currInfo.status;
                                        userAlbumInfo.price = currInfo.price;
                                        userAlbumInfo.share = currInfo.share;
                                        userAlbumInfo.is_praise = currInfo.is_praise;
                                        userAlbumInfo.unlock_times = currInfo.unlock_times;
                                        userAlbumInfos.add(userAlbumInfo);
                                    }

                                    userPhotos.setAlbumInfos(userAlbumInfos);
                                    if (StringUtil.stringNotEmpty(activity.userInfo.getUserid())) {
                                        // Adjusts the position to index the rebuilt list. For
                                        // another user with beans [a0,a1,a2], the list is
                                        // [avatar,a0,a1,a2] and tapping 1 gives 2, which is a1. On
                                        // one's own profile with beans [s,b1,b2], the list is
                                        // [avatar,b1,b2]. Tapping 1 increments and then decrements
                                        // back to 1, which is b1, because the skipped slot offsets
                                        // the avatar.
                                        if (position + 1 < userAlbumInfos.size()) {
                                            position++;
                                            if (CommonUtils.isSelf(activity.userInfo.getUserid())) {
                                                position--;
                                            }
                                        }
                                        // Final bounds guard before opening the viewer.
                                        // Out-of-range positions are ignored.
                                        if (position.intValue() >= 0 && userAlbumInfos.size() > position.intValue()) {
                                            IntentManager.toPhotos(userPhotos, position, activity.userInfo.getNickname(), 2);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (object instanceof BlogBaseEntity) { //动态
                        // A post with a picture opens DynamicScrollActivity at that post. A post
                        // without one opens DynamicListActivity for the whole user.
                        if (!StringUtils.isEmpty(((BlogBaseEntity) object).getPicture())) {//有图片，打开动态详情
                            Intent intent = new Intent(this.context, DynamicScrollActivity.class);
                            intent.putExtra("userid", activity.userInfo.getUserid());
                            intent.putExtra("picture", ((BlogBaseEntity) object).getPicture());
                            intent.putExtra("blogId", ((BlogBaseEntity) object).getId());
                            intent.putExtra("from", "UserInfoDetailActivity");
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(this.context, DynamicListActivity.class);
                            intent.putExtra("userid", activity.userInfo.getUserid());
                            intent.putExtra("userName", activity.userInfo.getNickname());
                            intent.putExtra("isFromDetail", true);
                            //判断是不是自己的
                            if (MSConfig.getInstance().getObdarioUserId().equals(activity.userInfo.getUserid())) {
                                intent.putExtra("indexFrom", 2);
                            } else {
                                intent.putExtra("isfollowed", activity.userInfo.getIsfollowed());
                                intent.putExtra("indexFrom", 1);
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
     * 用户头像加到照片列表中
     */
    private void addAvatar(ArrayList<DragUserAlbumInfo> userAlbumInfos, UserInfo userInfo) {
        DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
        userAlbumInfo.userid = userInfo.getUserid();
        userAlbumInfo.m_icoNetWorkUrl = userInfo.getAvatar();
        userAlbumInfo.m_imageNetWorkUrl = userInfo.getAvatar_large();
        try {
            userAlbumInfo.m_praiseCount = Long.parseLong(TextUtils.isEmpty(userInfo.getPictrues()) ? "0" : userInfo.getPictrues());
        } catch (NumberFormatException e) {
            userAlbumInfo.m_praiseCount = 0;
        }
        userAlbumInfo.m_id = -1;
        userAlbumInfo.m_myTreadCount = 0;
        userAlbumInfo.m_ord = -1;
        userAlbumInfo.m_myPraiseCount = 0;
        userAlbumInfo.status = "1";
        userAlbumInfo.is_praise = "0";
        userAlbumInfos.add(userAlbumInfo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView iv_image;
        RelativeLayout rel_image;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = (RoundedImageView) itemView.findViewById(R.id.iv_image);
            // The cast requires iv_image's parent in the layout to be a RelativeLayout. Width and
            // height are both set to the shared width, so every thumbnail is square.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
            params.width = (int) width;
            params.height = (int) width;
            iv_image.setLayoutParams(params);
            rel_image = (RelativeLayout) itemView.findViewById(R.id.rel_image);
            // One binder listens for all thumbnails, which is why position and item are carried in
            // the view tags.
            rel_image.setOnClickListener(UserinfoImageBinder.this);
        }
    }
}
