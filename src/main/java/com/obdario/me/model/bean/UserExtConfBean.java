package com.obdario.me.model.bean;

import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonDialogButton;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserExtConfBean extends BaseBean {
    private UserExtConfData data;

    public UserExtConfData getData() {
        return data;
    }

    public static class TypeKeyBean implements Serializable {
        private String type;
        private String key;

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }
    }

    public static class UserExtConfData implements Serializable {
        private String proportion;
        private ConfData ext_sport;
        private ConfData ext_music;
        private ConfData ext_food;
        private ConfData ext_movie;
        private ConfData ext_book;
        private ConfData ext_tour;
        private ConfData ext_tags;
        private List<SelectItem> item_list;
        private UserExtConfBean.UserExtConfData.RetainPopupInfo title_content;
        private String show_style;
        private UserExtConfBean.UserExtConfData.RetainPopupInfo sign_title_content;
        private String skip;
        private RetainPopupInfo retain_popup_info;
        private List<TypeKeyBean> basic_key_map;
        private List<UserBaseInfoBean> basic_conf;
        private CommonDialogButton basic_birthday_popup;
        private List<KXQUserInfoPerfectBean> reward_desc;
        private String real_verify;
        private String avatar_verify;
        private String avatar_verify_status;
        private String qr_code;
        private List<String> ext_drink;
        private List<String> ext_smoke;
        private List<String> ext_income;
        private List<String> ext_marital;
        private List<String> ext_children;
        private List<String> job;
        private List<Object> ext_car;
        private List<Object> ext_house;
        private List<Object> ext_weight;
        private List<Object> ext_living;
        private UserExtConfBean.UserExtConfData.RetainPopupInfo skip_popup;

        public String getProportion() {
            return proportion;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }

        public ConfData getExt_sport() {
            return ext_sport;
        }

        public ConfData getExt_music() {
            return ext_music;
        }

        public ConfData getExt_food() {
            return ext_food;
        }

        public ConfData getExt_movie() {
            return ext_movie;
        }

        public ConfData getExt_book() {
            return ext_book;
        }

        public ConfData getExt_tour() {
            return ext_tour;
        }

        public ConfData getExt_tags() {
            return ext_tags;
        }

        public List<SelectItem> getItem_list() {
            return item_list;
        }

        public UserExtConfBean.UserExtConfData.RetainPopupInfo getTitle_content() {
            return title_content;
        }

        public String getShow_style() {
            return show_style;
        }

        public UserExtConfBean.UserExtConfData.RetainPopupInfo getSign_title_content() {
            return sign_title_content;
        }

        public String getSkip() {
            return skip;
        }

        public RetainPopupInfo getRetain_popup_info() {
            return retain_popup_info;
        }

        public List<TypeKeyBean> getBasic_key_map() {
            return basic_key_map;
        }

        public List<UserBaseInfoBean> getBasic_conf() {
            return basic_conf;
        }

        public CommonDialogButton getBasic_birthday_popup() {
            return basic_birthday_popup;
        }

        public List<KXQUserInfoPerfectBean> getReward_desc() {
            return reward_desc;
        }

        public String getReal_verify() {
            return real_verify;
        }

        public String getAvatar_verify() {
            return avatar_verify;
        }

        public String getAvatar_verify_status() {
            return avatar_verify_status;
        }

        public String getQr_code() {
            return qr_code;
        }

        public List<String> getExt_drink() {
            return ext_drink;
        }

        public List<String> getExt_smoke() {
            return ext_smoke;
        }

        public List<String> getExt_income() {
            return ext_income;
        }

        public List<String> getExt_marital() {
            return ext_marital;
        }

        public List<String> getExt_children() {
            return ext_children;
        }

        public List<String> getJob() {
            return job;
        }

        public List<Object> getExt_car() {
            return ext_car;
        }

        public List<Object> getExt_house() {
            return ext_house;
        }

        public List<Object> getExt_weight() {
            return ext_weight;
        }

        public List<Object> getExt_living() {
            return ext_living;
        }

        public UserExtConfBean.UserExtConfData.RetainPopupInfo getSkip_popup() {
            return skip_popup;
        }

        public static class ConfData implements Serializable {
            private List<String> list;
            private int max_select_count;

            public List<String> getList() {
                return list;
            }

            public int getMax_select_count() {
                return max_select_count;
            }

            public static class ConfItemData implements Serializable {
                private int isSelected;
                private int type;
                private ArrayList<String> itemDatas;
                private String value;
                private int max_select_count;

                public int getIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(int isSelected) {
                    this.isSelected = isSelected;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public ArrayList<String> getItemDatas() {
                    return itemDatas;
                }

                public void setItemDatas(ArrayList<String> itemDatas) {
                    this.itemDatas = itemDatas;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getMax_select_count() {
                    return max_select_count;
                }

                public void setMax_select_count(int max_select_count) {
                    this.max_select_count = max_select_count;
                }
            }
        }

        public static class RetainPopupInfo implements Serializable {
            private String title;
            private String sub_title;
            private String button_text_accept;
            private String button_text_refuse;

            public String getTitle() {
                return title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getButton_text_accept() {
                return button_text_accept;
            }

            public String getButton_text_refuse() {
                return button_text_refuse;
            }
        }
    }
}
