package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 送礼对象列表：按类型分页（男嘉宾、女嘉宾、观众）
 */
public class GiftUsersBean extends BaseBean {
    private List<TypeBean> type;
    private DataBean data;

    public List<TypeBean> getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class TypeBean implements Serializable {
        private String name;
        private String key;

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }
    }

    public static class DataBean implements Serializable {
        private List<GiftUsersMember> boy;
        private List<GiftUsersMember> girl;
        private List<GiftUsersMember> visitor;

        public List<GiftUsersMember> getBoy() {
            return boy;
        }

        public List<GiftUsersMember> getGirl() {
            return girl;
        }

        public List<GiftUsersMember> getVisitor() {
            return visitor;
        }
    }
}
