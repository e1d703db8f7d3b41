/*
 * Maps ChatMessageEntity objects to rows of the SQLite table tab_message through greenDAO's
 * AbstractDao. createTable and dropTable manage the table and its indexes, and the nested
 * Properties describe each column in the same order as the CREATE TABLE statement. On writes the
 * base class fills an insert or update statement through bindValues. When an insert leaves the key
 * empty, updateKeyAfterInsert stores the row id that SQLite assigned. On reads the base class
 * passes a cursor and a column offset to readKey and readEntity. Every mapping method depends on
 * one fixed column order, so adding or moving a column means changing all of them together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.ChatMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_message".
 */
public class ChatMessageEntityDao extends AbstractDao<ChatMessageEntity, Long> {

    /**
     * Must match the table name written as a literal in createTable and dropTable, so any rename
     * has to touch all three places.
     */
    public static final String TABLENAME = "tab_message";

    /**
     * Properties of entity ChatMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal equals the column's position in createTable and its cursor offset in
         * readEntity; for example State has ordinal 5, is read from offset + 5 and is bound at
         * statement position 6. Only _id is flagged as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * msgID is one of the three indexed columns, so filtering on it avoids a full table scan.
         */
        public final static Property MsgID = new Property(1, String.class, "msgID", false, "msgID");
        public final static Property RoomID = new Property(2, String.class, "roomID", false, "roomID");
        public final static Property Isatme = new Property(3, String.class, "isatme", false, "isatme");
        public final static Property ShowName = new Property(4, String.class, "showName", false, "showName");
        /**
         * Properties with primitive types (int, long) belong to NOT NULL columns, while the String
         * and Long ones belong to nullable columns; the mapping methods below treat the two groups
         * differently.
         */
        public final static Property State = new Property(5, int.class, "state", false, "state");
        public final static Property AudioVideoState = new Property(6, int.class, "audioVideoState", false, "audioVideoState");
        public final static Property CommType = new Property(7, int.class, "commType", false, "commType");
        public final static Property Body = new Property(8, String.class, "body", false, "body");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "createTime");
        public final static Property RetractTime = new Property(10, long.class, "retractTime", false, "retractTime");
        public final static Property MsgSendType = new Property(11, String.class, "msgSendType", false, "msgSendType");
        public final static Property LocalFileName = new Property(12, String.class, "localFileName", false, "localFileName");
        /**
         * fileLength is a long and its column is NOT NULL, so a message with no file still stores
         * a number here rather than NULL.
         */
        public final static Property FileLength = new Property(13, long.class, "fileLength", false, "fileLength");
        public final static Property UserExt = new Property(14, String.class, "userExt", false, "userExt");
        public final static Property AccostText = new Property(15, String.class, "accostText", false, "accostText");
        public final static Property GiftCancled = new Property(16, String.class, "giftCancled", false, "giftCancled");
        public final static Property FlowerNumber = new Property(17, int.class, "flowerNumber", false, "flowerNumber");
        /**
         * fromUserid and toUserid are both indexed, so queries on either the sender or the
         * receiver column can use an index.
         */
        public final static Property FromUserid = new Property(18, String.class, "fromUserid", false, "fromUserid");
        public final static Property ToUserid = new Property(19, String.class, "toUserid", false, "toUserid");
        /**
         * The column name is upper-case "ACK" while the property name is "ack", so raw SQL has to
         * use this Property's column name, not the property name.
         */
        public final static Property Ack = new Property(20, int.class, "ack", false, "ACK");
        public final static Property AckTime = new Property(21, long.class, "ackTime", false, "ackTime");
        public final static Property GameState = new Property(22, int.class, "gameState", false, "gameState");
        public final static Property RealRead = new Property(23, int.class, "realRead", false, "realRead");
        public final static Property ShowTips = new Property(24, String.class, "showTips", false, "showTips");
        public final static Property ServerId = new Property(25, String.class, "serverId", false, "serverId");
    }


    /**
     * Builds the DAO from its config alone, with no DaoSession; the two-argument form below also
     * attaches a session.
     */
    public ChatMessageEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Attaches the given session as well as the config.
     */
    public ChatMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on all three indexes. With ifNotExists true, the
        // method can run against a database that already has them without failing; with false, any
        // existing object makes the SQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the ordinals used everywhere else in this class. _id is
        // AUTOINCREMENT, so SQLite does not reuse the id of a deleted row, and each numeric field
        // is NOT NULL to match its primitive Java type.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"msgID\" TEXT," + // 1: msgID
                "\"roomID\" TEXT," + // 2: roomID
                "\"isatme\" TEXT," + // 3: isatme
                "\"showName\" TEXT," + // 4: showName
                "\"state\" INTEGER NOT NULL ," + // 5: state
                "\"audioVideoState\" INTEGER NOT NULL ," + // 6: audioVideoState
                "\"commType\" INTEGER NOT NULL ," + // 7: commType
                "\"body\" TEXT," + // 8: body
                "\"createTime\" INTEGER NOT NULL ," + // 9: createTime
                "\"retractTime\" INTEGER NOT NULL ," + // 10: retractTime
                "\"msgSendType\" TEXT," + // 11: msgSendType
                "\"localFileName\" TEXT," + // 12: localFileName
                "\"fileLength\" INTEGER NOT NULL ," + // 13: fileLength
                "\"userExt\" TEXT," + // 14: userExt
                "\"accostText\" TEXT," + // 15: accostText
                "\"giftCancled\" TEXT," + // 16: giftCancled
                "\"flowerNumber\" INTEGER NOT NULL ," + // 17: flowerNumber
                "\"fromUserid\" TEXT," + // 18: fromUserid
                "\"toUserid\" TEXT," + // 19: toUserid
                "\"ACK\" INTEGER NOT NULL ," + // 20: ack
                "\"ackTime\" INTEGER NOT NULL ," + // 21: ackTime
                "\"gameState\" INTEGER NOT NULL ," + // 22: gameState
                "\"realRead\" INTEGER NOT NULL ," + // 23: realRead
                "\"showTips\" TEXT," + // 24: showTips
                "\"serverId\" TEXT);"); // 25: serverId
        
        // Each index is created separately after the table, because it can only reference columns
        // that already exist.
        db.execSQL("CREATE INDEX " + constraint + "IDX_tab_message_msgID ON \"tab_message\"" +
                " (\"msgID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_tab_message_fromUserid ON \"tab_message\"" +
                " (\"fromUserid\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_tab_message_toUserid ON \"tab_message\"" +
                " (\"toUserid\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite drops its indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_message\"";
        db.execSQL(sql);
    }

    /**
     * Binds entity fields to a prepared insert or update statement through greenDAO's Database
     * wrapper. Statement positions are 1-based, so each is the property ordinal plus one; for
     * example body (ordinal 8) goes to position 9 and serverId (ordinal 25) goes to position 26.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageEntity entity) {
        // Clearing first resets every position to NULL. A null field skipped below then stores
        // NULL instead of a value left over from the previous entity bound to this reused
        // statement.
        stmt.clearBindings();
 
        // A null _id stays unbound, so on insert SQLite assigns a new row id, which
        // updateKeyAfterInsert then copies back into the entity.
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
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(5, showName);
        }
        // Primitive getters cannot return null, so these fields are bound every time, which keeps
        // the NOT NULL constraints satisfied.
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getAudioVideoState());
        stmt.bindLong(8, entity.getCommType());
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }
        // createTime and retractTime are stored as plain INTEGER values at positions 10 and 11,
        // with no conversion.
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getRetractTime());
 
        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(12, msgSendType);
        }
 
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(13, localFileName);
        }
        stmt.bindLong(14, entity.getFileLength());
 
        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(15, userExt);
        }
 
        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(16, accostText);
        }
 
        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(17, giftCancled);
        }
        stmt.bindLong(18, entity.getFlowerNumber());
 
        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(19, fromUserid);
        }
 
        String toUserid = entity.getToUserid();
        if (toUserid != null) {
            stmt.bindString(20, toUserid);
        }
        // ack goes to position 21, which is the column named ACK in the table.
        stmt.bindLong(21, entity.getAck());
        stmt.bindLong(22, entity.getAckTime());
        stmt.bindLong(23, entity.getGameState());
        stmt.bindLong(24, entity.getRealRead());
 
        String showTips = entity.getShowTips();
        if (showTips != null) {
            stmt.bindString(25, showTips);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            // serverId is the last of the 26 positions, one for each column in createTable.
            stmt.bindString(26, serverId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * two must keep identical order and positions, or writes through one path would put values
     * into the wrong columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageEntity entity) {
        // Clears values left by earlier use of the same statement, for the same reason as in the
        // overload above.
        stmt.clearBindings();
 
        // Leaving a null _id unbound again lets SQLite choose the row id.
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
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(5, showName);
        }
        // Bound every time, as in the other overload, because these getters return primitives.
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getAudioVideoState());
        stmt.bindLong(8, entity.getCommType());
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getRetractTime());
 
        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(12, msgSendType);
        }
 
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(13, localFileName);
        }
        stmt.bindLong(14, entity.getFileLength());
 
        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(15, userExt);
        }
 
        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(16, accostText);
        }
 
        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(17, giftCancled);
        }
        stmt.bindLong(18, entity.getFlowerNumber());
 
        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(19, fromUserid);
        }
 
        String toUserid = entity.getToUserid();
        if (toUserid != null) {
            stmt.bindString(20, toUserid);
        }
        stmt.bindLong(21, entity.getAck());
        stmt.bindLong(22, entity.getAckTime());
        stmt.bindLong(23, entity.getGameState());
        stmt.bindLong(24, entity.getRealRead());
 
        String showTips = entity.getShowTips();
        if (showTips != null) {
            stmt.bindString(25, showTips);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(26, serverId);
        }
    }

    /**
     * offset is where this entity's columns begin in the cursor row, so table column i is read at
     * offset + i.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the block; it comes back as null when that column is
        // NULL, and otherwise as the stored row id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatMessageEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 26 columns starting at offset. Nullable columns go through
        // isNull so that SQL NULL becomes Java null, while NOT NULL columns are read straight into
        // primitives. Constructor arguments must follow the Properties order; for example
        // createTime has ordinal 9, so it comes from cursor column offset + 9.
        ChatMessageEntity entity = new ChatMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isatme
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showName
            cursor.getInt(offset + 5), // state
            cursor.getInt(offset + 6), // audioVideoState
            cursor.getInt(offset + 7), // commType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // body
            cursor.getLong(offset + 9), // createTime
            cursor.getLong(offset + 10), // retractTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // msgSendType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // localFileName
            cursor.getLong(offset + 13), // fileLength
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userExt
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // accostText
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // giftCancled
            cursor.getInt(offset + 17), // flowerNumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // fromUserid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // toUserid
            cursor.getInt(offset + 20), // ack
            cursor.getLong(offset + 21), // ackTime
            cursor.getInt(offset + 22), // gameState
            cursor.getInt(offset + 23), // realRead
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // showTips
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // serverId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatMessageEntity entity, int offset) {
        // Overwrites every field of an entity that already exists from the current row. It must
        // read the same offsets and null checks as the constructor version above, or the two would
        // disagree about the same row.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsatme(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setAudioVideoState(cursor.getInt(offset + 6));
        entity.setCommType(cursor.getInt(offset + 7));
        entity.setBody(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setRetractTime(cursor.getLong(offset + 10));
        entity.setMsgSendType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLocalFileName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileLength(cursor.getLong(offset + 13));
        entity.setUserExt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAccostText(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGiftCancled(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFlowerNumber(cursor.getInt(offset + 17));
        entity.setFromUserid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setToUserid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAck(cursor.getInt(offset + 20));
        entity.setAckTime(cursor.getLong(offset + 21));
        entity.setGameState(cursor.getInt(offset + 22));
        entity.setRealRead(cursor.getInt(offset + 23));
        entity.setShowTips(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setServerId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessageEntity entity, long rowId) {
        // Runs after an insert and writes the row id from SQLite into the entity, so later updates
        // and deletes can find the row by its key. The same value is returned as the key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatMessageEntity entity) {
        // Returns null both for a null entity and for one not yet inserted, since _id stays null
        // until an insert sets it.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChatMessageEntity entity) {
        // True once the entity has a row id, whether assigned by an insert or read from the table.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may change these entity objects, as
        // updateKeyAfterInsert does when it sets the new key.
        return true;
    }
    
}
