/*
 * Gson-mapped record for one expression. It holds the expression id, the large and thumbnail URLs,
 * a timestamp and an MD5, plus local-only fields for the file, type and selection. Equality and
 * hashing use faceId alone, so list lookups treat two entries with the same id as the same
 * expression.
 */
package com.rensavio.obdario.commonlibrary.view.express;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpressionImageInfo implements Serializable {
    /**
     * 默认的添加用
     */
    public static final String DEFAULT_ID_ADD = "-1";
    public static final int EXPRESS_USER = 2;

    public static final int EXPRESS_OBDARIO = 3;
    private static final long serialVersionUID = 2961333247158665079L;
    @SerializedName("expression_id")
    public String faceId = "";
    /**
     * This field has no serialized name, so it is set only locally, as for the add tile.
     */
    public int faceResId = 0;

    @SerializedName("large")
    public String faceUrl = "";

    @SerializedName("thumb")
    public String faceThumbUrl = "";

    @SerializedName("time")
    public String time = "";
    public String fileName = "";
    public String localPath = "";

    @SerializedName("file_md5")
    public String fileMd5;
    public String extJson;
    public Long _id;

    public int expressType = EXPRESS_USER;
    public boolean isSelect = false;

    public ExpressionImageInfo() {

    }

    public ExpressionImageInfo(String faceId, int ResId) {
        this.faceId = faceId;
        this.faceResId = ResId;
    }


    /**
     * When faceId is non-null, two entries with the same id are equal even if their URLs or paths
     * differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ExpressionImageInfo)) {
            return super.equals(obj);
        } else if (faceId != null) {
            ExpressionImageInfo temp = (ExpressionImageInfo) obj;
            return this.faceId.equals(temp.faceId);
        } else {
            return super.equals(obj);
        }

    }

    /**
     * Matches equals: it hashes faceId when one is set and otherwise uses the identity hash.
     */
    @Override
    public int hashCode() {
        return faceId != null ? faceId.hashCode() : super.hashCode();
    }

}
