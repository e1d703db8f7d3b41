/*
 * Applies beauty-filter settings to a FaceUnity FURenderer and builds the level data those
 * settings come from. getFUBeautyLevelData starts from the default BeautyLevel and, once the user
 * has saved levels in AppData, overwrites four values with stored integers divided by 100.
 * getCallBack returns a FastCallBack that turns slider events into renderer calls, scaling each by
 * a rate from LiveListFragment.mConfig, or that applies a whole BeautyLevel through
 * setBeautyProcessByFaceUnity. Each renderer change in the callback is gated on useFaceUnity,
 * which reads the beauty model held by RensaVioAVChatManager and written by setCurrentModel.
 */
package com.obdario.common.util;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.data.avc.beauty.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.faceunity.nama.FURenderer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.control.init.AppData;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.Fragment.LiveBeautyConfigFragment;
import com.obdario.live.beauty.camera360.PGSkinUtils;
import com.obdario.live.streaming.entity.BeautyLevel;

/**
 * 说明:美颜工具类
 */
public class BeautyUtils {
    public static final String TAG = "BeautyUtils";

    /**
     * First sets FU module values directly, then copies the fields into a BeautyLevel and applies
     * that through setBeautyProcessByFaceUnity as well.
     */
    @Deprecated
    public static void setBeautyfyFaceunity(FURenderer faceunity, BeautyLevelData beautyfy) {
        try {
            // Float.parseFloat throws on a null or non-numeric redden value; the empty catch then
            // skips every later setter in this block, but the BeautyLevel path below still runs.
            float redLevel = Float.parseFloat(beautyfy.getRedden());
            faceunity.getFaceBeautyModule().setRedLevel(redLevel);
            faceunity.getFaceBeautyModule().setEyeBright(beautyfy.getEyebright());
            faceunity.getFaceBeautyModule().setToothWhiten(beautyfy.getToothwhiten());
            faceunity.getFaceBeautyModule().setRemovePouchStrength(beautyfy.getPouch_strength());
            faceunity.getFaceBeautyModule().setRemoveNasolabialFoldsStrength(beautyfy.getNasolabial_folds_strength());
            faceunity.getFaceBeautyModule().setIntensitySmile(beautyfy.getIntensity_smile());
            // The filter is set only when a filter type is present, and its level is parsed from
            // filter_num.
            if (StringUtils.isNotEmpty(beautyfy.getFilter_type())) {
                faceunity.getFaceBeautyModule().setFilterName(beautyfy.getFilter_type());
                float filterLevel = Float.parseFloat(beautyfy.getFilter_num());
                faceunity.getFaceBeautyModule().setFilterLevel(filterLevel);
            }
        }catch ( Exception ex){

        }

        //美颜
        BeautyLevel beautyLevel = new BeautyLevel();
        beautyLevel.setBeautify(beautyfy.getBeautify());
        //美型
        beautyLevel.setBigeye(beautyfy.getBigeye());
        beautyLevel.setSmallface(beautyfy.getSmallface());
        beautyLevel.setWhiten(beautyfy.getWhiten());

        beautyLevel.setEyebright(beautyfy.getEyebright());
        beautyLevel.setToothwhiten(beautyfy.getToothwhiten());
        beautyLevel.setFilter_type(beautyfy.getFilter_type());
        beautyLevel.setFilter_num(beautyfy.getFilter_num());


        // 美型fu参数
        beautyLevel.setPouch_strength(beautyfy.getPouch_strength());
        beautyLevel.setIntensity_smile(beautyfy.getIntensity_smile());
        beautyLevel.setNasolabial_folds_strength(beautyfy.getNasolabial_folds_strength());
        beautyLevel.setV_face(beautyfy.getV_face());
        beautyLevel.setNarrow_face(beautyfy.getNarrow_face());
        beautyLevel.setThin_face(beautyfy.getThin_face());
        beautyLevel.setThin_cheekbone(beautyfy.getThin_cheekbone());
        beautyLevel.setThin_mandibular(beautyfy.getThin_mandibular());

        // Goes through conver2BeautyLevelData and BeautyConfig.setBeautyData, the same path
        // getCallBack uses for whole-level events.
        setBeautyProcessByFaceUnity(faceunity, beautyLevel);
    }

