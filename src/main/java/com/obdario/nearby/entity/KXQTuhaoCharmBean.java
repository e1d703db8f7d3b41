package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

public class KXQTuhaoCharmBean extends BaseBean {
    private String info;

    public String getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {

        public static class AreaBean implements Serializable {
            private String name;
            private String img;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
