/*
 * Binds a banner-ad list item. Each bind collects the picture URLs of the item's ad entries in
 * list order and starts the banner with them, and a tap on banner position n opens entry n's URL
 * through ParseJsonData. The context, bean and holder of the most recent bind are kept in fields,
 * so click handling and the auto-play controls act on that last-bound item.
 */
package com.obdario.discover.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.UniversalImageLoader;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.nearby.entity.AdInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class AdInfoBinder extends ItemViewBinder<AdInfoBean, AdInfoBinder.ViewHolder> implements OnBannerListener {

    /**
     * 上下文
     */
    private Context context;
    private static final String TAG = "AdInfoBinder";
    /**
     * 广告位数据
     */
    private AdInfoBean adInfoBean;

    private ViewHolder holder;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_adinfo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AdInfoBean adInfoBean) {
        context = holder.itemView.getContext();
        this.adInfoBean = adInfoBean;
        this.holder = holder;
        // With null or empty data the banner is left as it was: no images are set and it is not
        // restarted.
        if(adInfoBean.getData()!=null&&adInfoBean.getData().size()>0){
            List<String> images = new ArrayList<>();
            for (int i = 0; i <adInfoBean.getData().size() ; i++) {
                images.add(adInfoBean.getData().get(i).getAdpic());
            }
            // Images, loader and this binder as click listener are all set before start(), so the
            // banner runs with them from the first frame.
            holder.banner.setImages(images).setImageLoader(new UniversalImageLoader()).setOnBannerListener(this).start();
        }

    }

    @Override
    public void OnBannerClick(int position) {
        // Position is checked against the current list size, so a click arriving after the data
        // shrank does nothing instead of indexing out of range.
        if (context != null && adInfoBean != null && adInfoBean.getData() != null && adInfoBean.getData().size() > position) {
            AdInfo adInfo = adInfoBean.getData().get(position);
            ParseJsonData.parseWebViewTag(adInfo.getUrl(), context);
        }
    }

    @Override
    public void OnBannerSelect(View view, PagerAdapter pagerAdapter, int i) {

    }

    /**
     * Both auto-play controls do nothing until some holder has been bound.
     */
    public void stopAutoPlay() {
        if (holder != null && holder.banner != null) {
            holder.banner.stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        if (holder != null && holder.banner != null) {
            holder.banner.startAutoPlay();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        ViewHolder(View view) {
            super(view);
            banner = (Banner) view.findViewById(R.id.banner);
        }
    }

}
