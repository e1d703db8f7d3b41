/*
 * Central table of ARouter route strings. The outer class holds one loose constant, and each
 * nested interface groups one module's paths, whose first segment is the ARouter group: /common,
 * /match, /app, /picture, /im, /commondata or /love. Paths ending in a service implementation name
 * are fetched as provider objects, as AppLogInterceptor does with OBDARIO_MODULE_SERVICE. All
 * values are compile-time constants, so callers inline them and must be recompiled after a value
 * changes.
 */
package com.rensavio.obdario.commonlibrary.common;

/**
 * final and holding only static constants, so it cannot be subclassed and is used through its
 * fields.
 */
public final class ARouterConfig
{
    /**
     * A plain token rather than a /group/name path, unlike every constant in the nested
     * interfaces.
     */
    public static final String PATH_OTHER    = "PATH_OTHER";

    /**
     * Interface fields are implicitly public static final, so the constants here need no
     * modifiers.
     */
    public interface CommonModule{
        /**
         * Provider path in the /common group.
         */
        String COMMON_MODULE_SERVICE="/common/CommonModuleImple";
    }

    /**
     * Provider path in the /match group.
     */
    public interface MatchModule{
        String MATCH_MODULE_SERVICE="/match/MatchModuleImple";
    }

    /**
     * Every path here shares the /app group. The explicit public static final on two of its fields
     * means the same as leaving the modifiers out.
     */
    public interface AppObdarioModule{
        //obdario provider
        String OBDARIO_MODULE_SERVICE="/app/ObdarioModuleServiceImple";
        //APPStart

        String OBDARIO_MODULE_NEARBY_SEARCH = "/app/NearBySearchActivity";

        String OBDARIO_MODULE_APP_START = "/app/AppStartPager";
        //语音聊天界面
        String OBDARIO_MODULE_CHAT_AUDIOCHATACTIVITY = "/app/AudioChatActivity";
        //单人聊天界面
        String OBDARIO_MODULE_CHAT_CHATACTIVITY = "/app/NewChatActivity";
        //用户详情界面
        String OBDARIO_MODULE_LOGIN_REGISTOR_USER_DETAIL = "/app/UserDetailActivity";

        /**
         * Differs from OBDARIO_MODULE_LOGIN_REGISTOR_USER_DETAIL only by the trailing 2, so the
         * two are separate routes.
         */
        String OBDARIO_MODULE_LOGIN_REGISTOR_USER_DETAIL2 = "/app/UserDetailActivity2";
        //注册--上传头像
        String OBDARIO_MODULE_LOGIN_REGISTOR_PHOTO_UPLOAD = "/app/RegistPhotoMainActivity";
        //注册--上sex
        String OBDARIO_MODULE_LOGIN_REGISTOR_SEX = "/app/RegistSexSetActivity";
        //注册--上传name
        String OBDARIO_MODULE_LOGIN_REGISTOR_NAME_BIRTH = "/app/RegistNickNameActivity";

        //主页
        String OBDARIO_MODULE_MAIN_TAB = "/app/MainTabActivity";

        //常见问题
        String OBDARIO_MODULE_COMMON_WEBVIEW_ACTIVITY = "/app/SetHelpActivity";

        //权限管理
        String OBDARIO_MODULE_PERMISSION_ACTIVITY = "/app/PermissionsActivity";
        //通用弹窗
        String OBDARIO_MODULE_COMMON_DIALOG_ACTIVITY = "/app/CommonDialogActivity";

