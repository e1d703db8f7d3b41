package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class GameListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<GameListBean.GameListBeanData.GameListItem> game_list;

        public List<GameListBean.GameListBeanData.GameListItem> getGame_list() {
            return game_list;
        }
    }

    public static class GameListBeanData implements Serializable {

        public static class GameListItem implements Serializable {
            private String id;
            private String icon;
            private String name;

            public String getId() {
                return id;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }
    }
}
