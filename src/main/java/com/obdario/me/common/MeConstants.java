/*
 * Groups the constants used across the me module: authentication type codes, signature action
 * codes, verification sources, an error tag and intent extra keys. Several of the keys are built
 * from Prefix, so they all begin with "me_".
 */
package com.obdario.me.common;

public class MeConstants {

    /**
     * Prepended to event codes, intent keys and the SpKeyCfg keys. Changing it renames every
     * derived key at once.
     */
    public final static String Prefix = "me_";
    /**
     * Authentication types are numeric strings "1" to "8", so callers must compare them with
     * equals rather than ==.
     */
    public interface AuthenticationType {
        /**
         * 认证 - 头像认证
         */
        public static final String TYPE_AVATAR = "1";
        /**
         * 认证 - 真实姓名认证
         */
        public static final String TYPE_NAME = "2";
        /**
         * 认证 - 手机认证
         */
        public static final String TYPE_MOBILE = "3";
        /**
         * 认证 - 学历认证
         */
        public static final String TYPE_EDUCATION = "4";

        /**
         * 认证 - 车辆认证
         */
        public static final String TYPE_CAR = "5";

        /**
         * 认证 - 房产认证
         */
        public static final String TYPE_HOUSE = "6";

        /**
         * 认证 - 职业认证
         */
        public static final String TYPE_JOB = "7";

        /**
         * 认证 - 收入认证
         */
        public static final String TYPE_INCOME = "8";
    }

    /**
     * Action codes 1 to 4 for signature recording. Each value is distinct, so a switch can tell
     * them apart.
     */
    public interface SignatureAction {

        public final static int ACTION_RETURN = 1;
        public final static int ACTION_RESTART = 2;
        public final static int ACTION_PLAYER = 3;
        public final static int ACTION_SAVE = 4;
    }

    public interface AuthComeFrom {
        public final static String AVATAR_VERIFY = "avatar_verify";
        public final static String EDUCATION_VERIFY = "education_verify";//学历
        public final static String JOB_VERIFY = "job_verify";//职业
        public final static String CAR_VERIFY = "car_verify";//车辆
        public final static String INCOME_VERIFY = "income_verify";//收入
        public final static String HOUSE_VERIFY = "house_verify";//房产
    }

    public interface Error {
        public final static String ORDER_COMMIT = "order_commit"; // 提交订单
    }

    /**
     * Intent extra keys. The two verify keys differ only in their suffix, so one intent can carry
     * both the name and the card value.
     */
    public interface IntentKeyCfg {

        String KEY_VERIFY_NAME = Prefix + "key_verify_name";//实名认证
        String KEY_VERIFY_CARD = Prefix + "key_verify_card";//实名认证

        String KEY_AUTHENTICATION_TYPE = Prefix + "KEY_AUTHENTICATION_TYPE";// 当前选取的认证类型

        String KEY_CAR_BRAND = Prefix + "KEY_CAR_BRAND";// 车辆的品牌信息

        String KEY_RESULT_CAR_BRAND = Prefix + "KEY_RESULT_CAR_BRAND";//车辆品牌

        String KEY_RESULT_CAR_MODEL = Prefix + "KEY_RESULT_CAR_MODEL";//车辆型号

        String KEY_VOICE_PATH = Prefix + "KEY_VOICE_PATH";// 录制语音路径
        String KEY_VOICE_TIME = Prefix + "KEY_VOICE_TIME";// 播放语音 长度
    }
}
