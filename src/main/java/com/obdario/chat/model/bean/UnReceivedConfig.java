/*
 * Holds a configuration of two score tags, two lists of strings and a list of time/rate entries,
 * all stored as given with plain accessors. Nothing here sorts or validates the lists, so their
 * order and contents are whatever the setters received, and any unset list reads null.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;
import java.util.List;

public class UnReceivedConfig implements Serializable {
    private String received_score_tag;
    private String unreceived_score_tag;
    private List<String> switch_refresh_score;
    /**
     * Each TimeList pairs a long time with a rate string; the list is not sorted here, so callers
     * searching it by time must not assume an order.
     */
    private List<TimeList> unreceived_time_list;
    private List<String> switch_refresh_score_type;

    public List<String> getSwitch_refresh_score_type() {
        return switch_refresh_score_type;
    }

    public void setSwitch_refresh_score_type(List<String> switch_refresh_score_type) {
        this.switch_refresh_score_type = switch_refresh_score_type;
    }

    public String getReceived_score_tag() {
        return received_score_tag;
    }

    public void setReceived_score_tag(String received_score_tag) {
        this.received_score_tag = received_score_tag;
    }

    public String getUnreceived_score_tag() {
        return unreceived_score_tag;
    }

    public void setUnreceived_score_tag(String unreceived_score_tag) {
        this.unreceived_score_tag = unreceived_score_tag;
    }

    public List<String> getSwitch_refresh_score() {
        return switch_refresh_score;
    }

    public void setSwitch_refresh_score(List<String> switch_refresh_score) {
        this.switch_refresh_score = switch_refresh_score;
    }

    public List<TimeList> getUnreceived_time_list() {
        return unreceived_time_list;
    }

    public void setUnreceived_time_list(List<TimeList> unreceived_time_list) {
        this.unreceived_time_list = unreceived_time_list;
    }

    public static class TimeList implements Serializable {
        private long time;
        /**
         * The rate is text while the time is a long, so only the time can be compared numerically
         * without parsing.
         */
        private String rate;

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }



}
