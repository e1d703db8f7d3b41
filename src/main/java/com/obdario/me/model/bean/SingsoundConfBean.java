package com.obdario.me.model.bean;

import java.util.List;

public class SingsoundConfBean {
    private List<String> content;
    private String max_time;
    private String min_time;
    private String bottom_slogan;
    private String show_next_button;

    public List<String> getContent() {
        return content;
    }

    public String getMax_time() {
        return max_time;
    }

    public String getMin_time() {
        return min_time;
    }

    public String getBottom_slogan() {
        return bottom_slogan;
    }

    public String getShow_next_button() {
        return show_next_button;
    }
}
