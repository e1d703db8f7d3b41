/*
 * Collects the filters, location, paging values and extra fields sent when requesting a nearby
 * list, as one serializable object filled through setters. Getters return each field unchanged
 * except getCity, which passes city through StringUtils.getNotNullString. City, marital, house,
 * car and children start as empty text, the other strings start null, sex, offset and limit start
 * at 0, and isLocalRefresh starts false. Longitude, latitude and autoMap stay null until set.
 * toString lists the fields for logging but leaves out isLocalRefresh and my_education.
 */
package com.obdario.nearby.model.bean;

import com.rensavio.android.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;

public class NearlistRequest implements Serializable {

    /**
     * setCity stores any value, null included; only getCity normalizes it through
     * getNotNullString, while toString prints the raw field, so a null city shows there as
     * city='null'.
     */
    private String city = "";      // 市
    private String search_province;  // 省
    private String search_city;  // 市
    /**
     * Filter values such as height, education, income and age are free text; nothing here checks
     * format or range.
     */
    private String height;          // 身高
    private String education;       // 学历
    private String income;          // 月收入
    private String job;             // 追求
    private String constellation;   // 星座
    private String hometown;        // 家乡
    private String university;      // 大学
    /**
     * timeStamp is kept as a String, so its format is whatever the caller sets.
     */
    private String timeStamp;       // 时间戳
    private String onecity;        // 本地人标签
    private String avatarstatus;  // 有头像标签
    private String tag;
    private String comefrom;
    private String age;
    /**
     * These four filters default to empty text, so a request that never sets them reads back and
     * prints as '' rather than null.
     */
    private String marital = "";
    private String house = "";
    private String car = "";
    private String children = "";

    /**
     * Stored as given; nothing restricts it to the codes listed.
     */
    private String search_change;  // 2：搜索，3：清空搜索，5：晒晒晒刷新列表
    private String location_set;  //设置了位置后获取搜索列表
    private String location;  //设置了位置后设置的位置值
    /**
     * is_reset is text, not a boolean, so callers must pass the string codes rather than true or
     * false.
     */
    private String is_reset;  //1:重置搜索条件，0：保留搜索条件
    /**
     * As a primitive, sex is 0 until setSex is called, so an untouched request carries that value.
     */
    private int sex;  //0=所有人  1=男 2=女
    /**
     * Boxed Double, null until set; unboxing getLongitude or getLatitude into a double while unset
     * throws NullPointerException.
     */
    private Double longitude;
    private Double latitude;
    /**
     * offset and limit are unchecked ints starting at 0; setters accept negative or zero values as
     * given.
     */
    private int offset;
    private int limit;
    /**
     * The setter keeps the caller's map reference, so later edits to that map show in this request
     * and in toString, which prints null when unset.
     */
    private HashMap<String, String> autoMap;


    public HashMap<String, String> getAutoMap() {
        return autoMap;
    }

    public void setAutoMap(HashMap<String, String> autoMap) {
        this.autoMap = autoMap;
    }

    /**
     * Accessors drop the is prefix, so bean-style mapping names this property localRefresh while
     * the field is isLocalRefresh; the field itself is declared after them, which Java allows.
     */
    public boolean isLocalRefresh() {
        return isLocalRefresh;
    }

    public void setLocalRefresh(boolean localRefresh) {
        isLocalRefresh = localRefresh;
    }

    private boolean isLocalRefresh;

    public String getMarital() {
        return marital;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }



    /**
     * These three start null and have plain accessors; my_birthday and my_gender appear in
     * toString, my_education does not.
     */
    private String my_birthday;
    private String my_gender;
    private String my_education;

    public String getMy_birthday() {
        return my_birthday;
    }

    public void setMy_birthday(String my_birthday) {
        this.my_birthday = my_birthday;
    }

    public String getMy_gender() {
        return my_gender;
    }

    public void setMy_gender(String my_gender) {
        this.my_gender = my_gender;
    }

    public String getMy_education() {
        return my_education;
    }

    public void setMy_education(String my_education) {
        this.my_education = my_education;
    }

    /**
     * Returns the normalized city; the stored field may still be null if setCity(null) was called.
     */
    public String getCity() {
        return StringUtils.getNotNullString(city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSearch_province() {
        return search_province;
    }

    public void setSearch_province(String search_province) {
        this.search_province = search_province;
    }

    public String getSearch_city() {
        return search_city;
    }

    public void setSearch_city(String search_city) {
        this.search_city = search_city;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getOnecity() {
        return onecity;
    }

    public void setOnecity(String onecity) {
        this.onecity = onecity;
    }

    public String getAvatarstatus() {
        return avatarstatus;
    }

    public void setAvatarstatus(String avatarstatus) {
        this.avatarstatus = avatarstatus;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSearch_change() {
        return search_change;
    }

    public void setSearch_change(String search_change) {
        this.search_change = search_change;
    }

    public String getLocation_set() {
        return location_set;
    }

    public void setLocation_set(String location_set) {
        this.location_set = location_set;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIs_reset() {
        return is_reset;
    }

    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Builds one line by concatenation: string fields are wrapped in single quotes, numbers and
     * the map are not, and null prints as null. For example, city "" and sex 1 give
     * NearlistRequest{city='', ..., sex=1, ...}.
     */
    @Override
    public String toString() {
        return "NearlistRequest{" +
                "city='" + city + '\'' +
                ", search_province='" + search_province + '\'' +
                ", search_city='" + search_city + '\'' +
                ", height='" + height + '\'' +
                ", education='" + education + '\'' +
                ", income='" + income + '\'' +
                ", job='" + job + '\'' +
                ", constellation='" + constellation + '\'' +
                ", hometown='" + hometown + '\'' +
                ", university='" + university + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", onecity='" + onecity + '\'' +
                ", avatarstatus='" + avatarstatus + '\'' +
                ", tag='" + tag + '\'' +
                ", comefrom='" + comefrom + '\'' +
                ", age='" + age + '\'' +
                ", marital='" + marital + '\'' +
                ", house='" + house + '\'' +
                ", car='" + car + '\'' +
                ", children='" + children + '\'' +
                ", search_change='" + search_change + '\'' +
                ", location_set='" + location_set + '\'' +
                ", location='" + location + '\'' +
                ", is_reset='" + is_reset + '\'' +
                ", sex=" + sex +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", offset=" + offset +
                ", limit=" + limit +
                ", my_birthday='" + my_birthday + '\'' +
                ", my_gender='" + my_gender + '\'' +
                ", autoMap=" + autoMap +
                '}';
    }
}
