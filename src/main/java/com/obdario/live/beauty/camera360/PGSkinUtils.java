/*
 * Holds beauty-filter settings for a camera effect: skin tone, smoothing, eye and face shaping, a
 * named color filter, and a cached SDK key. Each setter stores a value and raises a matching
 * change flag. Most setters scale the caller's value by a rate from the current beauty level in
 * LiveListFragment.mConfig, which falls back to 1 when that level is unavailable. The key is
 * loaded from AppData on request and kept in a static field shared by all instances, as are the
 * pink and redden values.
 */
package com.obdario.live.beauty.camera360;

import android.content.Context;

import com.obdario.control.init.AppData;
import com.obdario.find.fragment.LiveListFragment;

public class PGSkinUtils {
    private final String LOG_TAG = "PGSkinUtils";
    private static final String SDK_KEY_NEW = "YOUR_C360_SDK_KEY";
    /**
     * Static, so one cached key is shared by every instance; it is empty until getC360Key runs and
     * again after clearKey.
     */
    private static String SDK_KEY = "";
    /**
     * Pink and redden are public and static, so a setter called on any instance changes the value
     * seen by all instances and by outside callers.
     */
    public static float mPinkValue = 0.8f;
    public static float mReddenValue = 0.8f;
    private boolean mEyeOen = true;//是否开启美眼（美眼特效包含 大眼、小脸 两个参数）
    private float mWhitenValue = 0.8f;//美白参数
    private int mSoftenValue = 100;//磨皮参数
    private int mEyeSizeStrength = 100;//大眼参数
    private int mFaceSizeStrength = 100;//小脸参数
    private String mFilterName = "";//滤镜的名字
    private int mFilterStrength = 100;//滤镜参数
    private Context mContext;
    private boolean mIsGetNewKey;
    private boolean mSkinChange;
    private boolean mFilterChange;
    private boolean mEyeSizeChange;
    private boolean mFilterStrengthChange;
    private int mFlag = 0;
    private boolean mSoftenChange;
    private boolean mAlgorithmChange;

    //优先读取保存的key，没有则使用默认key
    public String getC360Key() {
        // Returns the value saved under the C360_SDK_KEY entry, or SDK_KEY_NEW when none is saved,
        // and caches it in the static field.
        SDK_KEY = AppData.getStringData("C360_SDK_KEY",SDK_KEY_NEW);
        return SDK_KEY;
    }

    public void clearKey()
    {
        // Emptying the cache means the next getC360Key call reads AppData again.
        mIsGetNewKey = false;
        SDK_KEY = "";
    }

    public PGSkinUtils(Context context)
    {
        mContext = context;
    }

    public void SetColorFilterStrength(int progress)//设置滤镜效果
    {
        mFilterStrengthChange = true;
        // Unlike the skin and shaping setters, filter strength is stored without any rate scaling.
        mFilterStrength = progress;
    }

    public void SetSkinColor(float fPinking,float fWhitening,float fRedden)//设置粉嫩，美白，红润
    {
        // Stores all three values as given, without the level rates that the single-value setters
        // apply.
        mSkinChange = true;
        mPinkValue = fPinking;
        mWhitenValue = fWhitening;
        mReddenValue = fRedden;
    }

    public void SetPinkColor(float fPinking)//设置粉嫩
    {
        mSkinChange = true;
        // Pink is scaled by the max rate: with max_rate 0.5, an fPinking of 0.8 is stored as 0.4.
        mPinkValue = getMax_rate() * fPinking;
    }

    /**
     * Yields 1 when the config or current level is missing or the level's rate is zero or
     * negative, so the caller's value stays unscaled; the four rate getters below follow the same
     * pattern.
     */
    private float getBigeye_rate() {
        float bigeye_rate = 1f;
        if (LiveListFragment.mConfig != null) {
            if (LiveListFragment.mConfig.getCurBeautyLevel() != null) {
                if (LiveListFragment.mConfig.getCurBeautyLevel().getBigeye_rate() > 0) {
                    bigeye_rate = LiveListFragment.mConfig.getCurBeautyLevel().getBigeye_rate();
                }
            }
        }
        return bigeye_rate;
    }

