/*
 * User-facing Chinese permission rationale messages, one per combination of storage, camera and
 * microphone permissions, each naming which permissions are requested and what feature they
 * enable.
 */
package com.rensavio.obdario.commonlibrary.common.permission;

/**
 * Fields of an interface are implicitly public static final, so each message is a compile-time
 * constant.
 */
public interface PermissionConstants {

    String STORAGE_FOR_SAVE = "果果需开启存储权限，以便保存你在果果中的照片、视频等内容。";
    String STORAGE_CAMERA_FOR_SAVE = "果果需开启存储权限、相机权限，以便保存你在果果中的照片、视频等内容。";
    String CAMERA_FOR_SAVE = "果果需开启相机权限，以便保存你在果果中的照片、视频等内容。";
    String CAMERA_FOR_PHOTOS_VIDEO = "果果需使用相机权限，以正常使用拍照、视频等功能。";
    String MIC_FOR_AUDIO_VIDEO = "果果需使用麦克风权限，以正常使用语音、视频等功能。";
    String MIC_CAMERA_FOR_AUDIO_VIDEO = "果果需使用麦克风及相机权限，以正常使用语音、视频等功能。";
    String STORAGE_MIC_CAMERA_FOR_AUDIO_VIDEO = "果果需开启存储权限、麦克风及相机权限，以正常使用语音、视频等功能。";
}
