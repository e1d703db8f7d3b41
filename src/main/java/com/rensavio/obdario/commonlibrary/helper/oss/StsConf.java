/*
 * Serializable bean that holds a bucket name and endpoint pair for each of seven categories, each
 * pair kept in its own nested StsDataConf. The getters and setters only read or replace a field,
 * so a category that was never set stays null and must be checked before its bucket or endpoint is
 * read.
 */
package com.rensavio.obdario.commonlibrary.helper.oss;

import java.io.Serializable;

public class StsConf implements Serializable {

    /**
     * Every category starts null; no defaults are supplied.
     */
    private StsDataConf user;
    private StsDataConf auth;
    private StsDataConf expression;
    private StsDataConf album;
    private StsDataConf avatar;
    private StsDataConf blog;
    private StsDataConf chat;

    public StsDataConf getUser() {
        return user;
    }

    public void setUser(StsDataConf user) {
        this.user = user;
    }

    public StsDataConf getAuth() {
        return auth;
    }

    public void setAuth(StsDataConf auth) {
        this.auth = auth;
    }

    public StsDataConf getExpression() {
        return expression;
    }

    public void setExpression(StsDataConf expression) {
        this.expression = expression;
    }

    public StsDataConf getAlbum() {
        return album;
    }

    public void setAlbum(StsDataConf album) {
        this.album = album;
    }

    public StsDataConf getAvatar() {
        return avatar;
    }

    public void setAvatar(StsDataConf avatar) {
        this.avatar = avatar;
    }

    public StsDataConf getBlog() {
        return blog;
    }

    public void setBlog(StsDataConf blog) {
        this.blog = blog;
    }

    public StsDataConf getChat() {
        return chat;
    }

    public void setChat(StsDataConf chat) {
        this.chat = chat;
    }

    /**
     * Holds one bucket name and endpoint pair. It implements Serializable because StsConf holds it
     * in fields, and serializing a StsConf with a non-null category would otherwise throw
     * NotSerializableException. Being a static nested class, it needs no outer StsConf instance.
     */
    public static class StsDataConf implements Serializable {
        private String BucketName;
        private String Endpoint;

        public String getBucketName() {
            return BucketName;
        }

        public void setBucketName(String bucketName) {
            BucketName = bucketName;
        }

        public String getEndpoint() {
            return Endpoint;
        }

        public void setEndpoint(String endpoint) {
            Endpoint = endpoint;
        }
    }
}