    /**
     * 获取美颜设置
     * @return
     */
    public static BeautyLevelData getFUBeautyLevelData(){
        // Saved values are used only when the stored flag equals 1; otherwise the defaults from
        // levelconfig are returned unchanged.
        boolean seted = AppData.getIntegerData("seted_level__",0) == 1;

        final BeautyLevel levelconfig = LiveBeautyConfigFragment.getDefaultBeautyLevel(LiveBeautyConfigFragment.getDefaultLevel());

        float whiten = -1f;
        int bigeye = -1;
        int smallface = -1;
        int skin = -1;
        // A missing default level yields an empty BeautyLevelData instead of null.
        if(levelconfig == null){
            RensaVioLog.d(TAG,"获取数据异常...");
            return new BeautyLevelData();
        }

        if(seted){
            // Stored values are percentages: meibai_ 60 gives whiten 0.6, while a missing key
            // gives -100 / 100 = -1.0.
            whiten = AppData.getIntegerData("meibai_",
                        -100) / 100f;
            bigeye = AppData.getIntegerData("dayan_",
                        -1);
            smallface = AppData.getIntegerData("shoulian_",
                        -1);
            skin = AppData.getIntegerData("meiyan_",
                        -1);
            if(RensaVioConfig.DEBUG){
                RensaVioLog.d(TAG, "whiten:" + whiten  + ",bigeye:" + bigeye + ",smallface:" + smallface + ",skin:" + skin);
            }
        }
        BeautyLevelData beautyLevelData = levelconfig.conver2BeautyLevelData();
        if(seted){
            beautyLevelData.setWhiten("" + (whiten));
            // Casting to float before *1/100 keeps the division fractional: skin 55 gives "0.55",
            // and a missing key (-1) gives "-0.01".
            beautyLevelData.setBeautify(String.valueOf(((float)skin*1/100)));
            beautyLevelData.setBigeye(String.valueOf(((float)bigeye*1/100)));
            beautyLevelData.setSmallface(String.valueOf(((float)smallface*1/100)));
        }
        return beautyLevelData;
    }

    /**
     * The callback captures mFURenderer at creation; slider events expect an Integer in obj and
     * whole-level events a BeautyLevel, and any other type throws ClassCastException.
     */
    public static FastCallBack getCallBack(final PGSkinUtils mPGSkinUtils, final FURenderer mFURenderer) {
        FastCallBack mCallBack = new FastCallBack() {
            @Override
            public void callback(int eventModel, Object obj) {
                //使用相芯美颜时渲染器不能为空
                if(BeautyUtils.useFaceUnity() && mFURenderer == null){
                    return;
                }
                // Event codes not listed leave the switch with no effect; each case repeats the
                // useFaceUnity check because the early return above fires only when the renderer
                // is null.
                switch (eventModel) {

                    case 9100: {
                        if(BeautyUtils.useFaceUnity()){
                            BeautyLevel beautyLevel = (BeautyLevel) obj;
                            setBeautyProcessByFaceUnity(mFURenderer,beautyLevel);
                        }
                    }
                    break;

                    // 磨皮
                    case 9101: {
                        if(BeautyUtils.useFaceUnity()){
                            int beautify = (int) obj;
                            // Slider value scaled by the configured rate: beautify 80 with rate
                            // 0.7 gives 0.8 * 0.7 = 0.56 blur level.
                            float value = (float)beautify/100f * getBeautify_rate() ;
                            mFURenderer.getFaceBeautyModule().setBlurLevel(value);
                        }
                    }
                    break;

                    // 美白
                    case 9102: {
                        if(BeautyUtils.useFaceUnity()){
                            int whiten = (int) obj;
                            // Only whiten is doubled: whiten 50 with the default rate 1 gives 0.5
                            // * 1 * 2 = 1.0 color level.
                            float value = (float)whiten/100f * getWhiten_rate() * 2;
                            mFURenderer.getFaceBeautyModule().setColorLevel(value);
                        }
                    }
                    break;
                    // 大眼
                    case 9103: {
                        if(BeautyUtils.useFaceUnity()){
                            int bigeye = (int) obj;
                            float value = (float)bigeye/100f * getBigeye_rate() ;
                            mFURenderer.getFaceBeautyModule().setEyeEnlarging(value);
                        }
                    }
                    break;
                    // 瘦脸
                    case 9104: {
                        if(BeautyUtils.useFaceUnity()){
                            int smallface = (int) obj;
                            float value = (float)smallface/100f * getSmallface_rate() ;
                            mFURenderer.getFaceBeautyModule().setCheekThinning(value);
                        }
                    }
                    break;

                    // Cases 9100 and 9105 to 9109 all apply a whole BeautyLevel; a null obj casts
                    // to null and turns the four basic effects off.
                    case 9105: {
                        if(BeautyUtils.useFaceUnity()){
                            setBeautyProcessByFaceUnity(mFURenderer,(BeautyLevel) obj);
                        }
                    }
                    break;

                    case 9106: {
                        if(BeautyUtils.useFaceUnity()){
                            setBeautyProcessByFaceUnity(mFURenderer,(BeautyLevel) obj);
                        }
                    }
                    break;

                    case 9107: {
                        if(BeautyUtils.useFaceUnity()){
                            setBeautyProcessByFaceUnity(mFURenderer,(BeautyLevel) obj);
                        }
                    }
                    break;

                    case 9108: {
                        if(BeautyUtils.useFaceUnity()){
                            setBeautyProcessByFaceUnity(mFURenderer,(BeautyLevel) obj);
                        }
                    }
                    break;

                    case 9109: {
                        if(BeautyUtils.useFaceUnity()){
                            setBeautyProcessByFaceUnity(mFURenderer,(BeautyLevel) obj);
                        }
                    }
                    break;

                    case 9110: {
                        BeautyUtils.useFaceUnity();
                    }
                    break;

                    case 9111: {
                        BeautyUtils.useFaceUnity();
                    }
                    break;

                    case 9112: {
                        BeautyUtils.useFaceUnity();
                    }
                    break;

                    case 9113: {
                        BeautyUtils.useFaceUnity();
                    }
                    break;

                }
            }

            @Override
            public void callback(int eventModel, Object obj, Object obj2, Object obj3) {

            }
        };
        return mCallBack;
    }

