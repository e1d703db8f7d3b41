package com.obdario.model.net.parser;

import java.io.Serializable;

/**
 * 服务器返回数据的公共部分：errno（0 为成功）与 content（提示信息）
 */
public class ParserBase implements Serializable {

	private static final long serialVersionUID = 1L;

	private int errno = -1;
	private String content;

	public int getErrno() {
		return errno;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
