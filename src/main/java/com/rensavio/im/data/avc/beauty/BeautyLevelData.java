/*
 * Carries one set of face beauty settings as a Serializable bean with plain getters and setters
 * and no validation. The text fields bigeye, smallface, beautify, whiten, redden, filter_num and
 * filter_type hold numbers or a filter name as strings and are parsed by
 * BeautyConfig.setBeautyData. The floats from eyebright to thin_mandibular are handed to the
 * renderer unchanged. A second group of fields prefixed with m holds defaults and change flags
 * reached through their own accessors.
 */
package com.rensavio.im.data.avc.beauty;

import java.io.Serializable;

/**
 * DESC：美颜参数
 */
public class BeautyLevelData implements Serializable {
    /**
     * These strings should hold text that Float.parseFloat accepts, such as "0.6"; BeautyConfig
     * writes "0" back into an empty bigeye, smallface, beautify or whiten, so those four change on
     * the first setBeautyData call.
     */
    private String bigeye;
    private String smallface;
    private String pink;
    private String beautify;//磨皮
    private String whiten;//美白
    /**
     * An empty redden is read as 0 by BeautyConfig but, unlike the fields above, is left empty.
     */
    private String redden;//红润
    /**
     * filter_num is parsed only when filter_type is not empty, and then with no fallback, so the
     * two must be set together.
     */
    private String filter_num;
    private String filter_type;
    /**
     * The _rate floats are kept apart from the text fields of the same names; nothing here keeps
     * them in step with bigeye, smallface, beautify or whiten.
     */
    private float max_rate;//最大值
    private float bigeye_rate;//大眼
    private float smallface_rate;//瘦脸
    private float beautify_rate;//磨皮
    private float whiten_rate;//美白
    /**
     * Floats from here down default to 0, and BeautyConfig passes each one to its own renderer
     * setter as is, so an unset field sends 0.
     */
    private float eyebright;
    private float toothwhiten;
    private float pouch_strength;
    private float intensity_smile;
    private float nasolabial_folds_strength;
    private float v_face;//v脸
    private float narrow_face;//窄脸
    private float thin_face;//小脸
    private float thin_cheekbone;//瘦颧骨
    private float thin_mandibular;//瘦下颚

    /**
     * The three skin defaults are fractions (0.5, 0.6, 0.4), while the strength ints below start
     * at 100 and mSoftenValue at 0; a setter replaces the default and nothing clamps the new
     * value.
     */
    private float mSkinPink = 0.5f;//默认粉嫩
    private float mSkinWhiten = 0.6f;//默认白亮
    private float mSkinRedden = 0.4f;//默认红润
    /**
     * The change flags start false and change only through setmEyeSizeChange and
     * setmFilterStrengthChange; setting a strength leaves its flag as it was.
     */
    private boolean mEyeSizeChange;//大眼是否修改过
    private int mEyeSizeStrength = 100;//大眼强度
    private int mFilterStrength = 100;//滤镜强度
    private boolean mFilterStrengthChange;//滤镜是否改变
    private int mFaceSizeStrength = 100;//瘦脸强度
    private int mSoftenValue;//磨皮强度

    public int getmFilterStrength() {
        return mFilterStrength;
    }

    public void setmFilterStrength(int mFilterStrength) {
        this.mFilterStrength = mFilterStrength;
    }

    public boolean ismFilterStrengthChange() {
        return mFilterStrengthChange;
    }

    public void setmFilterStrengthChange(boolean mFilterStrengthChange) {
        this.mFilterStrengthChange = mFilterStrengthChange;
    }

    public boolean ismEyeSizeChange() {
        return mEyeSizeChange;
    }

    public void setmEyeSizeChange(boolean mEyeSizeChange) {
        this.mEyeSizeChange = mEyeSizeChange;
    }

    public int getmEyeSizeStrength() {
        return mEyeSizeStrength;
    }

    public void setmEyeSizeStrength(int mEyeSizeStrength) {
        this.mEyeSizeStrength = mEyeSizeStrength;
    }

    public int getmFaceSizeStrength() {
        return mFaceSizeStrength;
    }

    public void setmFaceSizeStrength(int mFaceSizeStrength) {
        this.mFaceSizeStrength = mFaceSizeStrength;
    }

    public float getmSkinPink() {
        return mSkinPink;
    }

    public void setmSkinPink(float mSkinPink) {
        this.mSkinPink = mSkinPink;
    }

    public float getmSkinWhiten() {
        return mSkinWhiten;
    }

    public void setmSkinWhiten(float mSkinWhiten) {
        this.mSkinWhiten = mSkinWhiten;
    }

    public float getmSkinRedden() {
        return mSkinRedden;
    }

    public void setmSkinRedden(float mSkinRedden) {
        this.mSkinRedden = mSkinRedden;
    }

    public int getmSoftenValue() {
        return mSoftenValue;
    }

