package com.obdario.dynamic.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;

import java.util.List;

/**
 * 动态的九宫格图片：一张图时按图片宽高比显示一张大图；四张图排成两行两列；其余每行三张。
 * 点击图片回调 OnItemClickListener(view, 第几张)。
 */
public class MultiImageView extends LinearLayout {

    /** 图片之间的间距 */
    private final int gap;
    /** 单张大图的最大边长 */
    private int maxSingleSize;

    private List<BlogImageEntity> imagesList;
    private Pic_Size picSize;
    private int type = 0;
    private long publicTime = 0;
    private int mMaxWidth = 0;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gap = dp(4);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** 图片类型（0 为动态图片） */
    public void setType(int type) {
        this.type = type;
    }

    /** 动态发布时间 */
    public void setPublicTime(long publicTime) {
        this.publicTime = publicTime;
    }

    /** 单张图片的原始宽高，多张时为 null */
    public void setPicSize(Pic_Size picSize) {
        this.picSize = picSize;
    }

    /** 设置图片并重新排列，null 或空列表时清空 */
    public void setList(List<BlogImageEntity> list) {
        imagesList = list;
        if (mMaxWidth > 0) {
            initView();
        } else {
            removeAllViews();
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (width > 0 && width != mMaxWidth) {
            mMaxWidth = width;
            maxSingleSize = width * 2 / 3;
            if (imagesList != null && !imagesList.isEmpty()) {
                // 宽度确定后再排列
                post(new Runnable() {
                    @Override
                    public void run() {
                        initView();
                    }
                });
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        removeAllViews();
        if (imagesList == null || imagesList.isEmpty() || mMaxWidth <= 0) {
            return;
        }
        if (imagesList.size() == 1) {
            int[] size = singleImageSize();
            ImageView imageView = createImageView(0);
            addView(imageView, new LayoutParams(size[0], size[1]));
            return;
        }
        int columns = imagesList.size() == 4 ? 2 : 3;
        int itemSize = (mMaxWidth - gap * 2) / 3;
        int rows = (imagesList.size() + columns - 1) / columns;
        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (row > 0) {
                rowParams.topMargin = gap;
            }
            addView(rowLayout, rowParams);
            for (int col = 0; col < columns; col++) {
                int position = row * columns + col;
                if (position >= imagesList.size()) {
                    break;
                }
                LayoutParams params = new LayoutParams(itemSize, itemSize);
                if (col > 0) {
                    params.leftMargin = gap;
                }
                rowLayout.addView(createImageView(position), params);
            }
        }
    }

    /** 单张图：按原图宽高比缩放，最长边不超过 maxSingleSize；没有尺寸时显示为正方形 */
    private int[] singleImageSize() {
        int w = picSize == null ? 0 : StringUtil.cInt(picSize.getWidth());
        int h = picSize == null ? 0 : StringUtil.cInt(picSize.getHeight());
        if (w <= 0 || h <= 0) {
            return new int[]{maxSingleSize, maxSingleSize};
        }
        if (w >= h) {
            return new int[]{maxSingleSize, Math.max(1, maxSingleSize * h / w)};
        }
        return new int[]{Math.max(1, maxSingleSize * w / h), maxSingleSize};
    }

    private ImageView createImageView(final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ms_common_def_header_square);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        BlogImageEntity entity = imagesList.get(position);
        String url = entity == null ? null : entity.getThumb();
        if (!StringUtil.stringEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
        return imageView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
