package com.rensavio.im.service;

/**
 * 本地视频预览的数据回调（AgoraAVChat.startVideoPreview 保存它；调用方目前都传 null）
 */
public interface VideoDataCallback {
}
