/*
 * Named group of medals. The no-argument constructor gives an empty list, while the two-argument
 * one stores whatever list it is given.
 */
package com.obdario.more.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 勋章列表
 *
 */
public class MedalList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name = "";//分类名称 已点亮、未点亮
    private List<MedalEntity> medalList ;//勋章列表
    public MedalList() {
        super();
        // Ensures getMedalList is non-null for objects built this way.
        medalList = new ArrayList<MedalEntity>();
    }
    public MedalList(String name, List<MedalEntity> medalList) {
        super();
        this.name = name;
        // Stored as passed, with no copy, so a null argument leaves the list null.
        this.medalList = medalList;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Returns the internal list, so additions by the caller change this group.
     */
    public List<MedalEntity> getMedalList() {
        return medalList;
    }
    public void setMedalList(List<MedalEntity> medalList) {
        this.medalList = medalList;
    }
    
    
}
