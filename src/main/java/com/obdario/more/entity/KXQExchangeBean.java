package com.obdario.more.entity;

import java.util.List;

public class KXQExchangeBean {
    private String title;
    private List<ListBean> list;
    private List<String> desc;

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<String> getDesc() {
        return desc;
    }

    public static class ListBean {
        private String label;
        private String value;
        private String value_expand;
        private String icon;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getValue_expand() {
            return value_expand;
        }

        public String getIcon() {
            return icon;
        }
    }
}
