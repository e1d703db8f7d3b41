/*
 * Notice entry built on CommentsInfo. It adds the blog owner's id, a picture, a blog description,
 * a time and a video flag, plus three unread counters and an isShowNoMore flag. TypeString2Int
 * maps the three notice-type strings to the COMMONT, LIKE and SEND ints. equals and hashCode
 * compare notices by the id field inherited from CommentsInfo.
 */
package com.obdario.dynamic.entity;

public class BlogNoticeEntity extends CommentsInfo {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 329465767087338442L;
	private String blog_userid;
	private String age;
	private String picture;
	/**
	 * atMeNew, commtMeNew and likeMeNew are ints that start at 0 and change only through their
	 * setters.
	 */
	private int atMeNew;
	private int commtMeNew;
	private int likeMeNew;
	private String blog_desc;
	private String time;
	private String is_video;
	/**
	 * Starts false and changes only through setShowNoMore.
	 */
	private boolean isShowNoMore = false;

	public String getIs_video() {
		return is_video;
	}

	public void setIs_video(String is_video) {
		this.is_video = is_video;
	}

	public boolean isShowNoMore() {
		return isShowNoMore;
	}

	public void setShowNoMore(boolean showNoMore) {
		isShowNoMore = showNoMore;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getBlog_userid() {
		return blog_userid;
	}

	public void setBlog_userid(String blog_userid) {
		this.blog_userid = blog_userid;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getAtMeNew() {
		return atMeNew;
	}

	public void setAtMeNew(int atMeNew) {
		this.atMeNew = atMeNew;
	}

	public int getCommtMeNew() {
		return commtMeNew;
	}

	public void setCommtMeNew(int commtMeNew) {
		this.commtMeNew = commtMeNew;
	}

	public int getLikeMeNew() {
		return likeMeNew;
	}

	public void setLikeMeNew(int likeMeNew) {
		this.likeMeNew = likeMeNew;
	}

	public String getBlog_desc() {
		return blog_desc;
	}

	public void setBlog_desc(String blog_desc) {
		this.blog_desc = blog_desc;
	}

	public static final String COMMONT_FORMAT = "blog_comment";
	public static final String LIKE_FORMAT = "blog_praise";
	public static final String SEND_FORMAT = "blog_my";
	public static final int COMMONT = 0;
	public static final int LIKE = 1;
	public static final int SEND = 2;

	/**
	 * Returns COMMONT (0) for "blog_comment", LIKE (1) for "blog_praise" and SEND (2) for
	 * "blog_my". Any other string, including null, also yields COMMONT, so callers cannot tell an
	 * unknown type from a comment.
	 */
	public static int TypeString2Int(String type) {
		if (COMMONT_FORMAT.equals(type)) {
			return COMMONT;
		} else if (LIKE_FORMAT.equals(type)) {
			return LIKE;
		} else if (SEND_FORMAT.equals(type)) {
			return SEND;
		}
		return COMMONT;
	}

	@Override
	public boolean equals(Object o) {
		// Only a BlogNoticeEntity with a non-null id takes the id path. For example, two notices
		// with id "7" are equal whatever their other fields hold.
		if (o instanceof BlogNoticeEntity && id != null) {
			BlogNoticeEntity temp = (BlogNoticeEntity) o;
			return id.equals(temp.id);
		}
		// When the other object is not a BlogNoticeEntity or this id is null, the result comes
		// from CommentsInfo.equals.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// The hash depends only on id, matching the id-based equality above. A null id gives 31 *
		// 1 + 0 = 31.
		int result = 1;
		result = 31 * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

}