    private float getBeautify_rate() {
        float beautify_rate = 1f;
        if (LiveListFragment.mConfig != null) {
            if (LiveListFragment.mConfig.getCurBeautyLevel() != null) {
                if (LiveListFragment.mConfig.getCurBeautyLevel().getBeautify_rate() > 0) {
                    beautify_rate = LiveListFragment.mConfig.getCurBeautyLevel().getBeautify_rate();
                }
            }
        }
        return beautify_rate;
    }

    private float getSmallface_rate() {
        float smallface_rate = 1f;
        if (LiveListFragment.mConfig != null) {
            if (LiveListFragment.mConfig.getCurBeautyLevel() != null) {
                if (LiveListFragment.mConfig.getCurBeautyLevel().getSmallface_rate() > 0) {
                    smallface_rate = LiveListFragment.mConfig.getCurBeautyLevel().getSmallface_rate();
                }
            }
        }
        return smallface_rate;
    }

    private float getWhiten_rate() {
        float whiten_rate = 1f;
        if (LiveListFragment.mConfig != null) {
            if (LiveListFragment.mConfig.getCurBeautyLevel() != null) {
                if (LiveListFragment.mConfig.getCurBeautyLevel().getWhiten_rate() > 0) {
                    whiten_rate = LiveListFragment.mConfig.getCurBeautyLevel().getWhiten_rate();
                }
            }
        }
        return whiten_rate;
    }

    private float getMax_rate() {
        float max_rate = 1f;
        if (LiveListFragment.mConfig != null) {
            if (LiveListFragment.mConfig.getCurBeautyLevel() != null) {
                if (LiveListFragment.mConfig.getCurBeautyLevel().getMax_rate() > 0) {
                    max_rate = LiveListFragment.mConfig.getCurBeautyLevel().getMax_rate();
                }
            }
        }
        return max_rate;
    }

    public void SetWhitenColor(float fWhitening)//设置美白
    {
        mSkinChange = true;
        // Whitening is the only skin value scaled by its own whiten rate.
        mWhitenValue = getWhiten_rate() * fWhitening;
    }

    public void SetReddenColor(float fRedden)//设置红润
    {
        mSkinChange = true;
        // Redden also uses the max rate, so pink and redden scale by the same factor.
        mReddenValue = getMax_rate() * fRedden;
    }

    public void SetSkinSoftenStrength(int iSoftenStrength)//设置磨皮强度
    {
        mSoftenChange = true;
        // The int cast truncates the scaled value: 75 at a beautify_rate of 0.5 gives 37.5, stored
        // as 37.
        mSoftenValue = (int)(iSoftenStrength * getBeautify_rate());
    }

    public void SetEye(boolean large)//设置是否开启美眼（美眼特效包含 大眼、小脸 两个参数）
    {
        // SetEye, SetEyeShap and SetFaceShap all raise this one flag.
        mEyeSizeChange = true;
        mEyeOen = large;
    }

    public void SetEyeShap(int eyeShap)//设置大眼
    {
        mEyeSizeChange = true;
        // Scaled by the big-eye rate, then truncated to int like the soften value.
        mEyeSizeStrength = (int) (eyeShap * getBigeye_rate());
    }

    public void SetFaceShap(int FaceShap)//设置小脸
    {
        mEyeSizeChange = true;
        mFaceSizeStrength = (int) (FaceShap * getSmallface_rate());
    }

    public void SetColorFilterByName(String pName)
    {
        mFilterChange = true;
        // The name is stored as given, with no check for null or empty.
        mFilterName = pName;
    }

    /**
     * Public, static and not final, so any code can reassign it for every user of the class.
     */
    public static String C360_FACEPP_FILEPATH_TIME = "c360_facepp_filepath_20180109";
}
