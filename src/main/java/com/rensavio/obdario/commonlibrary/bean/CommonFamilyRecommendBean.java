package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐家族弹窗：标题、提示、按钮和推荐的家族列表
 */
public class CommonFamilyRecommendBean implements Serializable {
    private String title;
    private String message;
    private String button_text;
    private String button_tag;
    private List<CommonFamilyRecommendDataBean> family_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getButton_tag() {
        return button_tag;
    }

    public void setButton_tag(String button_tag) {
        this.button_tag = button_tag;
    }

    public List<CommonFamilyRecommendDataBean> getFamily_list() {
        return family_list;
    }

    public void setFamily_list(List<CommonFamilyRecommendDataBean> family_list) {
        this.family_list = family_list;
    }

    /**
     * 推荐的家族：id、名称和图标
     */
    public static class CommonFamilyRecommendDataBean implements Serializable {
        private String id;
        private String name;
        private String logo;
        private String tag;//点击跳转

        public String getTag() {
            return tag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
