package com.dorrerel.interfaces;

/**
 * 消息发送结果回调（SIP / 云信消息状态）
 */
public interface RecevierMessageInterface {

	/**
	 * @param call_id 消息的 call id
	 * @param to      收信人
	 * @param body    发送的内容（Base64）
	 * @param status  消息序号
	 * @param scode   状态码
	 * @param resbody 服务器返回的内容（已解码）
	 */
	void getMessgeContact(String call_id, String to, String body, int status, int scode, String resbody);
}
