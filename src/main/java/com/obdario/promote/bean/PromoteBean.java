package com.obdario.promote.bean;

import com.obdario.common.entity.DescListBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class PromoteBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private Poster_share_confBean poster_share_conf;
        private ShareCfg share_cfg;
        private List<PromoteShareThirdBean> share_type_conf;
        private Url_share_confBean url_share_conf;
        private String invite_code;
        private String activity_rules;
        private List<KXQInviteRakingBean> invitation_ranklist;
        private String title;
        private String subtitle;
        private String title_desc;
        private List<DescListBean> desc_list;
        private List<RankListTabBean> ranklist_tab;

        public Poster_share_confBean getPoster_share_conf() {
            return poster_share_conf;
        }

        public ShareCfg getShare_cfg() {
            return share_cfg;
        }

        public List<PromoteShareThirdBean> getShare_type_conf() {
            return share_type_conf;
        }

        public Url_share_confBean getUrl_share_conf() {
            return url_share_conf;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getActivity_rules() {
            return activity_rules;
        }

        public List<KXQInviteRakingBean> getInvitation_ranklist() {
            return invitation_ranklist;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle_desc() {
            return title_desc;
        }

        public List<DescListBean> getDesc_list() {
            return desc_list;
        }

        public List<RankListTabBean> getRanklist_tab() {
            return ranklist_tab;
        }

        public static class DescListBean implements Serializable {
            private String img;
            private String txt;
            private String reward;

            public String getImg() {
                return img;
            }

            public String getTxt() {
                return txt;
            }

            public String getReward() {
                return reward;
            }
        }

        public static class Poster_share_confBean implements Serializable {
            private String poster_qrcode_url;
            private String poster_invite_code;
            private List<String> poster_list;
            private String poster_button_hide;

            public String getPoster_qrcode_url() {
                return poster_qrcode_url;
            }

            public String getPoster_invite_code() {
                return poster_invite_code;
            }

            public List<String> getPoster_list() {
                return poster_list;
            }

            public String getPoster_button_hide() {
                return poster_button_hide;
            }
        }

        public static class RankListTabBean implements Serializable {
            private String title;
            private String defaultX;
            private String name;

            public String getTitle() {
                return title;
            }

            public String getDefaultX() {
                return defaultX;
            }

            public String getName() {
                return name;
            }
        }

        public static class Url_share_confBean implements Serializable {
            private String title;
            private String url;
            private String appid;
            private String pic;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getAppid() {
                return appid;
            }

            public String getPic() {
                return pic;
            }

            public String getContent() {
                return content;
            }
        }
    }

    public static class ShareCfg implements Serializable {
        private String qq_zone_desc;
        private String qq_zone_btn;
        private String qq_desc;
        private String qq_btn;
        private String wx_desc;
        private String wx_btn;
        private String pyq_desc;
        private String pyq_btn;

        public String getQq_zone_desc() {
            return qq_zone_desc;
        }

        public String getQq_zone_btn() {
            return qq_zone_btn;
        }

        public String getQq_desc() {
            return qq_desc;
        }

        public String getQq_btn() {
            return qq_btn;
        }

        public String getWx_desc() {
            return wx_desc;
        }

        public String getWx_btn() {
            return wx_btn;
        }

        public String getPyq_desc() {
            return pyq_desc;
        }

        public String getPyq_btn() {
            return pyq_btn;
        }
    }
}
