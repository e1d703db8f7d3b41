/*
 * Pushes one BeautyLevelData's settings into a FURenderer's face beauty module in a single pass.
 * Its text fields are turned into floats and its float fields go through unchanged. The data
 * object is changed by the call: an empty slimming, eye, whitening or smoothing field is written
 * back as "0" before it is parsed. Every setter runs inside one try block, so a parse failure
 * skips the setters after it while those already called stay applied.
 */
package com.rensavio.im.data.avc.beauty;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.faceunity.nama.FURenderer;

/**
 * DESC：美颜
 */
public class BeautyConfig {
    private final static String TAG = "BeautyConfig";
    /**
     * Returns without touching the renderer if either argument is null; the debug log at the end
     * runs whether or not the try block failed.
     */
    public static void setBeautyData(FURenderer mFURenderer,BeautyLevelData beautyLevelData){
        if (mFURenderer == null)return;
        if(beautyLevelData == null)return;
        try {
            if(StringUtils.isEmpty(beautyLevelData.getSmallface())){//瘦脸
                beautyLevelData.setSmallface("0");
            }
            float smallFaceSetting =  Float.parseFloat(beautyLevelData.getSmallface());
            mFURenderer.getFaceBeautyModule().setCheekThinning(smallFaceSetting);
            if(StringUtils.isEmpty(beautyLevelData.getBigeye())){//大眼
                beautyLevelData.setBigeye("0");
            }
            float bigEyeSetting =  Float.parseFloat(beautyLevelData.getBigeye());
            mFURenderer.getFaceBeautyModule().setEyeEnlarging(bigEyeSetting);

            if(StringUtils.isEmpty(beautyLevelData.getWhiten())){//美白
                beautyLevelData.setWhiten("0");
            }
            float whiteSetting =  Float.parseFloat(beautyLevelData.getWhiten());
            // The whitening value is doubled before it reaches the renderer, so a stored "0.5"
            // becomes a colour level of 1.0.
            mFURenderer.getFaceBeautyModule().setColorLevel(whiteSetting*2.f);

            if(StringUtils.isEmpty(beautyLevelData.getBeautify())){//磨皮
                beautyLevelData.setBeautify("0");
            }
            float beautifySetting =  Float.parseFloat(beautyLevelData.getBeautify());
            mFURenderer.getFaceBeautyModule().setBlurLevel(beautifySetting);

            // Unlike the four fields above, an empty redden value falls back to 0 without being
            // written back into the data object.
            float redennSetting =  StringUtils.isEmpty(beautyLevelData.getRedden()) ? 0f : Float.parseFloat(beautyLevelData.getRedden());
            mFURenderer.getFaceBeautyModule().setRedLevel(redennSetting);
            // These float fields go to the module unchanged, so any field never set arrives as 0.
            mFURenderer.getFaceBeautyModule().setEyeBright(beautyLevelData.getEyebright());//设置亮眼效果
            mFURenderer.getFaceBeautyModule().setToothWhiten(beautyLevelData.getToothwhiten());//设置美牙效果
            mFURenderer.getFaceBeautyModule().setRemovePouchStrength(beautyLevelData.getPouch_strength());//去眼袋
            mFURenderer.getFaceBeautyModule().setRemoveNasolabialFoldsStrength(beautyLevelData.getNasolabial_folds_strength());//法令纹
            mFURenderer.getFaceBeautyModule().setIntensitySmile(beautyLevelData.getIntensity_smile());//嘴巴微笑
            mFURenderer.getFaceBeautyModule().setCheekV(beautyLevelData.getV_face());//v 脸
            mFURenderer.getFaceBeautyModule().setCheekNarrow(beautyLevelData.getNarrow_face());//窄脸
            mFURenderer.getFaceBeautyModule().setCheekSmall(beautyLevelData.getThin_face());//小脸
            mFURenderer.getFaceBeautyModule().setIntensityCheekbones(beautyLevelData.getThin_cheekbone());//瘦颧骨
            mFURenderer.getFaceBeautyModule().setIntensityLowerJaw(beautyLevelData.getThin_mandibular());//瘦下颚

            // The filter name is set first and filter_num is then parsed as it stands, so a
            // missing or non-numeric strength throws into the catch below with the name already
            // applied.
            if(StringUtils.isNotEmpty(beautyLevelData.getFilter_type())){//滤镜 filter_num
                mFURenderer.getFaceBeautyModule().setFilterName(beautyLevelData.getFilter_type());
                float filterSetting =  Float.parseFloat(beautyLevelData.getFilter_num());
                mFURenderer.getFaceBeautyModule().setFilterLevel(filterSetting);
            }
        }catch (Exception e){
            RensaVioLog.e(TAG,"美颜参数设置异常:"+e.getMessage());
        }
        if (RensaVioConfig.DEBUG){
            RensaVioLog.d(TAG,"美颜参数设置详情:"+beautyLevelData.toString());
        }
    }
}
