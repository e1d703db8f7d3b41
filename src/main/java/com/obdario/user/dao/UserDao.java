/*
 * Maps the app's UserInfo model to and from rows of a per-account SQLite user store. Callers first
 * get the shared instance from getInstance(userid), which points both the inherited database
 * handle and the static userDBDao at that account's files. Most other methods then delegate to
 * userDBDao, so they depend on that call having succeeded. Writes pass through converUserEntity or
 * converUserInfoBsseEntity, which merge a UserInfo into the stored UserEntity and turn nested
 * objects into JSON text. Reads come back through converUserInfo or the two cursor loops, which
 * parse that JSON again with Gson. Most public methods are synchronized on the instance, while
 * account switching is guarded by the static lock.
 */
package com.obdario.user.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.UserDBDao;
import com.rensavio.android.data.db.table.entity.UserEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings("all")
public class UserDao extends BaseDao {
    /**
     * Log tag shared by the RensaVioLog calls in getInstance and converUserInfo.
     */
    private static final String TAG = "UserDao";
    /**
     * Shared instance, replaced by getInstance whenever the requested account's database handle
     * differs from the one it holds. Because it is public and static, any code can read it
     * directly. It is set to null when getInstance fails.
     */
    public static UserDao userDao = null;

    /**
     * Static delegate that does the actual row work for almost every method here. Its database
     * name is the userid followed by "_users.db", so for userid "42" it is "42_users.db". It stays
     * null until getInstance has run successfully, and any method that calls it before then throws
     * NullPointerException, except updateFriendly, which swallows it.
     */
    private static UserDBDao userDBDao;

    /**
     * Gson wrapper used by converUserEntity to serialize photos and remark_with_icon; every other
     * JSON field in this class is handled by a fresh Gson instance.
     */
    private GsonParse gsonParse = new GsonParse();

    /**
     * 数据库锁
     */
    public static Lock     lock = new ReentrantLock();

    /**
     * Table name used by the DDL below and by selectUserInfoByType. selectUserInfo writes the same
     * name out literally in its join SQL, so renaming it here would not change that query.
     */
    public static final String TABLE_NAME          = "tab_user_detial";                  //  个人信息表
    /**
     * DDL for the user detail table. Every column is text except _id and from_type, so counters
     * such as followers, charm and gift_num are stored and read back as strings.
     * friendly_icon_show and accost_timestamp default to '0'. The three message_tips columns
     * declare no type, so SQLite gives them no type affinity. Nothing in this class runs this
     * statement.
     */
    public static final String CREATE_TAB_USER_DETIAL_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                                                                                                        + "_id INTEGER PRIMARY KEY "
                                                                                                        + "AUTOINCREMENT," + "userid text," + "username text,"                      //  用户名
                                                                                                        + "mobile text,"                                                            //  手机号
                                                                                                        + "avatar text,"                                                            //  头像
                                                                                                        + "avatar_large text," + "nickname text,"                                   //  昵称
                                                                                                        + "remarkName text,"  +  "birthday text,"         +  "age text,"    //  年龄
                                                                                                        + "isliveing text,"   +  "playurl text,"          +  "roomid text"
                                                                                                        + ",guildname text,"  +  "truenameverify text,"   + "gender text,"
                                                                                                        + "signsound text,"   +  "signtext text,"         +  "signsoundstatus text,"
                                                                                                        + "charm text,"       +  "followers text,"        +  "following text,"
                                                                                                        + "pictrues text,"    +  "distance text,"         +  "job text,"
                                                                                                        + "hobby text,"       +  "gift_num text,"         +  "tuhao_value text,"
                                                                                                        + "tuhao_honor text," +  "charm_honor text,"      +  "receive_pictrue text,"
                                                                                                        + "avatar_verify text,"+  "user_livecar text,"    +  "family text,"
                                                                                                        + "height text,"      +  "education text,"        +  "zhouxing text,"
                                                                                                        + "isliver text,"     +  "xingguang text,"        +  "charminfo_url text,"
                                                                                                        + "richinfo_url text,"+  "real_position text,"    +  "nobility_name text,"
                                                                                                        + "img_info text,"    +  "nobility_level text,"   +  "nobility_page text,"
                                                                                                        + "message_tips_content,message_tips_image,message_tips_tag,"
                                                                                                        + "badge_invisible_status text,invisible_list text,watch_angle text,"
                                                                                                        + "friendly_icon_show text DEFAULT '0',friendly_url text,friendly text,"
                                                                                                        + "msglist_redheart_show text,"
                                                                                                        + "soundsign_praised text,soundsignpraise text,"
                                                                                                        + "signsound_verify text,duration_verify text," +
                                                                                                        "accost_timestamp text DEFAULT '0'"+
                                                                                                        ",from_type INTEGER DEFAULT 0"+
                                                                                                        ",signsoundtime text"+        // 签名语音时长
                                                                                                        ");";

    /**
     * Hands the handle and context to BaseDao. getInstance is the path that chooses which
     * account's handle is passed in.
     */
    public UserDao(SQLiteDatabase db, Context ctx) {
        super(db, ctx);
    }

