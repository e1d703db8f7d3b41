package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class UserinfoFriendlyBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String avatar;
        private String watch_honor;
        private String friendly_desc;
        private String friendly;
        private LevelInfoBean level_info;
        private WatchHonorLevelBean watch_honor_level;
        private List<RemarkBean> remark;

        public String getAvatar() {
            return avatar;
        }

        public String getWatch_honor() {
            return watch_honor;
        }

        public String getFriendly_desc() {
            return friendly_desc;
        }

        public String getFriendly() {
            return friendly;
        }

        public LevelInfoBean getLevel_info() {
            return level_info;
        }

        public WatchHonorLevelBean getWatch_honor_level() {
            return watch_honor_level;
        }

        public List<RemarkBean> getRemark() {
            return remark;
        }

        public static class LevelInfoBean implements Serializable {
            private String current_level;
            private String next_level;
            private String next_desc;

            public String getCurrent_level() {
                return current_level;
            }

            public String getNext_level() {
                return next_level;
            }

            public String getNext_desc() {
                return next_desc;
            }
        }

        public static class WatchHonorLevelBean implements Serializable {
            private String min;
            private String max;

            public String getMin() {
                return min;
            }

            public String getMax() {
                return max;
            }
        }

        public static class RemarkBean implements Serializable {
            private String title;
            private String contentX;

            public String getTitle() {
                return title;
            }

            public String getContentX() {
                return contentX;
            }
        }
    }
}
