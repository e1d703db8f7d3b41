package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_avatar_album
 */
public class AvatarAlbumEntity extends DBEntity {

    private Long _id;
    private String userid;
    private String avatar_album;

    public AvatarAlbumEntity(Long _id, String userid, String avatar_album) {
        this._id = _id;
        this.userid = userid;
        this.avatar_album = avatar_album;
    }

    public AvatarAlbumEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvatar_album() {
        return this.avatar_album;
    }

    public void setAvatar_album(String avatar_album) {
        this.avatar_album = avatar_album;
    }
}
