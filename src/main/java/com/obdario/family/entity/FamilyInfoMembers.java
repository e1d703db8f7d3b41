/*
 * Pairs one FamilyInfo with a member list and a list of ranking titles, and only stores and
 * returns them.
 */
package com.obdario.family.entity;

import com.obdario.ranking.entity.RankingListType;

import java.io.Serializable;
import java.util.List;

/**
 * 家族的详细信息和Title
 */
public class FamilyInfoMembers implements Serializable {
    private FamilyInfo myfamily;
    private List<FamilyMember> member_list;
    private List<RankingListType> title;

    public FamilyInfo getMyfamily() {
        return myfamily;
    }

    public void setMyfamily(FamilyInfo myfamily) {
        this.myfamily = myfamily;
    }

    public List<FamilyMember> getMember_list() {
        return member_list;
    }

    /**
     * Callers must pass a list of FamilyMember: the raw List parameter is stored unchecked, and a
     * wrong element type shows up only as a ClassCastException when the elements are used.
     */
    public void setMember_list(List member_list) {
        this.member_list = member_list;
    }

    public List<RankingListType> getTitle() {
        return title;
    }

    public void setTitle(List<RankingListType> title) {
        this.title = title;
    }

}
