/*
 * Holds directory name constants, some with a sub-path such as "avatar_img/l"; as interface fields
 * they are implicitly public static final.
 */
package com.rensavio.obdario.commonlibrary.helper.oss;

public interface OssFileDirectory {
    public String USER = "user_img";//临时头像 注册emo
    public String AUTH = "auth";//认证身份
    public String AVATAR = "avatar_img/l";//正式用户头像
    public String ALBUM = "album_img/l";//正式用户相册
    public String BLOG = "blog_img";//小故事图片
    public String MESSAGE = "message_img";//私信相册/客户端聊天室
    public String EXPRESION = "expression";//用户自定义表情
    public String GROUPMESSAGE = "groupmessage";
}
