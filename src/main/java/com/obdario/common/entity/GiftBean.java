package com.obdario.common.entity;

import com.obdario.chat.entity.Gift;
import java.util.List;

public class GiftBean {
    private BannerBean banner;
    private List<Gift> data;

    public BannerBean getBanner() {
        return banner;
    }

    public List<Gift> getData() {
        return data;
    }

    public static class BannerBean {
        private String image;
        private String tag;

        public String getImage() {
            return image;
        }

        public String getTag() {
            return tag;
        }
    }
}