    /**
     * Returns false unconditionally.
     */
    public static boolean useCamera360() {
        return false;
    }

    public static boolean useFaceUnity(){
        // True only when the model reported by RensaVioAVChatManager equals 3.
        return 3 == getCurrentModel();
    }

    /**
     * faceunity 美颜
     * @param fuRenderer
     * @param levelconfig 为空就关闭美颜
     */
    public static void setBeautyProcessByFaceUnity(FURenderer fuRenderer,BeautyLevel levelconfig){
        if(null != fuRenderer)
        {
            if(null != levelconfig)
            {
                BeautyLevelData levelData = levelconfig.conver2BeautyLevelData();
                BeautyConfig.setBeautyData(fuRenderer, levelData);
            }
            else
            {
                // Only these four parameters are reset; filter, eye-brighten and the other
                // face-shape values keep whatever was last applied.
                fuRenderer.getFaceBeautyModule().setEyeEnlarging(0f);
                fuRenderer.getFaceBeautyModule().setCheekThinning(0f);
                fuRenderer.getFaceBeautyModule().setColorLevel(0f);
                fuRenderer.getFaceBeautyModule().setBlurLevel(0f);
            }
        }
    }

    /**
     * Reads the model from the shared RensaVioAVChatManager singleton, which setCurrentModel
     * writes, so useFaceUnity follows the last model stored there.
     */
    public static int getCurrentModel(){
        return RensaVioAVChatManager.getInstance().getBeautyModel();
    }

    public static void setCurrentModel(int model){
        RensaVioAVChatManager.getInstance().setBeautyModel(model);
    }

    /**
     * Each rate getter returns 1 unless mConfig, its current level and a positive rate are all
     * present, so a configured rate of 0 or below leaves the slider value unscaled.
     */
    private static float getBeautify_rate(){
        float max_rate = 1f;
        if(LiveListFragment.mConfig != null && LiveListFragment.mConfig.getCurBeautyLevel() != null && LiveListFragment.mConfig.getCurBeautyLevel().getBeautify_rate() > 0)
        {
            max_rate = LiveListFragment.mConfig.getCurBeautyLevel().getBeautify_rate();
        }
        return max_rate;
    }

    /**
     * Same fallback to 1; used by the cheek-thinning event 9104.
     */
    private static float getSmallface_rate(){
        float max_rate = 1f;
        if(LiveListFragment.mConfig != null && LiveListFragment.mConfig.getCurBeautyLevel() != null && LiveListFragment.mConfig.getCurBeautyLevel().getSmallface_rate() > 0)
        {
            max_rate = LiveListFragment.mConfig.getCurBeautyLevel().getSmallface_rate();
        }
        return max_rate;
    }

    /**
     * Same fallback to 1; the result is then doubled by event 9102.
     */
    private static float getWhiten_rate(){
        float max_rate = 1f;
        if(LiveListFragment.mConfig != null && LiveListFragment.mConfig.getCurBeautyLevel() != null && LiveListFragment.mConfig.getCurBeautyLevel().getWhiten_rate() > 0)
        {
            max_rate = LiveListFragment.mConfig.getCurBeautyLevel().getWhiten_rate();
        }
        return max_rate;
    }

    /**
     * Same fallback to 1; used by the eye-enlarging event 9103.
     */
    private static float getBigeye_rate(){
        float max_rate = 1f;
        if(LiveListFragment.mConfig != null && LiveListFragment.mConfig.getCurBeautyLevel() != null && LiveListFragment.mConfig.getCurBeautyLevel().getBigeye_rate() > 0)
        {
            max_rate = LiveListFragment.mConfig.getCurBeautyLevel().getBigeye_rate();
        }
        return max_rate;
    }


    /**
     * Parses mConfig's beautifymode: "3" gives 3, an empty value becomes "0" and gives 0, and a
     * non-numeric value or a null mConfig leaves the initial 0.
     */
    public static int converBeautyModel(){
        int model = 0;
        if(LiveListFragment.mConfig != null){
            String beautyModel = LiveListFragment.mConfig.getBeautifymode();
            if(StringUtils.isEmpty(beautyModel)){
                beautyModel = "0";
            }
            try {
                model = Integer.parseInt(beautyModel);
            }catch (Exception ex){
            }
        }
        return model;
    }
}
