package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.RechentMessageEntity;

/**
 * DAO for table "tab_recent_message".
 */
public class RechentMessageEntityDao extends AbstractDao<RechentMessageEntity, Long> {

    public static final String TABLENAME = "tab_recent_message";

    /**
     * Properties of entity RechentMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property MsgID = new Property(1, String.class, "msgID", false, "msgID");
        public final static Property RoomID = new Property(2, String.class, "roomID", false, "roomID");
        public final static Property Isatme = new Property(3, String.class, "isatme", false, "isatme");
        public final static Property Top = new Property(4, int.class, "top", false, "top");
        public final static Property Weight = new Property(5, int.class, "weight", false, "weight");
        public final static Property ShowName = new Property(6, String.class, "showName", false, "showName");
        public final static Property Gender = new Property(7, String.class, "gender", false, "gender");
        public final static Property NewNum = new Property(8, int.class, "newNum", false, "newNum");
        public final static Property Message = new Property(9, String.class, "message", false, "message");
        public final static Property State = new Property(10, int.class, "state", false, "state");
        public final static Property Distance = new Property(11, String.class, "distance", false, "distance");
        public final static Property CommType = new Property(12, int.class, "commType", false, "commType");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "createTime");
        public final static Property Userid = new Property(14, String.class, "userid", false, "userid");
        public final static Property MsgSendType = new Property(15, String.class, "msgSendType", false, "msgSendType");
        public final static Property LocalFileName = new Property(16, String.class, "localFileName", false, "localFileName");
        public final static Property AccostText = new Property(17, String.class, "accostText", false, "accostText");
        public final static Property GiftCancled = new Property(18, String.class, "giftCancled", false, "giftCancled");
        public final static Property FromUserid = new Property(19, String.class, "fromUserid", false, "fromUserid");
        public final static Property Flag = new Property(20, int.class, "flag", false, "flag");
        public final static Property UserExt = new Property(21, String.class, "userExt", false, "userExt");
        public final static Property FileLength = new Property(22, long.class, "fileLength", false, "fileLength");
        public final static Property MwStatus = new Property(23, String.class, "mwStatus", false, "mwStatus");
        public final static Property Saccost_girl_replay = new Property(24, String.class, "saccost_girl_replay", false, "saccost_girl_replay");
        public final static Property Saccost_boy_replay = new Property(25, String.class, "saccost_boy_replay", false, "saccost_boy_replay");
        public final static Property System_accost_tag = new Property(26, String.class, "system_accost_tag", false, "system_accost_tag");
        public final static Property Is_red_name_list = new Property(27, String.class, "is_red_name_list", false, "is_red_name_list");
        public final static Property ChatRoomType = new Property(28, String.class, "chatRoomType", false, "chatRoomType");
        public final static Property ShowTips = new Property(29, String.class, "showTips", false, "showTips");
    }


    public RechentMessageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RechentMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_recent_message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"msgID\" TEXT," + // 1: msgID
                "\"roomID\" TEXT," + // 2: roomID
                "\"isatme\" TEXT," + // 3: isatme
                "\"top\" INTEGER NOT NULL ," + // 4: top
                "\"weight\" INTEGER NOT NULL ," + // 5: weight
                "\"showName\" TEXT," + // 6: showName
                "\"gender\" TEXT," + // 7: gender
                "\"newNum\" INTEGER NOT NULL ," + // 8: newNum
                "\"message\" TEXT," + // 9: message
                "\"state\" INTEGER NOT NULL ," + // 10: state
                "\"distance\" TEXT," + // 11: distance
                "\"commType\" INTEGER NOT NULL ," + // 12: commType
                "\"createTime\" TEXT," + // 13: createTime
                "\"userid\" TEXT," + // 14: userid
                "\"msgSendType\" TEXT," + // 15: msgSendType
                "\"localFileName\" TEXT," + // 16: localFileName
                "\"accostText\" TEXT," + // 17: accostText
                "\"giftCancled\" TEXT," + // 18: giftCancled
                "\"fromUserid\" TEXT," + // 19: fromUserid
                "\"flag\" INTEGER NOT NULL ," + // 20: flag
                "\"userExt\" TEXT," + // 21: userExt
                "\"fileLength\" INTEGER NOT NULL ," + // 22: fileLength
                "\"mwStatus\" TEXT," + // 23: mwStatus
                "\"saccost_girl_replay\" TEXT," + // 24: saccost_girl_replay
                "\"saccost_boy_replay\" TEXT," + // 25: saccost_boy_replay
                "\"system_accost_tag\" TEXT," + // 26: system_accost_tag
                "\"is_red_name_list\" TEXT," + // 27: is_red_name_list
                "\"chatRoomType\" TEXT," + // 28: chatRoomType
                "\"showTips\" TEXT);"); // 29: showTips
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_recent_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RechentMessageEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }
 
        String roomID = entity.getRoomID();
        if (roomID != null) {
            stmt.bindString(3, roomID);
        }
 
        String isatme = entity.getIsatme();
        if (isatme != null) {
            stmt.bindString(4, isatme);
        }
        stmt.bindLong(5, entity.getTop());
        stmt.bindLong(6, entity.getWeight());
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(7, showName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        stmt.bindLong(9, entity.getNewNum());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(10, message);
        }
        stmt.bindLong(11, entity.getState());
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(12, distance);
        }
        stmt.bindLong(13, entity.getCommType());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(15, userid);
        }
 
        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(16, msgSendType);
        }
 
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(17, localFileName);
        }
 
        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(18, accostText);
        }
 
        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(19, giftCancled);
        }
 
        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(20, fromUserid);
        }
        stmt.bindLong(21, entity.getFlag());
 
        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(22, userExt);
        }
        stmt.bindLong(23, entity.getFileLength());
 
        String mwStatus = entity.getMwStatus();
        if (mwStatus != null) {
            stmt.bindString(24, mwStatus);
        }
 
        String saccost_girl_replay = entity.getSaccost_girl_replay();
        if (saccost_girl_replay != null) {
            stmt.bindString(25, saccost_girl_replay);
        }
 
        String saccost_boy_replay = entity.getSaccost_boy_replay();
        if (saccost_boy_replay != null) {
            stmt.bindString(26, saccost_boy_replay);
        }
 
        String system_accost_tag = entity.getSystem_accost_tag();
        if (system_accost_tag != null) {
            stmt.bindString(27, system_accost_tag);
        }
 
        String is_red_name_list = entity.getIs_red_name_list();
        if (is_red_name_list != null) {
            stmt.bindString(28, is_red_name_list);
        }
 
        String chatRoomType = entity.getChatRoomType();
        if (chatRoomType != null) {
            stmt.bindString(29, chatRoomType);
        }
 
        String showTips = entity.getShowTips();
        if (showTips != null) {
            stmt.bindString(30, showTips);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RechentMessageEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }
 
        String roomID = entity.getRoomID();
        if (roomID != null) {
            stmt.bindString(3, roomID);
        }
 
        String isatme = entity.getIsatme();
        if (isatme != null) {
            stmt.bindString(4, isatme);
        }
        stmt.bindLong(5, entity.getTop());
        stmt.bindLong(6, entity.getWeight());
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(7, showName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        stmt.bindLong(9, entity.getNewNum());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(10, message);
        }
        stmt.bindLong(11, entity.getState());
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(12, distance);
        }
        stmt.bindLong(13, entity.getCommType());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(15, userid);
        }
 
        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(16, msgSendType);
        }
 
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(17, localFileName);
        }
 
        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(18, accostText);
        }
 
        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(19, giftCancled);
        }
 
        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(20, fromUserid);
        }
        stmt.bindLong(21, entity.getFlag());
 
        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(22, userExt);
        }
        stmt.bindLong(23, entity.getFileLength());
 
        String mwStatus = entity.getMwStatus();
        if (mwStatus != null) {
            stmt.bindString(24, mwStatus);
        }
 
        String saccost_girl_replay = entity.getSaccost_girl_replay();
        if (saccost_girl_replay != null) {
            stmt.bindString(25, saccost_girl_replay);
        }
 
        String saccost_boy_replay = entity.getSaccost_boy_replay();
        if (saccost_boy_replay != null) {
            stmt.bindString(26, saccost_boy_replay);
        }
 
        String system_accost_tag = entity.getSystem_accost_tag();
        if (system_accost_tag != null) {
            stmt.bindString(27, system_accost_tag);
        }
 
        String is_red_name_list = entity.getIs_red_name_list();
        if (is_red_name_list != null) {
            stmt.bindString(28, is_red_name_list);
        }
 
        String chatRoomType = entity.getChatRoomType();
        if (chatRoomType != null) {
            stmt.bindString(29, chatRoomType);
        }
 
        String showTips = entity.getShowTips();
        if (showTips != null) {
            stmt.bindString(30, showTips);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RechentMessageEntity readEntity(Cursor cursor, int offset) {
        RechentMessageEntity entity = new RechentMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isatme
            cursor.getInt(offset + 4), // top
            cursor.getInt(offset + 5), // weight
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // showName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gender
            cursor.getInt(offset + 8), // newNum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // message
            cursor.getInt(offset + 10), // state
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // distance
            cursor.getInt(offset + 12), // commType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // msgSendType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // localFileName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // accostText
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // giftCancled
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // fromUserid
            cursor.getInt(offset + 20), // flag
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // userExt
            cursor.getLong(offset + 22), // fileLength
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // mwStatus
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // saccost_girl_replay
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // saccost_boy_replay
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // system_accost_tag
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // is_red_name_list
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // chatRoomType
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // showTips
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RechentMessageEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsatme(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTop(cursor.getInt(offset + 4));
        entity.setWeight(cursor.getInt(offset + 5));
        entity.setShowName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNewNum(cursor.getInt(offset + 8));
        entity.setMessage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.getInt(offset + 10));
        entity.setDistance(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCommType(cursor.getInt(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMsgSendType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocalFileName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAccostText(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGiftCancled(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFromUserid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFlag(cursor.getInt(offset + 20));
        entity.setUserExt(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFileLength(cursor.getLong(offset + 22));
        entity.setMwStatus(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSaccost_girl_replay(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSaccost_boy_replay(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSystem_accost_tag(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIs_red_name_list(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setChatRoomType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setShowTips(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RechentMessageEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RechentMessageEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RechentMessageEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
