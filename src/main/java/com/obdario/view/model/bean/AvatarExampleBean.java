/*
 * Holds one avatar example entry: an image resource id, an int type and an optional description,
 * all shown by the avatar example binders. The two-argument constructor leaves hasDesc false and
 * desc null, so the binders hide the description row.
 */
package com.obdario.view.model.bean;

import java.io.Serializable;

public class AvatarExampleBean implements Serializable {
    private int avatarResId;
    /**
     * The binders show the error icon when this is 0 and the correct icon for any other value.
     */
    private int type;
    private boolean hasDesc = false;
    private String desc;

    public AvatarExampleBean(int avatarResId, int type) {
        this.avatarResId = avatarResId;
        this.type = type;
    }

    public AvatarExampleBean(int avatarResId, int type, boolean hasDesc, String desc) {
        this.avatarResId = avatarResId;
        this.type = type;
        this.hasDesc = hasDesc;
        this.desc = desc;
    }

    public boolean isHasDesc() {
        return hasDesc;
    }

    public void setHasDesc(boolean hasDesc) {
        this.hasDesc = hasDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getAvatarResId() {
        return avatarResId;
    }

    public void setAvatarResId(int avatarResId) {
        this.avatarResId = avatarResId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
