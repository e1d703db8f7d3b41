/*
 * Shares a ShareEntity through helpers in ShareUtils, or as a prefilled text message. The two
 * image-based shares first load the entity's image URL with ImageLoader into an ImageView that is
 * never attached to a layout. The share call is made from the loader's completion or failure
 * callback, so it runs asynchronously after the method returns. Both callbacks replace an empty
 * title, body or app id with a fixed default. The two QQ shares forward the entity only when its
 * URL is non-empty. The SMS share reports itself using the static BlogShareView.cur_blog_id and
 * then clears that id.
 */
package com.obdario.more.shareView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.ShareUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * @ Description:微信分享
 */
public class WXshareBiz {

    /**
     * 分享给朋友
     */
    public void shareFriend2(final ShareEntity body) {
        //图片的显示参数
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(R.drawable.rensavio_icon).showImageForEmptyUri(R.drawable.rensavio_icon).showImageOnFail(R.drawable.rensavio_icon).build();
        // The view only gives ImageLoader a target. The options set rensavio_icon as its drawable
        // when the URI is empty or loading fails, so a bitmap is always present when it is read
        // back below.
        final ImageView imageView = new ImageView(ApplicationBase.ctx);
        ImageLoader.getInstance().displayImage(body.getImgurl(), imageView
                , options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The bitmap is read from the view rather than from loadedImage, so an
                        // empty image URI still shares the fallback icon. Each of the title and
                        // body is passed twice. An empty title or body falls back to a fixed line,
                        // and an empty app id falls back to UserConstant.SHARE_APPID.
                        ShareUtils.weixinShareByInvert4Item1(ApplicationBase.ctx
                                , ((BitmapDrawable) imageView.getDrawable()).getBitmap()
                                , body.getUrl()
                                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle()
                                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle()

                                , StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : body.getBody()
                                , StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : body.getBody()
                                , ""
                                , StringUtil.stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());
                    }

                    // On failure the options have already set the fail drawable on the view, so
                    // the share still goes ahead, with the fallback icon as its picture.
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ShareUtils.weixinShareByInvert4Item1(ApplicationBase.ctx
                                , ((BitmapDrawable) imageView.getDrawable()).getBitmap()
                                , body.getUrl()
                                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle()
                                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle()

                                , StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : body.getBody()
                                , StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : body.getBody()
                                , ""
                                , StringUtil.stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());
                    }
                });

    }

    /**
     * 分享到朋友圈
     */
    public void shareFriendCircle2(final ShareEntity body, final Context context) {
        //图片的显示参数
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(R.drawable.rensavio_icon).showImageForEmptyUri(R.drawable.rensavio_icon).showImageOnFail(R.drawable.rensavio_icon).build();
        // This view is built with the caller's context, but both callbacks below still pass
        // ApplicationBase.ctx to ShareUtils.
        final ImageView imageView = new ImageView(context);
        ImageLoader.getInstance().displayImage(body.getImgurl(), imageView
                , options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // This success path passes loadedImage directly, while the failure path
                        // reads the view's drawable. An empty body becomes an empty string here
                        // instead of the promotional text used in shareFriend2.
                        ShareUtils.weixinShareByInvert4Item2(ApplicationBase.ctx
                                , loadedImage
                                , body.getUrl()
                                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle()
                                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle()

                                , StringUtil.stringEmpty(body.getBody()) ? "" : body.getBody()
                                , StringUtil.stringEmpty(body.getBody()) ? "" : body.getBody()
                                , ""
                                , StringUtil.stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // The failure drawable set by the options is used as the shared bitmap.
                        ShareUtils.weixinShareByInvert4Item2(ApplicationBase.ctx
                                , ((BitmapDrawable) imageView.getDrawable()).getBitmap()
                                , body.getUrl()
                                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle()
                                , StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body.getTitle()

                                , StringUtil.stringEmpty(body.getBody()) ? "" : body.getBody()
                                , StringUtil.stringEmpty(body.getBody()) ? "" : body.getBody()
                                , ""
                                , StringUtil.stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());
                    }
                });
    }

    /**
     * 分享到QQ空间
     */
    public void shareQQZone(ShareEntity body, Context context) {
        // An empty URL makes the call do nothing, with no feedback to the user. The image URL,
        // title and body are passed without checks or defaults.
        if (!StringUtil.stringEmpty(body.getUrl())) {
            ShareUtils.shareToQZone(context, body.getUrl(), body.getImgurl(), body.getTitle(), body.getBody());
        }
    }

    /**
     * 分享到QQ
     */
    public void shareQQ(ShareEntity body, Context context) {
        // This uses the same guard as shareQQZone: without a URL nothing is shared.
        if (!StringUtil.stringEmpty(body.getUrl())) {
            ShareUtils.shareToQQ(context, body.getUrl(), body.getImgurl(), body.getTitle(), body.getBody());
        }
    }

    /**
     * 短信分享
     */
    public void shareSms(String body, Context context) {
        // A VIEW intent with the mms-sms type and an empty address opens a message composer. The
        // user then picks the recipient, and sms_body is prefilled with the given text.
        Intent intent = new Intent(Intent.ACTION_VIEW);//android.intent.action.VIEW
        intent.putExtra("address", "");
        intent.putExtra("sms_body", body);
        intent.setType("vnd.android-dir/mms-sms");
        // If no activity can handle the intent, startActivity throws ActivityNotFoundException.
        // The share report below then never runs.
        context.startActivity(intent);
        // The report sends the channel "sms" and the blog id stored statically. Resetting the id
        // afterwards keeps a later share from reporting the same blog.
        ShareUtils.uploadService("sms", BlogShareView.cur_blog_id);
        BlogShareView.cur_blog_id = "";
    }
}
