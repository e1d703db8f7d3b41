/*
 * Shows a swipeable gallery of album images, one full-screen zoomable page per DragUserAlbumInfo,
 * and reports taps and long presses to the caller through FastCallBack codes. The constructor's
 * indexFrom picks one of two loaders, and the same value later drives the scale type, the loading
 * path and the square crop in instantiateItem and showImage. For sources 2 and 3 a thumbnail is
 * shown first and a 480x800 bitmap replaces it afterwards. For other sources xUtils binds the
 * image straight into the view, and CustomBitmapLoadCallBack drives the spinner. doShare sends the
 * blog to the hosting activity's share flow, then posts a share count and writes the returned
 * count back into the blog, the list adapter and the given views.
 */
package com.obdario.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.obdario.R;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CircleImageView;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.more.view.photo.PhotoViewAttacher;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MultiImagePagerAdapter extends PagerAdapter {
    /**
     * Backing list read directly by getCount and instantiateItem; it must not be null.
     */
    private ArrayList<DragUserAlbumInfo> albumInfos = null;
    private LayoutInflater inflater;
    /**
     * Kept as an Activity because doShare casts it to Multipic_LookBigImage.
     */
    private Activity ct;
    private ImageOptions imageOptions = null;
    private int m_index = 0;// 图片地址来源：2=原图地址，1=缩略图地址，其他=m_saveName
    private int m_indexFrom = 0;// 调用来源，决定加载方式和缩放类型
    private FastCallBack fastCallBack;
    /**
     * Last page layout inflated for each position, exposed through getMapView.
     */
    private HashMap<Integer, View> mapView = new HashMap<>();

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private BlogEntity blogEntity;
    public MultiImagePagerAdapter(Context ct, ArrayList<DragUserAlbumInfo> images, int index, int indexFrom, FastCallBack back, BlogEntity blogEntity) {
        albumInfos = images;
        this.ct = (Activity) ct;
        inflater = ((Activity) ct).getLayoutInflater();
        // Sources 2 and 3 need the Universal Image Loader fields, which are set up only here;
        // every other source needs imageOptions for the xUtils bind. Any new source value must
        // fall on the right side of this test.
        if (indexFrom != 2 && indexFrom != 3){
            ImageOptions.Builder builder = new ImageOptions.Builder();// 添加显示的缓存
            if (indexFrom == 1){
                builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            }else{
                builder.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            imageOptions = builder.setUseMemCache(true).build();
        }else{
            imageLoader = ImageLoader.getInstance();
            options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(100)).build();
            // Re-initialises the shared ImageLoader singleton each time this branch runs, with
            // three loader threads below normal priority and cached images capped at 336x336
            // pixels.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ct).threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3).memoryCacheExtraOptions(336, 336).diskCacheExtraOptions(336, 336, null).memoryCache(new UsingFreqLimitedMemoryCache(6 * 1024 * 1024)).memoryCacheSize(16 * 1024 * 1024).build();
            imageLoader.init(config);
        }

        m_indexFrom = indexFrom;
        m_index = index;
        fastCallBack = back;
        this.blogEntity = blogEntity;
    }

    public HashMap<Integer, View> getMapView() {
        return mapView;
    }

    public MultiImagePagerAdapter(Activity ct, ArrayList<DragUserAlbumInfo> images, int indexFrom, FastCallBack back ,BlogEntity blogEntity) {
        // Uses m_index 0, so each path comes from m_saveName.
        this(ct,images , 0 , indexFrom, back,blogEntity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return albumInfos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        final DragUserAlbumInfo dragUserAlbumInfo = albumInfos.get(position);
        View imageLayout = inflater.inflate(R.layout.layout_dynamic_pic_look, view, false);
        final TransAnimView transAnimView = (TransAnimView) imageLayout.findViewById(R.id.transAnimView);
        transAnimView.getPhotoView().setmOpenDoubleClickZoom(true);//支持双击放大
        final SubsamplingScaleImageView longImage = (SubsamplingScaleImageView) imageLayout.findViewById(R.id.longImage);
        final ImageView loading = (ImageView) imageLayout.findViewById(R.id.loading);
        final String path;
        if (m_index == 2) {// 原图
            path = dragUserAlbumInfo.m_imageNetWorkUrl;
        } else if (m_index == 1) {// 主图
            path = dragUserAlbumInfo.m_icoNetWorkUrl;
        } else {
            if (StringUtils.isNotEmpty(dragUserAlbumInfo.m_saveName) && dragUserAlbumInfo.m_saveName.startsWith("http")) {
                path = dragUserAlbumInfo.m_saveName;
            } else {
                path = "file:///" + dragUserAlbumInfo.m_saveName;
            }
        }

        transAnimView.getPhotoView().setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A single tap outside the photo closes the viewer only when the page belongs to
                // Multipic_LookBigImage.
                if(transAnimView.getPhotoView().getContext() instanceof Multipic_LookBigImage){
                    ((Multipic_LookBigImage)transAnimView.getPhotoView().getContext()).finish();
                }
            }
        });

        transAnimView.getPhotoView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (fastCallBack != null) {
                    fastCallBack.callback(12, v);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        longImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (fastCallBack != null) {
                    fastCallBack.callback(12, v);
                }
                return false;
            }
        });

        transAnimView.getPhotoView().setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (null != fastCallBack) {
                    // Code 4 for source 0 and code 3 for the others, with the page position as
                    // payload.
                    fastCallBack.callback(m_indexFrom == 0 ? 4 : 3, position);
                }
            }
        });

        if (m_indexFrom == 0 || m_indexFrom == 3){
            transAnimView.getPhotoView().setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{
            transAnimView.getPhotoView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (!StringUtil.stringEmpty(path)) {
            // For these sources, the tag on the photo view stores the full-size URL, whatever the
            // path is.
            if (m_indexFrom == 2 || m_indexFrom == 3) {
                transAnimView.getPhotoView().setTag(dragUserAlbumInfo.m_imageNetWorkUrl);
                if (!TextUtils.isEmpty(dragUserAlbumInfo.m_icoNetWorkUrl)){
                    final String newPath = path;
                    // The thumbnail is shown first; only when it has loaded does showImage fetch
                    // the real path, so a failed thumbnail never reaches showImage.
                    imageLoader.displayImage(dragUserAlbumInfo.m_icoNetWorkUrl, transAnimView.getPhotoView(), options, new SimpleImageLoadingListener(){

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // Copies the thumbnail into the transition view used for the enter and
                            // exit animation.
                            transAnimView.getImage_scale().setImageBitmap(loadedImage);
                            showImage(transAnimView.getPhotoView(), longImage, loading, newPath);
                        }
                    });
                }else {
                    showImage(transAnimView.getPhotoView(), longImage, loading, path);
                }
            }else{
                // The xUtils path binds into the photo view; the callback only toggles the spinner
                // and mirrors the drawable into the scale view.
                x.image().bind(transAnimView.getPhotoView(), path, imageOptions, new CustomBitmapLoadCallBack(loading).setImageScale(transAnimView.getImage_scale()));
            }
        }

        ((ViewPager) view).addView(imageLayout, 0);
        mapView.put(position,imageLayout);
        return imageLayout;
    }

    /**
     * Spins the loading indicator until the download finishes or fails, then fills the photo view.
     */
    private void showImage(final PhotoView photoView,final SubsamplingScaleImageView longImg,final ImageView loading, final String path){
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        // One full turn every 1.5 seconds, repeated until clearAnimation runs in a callback.
        anim.setDuration(1500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        loading.startAnimation(anim);
        loading.setVisibility(View.VISIBLE);

        // The bitmap is requested at 480x800.
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(path, 480, 800, new IRensaVioImageDownloadListener<Bitmap>() {
            @Override
            public void onResourceReady(String url, Bitmap bitmap, View view) {
                loading.setVisibility(View.GONE);
                loading.clearAnimation();
                try {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        if (m_indexFrom == 2) {
                            // 截取中间的正方形区域
                            Bitmap dstBmp = null;
                            int bmpHeight = bitmap.getHeight();
                            int bmpWidth = bitmap.getWidth();
                            // For a 1080x720 landscape bitmap this takes x = 540 - 360 = 180 and a
                            // 720x720 square; a portrait bitmap gets the width-sized square
                            // starting at its top-left corner.
                            if (bmpWidth >= bmpHeight) {
                                dstBmp = Bitmap.createBitmap(bitmap, bmpWidth / 2 - bmpHeight / 2, 0, bmpHeight, bmpHeight);
                            } else {
                                dstBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpWidth);
                            }
                            if (dstBmp != null) {
                                photoView.setVisibility(View.VISIBLE);
                                photoView.setImageBitmap(dstBmp);
                            }
                        }else{
                            photoView.setVisibility(View.VISIBLE);
                            photoView.setImageBitmap(bitmap);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in cropping or display is only logged, and the photo view keeps
                    // what it already shows.
                    AppLogs.PrintRensavioLog("===LoadingComplete===e==" + e.getMessage());
                }
            }

            @Override
            public void onLoadingFailed(String url, View view) {
                loading.setVisibility(View.GONE);
                loading.clearAnimation();
            }
        });
    }

    private boolean isLongImg(LocalMedia media) {
        return PictureMimeType.isLongImg(media);
    }

    private void displayLongPic(Bitmap bmp, SubsamplingScaleImageView longImg) {
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        longImg.setDoubleTapZoomDuration(100);
        longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        longImg.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        longImg.setImage(ImageSource.cachedBitmap(bmp), new ImageViewState(0.0F, new PointF(0, 0), 0));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-create every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * xUtils progress listener that shows the spinner while a load waits or runs and hides it on
     * any terminal callback.
     */
    public class CustomBitmapLoadCallBack implements Callback.ProgressCallback<Drawable> {

        private ImageView loading;
        /**
         * Optional second target filled on success; it is set through the chained setImageScale.
         */
        private ImageView imageScale;

        public CustomBitmapLoadCallBack(ImageView holder) {
            loading = holder;
        }

        public CustomBitmapLoadCallBack setImageScale(ImageView imageScale) {
            this.imageScale = imageScale;
            return this;
        }

        @Override
        public void onWaiting() {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStarted() {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(Drawable result) {
            loading.setVisibility(View.GONE);
            loading.clearAnimation();
            if (imageScale != null){
                imageScale.setImageDrawable(result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            loading.setVisibility(View.GONE);
            loading.clearAnimation();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            loading.setVisibility(View.GONE);
            loading.clearAnimation();
        }

        @Override
        public void onFinished() {
            loading.setVisibility(View.GONE);
            loading.clearAnimation();
        }
    }

    /**
     * ct must be a Multipic_LookBigImage, or the cast throws before the upload starts. The share
     * icon changes only when the returned count is above zero.
     */
    public void doShare(final TextView iv_share_num, final CircleImageView iv_share, final String imageUrl){
        ((Multipic_LookBigImage)ct).shareBlog(blogEntity, imageUrl);

        UploadShareTask uploadShareTask = new UploadShareTask();
        uploadShareTask.setCallBack(new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void,String>(){
            @Override
            protected void onFinished(String result) {
                super.onFinished(result);
                // An empty result means the upload or its parsing failed, and nothing is updated.
                if (!com.obdario.control.util.StringUtil.stringEmpty(result)){
                    blogEntity.setShares(result);
                    if (BlogMyListAdapter.blogMyListAdapter != null){
                        // This local variable hides the field, so the outer instance is named
                        // explicitly to look up the entry with the same id.
                        BlogEntity blogEntity = BlogMyListAdapter.blogMyListAdapter.getBlogEntityById(MultiImagePagerAdapter.this.blogEntity.getId());
                        if (blogEntity != null){
                            blogEntity.setShares(result);
                            BlogMyListAdapter.blogMyListAdapter.notifyDataSetChanged();
                        }
                    }
                    iv_share_num.setText(result);
                    if (StringUtil.cInt(result) > 0){
                        iv_share.setImageResource(R.drawable.video_share_icon_1);
                    }
                }
            }
        });
        // Parameters in the order the task reads them: blog id, owner user id and the constant
        // "2".
        uploadShareTask.execute(new String[]{blogEntity.getId() + "",blogEntity.getUserid(), "2"});
    }

    /**
     * Posts the share in the background and yields the server's share count, or "" on any failure.
     */
    private class UploadShareTask extends SimpleAsyncTask<String,Void,String> {
        private String share = "";
        @Override
        protected String doInBackground(String... params) {
            // params[0] must parse as a long.
            HttpNet.RequestCallBackInfo info = HttpInterfaceUri.uploadShare(Long.parseLong(params[0]),params[1], params[2]);
            if (info.RequestStatus && info.ServerStatusCode == 200) {
                try {
                    JSONObject jsonObj = new JSONObject(info.ServerCallBackInfo);
                    int errno = (Integer) jsonObj.get("errno");
                    if (errno == 0) {
                        // The count is kept only when errno is 0; a JSON error leaves share as "".
                        share = (String)jsonObj.get("share");
                    }
                } catch (JSONException e) {
                }
            }
            return share;
        }
    }
}
