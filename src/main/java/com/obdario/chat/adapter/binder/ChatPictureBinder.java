/*
 * Shows picture messages in a RecyclerView chat. Binding only stores the message in tags and wires
 * long-click. The image is loaded in onViewAttachedToWindow, so every attach reloads it. Loading
 * takes two steps: a thumbnail URL is shown first, then the medium image is downloaded as a bitmap
 * and placed into both the photo view and the scale image. Which loader is used depends on whether
 * the receiving user id matches the logged-in user. The photo view's untagged tag holds the medium
 * URL the holder currently expects, so a late download meant for an earlier message is dropped.
 */
package com.obdario.chat.adapter.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ChatPictureBinder extends BaseItemViewBinder<ChatMessage, ChatPictureBinder.ViewHolder> implements View.OnLongClickListener {

    /**
     * The conversation partner's id, used as the receiving user for network pictures that the
     * partner sent.
     */
    private String              friendId;
    private DisplayImageOptions options;
    public ChatPictureBinder(String friendId) {
        this.friendId = friendId;
        // Resetting before loading blanks a recycled view. There is disk caching only, with no
        // memory cache set. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and the
        // image fades in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_picture_binder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage chatMessage) {
        // Carries the message to onViewAttachedToWindow, which does the actual loading.
        holder.itemView.setTag(chatMessage);
        holder.transAnimView.getPhotoView().setOnLongClickListener(this);
        // Uses the keyed view_tag slot so it does not clash with the untagged URL tag that
        // onViewAttachedToWindow sets on the same view.
        holder.transAnimView.getPhotoView().setTag(R.id.view_tag, chatMessage);
    }

    @Override
    public boolean onLongClick(View v) {
        // Forwards only when the keyed tag holds a ChatMessage. Returns false, so the long click
        // is reported as not consumed.
        if (v.getTag(R.id.view_tag) instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) v.getTag(R.id.view_tag);
            if (onLongItemClickListener != null) {
                onLongItemClickListener.OnLongItemClick(v, message);
            }
        }
        return false;
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.itemView.getTag() instanceof ChatMessage) {
            ChatMessage chatMessage          = (ChatMessage) holder.itemView.getTag();
            String      icoNetWorkUrl        = null;
            String      imageNetWorkUrl;
            final Context context = holder.itemView.getContext();
            // imageNetWorkUrl：中等资源文件
            // icoNetWorkUrl：缩略图资源文件(如果当前没加载完全则会继续显示)
            String receiveUserId = null;
            // With no local file, both URLs are built from the message body: "1" for the thumbnail
            // and "0" for the medium image. The receiver is the current user for messages sent by
            // me, and friendId otherwise.
            if (StringUtils.isEmpty(chatMessage.getLocalFileName())) {
                icoNetWorkUrl = HttpInterfaceUri.getUrl(chatMessage.getBody(), "1");
                imageNetWorkUrl = HttpInterfaceUri.getUrl(chatMessage.getBody(), "0");
                if (ChatHelper.isSendByMe(chatMessage)) {
                    receiveUserId = MSConfig.getInstance().getObdarioUserId();
                } else {
                    receiveUserId = friendId;
                }
            } else {
                // A local file is prefixed with "file:/" and resolved for each size. The receiver
                // is always the current user here.
                String url = "file:/" + chatMessage.getLocalFileName();
                icoNetWorkUrl = CommonUtils.getRealFilePath(url, chatMessage.getBody(), "1");
                imageNetWorkUrl = CommonUtils.getRealFilePath(url, chatMessage.getBody(), "0");
                receiveUserId = MSConfig.getInstance().getObdarioUserId();
            }
            // For example, a friend's picture with friendId "A", while logged in as "B", takes
            // this branch and starts the spinner right away. Sent or local pictures take the else
            // branch when MSConfig's id equals the login info's id.
            if (!StringUtil.getNotNullString(receiveUserId).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                holder.loading.setVisibility(View.VISIBLE);
                Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
                holder.loading.startAnimation(hyperspaceJumpAnimation);
                // Records which medium image this holder expects. The download callbacks compare
                // against this value.
                holder.transAnimView.getPhotoView().setTag(imageNetWorkUrl);
                // The thumbnail goes through Universal Image Loader. Failure or cancellation stops
                // the spinner, and completion starts the medium download.
                ImageLoader.getInstance().displayImage(icoNetWorkUrl,
                        holder.transAnimView.getPhotoView(), options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                holder.loading.setVisibility(View.GONE);
                                holder.loading.clearAnimation();
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                holder.loading.setVisibility(View.GONE);
                                holder.loading.clearAnimation();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view,
                                        loadedImage);
                                // Downloads the medium image as a bitmap without binding it to a
                                // view, so the callback places it itself.
                                RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(imageNetWorkUrl, new IRensaVioImageDownloadListener<Bitmap>() {
                                    @Override
                                    public void onResourceReady(String source, Bitmap resource, View view) {
                                        Object currentTag = holder.transAnimView.getPhotoView().getTag();
                                        // If the holder has since been re-attached for another
                                        // message, its tag holds a different URL and this bitmap
                                        // is discarded. A null URL skips the check.
                                        if (imageNetWorkUrl != null && !imageNetWorkUrl.equals(currentTag)) {
                                            return;
                                        }
                                        holder.loading.setVisibility(View.GONE);
                                        holder.loading.clearAnimation();
                                        try {
                                            // The same bitmap goes into both the scale image and
                                            // the photo view.
                                            holder.transAnimView.getImage_scale().setImageBitmap(
                                                    resource);
                                            holder.transAnimView.getPhotoView().setImageBitmap(resource);
                                        } catch (Exception e) {
                                        }
                                    }
                                    @Override
                                    public void onLoadingFailed(String imageUri, View view) {
                                        holder.loading.setVisibility(View.GONE);
                                        holder.loading.clearAnimation();
                                    }

                                });
                            }
                        });
            } else {
                final String imageIcoNetWorkUrl = icoNetWorkUrl;
                holder.transAnimView.getPhotoView().setTag(imageNetWorkUrl);
                if (StringUtils.isNotEmpty(imageIcoNetWorkUrl) && imageIcoNetWorkUrl.startsWith("file:/")) {
                    icoNetWorkUrl = imageIcoNetWorkUrl.replaceFirst("file:/", "");
                }
                // The spinner starts in onLoadingStarted here, rather than before the call as in
                // the other branch.
                RensaVioImageLoader.getInstance().displayImage(context, icoNetWorkUrl, holder.transAnimView.getPhotoView(), 0, new IRensaVioLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.loading.setVisibility(View.VISIBLE);
                        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
                        holder.loading.startAnimation(hyperspaceJumpAnimation);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        holder.loading.setVisibility(View.GONE);
                        holder.loading.clearAnimation();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        holder.loading.setVisibility(View.GONE);
                        holder.loading.clearAnimation();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The same medium-image step as the other branch, with the same stale-tag
                        // check.
                        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(imageNetWorkUrl, new IRensaVioImageDownloadListener<Bitmap>() {

                            @Override
                            public void onResourceReady(String source, Bitmap resource, View view) {
                                Object currentTag = holder.transAnimView.getPhotoView().getTag();
                                // Drops the bitmap when the photo view now expects a different
                                // medium URL.
                                if (imageNetWorkUrl != null && !imageNetWorkUrl.equals(currentTag)) {
                                    return;
                                }
                                holder.loading.setVisibility(View.GONE);
                                holder.loading.clearAnimation();
                                try {
                                    holder.transAnimView.getImage_scale().setImageBitmap(resource);
                                    holder.transAnimView.getPhotoView().setImageBitmap(resource);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {
                                holder.loading.setVisibility(View.GONE);
                                holder.loading.clearAnimation();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Double-click zoom is turned on and rebound turned off once per holder, when the holder is
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TransAnimView transAnimView;
        /**
         * The spinner shown while either image loads. Every failure, cancel or success path hides
         * it and clears its animation.
         */
        public        ImageView       loading;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            transAnimView = itemView.findViewById(R.id.transAnimView);
            transAnimView.getPhotoView().setmOpenDoubleClickZoom(true);
            transAnimView.getPhotoView().setmOpenRebound(false);
            loading = itemView.findViewById(R.id.loading);
        }
    }
}
