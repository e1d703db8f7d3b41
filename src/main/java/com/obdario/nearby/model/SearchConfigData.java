/*
 * Serializable holder for two option lists, education choices and income choices, each a list of
 * SearchParameterEntity.OptionsEntity whose setters keep the caller's list reference.
 */
package com.obdario.nearby.model;

import com.obdario.nearby.entity.SearchParameterEntity;

import java.io.Serializable;
import java.util.List;

public class SearchConfigData implements Serializable {
    /**
     * Plain int selectors 1 and 2; nothing in this class maps them to either list, so callers do
     * that.
     */
    public static final int SEARCH_EDUCATION=1;
    public static final int SEARCH_INCOME=2;
    /**
     * A fixed version id keeps stored instances readable across compatible changes.
     */
    private static final long serialVersionUID = -8379767034479902746L;
    private List<SearchParameterEntity.OptionsEntity> search_education_style;
    private List<SearchParameterEntity.OptionsEntity> search_income_style;

    public List<SearchParameterEntity.OptionsEntity> getSearch_education_style() {
        return search_education_style;
    }

    public void setSearch_education_style(List<SearchParameterEntity.OptionsEntity> search_education_style) {
        this.search_education_style = search_education_style;
    }

    public List<SearchParameterEntity.OptionsEntity> getSearch_income_style() {
        return search_income_style;
    }

    public void setSearch_income_style(List<SearchParameterEntity.OptionsEntity> search_income_style) {
        this.search_income_style = search_income_style;
    }
}