    /**
     * Builds or swaps the shared instances for the account in userid, while holding the static
     * lock. The DAO's handle and the userDBDao file name both follow the last userid passed in.
     * Every later call through any instance then works on that account's data. An exception here
     * is printed and swallowed, and null is returned.
     */
    public static UserDao getInstance(String userid) {
        // The static lock covers both static fields, so concurrent getInstance calls update
        // userDao and userDBDao one caller at a time.
        lock.lock();
        try {
            // First call: no instance exists yet, so one is built on the handle DBManager returns
            // for this account.
            if (userDao == null) {
                userDao = new UserDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
            } else if (userDao.db != DBManager.getInstant().getUserDb(userid)) {
                userDao = new UserDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
            }
            // userDBDao is tracked separately, by file name. A first call with "7" creates
            // "7_users.db", and a later call with "8" rebuilds it because "8_users.db" differs.
            // Repeated calls with "7" keep the existing object.
            if (userDBDao == null) {
                RensaVioLog.e(TAG,"dbName,第一次");
                userDBDao = new UserDBDao(userid + "_users.db");
            } else if (!(userid + "_users.db").equals(userDBDao.getDbName())) {
                userDBDao = new UserDBDao(userid + "_users.db");
                RensaVioLog.e(TAG,"dbName,切换账号后需要重新初始化");
            }
        } catch (Exception e) {
            // Both fields are cleared together, so a pair pointing at two different accounts is
            // not left behind. The caller then receives null and has to check for it.
            e.printStackTrace();
            userDao = null;
            userDBDao = null;
        }
        // After the lock is released, a later call for another account can replace the instance
        // this caller just received.
        lock.unlock();
        return userDao;
    }


