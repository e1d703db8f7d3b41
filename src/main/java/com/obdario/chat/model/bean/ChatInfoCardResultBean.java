package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ChatInfoCardResultBean extends BaseBean {
    private InfoCardBean data;

    public InfoCardBean getData() {
        return data;
    }

    public static class InfoCardBean implements Serializable {
        private String userId;
        private String show_spouse_matching;
        private ChatInfoCardResultBean.InfoCardBean.VerifyBean verify;
        private ChatInfoCardResultBean.InfoCardBean.CityBean city_info;
        private ChatInfoCardResultBean.InfoCardBean.BasicBean basic_info;
        private ChatInfoCardResultBean.InfoCardBean.PhotoBean photo_info;
        private List<PhotoInfoBean> photos;
        private String sys_tips;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getShow_spouse_matching() {
            return show_spouse_matching;
        }

        public ChatInfoCardResultBean.InfoCardBean.VerifyBean getVerify() {
            return verify;
        }

        public ChatInfoCardResultBean.InfoCardBean.CityBean getCity_info() {
            return city_info;
        }

        public ChatInfoCardResultBean.InfoCardBean.BasicBean getBasic_info() {
            return basic_info;
        }

        public ChatInfoCardResultBean.InfoCardBean.PhotoBean getPhoto_info() {
            return photo_info;
        }

        public List<PhotoInfoBean> getPhotos() {
            return photos;
        }

        public String getSys_tips() {
            return sys_tips;
        }

        public static class BasicBean implements Serializable {
            private List<String> info;
            private String title;

            public List<String> getInfo() {
                return info;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class CityBean implements Serializable {
            private List<Object> info;
            private String title;

            public List<Object> getInfo() {
                return info;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class PhotoBean implements Serializable {
            private String title;
            private List<PhotoInfoBean> info;
            private String invite_type_classify;

            public String getTitle() {
                return title;
            }

            public List<PhotoInfoBean> getInfo() {
                return info;
            }

            public String getInvite_type_classify() {
                return invite_type_classify;
            }
        }

        public static class PhotoInfoBean implements Serializable {
            private String thumb;
            private String id;
            private String large;
            private String description;
            private String egg;
            private String praise;
            private String price;
            private String is_praise;
            private String unlock_times;
            private String status;
            private String share;
            private String width;
            private String height;

            public String getThumb() {
                return thumb;
            }

            public String getId() {
                return id;
            }

            public String getLarge() {
                return large;
            }

            public String getDescription() {
                return description;
            }

            public String getEgg() {
                return egg;
            }

            public String getPraise() {
                return praise;
            }

            public String getPrice() {
                return price;
            }

            public String getIs_praise() {
                return is_praise;
            }

            public String getUnlock_times() {
                return unlock_times;
            }

            public String getStatus() {
                return status;
            }

            public String getShare() {
                return share;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }
        }

        public static class VerifyBean implements Serializable {
            private List<InfoBean> info;
            private String title;

            public List<InfoBean> getInfo() {
                return info;
            }

            public String getTitle() {
                return title;
            }

            public static class InfoBean implements Serializable {
                private String type;
                private String status;
                private String text;
                private String invite_type_classify;

                public String getType() {
                    return type;
                }

                public String getStatus() {
                    return status;
                }

                public String getText() {
                    return text;
                }

                public String getInvite_type_classify() {
                    return invite_type_classify;
                }
            }
        }
    }
}
