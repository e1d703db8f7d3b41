package com.obdario.model.entity;

public class QuestionEntity {
    private String qcontent;

    public String getQcontent() {
        return qcontent;
    }
}
