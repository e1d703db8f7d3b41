/*
 * Keeps a per-user store of family members: getInstance picks the database for the logged-in user,
 * and the synchronized methods pass work to a FamilyMemberDBDao. The converter methods move fields
 * between the FamilyMember model and FamilyMemberEntity. The singleton, the username it was built
 * for and the DB DAO are static, so every caller shares them. getInstance must run before add,
 * update or any query, because those methods use the static familyMemberDBDao that only
 * getInstance assigns.
 */
package com.obdario.family.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.FamilyMemberDBDao;
import com.rensavio.android.data.db.table.entity.FamilyMemberEntity;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FamilyMemberDao extends BaseDao {


    private static FamilyMemberDao familyMemberDao;
    private static Lock lock = new ReentrantLock();
    public static void init() {

    }
    private static FamilyMemberDBDao familyMemberDBDao;
    /**
     * The username the current singleton was built for. While it is null, the next getInstance
     * call builds a new instance.
     */
    private static  String LOGIN_USERNAME = null;
    /**
     * Rebuilds the singleton only when none exists or the username differs, e.g. switching from
     * "a" to "b" opens b's user database. The DB DAO is recreated on every call, for the file
     * "<loginUsername>_users.db". An exception inside the try is swallowed, so the previous
     * instance, possibly null, is returned.
     */
    public static FamilyMemberDao getInstance(String loginUsername) {
        lock.lock();
        try {
            if (familyMemberDao == null || LOGIN_USERNAME==null || !LOGIN_USERNAME.equals(loginUsername)) {
                familyMemberDao = new FamilyMemberDao(DBManager.getInstant().getUserDb(loginUsername),ApplicationBase.ctx);
                LOGIN_USERNAME = loginUsername;
            }
            familyMemberDBDao =new FamilyMemberDBDao(loginUsername + "_" + "users.db");
        } catch (Exception e) {
        }
        lock.unlock();
        return familyMemberDao;
    }



    public static final String TABLE_NAME = "tab_family_member";


    /**
     * IF NOT EXISTS means running this again on an existing database leaves the table as it is.
     */
    public static final String CREATE_TAB_FAMILY_MEMBER_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,role text,role_name text,avatar text,userid text," +
            "nickname text,gender text,age text,tuhao_honor text,charm_honor text,xingguang_level text," +
            "xingguang_icon text,dedicate text,reason text,status INTEGER,timestamp INTEGER);";



    private FamilyMemberDao(SQLiteDatabase db, Context ctx) {
        super(db, ctx);
    }

    /**
     * Maps a member to a DB entity; null gives null. Roomid is stored as a non-null string. With
     * userTimes the timestamp is set to the current time in seconds (the entity's int holds seconds,
     * not milliseconds), otherwise it keeps the entity default.
     */
    public FamilyMemberEntity converFamilyMember(FamilyMember familyMember,boolean userTimes){
        if (familyMember == null) {
            return null;
        }

        FamilyMemberEntity familyMemberEntity = new FamilyMemberEntity();
        familyMemberEntity.setRoomid(StringUtil.getNotNullString(familyMember.getRoomid()));
        familyMemberEntity.setRole(familyMember.getRole());
        familyMemberEntity.setRole_name(familyMember.getRole_name());
        familyMemberEntity.setUserid(familyMember.getUserid());
        familyMemberEntity.setAvatar(familyMember.getAvatar());
        familyMemberEntity.setNickname(familyMember.getNickname());
        familyMemberEntity.setGender(familyMember.getGender());
        familyMemberEntity.setAge(familyMember.getAge());
        familyMemberEntity.setTuhao_honor(familyMember.getTuhao_honor());
        familyMemberEntity.setCharm_honor(familyMember.getCharm_honor());
        familyMemberEntity.setXingguang_icon(familyMember.getXingguang_icon());
        familyMemberEntity.setXingguang_level(familyMember.getXingguang_level());
        familyMemberEntity.setDedicate(familyMember.getDedicate());
        familyMemberEntity.setReason(familyMember.getReason());
        familyMemberEntity.setStatus(familyMember.getStatus());
        if(userTimes){
            // Example: 1,700,000,000,123 ms divides to 1,700,000,000 seconds, which fits in an
            // int.
            familyMemberEntity.setTimestamp((int) (System.currentTimeMillis() / 1000));
        }

        return familyMemberEntity;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty, so callers must check for
     * null. Each entity is mapped through converFamilyEntity.
     */
    public List<FamilyMember> converFamilyMemberList(List<FamilyMemberEntity> familyMember){
        if (familyMember == null || familyMember.size() <=0) {
            return null;
        }
        List<FamilyMember> list = new ArrayList<>();
        for(FamilyMemberEntity familyMemberEntity : familyMember){
            list.add(converFamilyEntity(familyMemberEntity));
        }

        return list;
    }

    /**
     * Copies the profile and status fields back into a FamilyMember; roomid and timestamp are not
     * copied. A null entity gives null.
     */
    public FamilyMember converFamilyEntity(FamilyMemberEntity familyMember){
        if (familyMember == null) {
            return null;
        }
        FamilyMember familyMemberEntity=new FamilyMember();
        familyMemberEntity.setRole(familyMember.getRole());
        familyMemberEntity.setRole_name(familyMember.getRole_name());
        familyMemberEntity.setUserid(familyMember.getUserid());
        familyMemberEntity.setAvatar(familyMember.getAvatar());
        familyMemberEntity.setNickname(familyMember.getNickname());
        familyMemberEntity.setGender(familyMember.getGender());
        familyMemberEntity.setAge(familyMember.getAge());
        familyMemberEntity.setTuhao_honor(familyMember.getTuhao_honor());
        familyMemberEntity.setCharm_honor(familyMember.getCharm_honor());
        familyMemberEntity.setXingguang_icon(familyMember.getXingguang_icon());
        familyMemberEntity.setXingguang_level(familyMember.getXingguang_level());
        familyMemberEntity.setDedicate(familyMember.getDedicate());
        familyMemberEntity.setReason(familyMember.getReason());
        familyMemberEntity.setStatus(familyMember.getStatus());
        return familyMemberEntity;
    }

    /**
     * Stamps the row with the current time before saving.
     */
    public synchronized boolean add(FamilyMember familyMember) {
        return familyMemberDBDao.add(converFamilyMember(familyMember,true));
    }

    /**
     * Passes no timestamp, so the entity keeps its default rather than the current time.
     */
    public synchronized boolean update(FamilyMember  familyMember) {
        return familyMemberDBDao.updateByUserId(converFamilyMember(familyMember,false));
    }

    public synchronized boolean updateTimestamp(String userid,long timestamp,String roomid) {
        return familyMemberDBDao.updateTimestamp(userid,timestamp,roomid);
    }

    /**
     * The result can be null when the room has no stored members.
     */
    public synchronized List<FamilyMember> getAllmMembers(String roomid) {
        return converFamilyMemberList(familyMemberDBDao.getAllmMembers(roomid));
    }

    public synchronized FamilyMember getFamilyMemberFromUserId(String userid) {
        return converFamilyEntity(familyMemberDBDao.getFamilyMemberFromUserId(userid));
    }

}
