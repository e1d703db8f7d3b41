package com.rensavio.android.data.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.android.data.db.table.entity.AdInfoEntity;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.data.db.table.entity.AppCacheOldEntity;
import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.android.data.db.table.entity.AvatarAlbumEntity;
import com.rensavio.android.data.db.table.entity.BlackUserEntity;
import com.rensavio.android.data.db.table.entity.CallRightEntity;
import com.rensavio.android.data.db.table.entity.ChatMessageEntity;
import com.rensavio.android.data.db.table.entity.ChatUserExtCacheEntity;
import com.rensavio.android.data.db.table.entity.DataEntity;
import com.rensavio.android.data.db.table.entity.DownloadEntity;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.android.data.db.table.entity.ExpressionEntity;
import com.rensavio.android.data.db.table.entity.FamilyMemberEntity;
import com.rensavio.android.data.db.table.entity.FriendEntity;
import com.rensavio.android.data.db.table.entity.FriendNewEntity;
import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;
import com.rensavio.android.data.db.table.entity.HuihuiNoUserCacheEntity;
import com.rensavio.android.data.db.table.entity.LocalMessageIdEntity;
import com.rensavio.android.data.db.table.entity.MessageCountEntity;
import com.rensavio.android.data.db.table.entity.MessageIdEntity;
import com.rensavio.android.data.db.table.entity.NearByUserEntity;
import com.rensavio.android.data.db.table.entity.NewchatTopMessageEntity;
import com.rensavio.android.data.db.table.entity.RechentMessageEntity;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.android.data.db.table.entity.SoundTranslateEntity;
import com.rensavio.android.data.db.table.entity.TaskBlogEntity;
import com.rensavio.android.data.db.table.entity.TaskUpEntity;
import com.rensavio.android.data.db.table.entity.UserEntity;
import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;
import com.rensavio.android.data.db.table.entity.UserGuardEntity;
import com.rensavio.android.data.db.table.entity.UserLocalEntity;
import com.rensavio.android.data.db.table.entity.UserLoginEntity;
import com.rensavio.android.data.db.table.entity.UserMsgConfigEntity;
import com.rensavio.android.data.db.table.entity.UserServerDataEntity;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accostEntityDaoConfig;
    private final DaoConfig adInfoEntityDaoConfig;
    private final DaoConfig appCacheEntityDaoConfig;
    private final DaoConfig appCacheOldEntityDaoConfig;
    private final DaoConfig appLogEntityDaoConfig;
    private final DaoConfig avatarAlbumEntityDaoConfig;
    private final DaoConfig blackUserEntityDaoConfig;
    private final DaoConfig callRightEntityDaoConfig;
    private final DaoConfig chatMessageEntityDaoConfig;
    private final DaoConfig chatUserExtCacheEntityDaoConfig;
    private final DaoConfig dataEntityDaoConfig;
    private final DaoConfig downloadEntityDaoConfig;
    private final DaoConfig dynamicDraftEntityDaoConfig;
    private final DaoConfig dynamicNoticeEntityDaoConfig;
    private final DaoConfig expressionEntityDaoConfig;
    private final DaoConfig familyMemberEntityDaoConfig;
    private final DaoConfig friendEntityDaoConfig;
    private final DaoConfig friendNewEntityDaoConfig;
    private final DaoConfig giftDownloadEntityDaoConfig;
    private final DaoConfig huihuiNoUserCacheEntityDaoConfig;
    private final DaoConfig localMessageIdEntityDaoConfig;
    private final DaoConfig messageCountEntityDaoConfig;
    private final DaoConfig messageIdEntityDaoConfig;
    private final DaoConfig nearByUserEntityDaoConfig;
    private final DaoConfig newchatTopMessageEntityDaoConfig;
    private final DaoConfig rechentMessageEntityDaoConfig;
    private final DaoConfig roomMessageEntityDaoConfig;
    private final DaoConfig soundTranslateEntityDaoConfig;
    private final DaoConfig taskBlogEntityDaoConfig;
    private final DaoConfig taskUpEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig userBehaviorEntityDaoConfig;
    private final DaoConfig userGuardEntityDaoConfig;
    private final DaoConfig userLocalEntityDaoConfig;
    private final DaoConfig userLoginEntityDaoConfig;
    private final DaoConfig userMsgConfigEntityDaoConfig;
    private final DaoConfig userServerDataEntityDaoConfig;

    private final AccostEntityDao accostEntityDao;
    private final AdInfoEntityDao adInfoEntityDao;
    private final AppCacheEntityDao appCacheEntityDao;
    private final AppCacheOldEntityDao appCacheOldEntityDao;
    private final AppLogEntityDao appLogEntityDao;
    private final AvatarAlbumEntityDao avatarAlbumEntityDao;
    private final BlackUserEntityDao blackUserEntityDao;
    private final CallRightEntityDao callRightEntityDao;
    private final ChatMessageEntityDao chatMessageEntityDao;
    private final ChatUserExtCacheEntityDao chatUserExtCacheEntityDao;
    private final DataEntityDao dataEntityDao;
    private final DownloadEntityDao downloadEntityDao;
    private final DynamicDraftEntityDao dynamicDraftEntityDao;
    private final DynamicNoticeEntityDao dynamicNoticeEntityDao;
    private final ExpressionEntityDao expressionEntityDao;
    private final FamilyMemberEntityDao familyMemberEntityDao;
    private final FriendEntityDao friendEntityDao;
    private final FriendNewEntityDao friendNewEntityDao;
    private final GiftDownloadEntityDao giftDownloadEntityDao;
    private final HuihuiNoUserCacheEntityDao huihuiNoUserCacheEntityDao;
    private final LocalMessageIdEntityDao localMessageIdEntityDao;
    private final MessageCountEntityDao messageCountEntityDao;
    private final MessageIdEntityDao messageIdEntityDao;
    private final NearByUserEntityDao nearByUserEntityDao;
    private final NewchatTopMessageEntityDao newchatTopMessageEntityDao;
    private final RechentMessageEntityDao rechentMessageEntityDao;
    private final RoomMessageEntityDao roomMessageEntityDao;
    private final SoundTranslateEntityDao soundTranslateEntityDao;
    private final TaskBlogEntityDao taskBlogEntityDao;
    private final TaskUpEntityDao taskUpEntityDao;
    private final UserEntityDao userEntityDao;
    private final UserBehaviorEntityDao userBehaviorEntityDao;
    private final UserGuardEntityDao userGuardEntityDao;
    private final UserLocalEntityDao userLocalEntityDao;
    private final UserLoginEntityDao userLoginEntityDao;
    private final UserMsgConfigEntityDao userMsgConfigEntityDao;
    private final UserServerDataEntityDao userServerDataEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        accostEntityDaoConfig = daoConfigMap.get(AccostEntityDao.class).clone();
        accostEntityDaoConfig.initIdentityScope(type);

        adInfoEntityDaoConfig = daoConfigMap.get(AdInfoEntityDao.class).clone();
        adInfoEntityDaoConfig.initIdentityScope(type);

        appCacheEntityDaoConfig = daoConfigMap.get(AppCacheEntityDao.class).clone();
        appCacheEntityDaoConfig.initIdentityScope(type);

        appCacheOldEntityDaoConfig = daoConfigMap.get(AppCacheOldEntityDao.class).clone();
        appCacheOldEntityDaoConfig.initIdentityScope(type);

        appLogEntityDaoConfig = daoConfigMap.get(AppLogEntityDao.class).clone();
        appLogEntityDaoConfig.initIdentityScope(type);

        avatarAlbumEntityDaoConfig = daoConfigMap.get(AvatarAlbumEntityDao.class).clone();
        avatarAlbumEntityDaoConfig.initIdentityScope(type);

        blackUserEntityDaoConfig = daoConfigMap.get(BlackUserEntityDao.class).clone();
        blackUserEntityDaoConfig.initIdentityScope(type);

        callRightEntityDaoConfig = daoConfigMap.get(CallRightEntityDao.class).clone();
        callRightEntityDaoConfig.initIdentityScope(type);

        chatMessageEntityDaoConfig = daoConfigMap.get(ChatMessageEntityDao.class).clone();
        chatMessageEntityDaoConfig.initIdentityScope(type);

        chatUserExtCacheEntityDaoConfig = daoConfigMap.get(ChatUserExtCacheEntityDao.class).clone();
        chatUserExtCacheEntityDaoConfig.initIdentityScope(type);

        dataEntityDaoConfig = daoConfigMap.get(DataEntityDao.class).clone();
        dataEntityDaoConfig.initIdentityScope(type);

        downloadEntityDaoConfig = daoConfigMap.get(DownloadEntityDao.class).clone();
        downloadEntityDaoConfig.initIdentityScope(type);

        dynamicDraftEntityDaoConfig = daoConfigMap.get(DynamicDraftEntityDao.class).clone();
        dynamicDraftEntityDaoConfig.initIdentityScope(type);

        dynamicNoticeEntityDaoConfig = daoConfigMap.get(DynamicNoticeEntityDao.class).clone();
        dynamicNoticeEntityDaoConfig.initIdentityScope(type);

        expressionEntityDaoConfig = daoConfigMap.get(ExpressionEntityDao.class).clone();
        expressionEntityDaoConfig.initIdentityScope(type);

        familyMemberEntityDaoConfig = daoConfigMap.get(FamilyMemberEntityDao.class).clone();
        familyMemberEntityDaoConfig.initIdentityScope(type);

        friendEntityDaoConfig = daoConfigMap.get(FriendEntityDao.class).clone();
        friendEntityDaoConfig.initIdentityScope(type);

        friendNewEntityDaoConfig = daoConfigMap.get(FriendNewEntityDao.class).clone();
        friendNewEntityDaoConfig.initIdentityScope(type);

        giftDownloadEntityDaoConfig = daoConfigMap.get(GiftDownloadEntityDao.class).clone();
        giftDownloadEntityDaoConfig.initIdentityScope(type);

        huihuiNoUserCacheEntityDaoConfig = daoConfigMap.get(HuihuiNoUserCacheEntityDao.class).clone();
        huihuiNoUserCacheEntityDaoConfig.initIdentityScope(type);

        localMessageIdEntityDaoConfig = daoConfigMap.get(LocalMessageIdEntityDao.class).clone();
        localMessageIdEntityDaoConfig.initIdentityScope(type);

        messageCountEntityDaoConfig = daoConfigMap.get(MessageCountEntityDao.class).clone();
        messageCountEntityDaoConfig.initIdentityScope(type);

        messageIdEntityDaoConfig = daoConfigMap.get(MessageIdEntityDao.class).clone();
        messageIdEntityDaoConfig.initIdentityScope(type);

        nearByUserEntityDaoConfig = daoConfigMap.get(NearByUserEntityDao.class).clone();
        nearByUserEntityDaoConfig.initIdentityScope(type);

        newchatTopMessageEntityDaoConfig = daoConfigMap.get(NewchatTopMessageEntityDao.class).clone();
        newchatTopMessageEntityDaoConfig.initIdentityScope(type);

        rechentMessageEntityDaoConfig = daoConfigMap.get(RechentMessageEntityDao.class).clone();
        rechentMessageEntityDaoConfig.initIdentityScope(type);

        roomMessageEntityDaoConfig = daoConfigMap.get(RoomMessageEntityDao.class).clone();
        roomMessageEntityDaoConfig.initIdentityScope(type);

        soundTranslateEntityDaoConfig = daoConfigMap.get(SoundTranslateEntityDao.class).clone();
        soundTranslateEntityDaoConfig.initIdentityScope(type);

        taskBlogEntityDaoConfig = daoConfigMap.get(TaskBlogEntityDao.class).clone();
        taskBlogEntityDaoConfig.initIdentityScope(type);

        taskUpEntityDaoConfig = daoConfigMap.get(TaskUpEntityDao.class).clone();
        taskUpEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        userBehaviorEntityDaoConfig = daoConfigMap.get(UserBehaviorEntityDao.class).clone();
        userBehaviorEntityDaoConfig.initIdentityScope(type);

        userGuardEntityDaoConfig = daoConfigMap.get(UserGuardEntityDao.class).clone();
        userGuardEntityDaoConfig.initIdentityScope(type);

        userLocalEntityDaoConfig = daoConfigMap.get(UserLocalEntityDao.class).clone();
        userLocalEntityDaoConfig.initIdentityScope(type);

        userLoginEntityDaoConfig = daoConfigMap.get(UserLoginEntityDao.class).clone();
        userLoginEntityDaoConfig.initIdentityScope(type);

        userMsgConfigEntityDaoConfig = daoConfigMap.get(UserMsgConfigEntityDao.class).clone();
        userMsgConfigEntityDaoConfig.initIdentityScope(type);

        userServerDataEntityDaoConfig = daoConfigMap.get(UserServerDataEntityDao.class).clone();
        userServerDataEntityDaoConfig.initIdentityScope(type);

        accostEntityDao = new AccostEntityDao(accostEntityDaoConfig, this);
        adInfoEntityDao = new AdInfoEntityDao(adInfoEntityDaoConfig, this);
        appCacheEntityDao = new AppCacheEntityDao(appCacheEntityDaoConfig, this);
        appCacheOldEntityDao = new AppCacheOldEntityDao(appCacheOldEntityDaoConfig, this);
        appLogEntityDao = new AppLogEntityDao(appLogEntityDaoConfig, this);
        avatarAlbumEntityDao = new AvatarAlbumEntityDao(avatarAlbumEntityDaoConfig, this);
        blackUserEntityDao = new BlackUserEntityDao(blackUserEntityDaoConfig, this);
        callRightEntityDao = new CallRightEntityDao(callRightEntityDaoConfig, this);
        chatMessageEntityDao = new ChatMessageEntityDao(chatMessageEntityDaoConfig, this);
        chatUserExtCacheEntityDao = new ChatUserExtCacheEntityDao(chatUserExtCacheEntityDaoConfig, this);
        dataEntityDao = new DataEntityDao(dataEntityDaoConfig, this);
        downloadEntityDao = new DownloadEntityDao(downloadEntityDaoConfig, this);
        dynamicDraftEntityDao = new DynamicDraftEntityDao(dynamicDraftEntityDaoConfig, this);
        dynamicNoticeEntityDao = new DynamicNoticeEntityDao(dynamicNoticeEntityDaoConfig, this);
        expressionEntityDao = new ExpressionEntityDao(expressionEntityDaoConfig, this);
        familyMemberEntityDao = new FamilyMemberEntityDao(familyMemberEntityDaoConfig, this);
        friendEntityDao = new FriendEntityDao(friendEntityDaoConfig, this);
        friendNewEntityDao = new FriendNewEntityDao(friendNewEntityDaoConfig, this);
        giftDownloadEntityDao = new GiftDownloadEntityDao(giftDownloadEntityDaoConfig, this);
        huihuiNoUserCacheEntityDao = new HuihuiNoUserCacheEntityDao(huihuiNoUserCacheEntityDaoConfig, this);
        localMessageIdEntityDao = new LocalMessageIdEntityDao(localMessageIdEntityDaoConfig, this);
        messageCountEntityDao = new MessageCountEntityDao(messageCountEntityDaoConfig, this);
        messageIdEntityDao = new MessageIdEntityDao(messageIdEntityDaoConfig, this);
        nearByUserEntityDao = new NearByUserEntityDao(nearByUserEntityDaoConfig, this);
        newchatTopMessageEntityDao = new NewchatTopMessageEntityDao(newchatTopMessageEntityDaoConfig, this);
        rechentMessageEntityDao = new RechentMessageEntityDao(rechentMessageEntityDaoConfig, this);
        roomMessageEntityDao = new RoomMessageEntityDao(roomMessageEntityDaoConfig, this);
        soundTranslateEntityDao = new SoundTranslateEntityDao(soundTranslateEntityDaoConfig, this);
        taskBlogEntityDao = new TaskBlogEntityDao(taskBlogEntityDaoConfig, this);
        taskUpEntityDao = new TaskUpEntityDao(taskUpEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        userBehaviorEntityDao = new UserBehaviorEntityDao(userBehaviorEntityDaoConfig, this);
        userGuardEntityDao = new UserGuardEntityDao(userGuardEntityDaoConfig, this);
        userLocalEntityDao = new UserLocalEntityDao(userLocalEntityDaoConfig, this);
        userLoginEntityDao = new UserLoginEntityDao(userLoginEntityDaoConfig, this);
        userMsgConfigEntityDao = new UserMsgConfigEntityDao(userMsgConfigEntityDaoConfig, this);
        userServerDataEntityDao = new UserServerDataEntityDao(userServerDataEntityDaoConfig, this);

        registerDao(AccostEntity.class, accostEntityDao);
        registerDao(AdInfoEntity.class, adInfoEntityDao);
        registerDao(AppCacheEntity.class, appCacheEntityDao);
        registerDao(AppCacheOldEntity.class, appCacheOldEntityDao);
        registerDao(AppLogEntity.class, appLogEntityDao);
        registerDao(AvatarAlbumEntity.class, avatarAlbumEntityDao);
        registerDao(BlackUserEntity.class, blackUserEntityDao);
        registerDao(CallRightEntity.class, callRightEntityDao);
        registerDao(ChatMessageEntity.class, chatMessageEntityDao);
        registerDao(ChatUserExtCacheEntity.class, chatUserExtCacheEntityDao);
        registerDao(DataEntity.class, dataEntityDao);
        registerDao(DownloadEntity.class, downloadEntityDao);
        registerDao(DynamicDraftEntity.class, dynamicDraftEntityDao);
        registerDao(DynamicNoticeEntity.class, dynamicNoticeEntityDao);
        registerDao(ExpressionEntity.class, expressionEntityDao);
        registerDao(FamilyMemberEntity.class, familyMemberEntityDao);
        registerDao(FriendEntity.class, friendEntityDao);
        registerDao(FriendNewEntity.class, friendNewEntityDao);
        registerDao(GiftDownloadEntity.class, giftDownloadEntityDao);
        registerDao(HuihuiNoUserCacheEntity.class, huihuiNoUserCacheEntityDao);
        registerDao(LocalMessageIdEntity.class, localMessageIdEntityDao);
        registerDao(MessageCountEntity.class, messageCountEntityDao);
        registerDao(MessageIdEntity.class, messageIdEntityDao);
        registerDao(NearByUserEntity.class, nearByUserEntityDao);
        registerDao(NewchatTopMessageEntity.class, newchatTopMessageEntityDao);
        registerDao(RechentMessageEntity.class, rechentMessageEntityDao);
        registerDao(RoomMessageEntity.class, roomMessageEntityDao);
        registerDao(SoundTranslateEntity.class, soundTranslateEntityDao);
        registerDao(TaskBlogEntity.class, taskBlogEntityDao);
        registerDao(TaskUpEntity.class, taskUpEntityDao);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(UserBehaviorEntity.class, userBehaviorEntityDao);
        registerDao(UserGuardEntity.class, userGuardEntityDao);
        registerDao(UserLocalEntity.class, userLocalEntityDao);
        registerDao(UserLoginEntity.class, userLoginEntityDao);
        registerDao(UserMsgConfigEntity.class, userMsgConfigEntityDao);
        registerDao(UserServerDataEntity.class, userServerDataEntityDao);
    }
    
    public void clear() {
        accostEntityDaoConfig.clearIdentityScope();
        adInfoEntityDaoConfig.clearIdentityScope();
        appCacheEntityDaoConfig.clearIdentityScope();
        appCacheOldEntityDaoConfig.clearIdentityScope();
        appLogEntityDaoConfig.clearIdentityScope();
        avatarAlbumEntityDaoConfig.clearIdentityScope();
        blackUserEntityDaoConfig.clearIdentityScope();
        callRightEntityDaoConfig.clearIdentityScope();
        chatMessageEntityDaoConfig.clearIdentityScope();
        chatUserExtCacheEntityDaoConfig.clearIdentityScope();
        dataEntityDaoConfig.clearIdentityScope();
        downloadEntityDaoConfig.clearIdentityScope();
        dynamicDraftEntityDaoConfig.clearIdentityScope();
        dynamicNoticeEntityDaoConfig.clearIdentityScope();
        expressionEntityDaoConfig.clearIdentityScope();
        familyMemberEntityDaoConfig.clearIdentityScope();
        friendEntityDaoConfig.clearIdentityScope();
        friendNewEntityDaoConfig.clearIdentityScope();
        giftDownloadEntityDaoConfig.clearIdentityScope();
        huihuiNoUserCacheEntityDaoConfig.clearIdentityScope();
        localMessageIdEntityDaoConfig.clearIdentityScope();
        messageCountEntityDaoConfig.clearIdentityScope();
        messageIdEntityDaoConfig.clearIdentityScope();
        nearByUserEntityDaoConfig.clearIdentityScope();
        newchatTopMessageEntityDaoConfig.clearIdentityScope();
        rechentMessageEntityDaoConfig.clearIdentityScope();
        roomMessageEntityDaoConfig.clearIdentityScope();
        soundTranslateEntityDaoConfig.clearIdentityScope();
        taskBlogEntityDaoConfig.clearIdentityScope();
        taskUpEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
        userBehaviorEntityDaoConfig.clearIdentityScope();
        userGuardEntityDaoConfig.clearIdentityScope();
        userLocalEntityDaoConfig.clearIdentityScope();
        userLoginEntityDaoConfig.clearIdentityScope();
        userMsgConfigEntityDaoConfig.clearIdentityScope();
        userServerDataEntityDaoConfig.clearIdentityScope();
    }

    public AccostEntityDao getAccostEntityDao() {
        return accostEntityDao;
    }

    public AdInfoEntityDao getAdInfoEntityDao() {
        return adInfoEntityDao;
    }

    public AppCacheEntityDao getAppCacheEntityDao() {
        return appCacheEntityDao;
    }

    public AppCacheOldEntityDao getAppCacheOldEntityDao() {
        return appCacheOldEntityDao;
    }

    public AppLogEntityDao getAppLogEntityDao() {
        return appLogEntityDao;
    }

    public AvatarAlbumEntityDao getAvatarAlbumEntityDao() {
        return avatarAlbumEntityDao;
    }

    public BlackUserEntityDao getBlackUserEntityDao() {
        return blackUserEntityDao;
    }

    public CallRightEntityDao getCallRightEntityDao() {
        return callRightEntityDao;
    }

    public ChatMessageEntityDao getChatMessageEntityDao() {
        return chatMessageEntityDao;
    }

    public ChatUserExtCacheEntityDao getChatUserExtCacheEntityDao() {
        return chatUserExtCacheEntityDao;
    }

    public DataEntityDao getDataEntityDao() {
        return dataEntityDao;
    }

    public DownloadEntityDao getDownloadEntityDao() {
        return downloadEntityDao;
    }

    public DynamicDraftEntityDao getDynamicDraftEntityDao() {
        return dynamicDraftEntityDao;
    }

    public DynamicNoticeEntityDao getDynamicNoticeEntityDao() {
        return dynamicNoticeEntityDao;
    }

    public ExpressionEntityDao getExpressionEntityDao() {
        return expressionEntityDao;
    }

    public FamilyMemberEntityDao getFamilyMemberEntityDao() {
        return familyMemberEntityDao;
    }

    public FriendEntityDao getFriendEntityDao() {
        return friendEntityDao;
    }

    public FriendNewEntityDao getFriendNewEntityDao() {
        return friendNewEntityDao;
    }

    public GiftDownloadEntityDao getGiftDownloadEntityDao() {
        return giftDownloadEntityDao;
    }

    public HuihuiNoUserCacheEntityDao getHuihuiNoUserCacheEntityDao() {
        return huihuiNoUserCacheEntityDao;
    }

    public LocalMessageIdEntityDao getLocalMessageIdEntityDao() {
        return localMessageIdEntityDao;
    }

    public MessageCountEntityDao getMessageCountEntityDao() {
        return messageCountEntityDao;
    }

    public MessageIdEntityDao getMessageIdEntityDao() {
        return messageIdEntityDao;
    }

    public NearByUserEntityDao getNearByUserEntityDao() {
        return nearByUserEntityDao;
    }

    public NewchatTopMessageEntityDao getNewchatTopMessageEntityDao() {
        return newchatTopMessageEntityDao;
    }

    public RechentMessageEntityDao getRechentMessageEntityDao() {
        return rechentMessageEntityDao;
    }

    public RoomMessageEntityDao getRoomMessageEntityDao() {
        return roomMessageEntityDao;
    }

    public SoundTranslateEntityDao getSoundTranslateEntityDao() {
        return soundTranslateEntityDao;
    }

    public TaskBlogEntityDao getTaskBlogEntityDao() {
        return taskBlogEntityDao;
    }

    public TaskUpEntityDao getTaskUpEntityDao() {
        return taskUpEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public UserBehaviorEntityDao getUserBehaviorEntityDao() {
        return userBehaviorEntityDao;
    }

    public UserGuardEntityDao getUserGuardEntityDao() {
        return userGuardEntityDao;
    }

    public UserLocalEntityDao getUserLocalEntityDao() {
        return userLocalEntityDao;
    }

    public UserLoginEntityDao getUserLoginEntityDao() {
        return userLoginEntityDao;
    }

    public UserMsgConfigEntityDao getUserMsgConfigEntityDao() {
        return userMsgConfigEntityDao;
    }

    public UserServerDataEntityDao getUserServerDataEntityDao() {
        return userServerDataEntityDao;
    }
}
