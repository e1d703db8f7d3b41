package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * 分享内容：标题、正文、链接、图片，以及分享方式等
 */
public class ShareEntity implements Serializable {
    private String prize;//分享奖励说明
    private String id;
    private String title;//标题
    private String body;//正文
    private String url;//链接
    private String imgurl;//图片
    private String appid;
    private String type;
    private String share_type;//分享方式 1 链接分享 2 图片（海报）分享 3 其他
    private String shareType;//"1"时分享链接
    private String blog_id;//动态id
    private String obj1;//附加内容1
    private String obj2;//附加内容2
    private int left;//二维码在海报上的左边距
    private int top;//二维码在海报上的上边距
    private int qrcode_width;//二维码宽度
    private String localimg;//生成的海报在本地的路径

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public String getObj1() {
        return obj1;
    }

    public void setObj1(String obj1) {
        this.obj1 = obj1;
    }

    public String getObj2() {
        return obj2;
    }

    public void setObj2(String obj2) {
        this.obj2 = obj2;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getQrcode_width() {
        return qrcode_width;
    }

    public void setQrcode_width(int qrcode_width) {
        this.qrcode_width = qrcode_width;
    }

    public String getLocalimg() {
        return localimg;
    }

    public void setLocalimg(String localimg) {
        this.localimg = localimg;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }
}
