package com.obdario.dynamic.entity;

public class PermEntity {
    private Blog_publishBean blog_publish;

    public Blog_publishBean getBlog_publish() {
        return blog_publish;
    }

    public static class Blog_publishBean {
        private String perm;
        private String url;

        public String getPerm() {
            return perm;
        }

        public String getUrl() {
            return url;
        }
    }
}
