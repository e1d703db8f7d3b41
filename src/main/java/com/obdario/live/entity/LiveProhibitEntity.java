/*
 * Describes a blocked-content entry with a tp code, a remark and an int type, and is both
 * Parcelable for Android intents and bundles and Serializable. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order: tp, remark, then type.
 */
package com.obdario.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 用户屏蔽的类型
 */
public class LiveProhibitEntity implements Parcelable,Serializable {
    /**
     * 1为普通文字类型标识，
     * 2号为表情类型标识
     */
    private String tp;
    /**
     * 备注
     */
    private String remark;
    /**
     * These constants apply to the int type field, which is separate from the string tp; TYPE_TXT
     * is 0 and is also the default.
     */
    public static final int TYPE_TXT = 0;
    public static final int TYPE_OTHER = 1;

    private int type = TYPE_TXT;

    public LiveProhibitEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side would put remark
     * into tp or read type from the wrong position.
     */
    protected LiveProhibitEntity(Parcel in) {
        tp = in.readString();
        remark = in.readString();
        type = in.readInt();
    }

    public static final Creator<LiveProhibitEntity> CREATOR = new Creator<LiveProhibitEntity>() {
        @Override
        public LiveProhibitEntity createFromParcel(Parcel in) {
            return new LiveProhibitEntity(in);
        }

        @Override
        public LiveProhibitEntity[] newArray(int size) {
            return new LiveProhibitEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tp);
        dest.writeString(remark);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // 0 signals that no special objects, such as file descriptors, are flattened into the
        // parcel.
        return 0;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
