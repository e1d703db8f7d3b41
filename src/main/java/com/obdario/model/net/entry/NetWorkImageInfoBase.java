package com.obdario.model.net.entry;

import java.io.Serializable;

/**
 * 网络图片信息：图片 id、缩略图地址与大图地址
 */
public class NetWorkImageInfoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public long m_id = 0;
	public String m_icoNetWorkUrl = null;		// 缩略图网址
	public String m_imageNetWorkUrl = null;		// 大图网址
}
