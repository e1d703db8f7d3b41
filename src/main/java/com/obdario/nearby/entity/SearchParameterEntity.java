package com.obdario.nearby.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class SearchParameterEntity implements Serializable, MultiItemEntity {
    private int level;
    private int viewType;
    private String nameDefault;
    private String valueDefault;
    private String name;
    private String value;
    private String unit;
    private List<SearchParameterEntity.OptionsEntity> options;
    private String key;
    private String is_auto;
    private String section;
    private String title;
    private int itemType;
    private String type;
    private String hintString;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getNameDefault() {
        return nameDefault;
    }

    public void setNameDefault(String nameDefault) {
        this.nameDefault = nameDefault;
    }

    public String getValueDefault() {
        return valueDefault;
    }

    public void setValueDefault(String valueDefault) {
        this.valueDefault = valueDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<SearchParameterEntity.OptionsEntity> getOptions() {
        return options;
    }

    public void setOptions(List<SearchParameterEntity.OptionsEntity> options) {
        this.options = options;
    }

    public String getKey() {
        return key;
    }

    public String getIs_auto() {
        return is_auto;
    }

    public String getSection() {
        return section;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getType() {
        return type;
    }

    public String getHintString() {
        return hintString;
    }

    public static class OptionsEntity implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
