package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.rensavio.android.sdk.image.GlideApp;
import com.rensavio.android.sdk.utils.StringUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.gif.GifTextDrawable;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面adapter
 */
public class NewChatListAdapter extends BaseAdapter {

    /**
     * Pixel size for sticker images: Glide decodes for this size and setImageSize fits the longer
     * side to it.
     */
    private int gifSize = 180;
    /**
     * Corner radius in pixels for stickers.
     */
    private int gifRounder = 10;

    private UserInfo friendInfo = null;
    private DisplayImageOptions userRoundOptions = null;

    /**
     * -1 means no voice message is playing.
     */
    public int playPosition = -1;
    public RensaVioSVGAImageView soundSvgaImageView;
    public ImageView soundIv;

    private FaceUtil.MyFaceImageGetter myFaceGetter;
    private FaceUtil.MyFaceImageGetter myGifFaceGetter;

    public List<GifTextDrawable> gifTextDrawables = new ArrayList<>();
    /**
     * Friend avatar bitmaps by URL, unblurred.
     */
    private Map<String, Bitmap> map1 = new HashMap<>();
    /**
     * Memory cache keys of the user's own avatar, without duplicates.
     */
    private List<String> imagesList = new ArrayList<>();
    private Context mContext;

    private void setUserHeader(final ChatMessage chatMessage, final ImageView iv_header) {
        if (chatMessage.getCommType() == 0 || chatMessage.getCommType() == 11
                        || chatMessage.getCommType() == 7 || chatMessage.getCommType() == 17 || chatMessage.getCommType() == 18
                        || isReceiverAccostGiftMessage(chatMessage)
                        || chatMessage.getCommType() == 1
                        || chatMessage.getCommType() == 10
                        || chatMessage.getCommType() == 9
                        || chatMessage.getCommType() == 5
                        || chatMessage.getCommType() == 6) {
            // Among the listed types only a gift message that is not a received accost gift sets
            // an image; the other types leave the header as it is.
            if (chatMessage.getCommType() == 6 && !isReceiverAccostGiftMessage(chatMessage)) {
                // 礼物消息，头像位置显示礼物图片
                Gift gift = GiftPaser.paserToGift(chatMessage.getBody());
                ImageLoader.getInstance().loadImage(gift.getImage(), userRoundOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Any cancel state other than "0" or "2" shows the gift image in black and
                        // white.
                        if (!chatMessage.getGiftCancled().equals("0") && !chatMessage.getGiftCancled().equals("2")) {
                            iv_header.setImageBitmap(ImageUtils.convertBlackWhite(bitmap));
                        } else {
                            iv_header.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                iv_header.setTag("local://" + gift.getImage());
            }
        } else {
            if ("send".equals(chatMessage.getMsgSendType())) {

                if (ApplicationBase.userInfo != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                    iv_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), iv_header, userRoundOptions);
                    ImageViewAware imageViewAware = new ImageViewAware(iv_header);
                    // The key combines the avatar URL with this view's target size, the way
                    // ImageLoader names memory-cache entries; each key is stored once.
                    ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageViewAware, ApplicationBase.ctx.getMaxImageSize(0, 0));
                    String memoryCacheKey = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(), targetSize);
                    if (!imagesList.contains(memoryCacheKey)) {
                        imagesList.add(memoryCacheKey);
                    }
                }

            } else {
                if (friendInfo != null && !StringUtil.stringEmpty(friendInfo.getAvatar())) {
                    // The tag holds the avatar URL already shown, so a rebound row with the same
                    // URL skips reloading.
                    if (iv_header.getTag() == null || !friendInfo.getAvatar().equals(iv_header.getTag())) {
                        iv_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (map1.containsKey(friendInfo.getAvatar())) {
                            Bitmap bit = map1.get(friendInfo.getAvatar());
                            iv_header.setImageBitmap(bit);
                        } else {
                            ImageLoader.getInstance().loadImage(friendInfo.getAvatar(), userRoundOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {
                                    iv_header.setImageResource(R.drawable.ms_common_def_header2);
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                    // Clearing the tag makes the next bind load the avatar again
                                    // instead of treating it as shown.
                                    iv_header.setTag(null);
                                    iv_header.setImageResource(R.drawable.ms_common_def_header2);
                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

                                    // The friend's avatar is blurred with radius 6 only for a chat
                                    // that came from a match with someone not yet an old friend,
                                    // in chat mode, while the true head is not shown.
                                    if (NewChatActivity.getIntance() != null && !NewChatActivity.getIntance().getIsOldFriend()
                                            && NewChatActivity.getIntance().isFromMatch() && UserConstants.getchatMode() && !NewChatActivity.getIntance().isShowTruthHear()) {
                                        //模糊
                                        Bitmap bitmap = ImageUtils.fastblur(mContext, arg2, 6);
                                        iv_header.setImageBitmap(bitmap);
                                    } else {
                                        iv_header.setImageBitmap(arg2);
                                    }

                                    // map1 keeps the original bitmap, not the blurred one, keyed
                                    // by avatar URL.
                                    map1.put(friendInfo.getAvatar(), arg2);
                                    iv_header.setTag(friendInfo.getAvatar());
                                }

                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {
                                    // A cancelled load clears the tag and restarts with this same
                                    // listener, so loading repeats until it completes or fails.
                                    iv_header.setTag(null);
                                    ImageLoader.getInstance().loadImage(friendInfo.getAvatar(), userRoundOptions, this);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * A sent gift with non-empty accost text.
     */
    private boolean isSendAccostGiftMessage(ChatMessage chatMessage) {
        return chatMessage.getCommType() == 6 && chatMessage.getMsgSendType().equals("send") && !StringUtil.stringEmpty(chatMessage.getAccostText());
    }

    public void playSoundAnimation(long time, float percent) {
        // Nothing plays without both views, a current position and a position inside the data; -1
        // means no item is playing.
        if (soundSvgaImageView == null || soundIv == null || playPosition == -1 || playPosition >= getData().size()) {
            return;
        }
        // A running animation is not restarted.
        if (soundSvgaImageView.isAnimating()) {
            return;
        }
        soundIv.setVisibility(View.GONE);
        soundSvgaImageView.setVisibility(View.VISIBLE);
        // A Boolean true tag selects the right-side voice animation, anything else the left.
        SVGAParser.Companion.shareParser().decodeFromAssets(soundSvgaImageView.getTag() instanceof Boolean && (Boolean) soundSvgaImageView.getTag() ? "kxq_chat_voice_right.svga" : "kxq_chat_voice_left.svga", new  SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                // stopSoundAnimation may null this view before parsing finishes, so it is checked
                // again here.
                if (soundSvgaImageView != null) {
                    soundSvgaImageView.setImageDrawable(drawable);
                    soundSvgaImageView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Truncates toward zero, e.g. x=3, y=8 gives 37.
     */
    private int getPercent(long x, long y) {
        double baix = x * 1.0;
        double baiy = y * 1.0;
        double fen = baix / baiy;
        return (int) (fen * 100);
    }

    public void stopSoundAnimation() {
        if (soundIv != null && soundSvgaImageView != null) {
            soundIv.setVisibility(View.VISIBLE);
            if (soundSvgaImageView.isAnimating()) {
                soundSvgaImageView.stopAnimation();
            }
            soundSvgaImageView.setVisibility(View.GONE);
            soundSvgaImageView.clear();
            soundSvgaImageView = null;
            soundIv = null;
        }
        // Runs even when there were no views, so rows always rebind; after this playSoundAnimation
        // returns early until new views are assigned.
        notifyDataSetChanged();
    }

    /**
     * Returns true for the first row or when this message is at least 5 minutes (300000 ms) later
     * than the one at position1; missing items or non-positive times give false.
     */
    public boolean dataOne(int position, int position1) {
        if (position == 0) {
            return true;
        }
        ChatMessage chatMessage = (ChatMessage) getItem(position);
        ChatMessage chatMessage1 = (ChatMessage) getItem(position1);
        if (null == chatMessage || null == chatMessage1) {
            return false;
        }
        long cur = chatMessage.getCreateTime();
        long older = chatMessage1.getCreateTime();
        if (cur <= 0 || older <= 0) {
            return false;
        }
        if (cur >= older + 5 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通过MSgid获取message对象
     */
    public ChatMessage getChatMessageByMsgId(String msgID) {
        for (ChatMessage message : getData()) {
            if (message.getMsgID() != null && message.getMsgID().equals(msgID)) {
                return message;
            }
        }
        // Never returns null; a miss yields an empty ChatMessage.
        return new ChatMessage();
    }

    /**
     * 通过MSgid移除message对象
     */
    public void removeChatMessageByMsgId(String msgID) {
        int position = -1;
        int ii = 0;
        for (ChatMessage message : getData()) {
            if (message.getMsgID() != null && message.getMsgID().equals(msgID)) {
                position = ii;
                break;
            }
            ii++;
        }
        if (position != -1) {
            // ii equals position here because the loop breaks on the first match; only that first
            // match is removed.
            getData().remove(ii);
        }
    }

    private SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("MM-dd");


    /**
     * 根据时间戳获得格式化的时间
     *
     * @param times
     * @return HH:mm/昨天HH:mm/MM-dd
     */
    private String getTime(long times) {
        Date newtime = new Date(times);
        Date currentTime = new Date(System.currentTimeMillis());
        // Only month and day of month are compared: same month with a day difference of 0 or less
        // gives HH:mm, a difference of 1 gives 昨天HH:mm, anything else MM-dd.
        if (currentTime.getMonth() == newtime.getMonth() && (currentTime.getDate() - newtime.getDate()) <= 0) {
            return sdf2.format(newtime);
        } else if (currentTime.getMonth() == newtime.getMonth() && (currentTime.getDate() - newtime.getDate()) == 1) {
            return "昨天" + sdf2.format(newtime);
        } else if (currentTime.getMonth() == newtime.getMonth() && (currentTime.getDate() - newtime.getDate()) == 2) {
            return sdf3.format(newtime);
        } else {
            return sdf3.format(newtime);
        }
    }

    private void tryRecycleAnimationDrawable(AnimationDrawable frameAnimation) {

        if (frameAnimation != null) {
            // Stop first so no frame is drawn after its bitmap is recycled.
            frameAnimation.stop();
            // 回收bitmap,需要逐帧归顺图片
            int count = frameAnimation.getNumberOfFrames();
            for (int i = 0; i < count; i++) {
                Drawable frame = frameAnimation.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) frame).getBitmap();
                    bitmap.recycle();
                }
                // Detaching callbacks drops each frame's reference to the drawable that hosts it.
                frame.setCallback(null);
            }
            gifTextDrawables.remove(frameAnimation);
            // 再回收AnimationDrawable
            frameAnimation.setCallback(null);
        }
    }

    private FaceUtil.MyFaceImageGetter getFaceGetter(FaceUtil.FaceType faceType) {
        // One getter is shared and reconfigured on every call, so the last caller's face type
        // applies; size is set only for DefaultFace (10 sp), and other types keep whatever size
        // was set before.
        if (myFaceGetter == null) {
            myFaceGetter = new FaceUtil.MyFaceImageGetter(false, true);
        }
        myFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            myFaceGetter.setImageSize(AppTool.sp2px(mContext, 10), AppTool.sp2px(mContext, 10));
        }
        return myFaceGetter;
    }

    private FaceUtil.MyFaceImageGetter getGifFaceGetter(FaceUtil.FaceType faceType) {
        // Shared the same way; DefaultGifFace gets 27x27.
        if (myGifFaceGetter == null) {
            myGifFaceGetter = new FaceUtil.MyFaceImageGetter(false);
        }
        myGifFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            myGifFaceGetter.setImageSize(27, 27);
        }
        return myGifFaceGetter;
    }

    private ChatMessageDao getChatMessageDao() {
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        // Each stored user id gets its own dao.
        return ChatMessageDao.getInstance(userId);
    }

    private boolean showFixXYEmoji() {
        // True only when the bean exists and the flag is exactly "1".
        return ApplicationBase.getAfterBean() != null && StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getShow_chat_emoji_fit_xy()) ? "1".equals(ApplicationBase.getAfterBean().getShow_chat_emoji_fit_xy()) : false;
    }

    /**
     * onResourceReadyCallback runs exactly once on every path: at once for an empty URL, after
     * sizing on success (even when sizing throws), and on failure.
     */
    private void preloadDrawable(final ImageView imageView, String url, final Runnable onResourceReadyCallback) {
        if (StringUtils.isEmpty(url)) {
            onResourceReadyCallback.run();
            return;
        }
        imageView.setImageResource(R.drawable.emoji_place_holder);
        // The ".gif" suffix alone picks GIF decoding; the view is then sized from the first frame.
        if (url.endsWith(".gif")) {
            GlideApp.with(mContext)
                    .asGif()
                    .load(url)
                    .override(gifSize, gifSize)
                    .into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                            try {
                                if (resource != null && resource.getFirstFrame() != null) {
                                    Bitmap bitmap = resource.getFirstFrame();
                                    setImageSize(imageView, bitmap.getWidth(), bitmap.getHeight());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            onResourceReadyCallback.run();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            onResourceReadyCallback.run();
                        }
                    });
        } else {
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(url)
                    .override(gifSize, gifSize)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            try {
                                if (resource != null) {
                                    setImageSize(imageView, resource.getWidth(), resource.getHeight());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            onResourceReadyCallback.run();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            onResourceReadyCallback.run();
                        }
                    });
        }
    }

    /**
     * Fits the longer side to gifSize and keeps the ratio with integer division, e.g. 360x240
     * gives 180x120 and 100x300 gives 60x180; a square takes the else branch and becomes 180x180.
     */
    private void setImageSize(ImageView imageView, int bitmapWidth, int bitmapHeight) {
        int viewWidth = gifSize;
        int viewHeight = gifSize;
        if (bitmapWidth > bitmapHeight) {//宽大于高按比例压缩
            viewWidth = gifSize;
            viewHeight = bitmapHeight * viewWidth / bitmapWidth;
        } else {
            viewHeight = gifSize;
            viewWidth = bitmapWidth * viewHeight / bitmapHeight;
        }
        ViewGroup.LayoutParams vp = imageView.getLayoutParams();
        vp.width = viewWidth;
        vp.height = viewHeight;
        imageView.setLayoutParams(vp);
    }

    private void loadDrawable(ImageView imageView, String url) {
        // An empty URL leaves the view untouched.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // FIT_XY stretches the image to whatever bounds the view already has.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (url.endsWith(".gif")) {
            GlideApp.with(mContext)
                    .asGif()
                    .load(url)
                    .transform(new RoundedCorners(gifRounder))
                    .placeholder(R.drawable.emoji_place_holder)
                    .error(R.drawable.emoji_place_holder)
                    .into(imageView);
        } else {
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(url)
                    .transform(new RoundedCorners(gifRounder))
                    .placeholder(R.drawable.emoji_place_holder)
                    .error(R.drawable.emoji_place_holder)
                    .into(imageView);
        }
    }

    private Bitmap combineImages(Bitmap bgd, int type, boolean blurshadow, boolean isVideo) {
        // 压缩图片
        int MAX_HEIGHT;
        int MAX_WIDTH;
        if (isVideo) {
            // Video limits are raw pixels, not dp.
            MAX_HEIGHT = 375;
            MAX_WIDTH = 500;
        } else {
            MAX_HEIGHT = AppTool.dip2px(mContext, 165);
            MAX_WIDTH = AppTool.dip2px(mContext, 165);
        }
        // A picture counts as long when one side is more than three times the other, e.g. 100x400;
        // it is then stretched to a fixed 60x180 dp box, or 180x60 when wider, ignoring its own
        // ratio.
        if (bgd.getWidth() * 3 < bgd.getHeight() || bgd.getHeight() * 3 < bgd.getWidth()) {
            //长图 缩放到固定尺寸
            int maxHeight;
            int maxWidth;
            if (bgd.getWidth() > bgd.getHeight()) {
                maxHeight = AppTool.dip2px(mContext, 60);
                maxWidth = AppTool.dip2px(mContext, 180);
            } else {
                maxHeight = AppTool.dip2px(mContext, 180);
                maxWidth = AppTool.dip2px(mContext, 60);
            }

            bgd = zoomImg(bgd, maxWidth, maxHeight);
        } else {
            // Only the longer side is brought down to the limit, with both axes scaled by the same
            // factor, e.g. 800x600 with a 165 dp limit scales by 165dp/800; smaller pictures are
            // left as they are.
            if (bgd.getHeight() != bgd.getWidth()) { //非正方形
                if (bgd.getHeight() > bgd.getWidth()) {//高大于宽
                    if (bgd.getHeight() > MAX_HEIGHT) {
                        bgd = zoom(bgd, ((float) MAX_HEIGHT) / bgd.getHeight(), ((float) MAX_HEIGHT) / bgd.getHeight());
                    }
                }
                if (bgd.getWidth() > bgd.getHeight()) {//宽大于高
                    if (bgd.getWidth() > MAX_WIDTH) {
                        bgd = zoom(bgd, ((float) MAX_WIDTH) / bgd.getWidth(), ((float) MAX_WIDTH) / bgd.getWidth());
                    }
                }
            } else { //正方形
                // A square picture is scaled only when it exceeds both limits, using the width
                // factor for both axes.
                if (bgd.getHeight() > MAX_HEIGHT && bgd.getWidth() > MAX_WIDTH) {
                    bgd = zoom(bgd, ((float) MAX_WIDTH) / bgd.getWidth(), ((float) MAX_WIDTH) / bgd.getWidth());
                }
            }
        }

        //压缩完成对图片按xml内形状处理
        Bitmap bmp = handleImage(bgd, type, blurshadow);

        return bmp;
    }

    // 对图片按xml内形状处理
    private Bitmap handleImage(Bitmap bgd, int type, boolean blurshadow) {
        // The blurred copy is darkened in place with #cf000000, which is black at alpha 0xcf out
        // of 0xff, so most of the picture is covered.
        if (blurshadow) {//模糊+背景阴影
            bgd = ImageUtils.fastblur(mContext, bgd, 24);
            Canvas canvas = new Canvas(bgd);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#cf000000"));
            canvas.drawRect(0, 0, bgd.getWidth(), bgd.getHeight(), paint);
        }

        Bitmap bmp = Bitmap.createBitmap(bgd.getWidth(), bgd.getHeight(), Bitmap.Config.ARGB_8888);
        AppLogs.PrintLog("Ryan", bmp == null ? "" : "createBitmap size:" + (bmp.getByteCount()) / 1024);
        Drawable drawable = null;
        // type must be 1 (left bubble) or 2 (right bubble); no other value assigns a drawable
        // before setBounds below.
        if (type == 1) {//left
            drawable = mContext.getResources().getDrawable(R.drawable.kxq_shape_chat_bg_left);
        }
        if (type == 2) {//right
            drawable = mContext.getResources().getDrawable(R.drawable.kxq_shape_chat_bg_right);
        }

        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, bgd.getWidth(), bgd.getHeight());
        drawable.draw(canvas);
        Paint paint = new Paint();
        // 要使用的图片，会覆盖在之前以绘制的形状上
        paint.setAntiAlias(true);
        // SRC_ATOP keeps only the photo pixels that land on pixels already painted by the bubble
        // shape, so the shape must be drawn first; swapping the two draws would lose the clipping.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bgd, 0, 0, paint);

        return bmp;
    }

    /**
     * Each axis is scaled independently, so the result is exactly newWidth x newHeight and the
     * aspect ratio is not kept.
     */
    private Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

}
