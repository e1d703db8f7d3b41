/*
 * Shows a list of AdInfo entries as an image carousel built on the youth Banner widget, and opens
 * the URL of the tapped entry. The constructors inflate the layout and wire the banner's image
 * loader and click listener. setData fills the carousel and starts it, and start and stopAutoPlay
 * pass straight through to the banner. The click callback looks up the entry by position in the
 * list last accepted by setData.
 */
package com.obdario.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.UniversalImageLoader;
import com.obdario.nearby.entity.AdInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements OnBannerListener {
    private Context            mContext;
    Banner                     banner;
    private List<AdInfo> adInfos;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.item_adinfo, this);
        banner = findViewById(R.id.banner);
        banner.setImageLoader( new UniversalImageLoader()).setOnBannerListener(this);
    }

    /**
     * A null or empty list is ignored, so the previous images and the list used for clicks stay as
     * they were. Image URLs are collected in list order, so banner position i maps back to
     * adInfos.get(i).
     */
    public void setData(List<AdInfo> adInfos) {
        if (adInfos != null && adInfos.size() > 0) {
            this.adInfos = adInfos;
            List<String> imageUrls = new ArrayList<String>();
            for (int i = 0; i < adInfos.size(); i++) {
                imageUrls.add(adInfos.get(i).getAdpic());
            }
            banner.setImages(imageUrls)
                    .start();
        }
    }

    public void start() {
        if (banner != null) {
            banner.start();
        }
    }

    public void stopAutoPlay(){
        if(banner != null){
            banner.stopAutoPlay();
        }
    }
    @Override
    public void OnBannerClick(int position) {
        // The size check drops clicks that arrive before any data has been set, or for positions
        // past the stored list.
        if(mContext != null && adInfos != null && adInfos.size() > position){
            AdInfo adInfo = adInfos.get(position);
            // The entry's URL is passed as given to ParseJsonData.parseWebViewTag, together with
            // the view's context.
            ParseJsonData.parseWebViewTag(adInfo.getUrl() , mContext);
        }
    }

    @Override
    public void OnBannerSelect(View rootView, PagerAdapter adapter, int position) {

    }
}
