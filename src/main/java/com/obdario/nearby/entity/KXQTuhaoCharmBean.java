package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 土豪/魅力等级：当前等级、升级进度和各等级区间
 */
public class KXQTuhaoCharmBean extends BaseBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        private String avatar;
        private String name;
        private String level;
        private String level_text;
        private String next_level_text;
        private String progress_need_text;
        private String progress_bar;
        private String progress_speed;
        private String charm_value;
        private String rich_value;
        private String what_message;
        private List<AreaBean> area;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public String getLevel_text() {
            return level_text;
        }

        public String getNext_level_text() {
            return next_level_text;
        }

        public String getProgress_need_text() {
            return progress_need_text;
        }

        public String getProgress_bar() {
            return progress_bar;
        }

        public String getProgress_speed() {
            return progress_speed;
        }

        public String getCharm_value() {
            return charm_value;
        }

        public String getRich_value() {
            return rich_value;
        }

        public String getWhat_message() {
            return what_message;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public static class AreaBean implements Serializable {
            private String name;
            private String img;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
