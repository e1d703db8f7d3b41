package com.obdario.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.CommonStateListenerView;
import com.obdario.R;
import com.obdario.ad.entity.ActivityBean;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.UniversalImageLoader;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomBannerView extends CommonStateListenerView implements OnBannerListener {
    private Context            mContext;
    Banner                     banner;
    private List<ActivityBean> adInfos;

    public ChatRoomBannerView(Context context) {
        this(context, null);
    }

    public ChatRoomBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.item_chatroom_adinfo, this);
        banner = findViewById(R.id.banner);
        banner.setImageLoader( new UniversalImageLoader()).setOnBannerListener(this);
    }

    /**
     * A null or empty list leaves the earlier images and click targets in place. Otherwise banner
     * position i corresponds to adInfos.get(i).
     */
    public void setData(List<ActivityBean> adInfos) {
        if (adInfos != null && adInfos.size() > 0) {
            this.adInfos = adInfos;
            List<String> imageUrls = new ArrayList<String>();
            for (int i = 0; i < adInfos.size(); i++) {
                imageUrls.add(adInfos.get(i).getAct_img());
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

    public List<ActivityBean> getAdInfos() {
        return adInfos;
    }

    @Override
    public void OnBannerClick(int position) {
        // Clicks are ignored while the view is disabled, before data is set, or for positions past
        // the stored list.
        if (isEnabled() && mContext != null && adInfos != null && adInfos.size() > position) {
            ActivityBean adInfo = adInfos.get(position);
            if (StringUtils.getNotNullString(adInfo.getAct_url()).startsWith("webview://")) {
                ParseJsonData.parseWebViewTag(adInfo.getAct_url(), mContext);
            } else {
                showAdDialog(StringUtil.getNotNullString(adInfo.getAct_url()));
            }
        }
    }

    @Override
    public void OnBannerSelect(View rootView, PagerAdapter adapter, int position) {

    }


    /**
     * The dialog is shown through a FragmentActivity's support fragment manager. When the view's
     * context is any other kind of Context, the click does nothing. The dialog is shown under the
     * tag "LiveAdFragmentDialog".
     */
    private void showAdDialog(String adInfo) {
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            LiveAdFragmentDialog adFragmentDialog = new LiveAdFragmentDialog();
            adFragmentDialog.setAct_url(adInfo);
            adFragmentDialog.show(activity.getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
        }
    }

}
