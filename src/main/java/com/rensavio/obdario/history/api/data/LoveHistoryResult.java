package com.rensavio.obdario.history.api.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity;

import java.util.List;

/**
 * @description 表白列表一页（data 与本页的 timestamp，下一页请求时带回），
 * 发表评论的结果也用它（comment_id 为新评论的 id）
 */
public class LoveHistoryResult extends BaseBean {
    public List<LoveHistoryPosterEntity> data;

    private String timestamp;

    public String comment_id;

    public String getTimestamp() {
        return timestamp;
    }
}