    public void setmSoftenValue(int mSoftenValue) {
        this.mSoftenValue = mSoftenValue;
    }

    public String getBigeye() {
        return bigeye;
    }

    public void setBigeye(String bigeye) {
        this.bigeye = bigeye;
    }

    public String getSmallface() {
        return smallface;
    }

    public void setSmallface(String smallface) {
        this.smallface = smallface;
    }

    public String getPink() {
        return pink;
    }

    public void setPink(String pink) {
        this.pink = pink;
    }

    public String getBeautify() {
        return beautify;
    }

    public void setBeautify(String beautify) {
        this.beautify = beautify;
    }

    public String getWhiten() {
        return whiten;
    }

    public void setWhiten(String whiten) {
        this.whiten = whiten;
    }

    public String getRedden() {
        return redden;
    }

    public void setRedden(String redden) {
        this.redden = redden;
    }

    public String getFilter_num() {
        return filter_num;
    }

    public void setFilter_num(String filter_num) {
        this.filter_num = filter_num;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public float getMax_rate() {
        return max_rate;
    }

    public void setMax_rate(float max_rate) {
        this.max_rate = max_rate;
    }

    public float getBigeye_rate() {
        return bigeye_rate;
    }

    public void setBigeye_rate(float bigeye_rate) {
        this.bigeye_rate = bigeye_rate;
    }

    public float getSmallface_rate() {
        return smallface_rate;
    }

    public void setSmallface_rate(float smallface_rate) {
        this.smallface_rate = smallface_rate;
    }

    public float getBeautify_rate() {
        return beautify_rate;
    }

    public void setBeautify_rate(float beautify_rate) {
        this.beautify_rate = beautify_rate;
    }

    public float getWhiten_rate() {
        return whiten_rate;
    }

    public void setWhiten_rate(float whiten_rate) {
        this.whiten_rate = whiten_rate;
    }

    public float getEyebright() {
        return eyebright;
    }

    public void setEyebright(float eyebright) {
        this.eyebright = eyebright;
    }

    public float getToothwhiten() {
        return toothwhiten;
    }

    public void setToothwhiten(float toothwhiten) {
        this.toothwhiten = toothwhiten;
    }

    public float getPouch_strength() {
        return pouch_strength;
    }

    public void setPouch_strength(float pouch_strength) {
        this.pouch_strength = pouch_strength;
    }

    public float getIntensity_smile() {
        return intensity_smile;
    }

    public void setIntensity_smile(float intensity_smile) {
        this.intensity_smile = intensity_smile;
    }

    public float getNasolabial_folds_strength() {
        return nasolabial_folds_strength;
    }

    public void setNasolabial_folds_strength(float nasolabial_folds_strength) {
        this.nasolabial_folds_strength = nasolabial_folds_strength;
    }

    public float getV_face() {
        return v_face;
    }

    public void setV_face(float v_face) {
        this.v_face = v_face;
    }

    public float getNarrow_face() {
        return narrow_face;
    }

    public void setNarrow_face(float narrow_face) {
        this.narrow_face = narrow_face;
    }

    public float getThin_face() {
        return thin_face;
    }

    public void setThin_face(float thin_face) {
        this.thin_face = thin_face;
    }

    public float getThin_cheekbone() {
        return thin_cheekbone;
    }

    public void setThin_cheekbone(float thin_cheekbone) {
        this.thin_cheekbone = thin_cheekbone;
    }

    public float getThin_mandibular() {
        return thin_mandibular;
    }

    public void setThin_mandibular(float thin_mandibular) {
        this.thin_mandibular = thin_mandibular;
    }

    /**
     * The string leaves out max_rate, the _rate fields and every m-prefixed field, and wraps
     * floats in quotes like the text fields, so a thin_face of 0.3 prints as thin_face='0.3'.
     * BeautyConfig logs it when RensaVioConfig.DEBUG is set.
     */
    @Override
    public String toString() {
        return "BeautyLevel{" +
                "bigeye='" + bigeye + '\'' +
                ", smallface='" + smallface + '\'' +
                ", pink='" + pink + '\'' +
                ", beautify='" + beautify + '\'' +
                ", whiten='" + whiten + '\'' +
                ", redden='" + redden + '\'' +
                ", filter_num='" + filter_num + '\'' +
                ", filter_type='" + filter_type + '\'' +
                ", eyebright='" + eyebright + '\'' +
                ", toothwhiten='" + toothwhiten + '\'' +
                ", pouch_strength='" + pouch_strength + '\'' +
                ", intensity_smile='" + intensity_smile + '\'' +
                ", nasolabial_folds_strength='" + nasolabial_folds_strength + '\'' +
                ", v_face='" + v_face + '\'' +
                ", narrow_face='" + narrow_face + '\'' +
                ", thin_face='" + thin_face + '\'' +
                ", thin_cheekbone='" + thin_cheekbone + '\'' +
                ", thin_mandibular='" + thin_mandibular + '\'' +
                '}';
    }
}
