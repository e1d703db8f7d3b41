/*
 * Wraps recommendation data in a response bean extending BaseBean, whose nested data holds a list
 * of hot tag strings and a list of hot images typed as ChatGifBean.ChatGifDataBean.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.model.bean.ChatGifBean;

import java.io.Serializable;
import java.util.List;

public class SmRecmdListBean extends BaseBean {

    private SmRecmdListDataBean data;

    public SmRecmdListDataBean getData() {
        return data;
    }

    public void setData(SmRecmdListDataBean data) {
        this.data = data;
    }


    /**
     * Implements Serializable itself, while whether the outer bean serializes depends on BaseBean;
     * serializing a non-null hot_imgs list also needs ChatGifDataBean to be Serializable.
     */
    public static class SmRecmdListDataBean implements Serializable{
        private List<String> hot_tags;
        private List<ChatGifBean.ChatGifDataBean> hot_imgs;

        public List<ChatGifBean.ChatGifDataBean> getHot_imgs() {
            return hot_imgs;
        }

        public void setHot_imgs(List<ChatGifBean.ChatGifDataBean> hot_imgs) {
            this.hot_imgs = hot_imgs;
        }


        public List<String> getHot_tags() {
            return hot_tags;
        }

        public void setHot_tags(List<String> hot_tags) {
            this.hot_tags = hot_tags;
        }

    }


}
