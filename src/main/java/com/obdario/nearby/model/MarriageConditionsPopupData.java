package com.obdario.nearby.model;

import com.obdario.common.model.bean.ConfigData;
import java.io.Serializable;
import java.util.List;

public class MarriageConditionsPopupData implements Serializable {
    private String show_close;
    private String title;
    private String desc;
    private String button_text;
    private String default_age;
    private List<ConfigData> income_map;
    private List<ConfigData> education_map;

    public String getShow_close() {
        return show_close;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getDefault_age() {
        return default_age;
    }

    public List<ConfigData> getIncome_map() {
        return income_map;
    }

    public List<ConfigData> getEducation_map() {
        return education_map;
    }

    public static class ConfigData implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