        //photoActivity
        String OBDARIO_MODULE_PHOTO_ACTIVITY="/app/PhotosActivity";
        //提示弹窗
        String OBDARIO_MODULE_ALERT_DIALOG_ACTIVITY = "/app/AlertDialogActivity";
        //动态详情页
        String OBDARIO_MODULE_DYNAMIC_DETAIL="/app/Dynamic_Details_Activity";
        //动态发布定位
        String OBDARIO_MODULE_DYNAMIC_LOCATION_ACTIVITY="/app/DynamicBaiDuLoactionActivity";
        //动态发布
        String OBDARIO_MODULE_DYNAMIC_PUBLILCK="/app/Dynamic_PublicActivity";
        //多图动态页查看大图
        String OBDARIO_MODULE_DYNAMIC_MULTIPIC_LOOKIMAGE="/app/Multipic_LookBigImage";
        //视频展示
        String OBDARIO_MODULE_DYNAMIC_VIDEO_PLAY="/app/PLVideoTextureViewActivity";
        //动态列表
        String OBDARIO_MODULE_DYNAMIC_POSTER_LIST = "/app/DynamicPosterActivity";
        //转发动态
        String OBDARIO_MODULE_BLOGSHAREVIEW = "/app/BlogShareView";
        String OBDARIO_MODULE_USERINFODETAIL = "/app/UserInfoDetailActivity";
        //空投详情
        String OBDARIO_MODULE_AIRDROP_DETAIL_ACTIVITY = "/app/AirDropDetailActivity";
        //录制视频
        String PICTURE_CAMERA_PREVIEW_VIDEO = "/app/SingleCameraPreviewActivity";
        //播放选中视频
        String PICTURE_MODULE_ALI_PREVIEW_VIDEO = "/app/PlaySelectVideoActivity";
        //照片Express管理,可编辑文本有关
        String OBDARIO_MODULE_EXPRESS_MANAGER = "/app/ExpressManagerActivity";
        //视频拍摄
        public static final String PICTURE_MODULE_VIDEO_CAMERA = "/app/CameraVideoActivity";

        //个签录制声音
        public static final String OBDARIO_MODULE_USER_SIGNATURE_AUDIO = "/app/UserSignatureAudioActivity";

        //展示照片
        String OBDARIO_MODULE_AUTHENTICITY = "/app/ShowYourPhotoActivity";

        //每日签到
        String OBDARIO_MODULE_DAILY_SIGN_ACTIVITY = "/app/DailySignLocalActivity";
        //房间排行 RankActivity
        String OBDARIO_MODULE_RANK_ROOM = "/app/RankRoomActivity";
        //大神排行 RankActivity
        String OBDARIO_MODULE_RANK_INDEX = "/app/RankIndexActivity";
        //家族详情-个人
        String OBDARIO_MODULE_FAMILY_INFO_DETAIL = "/app/FamilyInfoDetailActivity";

        //申请家族 页面
        String OBDARIO_MODULE_APPLYLIMIT4FAMILY = "/app/ApplyLimit4FamilyActivity";
    }
    /**
     * Routes in the /picture group. The PICTURE_-prefixed constants inside AppObdarioModule
     * resolve into /app instead, so look in both places for camera and video routes.
     */
    public interface PictureModule {
        //相机
        String PICTURE_MODULE_CAMERAACTIVITY = "/picture/CameraActivity";
        //打开图片预览
        String PICTURE_MODULE_PREVIEW = "/picture/PicturePreviewActivity";
        //打开图片预览外图
        String PICTURE_MODULE_PREVIEWEXTERNAL = "/picture/PictureExternalPreviewActivity";
        //打开Express图片预览
        String PICTURE_MODULE_PREVIEW_EXPRESS = "/picture/PicturePreviewExpressActivity";
        //视频预览
        String PICTURE_MODULE_PREVIEW_VIDEO = "/picture/PicturePreviewVideoActivity";

    }

    /**
     * Only a provider path, in the /im group.
     */
    public interface IMModule{
        String IM_MODULE_SERVICE="/im/IMModuleServiceImpl";
    }

    /**
     * The group is commondata, taken from the first path segment, not from the interface name.
     */
    public interface DataModule{
        String DATA_MODULE_SERVICE="/commondata/DataModuleServiceImp";
    }

    /**
     * Puts the provider path and the page paths together under the single /love group.
     */
    public interface LoveHistoryModule{
        String LOVE_HISTORY_SERVICE="/love/LoveHistoryModuleServiceImpl";

        //历史列表
        String LOVE_HISTORY_POSTER_LIST = "/love/LoveHistoryListActivity";
        //发布页面
        String LOVE_HISTORY_PUBLISH = "/love/LoveHistoryPublishActivity";
        //详情
        String LOVE_HISTORY_DETAIL = "/love/LoveHistoryDetailActivity";
        //晒下恩爱
        String LOVE_SHARE_HAPPINESS = "/love/ShareHappinessActivity";


    }
}
