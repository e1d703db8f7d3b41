package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ExchangeDataBean extends BaseBean {
    private ExchangeDataBean.ExchangeData data;

    public ExchangeDataBean.ExchangeData getData() {
        return data;
    }

    public static class ExchangeData implements Serializable {
        private String title;
        private String subject;
        private String commission;
        private String detail;
        private String detail_tag;
        private String column;
        private String button_text;
        private List<MoneyData> data;

        public String getTitle() {
            return title;
        }

        public String getSubject() {
            return subject;
        }

        public String getCommission() {
            return commission;
        }

        public String getDetail() {
            return detail;
        }

        public String getDetail_tag() {
            return detail_tag;
        }

        public String getColumn() {
            return column;
        }

        public String getButton_text() {
            return button_text;
        }

        public List<MoneyData> getData() {
            return data;
        }
    }

    public static class MoneyData implements Serializable {
        private String title;
        private String id;
        private String title_tips;
        private String confirm_pop;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getTitle_tips() {
            return title_tips;
        }

        public String getConfirm_pop() {
            return confirm_pop;
        }
    }
}
