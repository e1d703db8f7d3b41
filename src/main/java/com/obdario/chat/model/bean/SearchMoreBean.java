package com.obdario.chat.model.bean;

public class SearchMoreBean {
    private String title;
    private String searchField;
    private int searchType;

    public SearchMoreBean(String searchField, String title, int searchType) {
        this.searchField = searchField;
        this.title = title;
        this.searchType = searchType;
    }

    public SearchMoreBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getSearchField() {
        return searchField;
    }

    public int getSearchType() {
        return searchType;
    }
}
