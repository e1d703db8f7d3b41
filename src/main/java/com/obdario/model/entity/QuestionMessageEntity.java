/*
 * Question message made of an id, a type, one QuestionEntity, a list of AnswerEntity replies and a
 * free answer text. It extends ParserBase and is Serializable, and its data is accessed only
 * through plain getters and setters.
 */
package com.obdario.model.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问题信息实体类
 */
public class QuestionMessageEntity extends ParserBase implements Serializable {

	private static final long serialVersionUID = 1L;
	private String qaid = "";
	private String type = "";

	private QuestionEntity question = null;
	private ArrayList<AnswerEntity> answer = new ArrayList<>();
	/**
	 * Has no default, so getAnswerContent returns null until set.
	 */
	private String answerContent;

	public QuestionMessageEntity(){

	}
	/**
	 * Stores the given list itself. A null answer argument replaces the empty default list, and
	 * getAnswer then returns null.
	 */
	public QuestionMessageEntity(String qaid, String type
			, QuestionEntity question, ArrayList<AnswerEntity> answer) {
		this.qaid = qaid;
		this.type = type;
		this.question = question;
		this.answer = answer;
	}

	public String getQaid() {
		return qaid;
	}

	public void setQaid(String qaid) {
		this.qaid = qaid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public QuestionEntity getQuestion() {
		return question;
	}

	public void setQuestion(QuestionEntity question) {
		this.question = question;
	}

	public ArrayList<AnswerEntity> getAnswer() {
		return answer;
	}

	public void setAnswer(ArrayList<AnswerEntity> answer) {
		this.answer = answer;
	}

	/**
	 * question and answer are printed through their own toString, and answerContent is left out.
	 */
	@Override
	public String toString() {
		return "QuestionMessageEntity [qaid=" + qaid + ", type=" + type
				+ ", question=" + question + ", answer=" + answer + "]";
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
}
