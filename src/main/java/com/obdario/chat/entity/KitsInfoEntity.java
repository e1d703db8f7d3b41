package com.obdario.chat.entity;

import com.obdario.model.entity.QuestionMessageEntity;
import java.util.List;

public class KitsInfoEntity {
    private String type;
    private QuestionMessageEntity questionMessageEntity;
    private String content;
    private String image_id;
    private String image_md5;
    private String title;
    private String question;
    private String icon_title;
    private String hint;
    private String answer;
    private List<String> anlist;
    private boolean tacitAnswerClick;

    public void setType(String type) {
        this.type = type;
    }

    public void setQuestionMessageEntity(QuestionMessageEntity questionMessageEntity) {
        this.questionMessageEntity = questionMessageEntity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setImage_md5(String image_md5) {
        this.image_md5 = image_md5;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getIcon_title() {
        return icon_title;
    }

    public String getHint() {
        return hint;
    }

    public String getAnswer() {
        return answer;
    }

    public List<String> getAnlist() {
        return anlist;
    }

    public boolean isTacitAnswerClick() {
        return tacitAnswerClick;
    }
}
