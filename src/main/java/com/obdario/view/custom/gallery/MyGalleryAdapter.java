/*
 * Adapts a list of DragUserAlbumInfo entries for a list or gallery widget. getView inflates a
 * screen-sized item layout, caches its ImageView in a ViewHolder, and loads each entry's network
 * URL through Universal Image Loader, or shows a default drawable when the URL is empty.
 * Separately, the adapter keeps a bitmap cache keyed by an int code and two tracking lists of
 * shown bitmaps and image views. recycleMemory uses those lists to recycle bitmaps and reset
 * views. destroy flips m_isDestroy so later cache reads and writes do nothing, then releases the
 * cache and the tracked bitmaps.
 */
package com.obdario.view.custom.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdario.R;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.Size;
import com.obdario.control.util.StringUtil;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.view.ViewConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyGalleryAdapter extends BaseAdapter {
        // 上下文
        private Context mContext;
        /**
         * Stored exactly as passed to setItems; getCount and getItem read it live.
         */
        ArrayList<DragUserAlbumInfo> m_adapterArrayList;
        public int m_showImageType = 0;
        public boolean m_showBitImage = false;
        /**
         * Scaled padding around each small thumbnail; a value above 0 also turns on the item
         * background in getShowImageView.
         */
        int m_showSmallImagePaddingSize = ViewConfig.GetScreenScaleSize(4);
        Size m_showSmallImageSize = new Size(ViewConfig.GetScreenScaleSize(94), ViewConfig.GetScreenScaleSize(120));
        /**
         * Drawable shown by getView when an entry has no network URL.
         */
        int m_showSmallImageDefaultResources = R.drawable.chating_img_down_false_show;
        /**
         * Once true, CachePut ignores writes and CacheGet returns null.
         */
        boolean m_isDestroy = false;
        /**
         * Bitmap cache keyed by an int code; setShowBigLayout uses the image path's hashCode, so
         * two paths with equal hashes share one slot.
         */
        private HashMap<Integer, Bitmap> m_listBitmapCache = null;
        ImageView.ScaleType m_ThumbnailModel = ImageView.ScaleType.CENTER_CROP;
        /**
         * Size for large touch images, defaulting to the full screen.
         */
        Size m_showSize = new Size(ViewConfig.screenWidth, ViewConfig.screenHeight);
        public FastCallBack m_IAdpterCallBack = null;
        // 存贮临时显示的Bitmap,用于销毁Bitmap
        private ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();

        /**
         * Image views that displayed tracked bitmaps; recycleMemory resets them to a placeholder
         * drawable before dropping them.
         */
        private ArrayList<ImageView> viewList = new ArrayList<ImageView>();

        /**
         * Number of most recent tracked entries that recycleMemory keeps; at 0 it clears both
         * lists completely.
         */
        private int m_showCount = 0;

        /**
         * 带参数的构造方法
         * 
         * @param c
         *            : 上下文
         */
        public MyGalleryAdapter(Context c) {
            // 赋值给Context对象
            mContext = c;
            m_isDestroy = false;
            // 设置对象缓存
            m_listBitmapCache = new HashMap<Integer, Bitmap>(10);
        }

        public void destroy() {
            // Set first so any cache access during or after teardown is ignored.
            m_isDestroy = true;
            if (m_listBitmapCache.size() > 0) {
                for (Map.Entry<Integer, Bitmap> im : m_listBitmapCache.entrySet()) {
                    BitmapOperate.checkBitmapIsNULL(im.getValue());
                }
                m_listBitmapCache.clear();
                m_listBitmapCache = null;
            }
            // Passing true clears both tracking lists and then sets them to null, so later
            // putBitmapAndImageView calls track nothing.
            recycleMemory(true);
            System.gc();
        }

        void CachePut(int code, Bitmap bit) {
            if (m_isDestroy == false && m_listBitmapCache != null) {
                // Any bitmap already stored under this code is passed to
                // BitmapOperate.checkBitmapIsNULL before it is replaced.
                BitmapOperate.checkBitmapIsNULL((Bitmap) m_listBitmapCache.get(code));
                m_listBitmapCache.put(code, bit);
            }
        }

        Bitmap CacheGet(int code) {
            // Returns null once destroyed or after the cache is dropped, so callers fall back to
            // decoding again.
            if (m_isDestroy == false && m_listBitmapCache != null) {
                return m_listBitmapCache.get(code);
            } else {
                return null;
            }
        }

        public void setShowSmallImageDefaultResources(int defaultImageResources) {
            m_showSmallImageDefaultResources = defaultImageResources;
        }

        public void setShowSmallImageSize(int width, int height) {
            m_showSmallImageSize.Width = ViewConfig.GetScreenScaleSize(width);
            m_showSmallImageSize.Height = ViewConfig.GetScreenScaleSize(height);
        }

        public void setShowBigImageSize(int width, int height) {
            m_showSize.Width = ViewConfig.GetScreenScaleSize(width);
            m_showSize.Height = ViewConfig.GetScreenScaleSize(height);
        }

        public void setShowSmallImgaeScaleType(ImageView.ScaleType thumbnailModel) {
            m_ThumbnailModel = thumbnailModel;
        }

        public void setShowSmallImagePadding(int showSmallPaddingSize) {
            m_showSmallImagePaddingSize = ViewConfig.GetScreenScaleSize(showSmallPaddingSize);
        }

        // 设置显示集合
        public void setItems(ArrayList<DragUserAlbumInfo> adapterArrayList) {
            m_adapterArrayList = adapterArrayList;
        }

        /**
         * 适配器中数据集中数据的个数
         */
        @Override
        public int getCount() {
            return m_adapterArrayList == null ? 0 : m_adapterArrayList.size();
        }

        /**
         * 获取数据集中与指定索引对应的数据项
         */
        @Override
        public DragUserAlbumInfo getItem(int position) {
            DragUserAlbumInfo _temWbInfo = null;

            // Out-of-range positions or an empty list give null instead of throwing.
            if (getCount() > 0 && position >= 0 && position < m_adapterArrayList.size()) {
                _temWbInfo = m_adapterArrayList.get(position);
            }
            return _temWbInfo;
        }

        /**
         * 获取指定行对应的ID
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a fixed-size thumbnail cell tagged with its position. A usable bitmap is shown
         * and tracked for recycling; otherwise a fallback drawable is shown.
         */
        LinearLayout getShowImageView(int postion, Bitmap showImage, boolean isDefaultImage) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setTag(postion);
            if (m_showSmallImagePaddingSize > 0)
                layout.setBackgroundResource(R.drawable.view_album_itembg);
            layout.setLayoutParams(new AbsListView.LayoutParams(m_showSmallImageSize.Width, m_showSmallImageSize.Height));
            layout.setPadding(m_showSmallImagePaddingSize, m_showSmallImagePaddingSize, m_showSmallImagePaddingSize, m_showSmallImagePaddingSize);
            ImageView temp = new ImageView(mContext);
            if (!BitmapOperate.checkBitmapIsNULL(showImage)) {
                temp.setImageBitmap(showImage);
                putBitmapAndImageView(temp, showImage, false);
            } else {
                temp.setImageResource(R.drawable.chating_img_down_false);
            }
            // Default images are centered without cropping, while real thumbnails use the
            // configurable scale type, CENTER_CROP by default.
            if (isDefaultImage) {
                temp.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                temp.setScaleType(m_ThumbnailModel);
            }
            layout.addView(temp, ViewConfig.g_publicFillLayoutParms);
            return layout;
        }

        /**
         * Wraps a bitmap in a MultiTouchImageView sized to m_showSize, tags it with the position
         * and tracks the bitmap for later recycling.
         */
        MultiTouchImageView getShowTouchImageView(int postion, Bitmap showImage) {
            MultiTouchImageView temp = new MultiTouchImageView(mContext);
            temp.setTag(postion);
            temp.setLayoutParams(new Gallery.LayoutParams(m_showSize.Width, m_showSize.Height));
            // The view is given the same width and height as its layout params.
            temp.setShowScreenSize(m_showSize.Width, m_showSize.Height);
            temp.setImageBitmap(showImage);
            putBitmapAndImageView(temp, showImage, false);
            return temp;
        }

        void adpaterCallBack(int eventModel, Object data) {
            if (m_IAdpterCallBack != null) {
                m_IAdpterCallBack.callback(eventModel, data);
            }
        }

        private ViewHolder viewholder;
        private LayoutInflater layoutInflater;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DragUserAlbumInfo TempGCiv = getItem(position);
            // New rows are inflated once and keep their ImageView in a ViewHolder tag; recycled
            // rows only read that tag back. The inflater is fetched on first use.
            if (convertView == null) {
                if (layoutInflater == null) {
                    layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                }
                convertView = layoutInflater.inflate(R.layout.public_view_imagelook_load, null, false);
                View mainView = convertView.findViewById(R.id.public_view_imagelook_load_main);
                // The main container is forced to the full screen size whatever the parent offers.
                mainView.setLayoutParams(new LinearLayout.LayoutParams(ViewConfig.screenWidth, ViewConfig.screenHeight));
                viewholder = new ViewHolder();
                viewholder.showImage = (ImageView) convertView.findViewById(R.id.public_view_imagelook_load_img);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // With an empty URL a reused view is reset to the default image.
            if (!StringUtil.stringEmpty(TempGCiv.m_imageNetWorkUrl)) {
                // position must be in range, because getItem returns null otherwise and the URL is
                // read without a null check.
                ImageLoader.getInstance().displayImage(TempGCiv.m_imageNetWorkUrl, viewholder.showImage, UserConstant.userRoundOptions);
            } else {
                // Cancelling first stops an earlier load for this recycled view from replacing the
                // default image later.
                ImageLoader.getInstance().cancelDisplayTask(viewholder.showImage);
                viewholder.showImage.setImageResource(m_showSmallImageDefaultResources);
            }
            return convertView;
        }

        private void setShowImage(ImageView view, String iconPath) {
            if (!StringUtil.StringEmpty(iconPath)) {
                Bitmap showImage = BitmapOperate.ZoomBitmap(m_showSize, iconPath);
                if (!BitmapOperate.checkBitmapIsNULL(showImage)) {
                    view.setImageBitmap(showImage);
                    putBitmapAndImageView(view, showImage, false);
                }
            }
        }

        // 记录显示用的Bitmap和ImageView,以便之后回收
        private void putBitmapAndImageView(ImageView view, Bitmap showImage, boolean toCheck) {
            // Without toCheck, a bitmap not yet in a non-null list is added as is; with toCheck,
            // or when it is already present, it is added only if checkBitmapIsNULL accepts it and
            // it is not already listed. Either way a bitmap is never listed twice.
            if (toCheck || bitmapList == null || bitmapList.contains(showImage)) {
                if (!BitmapOperate.checkBitmapIsNULL(showImage)) {
                    if (bitmapList != null && !bitmapList.contains(showImage)) {
                        bitmapList.add(showImage);
                    }
                }
            } else {
                bitmapList.add(showImage);
            }

            // Each image view is recorded at most once, and nothing is recorded after destroy has
            // nulled the list.
            if (view != null) {
                if (viewList != null && !viewList.contains(view)) {
                    viewList.add(view);
                }
            }
        }

        private LinearLayout setShowLayout(Bitmap showImage, String iconPath, int position) {
            if (!StringUtil.StringEmpty(iconPath)) {
                showImage = BitmapOperate.ZoomBitmap(m_showSize, iconPath);
                if (!BitmapOperate.checkBitmapIsNULL(showImage)) {
                    return getShowImageView(position, showImage, false);
                }
            }
            return null;
        }

        private MultiTouchImageView setShowBigLayout(Bitmap showImage, String imagePath, int position) {
            if (!StringUtil.StringEmpty(imagePath)) {
                showImage = CacheGet(imagePath.hashCode());
                if (showImage == null) {
                    try {
                        showImage = BitmapOperate.ZoomBitmap(m_showSize, imagePath);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        showImage = BitmapOperate.ZoomBitmap(m_showSize, imagePath);
                    } catch (Exception e) {
                        showImage = null;
                    }
                    if (showImage != null) {
                        CachePut(imagePath.hashCode(), showImage);
                    }
                }
                if (!BitmapOperate.checkBitmapIsNULL(showImage)) {
                    return getShowTouchImageView(position, showImage);
                }
            }
            return null;
        }

        // 回收已记录的ImageView和Bitmap,销毁时清空列表
        private void recycleMemory(boolean isDestory) {
            if (viewList != null) {
                // Removes from the front until only the last m_showCount entries remain. The i--
                // after each removal keeps the index at 0 while the bound shrinks. For example,
                // with 5 entries and m_showCount 2, the first 3 are removed.
                for (int i = 0; i < viewList.size() - m_showCount; i++) {
                    ImageView iv = viewList.get(i);
                    if (iv != null) {
                        iv.setImageResource(R.drawable.tx_chat_yes);
                    }
                    viewList.remove(i--);
                }
            }
            if (bitmapList != null) {
                for (int i = 0; i < bitmapList.size() - m_showCount; i++) {
                    Bitmap bitmap = bitmapList.get(i);
                    // Bitmaps that are null or already recycled are skipped but still removed from
                    // the list.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmapList.remove(i--);
                }
            }
            // Only a destroy drops the lists themselves; other calls leave them empty but usable.
            if (isDestory) {
                viewList = null;
                bitmapList = null;
            }
        }

        /**
         * Holds the single ImageView of an inflated row, stored as the convertView tag.
         */
        private class ViewHolder {
            public ImageView showImage;
        }

    }
