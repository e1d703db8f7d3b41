package com.obdario.dynamic.entity;

/**
 * 帖子列表中的一条动态：动态的全部字段，另加审核状态
 */
public class BlogPosterEntity extends BlogEntity {
    /** "1"：审核中 */
    private String in_audit;

    public String getIn_audit() {
        return in_audit;
    }
}
