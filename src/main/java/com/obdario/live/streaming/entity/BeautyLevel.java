/*
 * One beauty preset: eight values stored as strings, a name and five float rates, plus ten float
 * skin and face-shaping strengths. conver2BeautyLevelData turns it into the im library's
 * BeautyLevelData. Only the fields that method copies take part in the conversion; the rest stay
 * on this object.
 */
package com.obdario.live.streaming.entity;

import com.rensavio.im.data.avc.beauty.BeautyLevelData;

import java.io.Serializable;

public class BeautyLevel implements Serializable {

    /**
     * bigeye :
     * smallface :
     * pink :
     * beautify :
     * whiten :
     * redden :
     * name :
     * max_rate :
     * bigeye_rate :
     * smallface_rate :
     * beautify_rate :
     * whiten_rate :
     * filter_type :
     * filter_num :
     */

    private String bigeye;
    private String smallface;
    /**
     * pink is printed by toString but is not copied by conver2BeautyLevelData.
     */
    private String pink;
    private String beautify;
    private String whiten;
    private String redden;
    private String filter_type;
    private String filter_num;

    /**
     * Kept only on this object; conver2BeautyLevelData does not copy it.
     */
    private String name;

    /**
     * The five rates default to 0.0 and, like name, are not carried into BeautyLevelData.
     */
    private float bigeye_rate;
    private float smallface_rate;
    private float beautify_rate;
    private float whiten_rate;
    private float max_rate;

    /**
     * These five float strengths default to 0.0 and are copied one-to-one into BeautyLevelData.
     */
    private float eyebright; // 亮眼
    private float toothwhiten;//明牙

    private float pouch_strength; //去眼袋
    private float intensity_smile; //祛皱
    private float nasolabial_folds_strength;//祛法令纹

    /**
     * The face-shaping floats below also default to 0.0 and are copied unchanged by
     * conver2BeautyLevelData.
     */
    private float v_face;
    private float narrow_face;
    private float thin_face;
    private float thin_cheekbone;
    private float thin_mandibular;//直角下颚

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

    public String getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public String getFilter_num() {
        return filter_num;
    }

    public void setFilter_num(String filter_num) {
        this.filter_num = filter_num;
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

    /**
     * max_rate is only stored and returned; nothing here clamps the other rates against it.
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints only six of the string fields. The filter values, name, rates and every float
     * strength are left out, so the printout does not show the full preset.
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
                '}';
    }

    /**
     * Builds a new BeautyLevelData on every call and copies 7 strings and 10 floats; pink, name
     * and the five rates are dropped. For example, a level with whiten "3" and whiten_rate 0.5
     * yields data with whiten "3", while the 0.5 rate never reaches BeautyLevelData.
     */
    public BeautyLevelData conver2BeautyLevelData(){
        BeautyLevelData beautylevelData = new BeautyLevelData();
        // String values, null included, go to the setters as they are; nothing is parsed.
        beautylevelData.setBigeye(bigeye);
        beautylevelData.setSmallface(smallface);
        beautylevelData.setBeautify(beautify);
        beautylevelData.setWhiten(whiten);
        beautylevelData.setRedden(redden);
        beautylevelData.setFilter_type(filter_type);
        beautylevelData.setFilter_num(filter_num);

        beautylevelData.setEyebright(eyebright);
        beautylevelData.setToothwhiten(toothwhiten);
        beautylevelData.setPouch_strength(pouch_strength);
        beautylevelData.setIntensity_smile(intensity_smile);
        beautylevelData.setNasolabial_folds_strength(nasolabial_folds_strength);

        beautylevelData.setV_face(v_face);
        beautylevelData.setNarrow_face(narrow_face);
        beautylevelData.setThin_face(thin_face);
        beautylevelData.setThin_cheekbone(thin_cheekbone);
        beautylevelData.setThin_mandibular(thin_mandibular);
        // Because a fresh object is returned, later setter calls on this level do not change data
        // already handed out.
        return beautylevelData;
    }
}
