/*
 * Holds one picture of a blog entry. It stores thumb, large and local path strings, a Pic_Size for
 * its dimensions and an optional ImageViewInfo. It inherits count and isUploadSuccess from
 * BlogCommonEntity. Each constructor calls super() and then fills the fields it takes, so omitted
 * fields keep their defaults.
 */
package com.obdario.dynamic.entity;

import com.obdario.nearby.model.bean.ImageViewInfo;

import java.io.Serializable;

public class BlogImageEntity extends BlogCommonEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String thumb = "";
	private String large = "";
	private String local = "";
	/**
	 * Each image gets its own default Pic_Size, so getPicture_size() is non-null unless null is
	 * set.
	 */
	private Pic_Size picture_size = new Pic_Size();
	/**
	 * No initializer, so it is null until setImageViewInfo is called.
	 */
	private ImageViewInfo imageViewInfo;

	public BlogImageEntity() {
		super();
	}

	/**
	 * local stays "" and picture_size keeps its default instance.
	 */
	public BlogImageEntity(String thumb, String large) {
		super();
		this.thumb = thumb;
		this.large = large;
	}

	public BlogImageEntity(String thumb, String large, String local) {
		super();
		this.thumb = thumb;
		this.large = large;
		this.local = local;
	}

	/**
	 * Stores the given Pic_Size reference, and a null argument replaces the default instance with
	 * null.
	 */
	public BlogImageEntity(String thumb, String large, String local, Pic_Size picture_size) {
		super();
		this.thumb = thumb;
		this.large = large;
		this.local = local;
		this.picture_size = picture_size;
	}
	public ImageViewInfo getImageViewInfo() {
		return imageViewInfo;
	}

	public void setImageViewInfo(ImageViewInfo imageViewInfo) {
		this.imageViewInfo = imageViewInfo;
	}

	public Pic_Size getPicture_size() {
		return picture_size;
	}

	public void setPicture_size(Pic_Size picture_size) {
		this.picture_size = picture_size;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLarge() {
		return large;
	}

	public void setLarge(String large) {
		this.large = large;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	/**
	 * Leaves out imageViewInfo and the inherited count and isUploadSuccess.
	 */
	@Override
	public String toString() {
		return "BlogImageEntity [thumb=" + thumb + ", large=" + large + ", local=" + local + ", picture_size="
				+ picture_size + "]";
	}

}
