/*
 * Binds blog post cards in a two-column feed, sizing each card to the first picture's aspect ratio
 * within fixed bounds. The constructor computes one column width; convert reads the post's
 * picture_size, clamps its width/height ratio and sets the card height from that column width
 * before loading the thumbnail. It also binds avatar, nickname, like count, description, audit
 * icon and video marker. convertPayloads handles partial rebinds keyed by REFRESH_APPAISE,
 * touching only the like count.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talraro.jy.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.BlogPosterEntity;

import java.util.List;

public class BlogPosterListAdapter extends BaseQuickAdapter<BlogPosterEntity, BaseViewHolder> {
    /**
     * Payload key passed to a partial notify so that only the like count is rebound, not the whole
     * card.
     */
    public static final String REFRESH_APPAISE = "1";
    /**
     * Overwritten in the constructor with the column width in pixels, so the value 100 is never
     * used for layout; it serves as the base for every card height.
     */
    private float imageWidth = 100;//图片宽度
    /**
     * Ratios above this (wider than 3:2) are clamped, so wide pictures never make a card shorter
     * than imageWidth / 1.5.
     */
    private float maxWidth = 1.5f;//最大宽度比例
    /**
     * Ratios below this (taller than 2:3) are clamped, so tall pictures never make a card taller
     * than imageWidth * 1.5.
     */
    private float minWidth = 2f / 3f;//最小宽度比例

    public BlogPosterListAdapter(int layoutResId, List<BlogPosterEntity> data) {
        super(layoutResId, data);
        // Half of the screen width after 15dp of spacing; e.g. 1080px at density 3 gives (1080 -
        // 45) / 2 = 517.5.
        imageWidth = (DisplayUtils.getDisplayPixelWidth(ApplicationBase.ctx) - DisplayUtils.dpToPx(ApplicationBase.ctx, 15)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogPosterEntity item) {
        CardView cardView = helper.getView(R.id.cardView);
        ImageView imageViewBg = helper.getView(com.obdario.R.id.imageView);
        ImageView imageViewIcon = helper.getView(com.obdario.R.id.imageViewIcon);
        ImageView imageViewPhoto = helper.getView(com.obdario.R.id.imageViewPhoto);
        ImageView imageVideo = helper.getView(com.obdario.R.id.imageVideo);
        TextView textViewDesc = helper.getView(com.obdario.R.id.textViewDesc);

        // With no pictures, the card is reset to square and the background image is cleared.
        if (CheckUtils.isNotEmpty(item.getPictures())) {
            BlogImageEntity imageEntity = item.getPictures().get(0);
            // A null picture_size, a non-numeric width or height, or a parent that is not a
            // LinearLayout all end up in the catch block. That path reports the error, resets the
            // card to square and still loads the thumbnail.
            try {
                StringUtils.isEmpty(item.getPicture_size().getWidth());
                float width = Float.parseFloat(item.getPicture_size().getWidth());
                float height = Float.parseFloat(item.getPicture_size().getHeight());
                RensaVioLog.d(TAG, "imageWidth:" + imageWidth);
                RensaVioLog.d(TAG, "width:" + width);
                RensaVioLog.d(TAG, "height:" + height);

                // Width over height; a height of 0 gives Infinity, which falls into the >=
                // maxWidth branch, and 0/0 gives NaN, which matches no branch and leaves the card
                // square.
                float bl = width / height;//宽高比
                RensaVioLog.d(TAG, "宽高比:" + bl);
                float imageHeight = this.imageWidth;//实际高度
                // Example with imageWidth 517.5: an 800x600 picture gives ratio 1.333, inside the
                // bounds, so height = 517.5 / 1.333 ≈ 388.
                if (bl > minWidth && bl < maxWidth) {
                    RensaVioLog.d(TAG, "宽度比正常");
                    imageHeight = this.imageWidth / bl;
                } else if (bl >= maxWidth) {
                    imageHeight = this.imageWidth / maxWidth;
                    RensaVioLog.d(TAG, "宽度比大于");
                } else if (bl <= minWidth) {
                    // E.g. ratio 0.5 gives 517.5 / (2/3) ≈ 776, the tallest a card can be.
                    imageHeight = this.imageWidth / minWidth;
                    RensaVioLog.d(TAG, "宽度比小于");
                }
                RensaVioLog.d(TAG, "最后实际宽高:" + this.imageWidth + ":" + imageHeight);

                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                // Requires the card's parent to be a LinearLayout; any other parent throws here
                // and goes to the catch block.
                LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) layoutParams;
                // The fractional pixels are truncated, so 388.1 becomes 388.
                linearLayout.height = (int) imageHeight;
                cardView.setLayoutParams(linearLayout);
                RensaVioImageLoader.getInstance().displayImage(imageEntity.getThumb(), imageViewBg);
            } catch (Exception e) {
                BuglyHelper.postBusinessLogException("日常", "帖子列表的" + item.getId() + ",图片size：" + e.getLocalizedMessage());
                resetCardHeight(cardView);
                RensaVioImageLoader.getInstance().displayImage(imageEntity.getThumb(), imageViewBg);
            }
        } else {
            resetCardHeight(cardView);
            imageViewBg.setImageDrawable(null);
        }
        RensaVioImageLoader.getInstance().displayImageCircle(mContext, item.getAvatar(), imageViewPhoto);
        helper.setText(com.obdario.R.id.textViewName, item.getNickname());
        helper.setText(com.obdario.R.id.textViewLikeNumber, item.getPraises());
        if (StringUtils.isEmpty(item.getDescription())) {
            textViewDesc.setVisibility(View.GONE);
        } else {
            textViewDesc.setVisibility(View.VISIBLE);
            textViewDesc.setText(item.getDescription());
        }
        // Only the exact string "1" shows the audit icon; null or any other value hides it.
        if ("1".equals(item.getIn_audit())) {
            imageViewIcon.setVisibility(View.VISIBLE);
        } else {
            imageViewIcon.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(item.getVideo_url())) {
            imageVideo.setVisibility(View.VISIBLE);
        } else {
            imageVideo.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the height equal to the column width; it is used both when there are no pictures and
     * when sizing fails, so recycled views never keep a previous post's height.
     */
    private void resetCardHeight(CardView cardView) {
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.height = (int) this.imageWidth;
        cardView.setLayoutParams(layoutParams);
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, final BlogPosterEntity item, List<Object> payloads) {
        // The base class runs first; the loop below then applies each payload in order.
        super.convertPayloads(helper, item, payloads);
        for (Object payload : payloads) {
            // Each payload is cast to String, so payload objects must be String keys such as
            // REFRESH_APPAISE; unknown keys are ignored.
            switch ((String) payload) {
                case REFRESH_APPAISE:
                    helper.setText(com.obdario.R.id.textViewLikeNumber, item.getPraises());
                    break;
                default:
                    break;
            }
        }
    }
}
