package com.obdario.model.entity;

public class AnswerEntity {
    private String acontent;
    private String aid;

    public String getAcontent() {
        return acontent;
    }

    public String getAid() {
        return aid;
    }
}
