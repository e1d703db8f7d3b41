package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class ChatGifBean extends BaseBean {
    private String keyword;
    private java.util.List<ChatGifDataBean> data;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public java.util.List<ChatGifDataBean> getData() {
        return data;
    }

    public static class ChatGifDataBean implements Serializable {
        private OriginBean origin;
        private ThumbBean thumb;
        private StillBean still;
        private String name;

        public OriginBean getOrigin() {
            return origin;
        }

        public ThumbBean getThumb() {
            return thumb;
        }

        public StillBean getStill() {
            return still;
        }

        public String getName() {
            return name;
        }

        public static class OriginBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class StillBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class ThumbBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    public static class List implements Serializable {
    }
}
