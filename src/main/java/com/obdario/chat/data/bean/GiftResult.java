package com.obdario.chat.data.bean;

import com.obdario.chat.entity.Gift;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class GiftResult extends BaseBean {
    public Gift data;

    public static class DataBean implements Serializable {
        private String blind_box_image;
        private String image;

        public void setBlind_box_image(String blind_box_image) {
            this.blind_box_image = blind_box_image;
        }

        public String getImage() {
            return image;
        }
    }
}
