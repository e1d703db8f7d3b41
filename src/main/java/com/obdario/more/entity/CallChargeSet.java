/*
 * Serializable record for one call-charge option: an id, name, two description texts and a
 * selected marker. Equality and hashing use cid alone when it is set. A list can therefore find or
 * remove an option by id even when its other fields differ. When cid is null, both fall back to
 * object identity.
 */
package com.obdario.more.entity;

import java.io.Serializable;

public class CallChargeSet implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Assigns every field directly, with no null checks or defaults.
     */
    public CallChargeSet(String cid, String name, String desc, String extdesc, String selected) {
        super();
        this.cid = cid;
        this.name = name;
        this.desc = desc;
        this.extdesc = extdesc;
        this.selected = selected;
    }
    public CallChargeSet() {
        super();
    }
    @Override
    public String toString() {
        return "CallChargeSet [cid=" + cid + ", name=" + name + ", desc=" + desc + ", extdesc=" + extdesc + ", selected="
               + selected + "]";
    }
    private String cid; // 电话费设置cid 此处为定义属性，标识每一个属性值
    private String name; // 描述，用于列表项名称
    private String desc; // 描述，用于列表项简介
    private String extdesc; // 描述，用于右侧灰色字体展示
    /**
     * Kept as a String; nothing in this class interprets its value.
     */
    private String selected;
    public String getCid() {
        return cid;
    }
    public void setCid(String cid) {
        this.cid = cid;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getExtdesc() {
        return extdesc;
    }
    public void setExtdesc(String extdesc) {
        this.extdesc = extdesc;
    }
    public String getSelected() {
        return selected;
    }
    public void setSelected(String selected) {
        this.selected = selected;
    }
	/**
	 * Exposes the constant 1L used as the serialization version.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public boolean equals(Object o) {
		// Example: two objects with cid "2" but different names are equal. If this object's cid is
		// null, only the same instance is equal.
		if(o!=null && o instanceof  CallChargeSet && cid!=null){
			CallChargeSet temp=(CallChargeSet) o;
			return this.cid.equals(temp.cid);
		}else{
		return super.equals(o);
		}
	};
	@Override
	public int hashCode() {
		// Agrees with equals: equal non-null cids give equal hashes, and a null cid falls back to
		// the identity hash, matching the identity equals.
		return cid != null ? cid.hashCode() : super.hashCode();
	}
    
    
}
