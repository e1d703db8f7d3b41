package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 贵族信息：名称、图标、进场动画和特权列表
 */
public class MyNobleBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String icon;
        private String img_entrance;
        private String icon_dynamic;
        private String level;
        private List<NobleRight> rights_data;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getImg_entrance() {
            return img_entrance;
        }

        public String getIcon_dynamic() {
            return icon_dynamic;
        }

        public String getLevel() {
            return level;
        }

        public List<NobleRight> getRights_data() {
            return rights_data;
        }
    }
}
