/*
 * Recommendation list used for sending, built on BaseBean. It holds a custom message, descriptive
 * texts, a button label, a send type, a gold coin amount and RecommendEntity items the user may
 * select. getSelectedRecommendEntities reduces the full list to the picked subset.
 */
package com.obdario.model.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;

/**
 * 供推荐消息发送列表使用的列表实体
 */
public class RecommendList extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 礼物类型的推荐标识 （赠送礼物）
	 */
	public static final String SEND_TYPE_GIFT     = "1";
	/**
	 * 推荐标识 （不赠送礼物）
	 */
	public static final String SEND_TYPE_TEXT_MSG = "2";

	private String                        custom_msg        = "";
	private String                        description       = "";
	private String                        type              = "";
	private String                        button_text        = "";
	/**
	 * send_type    发送类型 1:赠送礼物    2:不赠送礼物
	 */
	private String                        send_type         = "";
	/**
	 * Starts as null, unlike the string fields, so getRecommendEntities returns null until a list
	 * is given through the constructor or the setter.
	 */
	private ArrayList<RecommendEntity>    recommendEntities = null;
	/**
	 * The gold coin amount is text defaulting to "0", so callers must parse it before doing
	 * arithmetic.
	 */
	private String                        goldcoin     = "0";

	public RecommendList() {

	}

	/**
	 * 构造函数
	 * 
	 * @param custom_msg
	 * @param recommendEntities
	 */
	public RecommendList(String custom_msg,
			ArrayList<RecommendEntity> recommendEntities) {
		// Only these two fields are set here. type, description, button_text and send_type stay
		// empty, and goldcoin stays "0".
		this.custom_msg = custom_msg;
		this.recommendEntities = recommendEntities;
	}

	public String getGoldcoin() {
		return goldcoin;
	}

	public void setGoldcoin(String goldcoin) {
		this.goldcoin = goldcoin;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCustom_msg() {
		return custom_msg;
	}

	public void setCustom_msg(String custom_msg) {
		this.custom_msg = custom_msg;
	}

	public ArrayList<RecommendEntity> getRecommendEntities() {
		return recommendEntities;
	}

	/**
	 * Builds a new list of the entries whose isSelected is true, in their original order, and
	 * shares the entries rather than copying them. A null list returns null, and no selected
	 * entries return an empty list. For example, three entries with only the second selected give
	 * a one-element list holding that entry.
	 */
	public ArrayList<RecommendEntity> getSelectedRecommendEntities() {
		ArrayList<RecommendEntity> selectedrecommendEntities = recommendEntities;
		if (recommendEntities != null) {
			selectedrecommendEntities = new ArrayList<>();
			for(RecommendEntity recommendEntity : recommendEntities) {
				if(recommendEntity.isSelected()){
					selectedrecommendEntities.add(recommendEntity);
				}
			}
		}
		return selectedrecommendEntities;
	}
	
	

	public void setRecommendEntities(
			ArrayList<RecommendEntity> recommendEntities) {
		this.recommendEntities = recommendEntities;
	}
	
	public  String getButton_text() {
		return button_text;
	}
	public void setButton_text(String button_text) {
		this.button_text = button_text;
	}

	public String getSend_type() {
		return send_type;
	}

	public void setSend_type(String send_type) {
		this.send_type = send_type;
	}
}
