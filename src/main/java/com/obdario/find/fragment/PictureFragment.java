package com.obdario.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.common.json.ParseJsonData;
import com.obdario.nearby.entity.AdInfo;

/**
 * 发现-广告位中的一页：显示参数 "data"（AdInfo）的广告图，点击按广告链接跳转
 */
public class PictureFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final AdInfo adInfo = getArguments() == null ? null : (AdInfo) getArguments().getSerializable("data");
        if (adInfo != null) {
            ImageLoader.getInstance().displayImage(adInfo.getAdpic(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        ParseJsonData.parseWebViewTag(adInfo.getUrl(), getActivity());
                    }
                }
            });
        }
        return imageView;
    }
}