    /**
     * 更新隐身列表
     */
    public boolean updateInvisibleList(String userid, String invisible_list, String badge_invisible_status) {
        // An empty userid or an empty list is rejected with false before the database is touched.
        // badge_invisible_status is not checked and is passed on as given.
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(invisible_list)) {
            return false;
        }
        return userDBDao.updateInvisibleList(userid, invisible_list, badge_invisible_status);
    }

    /**
     * 更新亲密度
     *
     * @param userid
     * @param friendly
     */
    public void updateFriendly(String userid, String friendly) {
        // Any exception from the delegate is swallowed, including the NullPointerException when
        // userDBDao is unset. The caller therefore gets no signal that the update failed.
        try {
            userDBDao.updateFriendly(userid, friendly);
        } catch (Exception e) {
        }
    }

    /**
     * Null info returns false. Otherwise the stored row for the same userid is merged with info
     * and written back; only a positive row id from insertOrReplace, with no exception, counts as
     * success.
     */
    public synchronized boolean insertOrUpdateByUserId(UserInfo info) {
        if (info == null) {
            return false;
        }
        // Loading the existing entity first matters: converUserEntity skips many empty fields
        // instead of clearing them, so those fields keep their stored values.
        UserEntity userEntity = userDBDao.findOneEntityByUserId(info.getUserid());
        userEntity = converUserEntity(info, userEntity);
        try {
            // insertOrReplace returns a row id. A result of zero or below, or any exception, ends
            // in false.
            long row = userDBDao.insertOrReplace(userEntity);
            if (row > 0) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
            return false;
    }


    /*首页基础信息*/
    public synchronized boolean insertOrUpdateUserInfoBaseByUserId(UserInfo info) {

        if (info == null) {
            return false;
        }

        // The same read-merge-write as insertOrUpdateByUserId, but for the home list's base fields
        // only.
        UserEntity userEntity = userDBDao.findOneEntityByUserId(info.getUserid());

        // This converter writes each of its fields unconditionally. A field that info leaves null
        // therefore replaces the stored value, instead of being kept as in converUserEntity.
        userEntity = converUserInfoBsseEntity(info, userEntity);

        // Unlike insertOrUpdateByUserId, an exception from insertOrReplace is not caught here and
        // reaches the caller.
        long row = userDBDao.insertOrReplace(userEntity);

        if (row > 0) {
            return true;
        }

        return false;
    }


    /**
     * No stored entity is passed in, so only info's own values are written. For null info the
     * converter returns null, and that null is what userDBDao.insertUserInfo receives.
     */
    public synchronized boolean insertUserInfo(UserInfo info) {
        return userDBDao.insertUserInfo(converUserEntity(info, null));
    }

    /**
     * tab_user_detial join tab_nearlist 查询
     *
     * @param userId
     */
    public synchronized UserInfo selectUserInfoFromMutilTabById(String userId) {
        // Delegates the lookup that joins with tab_nearlist to userDBDao, then converts the
        // result. converUserInfo returns null when no entity comes back.
        return converUserInfo(userDBDao.selectUserInfoMutilTable(userId));
    }

    public synchronized UserInfo selectUserInfo(String userId) {
        // Single-table lookup by id. The result is null when userDBDao finds no entity.
        UserInfo info = converUserInfo(userDBDao.selectUserInfo(userId));
        return info;
    }

    /**
     * 查找列表用户
     */
    public synchronized List<UserInfo> selectUserInfo() {
        // The list starts empty and stays empty when the cursor is null or the join matches
        // nothing, so it is never null.
        List<UserInfo> infos = new ArrayList<>();

        // The inner join keeps only users that also have a row in tab_nearlist, and ordering by
        // n._id ascending makes the list follow tab_nearlist's _id order, not the user table's.
        String sql = "select u.* from tab_user_detial as u, tab_nearlist as n where u.userid=n.userid order by n._id asc";
        // The raw query goes through userDBDao, so it reads that delegate's database.
        // selectUserInfoByType instead uses the inherited query on the handle chosen by
        // getInstance.
        Cursor cursor = userDBDao.rawQuery(sql, null);
        if (cursor != null) {

            // Each row becomes one UserInfo. Columns are looked up by name on every row, so the
            // select u.* projection must keep these column names for the lookups to match.
            while (cursor.moveToNext()) {
                UserInfo info = new UserInfo();
                info.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                info.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                info.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                info.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                info.setAvatar_large(cursor.getString(cursor.getColumnIndex("avatar_large")));
                info.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                // The three flat message_tips columns are regrouped into one nested MessageTips
                // object.
                UserInfo.MessageTips messageTips = new UserInfo.MessageTips();
                messageTips.setContent(cursor.getString(cursor.getColumnIndex("message_tips_content")));
                messageTips.setImage(cursor.getString(cursor.getColumnIndex("message_tips_image")));
                messageTips.setTag(cursor.getString(cursor.getColumnIndex("message_tips_tag")));
                info.setMessage_tips(messageTips);

                info.setFriendly_icon_show(cursor.getString(cursor.getColumnIndex("friendly_icon_show")));
                info.setFriendly_url(cursor.getString(cursor.getColumnIndex("friendly_url")));
                info.setFriendly(cursor.getString(cursor.getColumnIndex("friendly")));
                info.setMsglist_redheart_show(cursor.getString(cursor.getColumnIndex("msglist_redheart_show")));

                // Nobility values are stored as four flat columns and rebuilt into MyNobilityInfo
                // here, mirroring how converUserEntity splits them apart.
                MyNobilityInfo nobility_info = new MyNobilityInfo();
                nobility_info.setImg_info(cursor.getString(cursor.getColumnIndex("img_info")));
                nobility_info.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
                nobility_info.setNobility_page(cursor.getString(cursor.getColumnIndex("nobility_page")));
                nobility_info.setNobility_name(cursor.getString(cursor.getColumnIndex("nobility_name")));
                info.setNobility_info(nobility_info);

                info.setBadge_invisible_status(cursor.getString(cursor.getColumnIndex("badge_invisible_status")));
                // Gson parses the stored JSON text into a typed list. A null column yields null,
                // and malformed JSON throws a Gson exception out of this method.
                List<Privacy> invisible_list = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("invisible_list")), new
                        TypeToken<ArrayList<Privacy>>() {
                        }.getType());
                info.setInvisible_list(invisible_list);
                // converUserEntity writes an empty string when there is no guard info. Gson
                // returns null for empty input, so in that case watch_angle is set to null.
                UserGuardInfo watch_angle = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("watch_angle")), new
                        TypeToken<UserGuardInfo>() {
                        }.getType());
                info.setWatch_angle(watch_angle);
                info.setCharminfo_url(cursor.getString(cursor.getColumnIndex("charminfo_url")));
                info.setRichinfo_url(cursor.getString(cursor.getColumnIndex("richinfo_url")));
                info.setReal_position(cursor.getString(cursor.getColumnIndex("real_position")));

                // The remarkName column feeds setRemark, and user_livecar further down feeds
                // setCar. These are the pairs where the column and property names differ.
                info.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                info.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
                info.setAge(cursor.getString(cursor.getColumnIndex("age")));
                info.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                info.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
                info.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
                info.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
                info.setSignsoundstatus(cursor.getString(cursor.getColumnIndex("signsoundstatus")));
                info.setCharm(cursor.getString(cursor.getColumnIndex("charm")));
                info.setFollowers(cursor.getString(cursor.getColumnIndex("followers")));
                info.setFollowing(cursor.getString(cursor.getColumnIndex("following")));
                info.setPictrues(cursor.getString(cursor.getColumnIndex("pictrues")));
                info.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                info.setJob(cursor.getString(cursor.getColumnIndex("job")));
                info.setHobby(cursor.getString(cursor.getColumnIndex("hobby")));
                info.setHeight(cursor.getString(cursor.getColumnIndex("height")));
                info.setEducation(cursor.getString(cursor.getColumnIndex("education")));
                info.setGift_num(cursor.getString(cursor.getColumnIndex("gift_num")));
                info.setTuhao_value(cursor.getString(cursor.getColumnIndex("tuhao_value")));
                info.setSoundsign_praised(cursor.getString(cursor.getColumnIndex("soundsign_praised")));
                info.setSoundsignpraise(cursor.getString(cursor.getColumnIndex("soundsignpraise")));
                info.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));

                info.setIsliveing(cursor.getString(cursor.getColumnIndex("isliveing")));
                info.setPlayurl(cursor.getString(cursor.getColumnIndex("playurl")));
                info.setRoomid(cursor.getString(cursor.getColumnIndex("roomid")));
                info.setGuildname(cursor.getString(cursor.getColumnIndex("guildname")));
                info.setTruenameverify(cursor.getString(cursor.getColumnIndex("truenameverify")));

                // Car, family, both honors and xingguang are each one JSON object per column,
                // parsed straight to their own class.
                LiveCar carEntity = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("user_livecar")), LiveCar
                        .class);
                info.setCar(carEntity);

                FamilyInfo familyInfo =     new Gson().fromJson(cursor.getString(cursor.getColumnIndex("family")),FamilyInfo.class);
                info.setFamily(familyInfo);

                UserHonor tuhaoHonor =     new Gson().fromJson(cursor.getString(cursor.getColumnIndex("tuhao_honor")),UserHonor.class);
                info.setTuhao_honor(tuhaoHonor);


                UserHonor charmHonor =     new Gson().fromJson(cursor.getString(cursor.getColumnIndex("charm_honor")),UserHonor.class);
                info.setCharm_honor(charmHonor);


                // zhouxing holds a JSON array. It needs a TypeToken because Gson cannot get a
                // generic element type from a plain Class.
                List<LiveZhouxing> zlist = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("zhouxing")), new
                        TypeToken<ArrayList<LiveZhouxing>>() {
                        }.getType());
                info.setZhouxing(zlist);
                info.setIsliver(cursor.getString(cursor.getColumnIndex("isliver")));
                XingguanEntity xingguanEntity = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("xingguang")),
                        XingguanEntity.class);
                info.setXingguang(xingguanEntity);
                info.setXq_status(cursor.getString(cursor.getColumnIndex("xq_status")));
                infos.add(info);
            }
            cursor.close();
        }
        return infos;
    }


    /**
     * 查找表中所有用户
     */
    public synchronized List<UserInfo> selectUserInfoByType() {
        // Reads every row of the table, with no join to tab_nearlist. UserInfo is built the same
        // way as in selectUserInfo, except that isliveing, playurl, roomid, guildname,
        // truenameverify, car and family are left unset.
        List<UserInfo> infos = new ArrayList<>();

        // Only the table name is given and every other argument is null. The cursor comes from
        // BaseDao's inherited query on the handle that getInstance chose, not from userDBDao.
        Cursor cursor = query(TABLE_NAME, null, null, null, null, null, null, null);
        if (cursor != null) {

            while (cursor.moveToNext()) {
                UserInfo info = new UserInfo();
                info.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                info.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                info.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                info.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                info.setAvatar_large(cursor.getString(cursor.getColumnIndex("avatar_large")));
                info.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                UserInfo.MessageTips messageTips = new UserInfo.MessageTips();
                messageTips.setContent(cursor.getString(cursor.getColumnIndex("message_tips_content")));
                messageTips.setImage(cursor.getString(cursor.getColumnIndex("message_tips_image")));
                messageTips.setTag(cursor.getString(cursor.getColumnIndex("message_tips_tag")));
                info.setMessage_tips(messageTips);

                info.setFriendly_icon_show(cursor.getString(cursor.getColumnIndex("friendly_icon_show")));
                info.setFriendly_url(cursor.getString(cursor.getColumnIndex("friendly_url")));
                info.setFriendly(cursor.getString(cursor.getColumnIndex("friendly")));
                info.setMsglist_redheart_show(cursor.getString(cursor.getColumnIndex("msglist_redheart_show")));

                MyNobilityInfo nobility_info = new MyNobilityInfo();
                nobility_info.setImg_info(cursor.getString(cursor.getColumnIndex("img_info")));
                nobility_info.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
                nobility_info.setNobility_page(cursor.getString(cursor.getColumnIndex("nobility_page")));
                nobility_info.setNobility_name(cursor.getString(cursor.getColumnIndex("nobility_name")));
                info.setNobility_info(nobility_info);

                info.setBadge_invisible_status(cursor.getString(cursor.getColumnIndex("badge_invisible_status")));
                List<Privacy> invisible_list = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("invisible_list")), new
                        TypeToken<ArrayList<Privacy>>() {
                        }.getType());
                info.setInvisible_list(invisible_list);
                UserGuardInfo watch_angle = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("watch_angle")), new
                        TypeToken<UserGuardInfo>() {
                        }.getType());
                info.setWatch_angle(watch_angle);
                info.setCharminfo_url(cursor.getString(cursor.getColumnIndex("charminfo_url")));
                info.setRichinfo_url(cursor.getString(cursor.getColumnIndex("richinfo_url")));
                info.setReal_position(cursor.getString(cursor.getColumnIndex("real_position")));

                info.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                info.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
                info.setAge(cursor.getString(cursor.getColumnIndex("age")));
                info.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                info.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
                info.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
                info.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
                info.setSignsoundstatus(cursor.getString(cursor.getColumnIndex("signsoundstatus")));
                info.setCharm(cursor.getString(cursor.getColumnIndex("charm")));
                info.setFollowers(cursor.getString(cursor.getColumnIndex("followers")));
                info.setFollowing(cursor.getString(cursor.getColumnIndex("following")));
                info.setPictrues(cursor.getString(cursor.getColumnIndex("pictrues")));
                info.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                info.setJob(cursor.getString(cursor.getColumnIndex("job")));
                info.setHobby(cursor.getString(cursor.getColumnIndex("hobby")));
                info.setHeight(cursor.getString(cursor.getColumnIndex("height")));
                info.setEducation(cursor.getString(cursor.getColumnIndex("education")));
                info.setGift_num(cursor.getString(cursor.getColumnIndex("gift_num")));
                info.setTuhao_value(cursor.getString(cursor.getColumnIndex("tuhao_value")));
                info.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
                info.setSoundsign_praised(cursor.getString(cursor.getColumnIndex("soundsign_praised")));
                info.setSoundsignpraise(cursor.getString(cursor.getColumnIndex("soundsignpraise")));
                // The honors are parsed from JSON exactly as in selectUserInfo; a null column
                // leaves the property null.
                UserHonor tuhaoHonor =     new Gson().fromJson(cursor.getString(cursor.getColumnIndex("tuhao_honor")),UserHonor.class);
                info.setTuhao_honor(tuhaoHonor);


                UserHonor charmHonor =     new Gson().fromJson(cursor.getString(cursor.getColumnIndex("charm_honor")),UserHonor.class);
                info.setCharm_honor(charmHonor);
                List<LiveZhouxing> zlist = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("zhouxing")), new
                        TypeToken<ArrayList<LiveZhouxing>>() {
                        }.getType());
                info.setZhouxing(zlist);
                info.setIsliver(cursor.getString(cursor.getColumnIndex("isliver")));
                XingguanEntity xingguanEntity = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("xingguang")),
                        XingguanEntity.class);
                info.setXingguang(xingguanEntity);
                info.setXq_status(cursor.getString(cursor.getColumnIndex("xq_status")));

                infos.add(info);
            }
            cursor.close();
        }

        return infos;
    }

    public synchronized boolean updateRemark(String userid, String remark) {
        return userDBDao.updateRemark(userid, remark);
    }

    /**
     * All four values are passed to userDBDao unchanged, with no empty checks here.
     */
    public synchronized void updateFriendlyData(String userId, String friendly, String msglist_redheart_show, String
            msglist_friendly) {
        userDBDao.updateFriendlyData(userId, friendly, msglist_redheart_show, msglist_friendly);
    }

    /**
     * Unlike updateUserBaseInfo, this dereferences info before any null check, so null info throws
     * NullPointerException. The stored entity is merged first, so fields that converUserEntity
     * skips keep their values.
     */
    public synchronized boolean updateUserInfo(UserInfo info) {
        UserEntity userEntity = userDBDao.findOneEntityByUserId(info.getUserid());
        return userDBDao.updateUserInfo(converUserEntity(info, userEntity));
    }

    public synchronized boolean updateUserPicture(String userId, String pictrues) {
        return userDBDao.updateUserPicture(userId, pictrues);
    }

    //只在following不为空时更新
    public synchronized boolean updateFollowing(String userid ,String following){
        // When stringNotEmpty rejects the value, false is returned and nothing is written, so this
        // method cannot clear a stored following value.
        if (StringUtil.stringNotEmpty(following)){
            return userDBDao.updateFollowing(userid, following);
        }
        return false;
    }

    /**
     * Default Gson serializes a null car as the text "null", and that text is what would be handed
     * on for storage.
     */
    private String converCar(LiveCar car) {
        Gson gson = new Gson();
        return gson.toJson(car);
    }

    /**
     * The car is turned into JSON text first, so userDBDao receives a plain string.
     */
    public synchronized boolean updateUserCar(String userId, LiveCar car) {
        return userDBDao.updateUserCar(userId, converCar(car));
    }

    public synchronized boolean updateSoundsign(String userId, String soundsign_praised, String praiseNum) {
        return userDBDao.updateSoundsign(userId, soundsign_praised, praiseNum);
    }

    public synchronized boolean updateUserBaseInfo(UserInfo info) {
        // Null info returns false without a database call.
        if (info == null) {
            return false;
        }
        // The stored row is loaded and merged through converUserEntity, so fields that the
        // converter skips when empty keep their stored values.
        return userDBDao.updateUserBaseInfo(converUserEntity(info,userDBDao.findOneEntityByUserId(info.getUserid())));
    }

    /**
     * 转换方法
     *
     * @param info
     * @return
     */
    public UserEntity converUserEntity(UserInfo info, UserEntity userEntity) {
        // Null info gives null. A null userEntity starts a fresh entity; any other entity is
        // modified in place and the same object is returned.
        if (info == null) {
            return null;
        }
        if (userEntity == null) {
            userEntity = new UserEntity();
        }
        // Fields set unconditionally, such as nickname, avatar and signtext, overwrite the stored
        // value even with null. The guarded blocks further down write only when info has a value,
        // so those fields merge.
        userEntity.setUserid(info.getUserid());
        userEntity.setVip(info.getVip());
        userEntity.setAnimation(info.getAnimation());
        // Photos are stored as JSON when present and as an empty string otherwise, so an empty
        // photo list clears the stored value.
        if(CheckNullUtils.isNotEmpty(info.getPhotos())){
            userEntity.setPhotos(gsonParse.toJson(info.getPhotos()));
        }else{
            userEntity.setPhotos("");
        }
        userEntity.setImprove_data(info.getImprove_data());
        userEntity.setRegistertime(String.valueOf(info.getRegistertime()));
        userEntity.setCrown(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(info.getCrown()));
        userEntity.setUsername(com.obdario.common.util.StringUtil.getNotNullString(info.getUsername()));
        userEntity.setNickname(info.getNickname());
        userEntity.setBadge_invisible_status(info.getBadge_invisible_status());
        userEntity.setFollowers(com.obdario.common.util.StringUtil.getNotNullString(info.getFollowers()));
        userEntity.setFollowing(com.obdario.common.util.StringUtil.getNotNullString(info.getFollowing()));
        // The nobility fields are copied one by one and only when non-empty. A nobility object
        // with just a level, for example, updates the level and leaves the stored name, page and
        // image untouched.
        if (CheckNullUtils.isNotEmpty(info.getNobility_info()) && info.getNobility_info() != null) {
            if(!TextUtils.isEmpty(info.getNobility_info().getImg_info())){
                userEntity.setImg_info(info.getNobility_info().getImg_info());
            }
            if(!TextUtils.isEmpty(info.getNobility_info().getNobility_level())){
                userEntity.setNobility_level(info.getNobility_info().getNobility_level());
            }
            if(!TextUtils.isEmpty(info.getNobility_info().getNobility_page())){
                userEntity.setNobility_page(info.getNobility_info().getNobility_page());
            }
            if(!TextUtils.isEmpty(info.getNobility_info().getNobility_name())){
                userEntity.setNobility_name(info.getNobility_info().getNobility_name());
            }
        }
        // invisible_list is overwritten only when non-empty. watch_angle, just below, is reset to
        // an empty string when absent instead.
        if (CheckNullUtils.isNotEmpty(info.getInvisible_list())) {
            userEntity.setInvisible_list(new Gson().toJson(info.getInvisible_list()));
        }
        if (CheckNullUtils.isNotEmpty(info.getWatch_angle())) {
            userEntity.setWatch_angle(new Gson().toJson(info.getWatch_angle()));
        }else{
            userEntity.setWatch_angle("");
        }
        userEntity.setCharminfo_url(info.getCharminfo_url());
        userEntity.setRichinfo_url(info.getRichinfo_url());
        userEntity.setReal_position(info.getReal_position());
        userEntity.setAvatar(info.getAvatar());
        userEntity.setAvatar_large(info.getAvatar_large());
        userEntity.setSigntext(info.getSigntext());
        // remark_nearby is written only when non-empty, so a missing value keeps the stored one.
        if (!TextUtils.isEmpty(info.getRemark_nearby())) {
            userEntity.setRemark_nearby(com.obdario.common.util.StringUtil.getNotNullString(info.getRemark_nearby()));
        }
        // The literal "[nearby]" is never stored as a remark; the stored remarkName is kept
        // instead. Any other value, including null, overwrites it.
        if (!"[nearby]".equals(info.getRemark())) {
            userEntity.setRemarkName(info.getRemark());
        }
        userEntity.setAge(info.getAge());
        userEntity.setGender(info.getGender());
        userEntity.setSignsound(info.getSignsound());
        userEntity.setSignsoundtime(info.getSignsoundtime());
        userEntity.setDistance(info.getDistance());
        userEntity.setJob(info.getJob());
        userEntity.setGift_num(info.getGift_num());
        userEntity.setHobby(info.getHobby());
        userEntity.setHeight(info.getHeight());
        userEntity.setEducation(info.getEducation());
        userEntity.setCharm(info.getCharm());
        userEntity.setTuhao_value(info.getTuhao_value());
        userEntity.setAvatar_verify(info.getAvatar_verify());
        userEntity.setReal_verify(StringUtils.getNotNullString(info.getReal_verify()));
        userEntity.setSoundsign_praised(info.getSoundsign_praised());
        userEntity.setSoundsignpraise(info.getSoundsignpraise());
        userEntity.setIsliveing(info.getIsliveing());
        userEntity.setPlayurl(info.getPlayurl());
        userEntity.setRoomid(info.getRoomid());
        userEntity.setGuildname(info.getGuildname());
        userEntity.setTruenameverify(info.getTruenameverify());
        userEntity.setBirthday(com.obdario.common.util.StringUtil.getNotNullString(info.getBirthday()));

        // Car, family, both honors, zhouxing and xingguang are JSON-encoded only when present.
        // When absent, the entity keeps its earlier JSON, so this converter can replace these
        // values but never clear them.
        if(CheckNullUtils.isNotEmpty(info.getCar())){
            String json = new Gson().toJson(info.getCar());
            userEntity.setUser_livecar(json);
        }

        if(CheckNullUtils.isNotEmpty(info.getFamily())){
            String json = new Gson().toJson(info.getFamily());
            userEntity.setFamily(json);
        }

        if(CheckNullUtils.isNotEmpty(info.getTuhao_honor())){
            String json = new Gson().toJson(info.getTuhao_honor());
            userEntity.setTuhao_honor(json);
        }

        if(CheckNullUtils.isNotEmpty(info.getCharm_honor())){
            String json = new Gson().toJson(info.getCharm_honor());
            userEntity.setCharm_honor(json);
        }

        if(CheckNullUtils.isNotEmpty(info.getZhouxing())){
            String json = new Gson().toJson(info.getZhouxing());
            userEntity.setZhouxing(json);
        }
        if(CheckNullUtils.isNotEmpty(info.getXingguang())){
            String json = new Gson().toJson(info.getXingguang());
            userEntity.setXingguang(json);
        }


        userEntity.setLocation(info.getLocation());
        // nobility_level can also arrive at the top level of info. Because it is written after the
        // nobility_info block, a non-empty top-level value wins; for example, nobility_info level
        // "2" and top-level "5" store "5".
        if (StringUtils.isNotEmpty(info.getNobility_level())){
            userEntity.setNobility_level(info.getNobility_level());
        }
        userEntity.setCar_icon(info.getCar_icon());
        userEntity.setIs_red_name_list(info.getIs_red_name_list());
        // From here on, most flags are copied only when non-empty. The exceptions are location,
        // car_icon, is_red_name_list, is_red_name, signtext_prefix and set_pwd, which are always
        // overwritten.
        if (StringUtils.isNotEmpty(info.getShow_tree())) {
            userEntity.setShow_tree(info.getShow_tree());
        }
        if (StringUtils.isNotEmpty(info.getVideo_redpoint())) {
            userEntity.setVideo_redpoint(info.getVideo_redpoint());
        }
        if (StringUtils.isNotEmpty(info.getMsglist_hollow_show())) {
            userEntity.setMsglist_hollow_show(info.getMsglist_hollow_show());
        }
        if (StringUtils.isNotEmpty(info.getIsfollowed())) {
            userEntity.setIsfollowed(info.getIsfollowed());
        }
        if (StringUtils.isNotEmpty(info.getLove_crystal_icon())) {
            userEntity.setLove_crystal_icon(info.getLove_crystal_icon());
        }
        if (StringUtils.isNotEmpty(info.getLove_looks_icon())) {
            userEntity.setLove_looks_icon(info.getLove_looks_icon());
        }
        if (StringUtils.isNotEmpty(info.getMedal_position())) {
            userEntity.setMedal_position(info.getMedal_position());
        }
        if (StringUtils.isNotEmpty(info.getIsliver())) {
            userEntity.setIsliver(info.getIsliver());
        }

        if (!TextUtils.isEmpty(info.getXq_status())) {
            userEntity.setXq_status(info.getXq_status());
        }
        if (StringUtils.isNotEmpty(info.getUser_desc())){
            userEntity.setUser_desc(info.getUser_desc());
        }
        userEntity.setIs_red_name(info.getIs_red_name());
        //iconText组合描述
        if (CheckNullUtils.isNotEmpty(info.getRemark_with_icon())) {
            // remark_with_icon is serialized with the shared gsonParse, and it is reset to an
            // empty string when absent.
            String toJson = gsonParse.toJson(info.getRemark_with_icon());
            userEntity.setRemark_with_icon(toJson);
        }else{
            userEntity.setRemark_with_icon("");
        }
        userEntity.setSigntext_prefix(info.getSigntext_prefix());

        //查看他人相册是否需要密码
        userEntity.setSet_pwd(info.getSet_pwd());

        if (StringUtils.isNotEmpty(info.getFavorited_status())) {
            userEntity.setFavorited_status(info.getFavorited_status());
        }
        if (StringUtils.isNotEmpty(info.getIs_light())) {
            userEntity.setIs_light(info.getIs_light());
        }
        if (StringUtils.isNotEmpty(info.getBoom_light_tag())) {
            userEntity.setBoom_light_tag(info.getBoom_light_tag());
        }

        // face_num is checked only against null, so an empty string still overwrites the stored
        // value.
        if(info.getFace_num() != null){
            userEntity.setFace_num(info.getFace_num());
        }


        return userEntity;
    }

    /**
     * 供首页列表用 转换用户基础信息方法
     *
     * @param info
     * @return
     */
    public UserEntity converUserInfoBsseEntity(UserInfo info, UserEntity userEntity) {
        // Null info gives null. As in converUserEntity, a passed entity is updated in place and
        // returned.
        if (info == null) {
            return null;
        }
        if (userEntity == null) {
            userEntity = new UserEntity();
        }

        userEntity.setUserid(info.getUserid());

        userEntity.setRegistertime(String.valueOf(info.getRegistertime()));

        // Every field here is written unconditionally through a getNotNullString helper. A value
        // missing from info therefore replaces the stored one, the opposite of the skip-when-empty
        // rules in converUserEntity.
        userEntity.setAge(com.obdario.common.util.StringUtil.getNotNullString(info.getAge()));
        userEntity.setAvatar(com.obdario.common.util.StringUtil.getNotNullString(info.getAvatar()));
        userEntity.setAvatar_verify(com.obdario.common.util.StringUtil.getNotNullString(info.getAvatar_verify()));
        userEntity.setDistance(com.obdario.common.util.StringUtil.getNotNullString(info.getDistance()));
        userEntity.setFriendly(com.obdario.common.util.StringUtil.getNotNullString(info.getFriendly()));
        userEntity.setFriendly_icon_show(com.obdario.common.util.StringUtil.getNotNullString(info.getFriendly_icon_show()));
        userEntity.setFriendly_url(com.obdario.common.util.StringUtil.getNotNullString(info.getFriendly_url()));
        userEntity.setGender(com.obdario.common.util.StringUtil.getNotNullString(info.getGender()));
        userEntity.setMsglist_friendly(com.obdario.common.util.StringUtil.getNotNullString(info.getMsglist_friendly()));
        userEntity.setMsglist_redheart_show(com.obdario.common.util.StringUtil.getNotNullString(info.getMsglist_redheart_show()));
        userEntity.setNickname(com.obdario.common.util.StringUtil.getNotNullString(info.getNickname()));
        userEntity.setUsername(com.obdario.common.util.StringUtil.getNotNullString(info.getUsername()));
        userEntity.setLocation(com.obdario.common.util.StringUtil.getNotNullString(info.getLocation()));


        userEntity.setCar_icon(StringUtils.getNotNullString(info.getCar_icon()));
        userEntity.setIs_red_name_list(StringUtils.getNotNullString(info.getIs_red_name_list()));
        userEntity.setIs_red_name(StringUtils.getNotNullString(info.getIs_red_name()));
        // avatar_verify was already set above through the other helper; this later call decides
        // the stored value.
        userEntity.setAvatar_verify(StringUtils.getNotNullString(info.getAvatar_verify()));
        userEntity.setTruenameverify(StringUtils.getNotNullString(info.getTruenameverify()));
        userEntity.setNobility_level(StringUtils.getNotNullString(info.getNobility_level()));
        userEntity.setShow_tree(StringUtils.getNotNullString(info.getShow_tree()));
        userEntity.setVideo_redpoint(StringUtils.getNotNullString(info.getVideo_redpoint()));
        userEntity.setMsglist_hollow_show(StringUtils.getNotNullString(info.getMsglist_hollow_show()));
        userEntity.setIsfollowed(StringUtils.getNotNullString(info.getIsfollowed()));
        userEntity.setLove_crystal_icon(StringUtils.getNotNullString(info.getLove_crystal_icon()));
        userEntity.setLove_looks_icon(StringUtils.getNotNullString(info.getLove_looks_icon()));
        userEntity.setMedal_position(StringUtils.getNotNullString(info.getMedal_position()));
        userEntity.setXq_status(StringUtils.getNotNullString(info.getXq_status()));
        userEntity.setVip(StringUtils.getNotNullString(info.getVip()));
        userEntity.setMobile_verify(StringUtils.getNotNullString(info.getMobile_verify()));
        userEntity.setLogin_desc(StringUtils.getNotNullString(info.getLogin_desc()));
        userEntity.setReal_verify(StringUtils.getNotNullString(info.getReal_verify()));
        userEntity.setUser_desc(StringUtils.getNotNullString(info.getUser_desc()));
        // The same "[nearby]" rule as converUserEntity: that literal keeps the stored remarkName,
        // and any other value is written.
        if (!"[nearby]".equals(info.getRemark())) {
            userEntity.setRemarkName(StringUtils.getNotNullString(info.getRemark()));
        }
        userEntity.setFavorited_status(StringUtils.getNotNullString(info.getFavorited_status()));

        userEntity.setIs_light(StringUtils.getNotNullString(info.getIs_light()));
        userEntity.setBoom_light_tag(StringUtils.getNotNullString(info.getBoom_light_tag()));
        userEntity.setFace_num(StringUtils.getNotNullString(info.getFace_num()));

        return userEntity;
    }


    /**
     * 转换方法
     *
     * @param info
     * @return
     */
    public UserInfo converUserInfo(UserEntity info) {
        // A null entity, as when no row was found, is logged and returns null, so both
        // select-by-id methods can return null.
        if (info == null) {
            RensaVioLog.d(TAG, "info is null");
            return null;
        }
        // Despite its name, this local is the UserInfo being built, and info is the stored entity
        // being read.
        UserInfo userEntity = new UserInfo();
        userEntity.setUserid(info.getUserid());
        userEntity.setCrown(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(info.getCrown()));
        userEntity.setUsername(com.obdario.common.util.StringUtil.getNotNullString(info.getUsername()));
        userEntity.setNickname(info.getNickname());
        userEntity.setBadge_invisible_status(info.getBadge_invisible_status());
        // JSON columns are parsed only when non-empty. The empty string that converUserEntity
        // writes for a missing watch_angle therefore leaves the property unset.
        if (CheckNullUtils.isNotEmpty(info.getInvisible_list())) {
            List<Privacy> invisible_list = new Gson().fromJson(info.getInvisible_list(), new
                    TypeToken<ArrayList<Privacy>>() {
                    }.getType());
            userEntity.setInvisible_list(invisible_list);
        }if (CheckNullUtils.isNotEmpty(info.getWatch_angle())) {
            UserGuardInfo watch_angle = new Gson().fromJson(info.getWatch_angle(), new
                    TypeToken<UserGuardInfo>() {
            }.getType());
            userEntity.setWatch_angle(watch_angle);
        }
        // A MyNobilityInfo is always attached, even when all four stored nobility fields are
        // empty.
        MyNobilityInfo nobility_info = new MyNobilityInfo();
        nobility_info.setImg_info(info.getImg_info());
        nobility_info.setNobility_level(info.getNobility_level());
        nobility_info.setNobility_page(info.getNobility_page());
        nobility_info.setNobility_name(info.getNobility_name());
        userEntity.setNobility_info(nobility_info);

        // This converter restores fewer fields than converUserEntity stores. followers, following,
        // avatar_large and photos, for example, are not copied back.
        userEntity.setCharminfo_url(info.getCharminfo_url());
        userEntity.setRichinfo_url(info.getRichinfo_url());
        userEntity.setReal_position(info.getReal_position());
        userEntity.setAvatar(info.getAvatar());
        userEntity.setSigntext(info.getSigntext());
        // The stored remarkName becomes the remark property, the reverse of the mapping the
        // writers use.
        userEntity.setRemark(info.getRemarkName());
        userEntity.setAge(info.getAge());
        userEntity.setBirthday(info.getBirthday());
        userEntity.setGender(info.getGender());
        userEntity.setSignsound(info.getSignsound());
        userEntity.setSignsoundtime(info.getSignsoundtime());
        userEntity.setDistance(info.getDistance());
        userEntity.setJob(info.getJob());
        userEntity.setGift_num(info.getGift_num());
        userEntity.setHobby(info.getHobby());
        userEntity.setHeight(info.getHeight());
        userEntity.setEducation(info.getEducation());
        userEntity.setCharm(info.getCharm());
        userEntity.setTuhao_value(info.getTuhao_value());
        userEntity.setAvatar_verify(info.getAvatar_verify());
        userEntity.setSoundsign_praised(info.getSoundsign_praised());
        userEntity.setSoundsignpraise(info.getSoundsignpraise());
        userEntity.setIsliveing(info.getIsliveing());
        userEntity.setPlayurl(info.getPlayurl());
        userEntity.setRoomid(info.getRoomid());
        userEntity.setGuildname(info.getGuildname());
        userEntity.setTruenameverify(info.getTruenameverify());
        userEntity.setXq_status(info.getXq_status());


        // car and family use CheckNullUtils.isNotEmpty while the honors below use
        // TextUtils.isEmpty. In both cases, an empty column leaves the property unset.
        if(CheckNullUtils.isNotEmpty(info.getUser_livecar())){
            LiveCar liveCar = new Gson().fromJson(info.getUser_livecar(), LiveCar.class);
            userEntity.setCar(liveCar);
        }
        if(CheckNullUtils.isNotEmpty(info.getFamily())){
            FamilyInfo familyInfo = new Gson().fromJson(info.getFamily(), FamilyInfo.class);
            userEntity.setFamily(familyInfo);
        }


        if(!TextUtils.isEmpty(info.getTuhao_honor())){
            UserHonor userHonor =    new Gson().fromJson(info.getTuhao_honor(),UserHonor.class);
            userEntity.setTuhao_honor(userHonor);
        }

        if(!TextUtils.isEmpty(info.getCharm_honor())){
            UserHonor userHonor =    new Gson().fromJson(info.getCharm_honor(),UserHonor.class);
            userEntity.setCharm_honor(userHonor);
        }

        if(!TextUtils.isEmpty(info.getZhouxing())){
            List<LiveZhouxing> zlist = new Gson().fromJson(info.getZhouxing(), new
                    TypeToken<ArrayList<LiveZhouxing>>() {
                    }.getType());
            userEntity.setZhouxing(zlist);
        }
        userEntity.setIsliver(info.getIsliver());


        if(!TextUtils.isEmpty(info.getXingguang())){
            XingguanEntity xingguanEntity = new Gson().fromJson(info.getXingguang(), XingguanEntity.class);
            userEntity.setXingguang(xingguanEntity);
        }

        // face_num passes through getNotNullString here, while the other plain fields are copied
        // as they are.
        userEntity.setFace_num(StringUtils.getNotNullString(info.getFace_num()));


        return userEntity;
    }

    // "[nearby]" 不作为备注名写入
    private void handleRemarkName(UserInfo info, ContentValues values) {
        // Applies the same rule as the converters: "[nearby]" leaves remarkName out of values, so
        // an update built from values keeps the stored remark. Any other remark, including null,
        // is put.
        if (!"[nearby]".equals(info.getRemark())) {
            values.put("remarkName", info.getRemark());
        }
    }

    public synchronized boolean selectUser(String userid) {
        return userDBDao.selectUser(userid);
    }

    public synchronized boolean delete(String userid) {
        return userDBDao.delete(userid);
    }

    /**
     * 更新搭讪时间戳
     *
     * @param userid
     * @param isRecommend
     */
    public void updateAccostTimestamp(String userid, boolean isRecommend) {
        // An empty userid returns without a write. isRecommend is passed to the delegate
        // unchanged.
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        userDBDao.updateAccostTimestamp(userid, isRecommend);
    }

    /**
     * 获取搭讪时间戳
     *
     * @param userid
     */
    public long getAccostTimestamp(String userid) {
        // Delegates without checking userid, unlike updateAccostTimestamp.
        return userDBDao.getAccostTimestamp(userid);
    }

}
