package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class VisitorNewCountBean extends BaseBean {
    private int watchman;
    private int income;
    private int payment;
    private int verify;
    private int feedback;
    private int nobility;
    private int settings;
    private int share;
    private int task;
    private List<TaskBean> tasklist;
    private VisitmeBean visitme;
    private ShowRedbag show_redbag;
    private PerfectInfoGuide perfect_info_guide;
    private int popup_code;
    private FootprintBean footprint;
    private String nobility_default_tag;
    private Share_subBean share_sub;

    public int getWatchman() {
        return watchman;
    }

    public int getIncome() {
        return income;
    }

    public int getPayment() {
        return payment;
    }

    public int getVerify() {
        return verify;
    }

    public int getFeedback() {
        return feedback;
    }

    public int getNobility() {
        return nobility;
    }

    public int getSettings() {
        return settings;
    }

    public int getShare() {
        return share;
    }

    public int getTask() {
        return task;
    }

    public List<TaskBean> getTasklist() {
        return tasklist;
    }

    public VisitmeBean getVisitme() {
        return visitme;
    }

    public ShowRedbag getShow_redbag() {
        return show_redbag;
    }

    public PerfectInfoGuide getPerfect_info_guide() {
        return perfect_info_guide;
    }

    public int getPopup_code() {
        return popup_code;
    }

    public FootprintBean getFootprint() {
        return footprint;
    }

    public String getNobility_default_tag() {
        return nobility_default_tag;
    }

    public Share_subBean getShare_sub() {
        return share_sub;
    }

    public static class FootprintBean implements Serializable {
        private String total;

        public String getTotal() {
            return total;
        }
    }

    public static class PerfectInfoGuide implements Serializable {
        private String button_text;
        private String guide_text;
        private String icon_img;

        public String getButton_text() {
            return button_text;
        }

        public String getGuide_text() {
            return guide_text;
        }

        public String getIcon_img() {
            return icon_img;
        }
    }

    public static class Share_subBean implements Serializable {
        private String subicon;
        private String subtext;

        public String getSubicon() {
            return subicon;
        }

        public String getSubtext() {
            return subtext;
        }
    }

    public static class ShowRedbag implements Serializable {
        private String type;
        private String icon;
        private String name;

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }

    public static class VisitmeBean implements Serializable {
        private String _new;
        private String image;
        private String total;

        public String get_new() {
            return _new;
        }

        public String getImage() {
            return image;
        }

        public String getTotal() {
            return total;
        }
    }
}
