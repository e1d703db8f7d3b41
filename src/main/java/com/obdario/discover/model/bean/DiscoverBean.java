package com.obdario.discover.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class DiscoverBean extends BaseBean {
    private List<List<DiscoverDataBean>> data;
    private long refresh;

    public List<List<DiscoverDataBean>> getData() {
        return data;
    }

    public long getRefresh() {
        return refresh;
    }

    public static class DiscoverDataBean implements Serializable {
        private boolean lastItem;
        private boolean matching;
        private String flag;
        private String type;
        private String icon;
        private String tag;
        private String text;
        private String subtext;

        public boolean isLastItem() {
            return lastItem;
        }

        public void setLastItem(boolean lastItem) {
            this.lastItem = lastItem;
        }

        public boolean isMatching() {
            return matching;
        }

        public void setMatching(boolean matching) {
            this.matching = matching;
        }

        public String getFlag() {
            return flag;
        }

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public String getSubtext() {
            return subtext;
        }
    }
}
