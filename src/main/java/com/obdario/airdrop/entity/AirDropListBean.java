package com.obdario.airdrop.entity;

import java.util.List;

public class AirDropListBean {
    private String dec_url;
    private String title;
    private String button_text;
    private List<AirDropListData> airdrop_list;
    private String gold_icon;
    private List<GenderLimitBean> gender_limit;
    private List<TimeSetBean> time_set;

    public String getDec_url() {
        return dec_url;
    }

    public String getTitle() {
        return title;
    }

    public String getButton_text() {
        return button_text;
    }

    public List<AirDropListData> getAirdrop_list() {
        return airdrop_list;
    }

    public String getGold_icon() {
        return gold_icon;
    }

    public List<GenderLimitBean> getGender_limit() {
        return gender_limit;
    }

    public List<TimeSetBean> getTime_set() {
        return time_set;
    }

    public static class AirDropListData {
        private boolean checked;
        private String level;
        private String is_checked;
        private String total_count_text;
        private String total_price;
        private String icon;
        private List<GiftListBean> gift_list;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getLevel() {
            return level;
        }

        public String getIs_checked() {
            return is_checked;
        }

        public String getTotal_count_text() {
            return total_count_text;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getIcon() {
            return icon;
        }

        public List<GiftListBean> getGift_list() {
            return gift_list;
        }

        public static class GiftListBean {
            private String count;
            private String image;

            public String getCount() {
                return count;
            }

            public String getImage() {
                return image;
            }
        }
    }

    public static class GenderLimitBean {
        private boolean checked;
        private String value;
        private String text;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }
    }

    public static class TimeSetBean {
        private boolean checked;
        private String value;
        private String text;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }
    }
}
