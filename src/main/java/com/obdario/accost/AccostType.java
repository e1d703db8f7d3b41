/*
 * String constants naming where an accost starts, one each for the nearby list, visitor list,
 * profile page, message, avatar, album, blog and short video, given as plain strings.
 */
package com.obdario.accost;

public interface AccostType {

    /**
     * 附近人搭讪
     */
    String TYPE_NEARLIST = "nearlist";

    /**
     * 访客搭讪
     */
    String TYPE_VISITOR_LIST = "visitorlist";
    /**
     * 主页搭讪
     */
    String TYPE_USERINFO = "userinfo";
    /**
     * 信息搭讪
     */
    String TYPE_MESSAGE = "message";

    /**
     * 头像搭讪
     */
    String TYPE_AVATAR = "avatar";

    /**
     * 相册搭讪
     */
    String TYPE_ALBUM = "album";

    /**
     * 动态搭讪
     */
    String TYPE_BLOG = "blog";

    /**
     * 短视频搭讪
     */
    String TYPE_SVIDEO = "svideo";

}
