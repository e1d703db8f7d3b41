/*
 * Maps charm levels to display assets in two ways. getCharmUrl fills a level into a URL template
 * read from AppData and picks the template by sex, while gradeMap ties string level keys to
 * bundled drawables. Both templates are read when the object is built, and each is read again
 * later if it was empty at that point.
 */
package com.obdario.live.entity;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;

import java.util.HashMap;

/**
 * Description：魅力等级数据
 */
public class CharmGrade {
    private HashMap<String, Integer> gradeMap = new HashMap<>();
    /**
     * Read at construction; if the value is still empty, getCharmUrl asks AppData again and caches
     * any non-empty result here.
     */
    private String charm_icon_f = AppData.getStringData("charm_icon_f", "");
    private String charm_icon_m = AppData.getStringData("charm_icon_m", "");

    public CharmGrade(){
        initGrade();
    }

    /**
     * 获取魅力值等级图标文件
     *
     * @param level 魅力值等级
     * @param sex 性别
     * @return 图标地址，无则为空串
     */
    public String getCharmUrl(String level, String sex){
        if(StringUtil.stringNotEmpty(level)){
            // Accepts both "charm_5" and "5": the prefix is removed so that only the level number
            // goes into the template.
            if(level.startsWith("charm_")){
                level = level.replace("charm_", "");
            }

            // Level "0" has no icon and returns an empty string, the same result as a null or
            // empty level.
            if("0".equals(level)){
                return "";
            }else {
                // Only "1" selects the m template; every other value, null included, falls through
                // to the f template.
                if("1".equals(sex)){
                    if(StringUtil.stringNotEmpty(charm_icon_m)){
                        // String.replace swaps every "{n}" in the template, so a template
                        // "icon_{n}.png" with level "7" becomes "icon_7.png".
                        return charm_icon_m.replace("{n}", level);
                    }else {
                        // If the cached template is empty, AppData is asked again; an empty answer
                        // drops through to the final empty-string return.
                        String url = AppData.getStringData("charm_icon_m", "");
                        if(StringUtil.stringNotEmpty(url)){
                            charm_icon_m = url;
                            return charm_icon_m.replace("{n}", level);
                        }
                    }
                }else {
                    if(StringUtil.stringNotEmpty(charm_icon_f)){
                        return charm_icon_f.replace("{n}", level);
                    }else {
                        String url = AppData.getStringData("charm_icon_f", "");
                        if(StringUtil.stringNotEmpty(url)){
                            charm_icon_f = url;
                            return charm_icon_f.replace("{n}", level);
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the live map rather than a copy, so any change a caller makes is seen by later
     * readers of this instance.
     */
    public HashMap<String, Integer> getGradeMap(){
        return gradeMap;
    }
    /**
     * Runs once, from the constructor; the first set uses the bare levels "1" to "10" as keys.
     */
    private void initGrade() {
        //女大图
        gradeMap.put("1", R.drawable.grade_charm_big_1);
        gradeMap.put("2", R.drawable.grade_charm_big_2);
        gradeMap.put("3", R.drawable.grade_charm_big_3);
        gradeMap.put("4", R.drawable.grade_charm_big_4);
        gradeMap.put("5", R.drawable.grade_charm_big_5);
        gradeMap.put("6", R.drawable.grade_charm_big_6);
        gradeMap.put("7", R.drawable.grade_charm_big_7);
        gradeMap.put("8", R.drawable.grade_charm_big_8);
        gradeMap.put("9", R.drawable.grade_charm_big_9);
        gradeMap.put("10", R.drawable.grade_charm_big_10);
        //男大图
        gradeMap.put("101", R.drawable.grade_charm_man_big_1);
        gradeMap.put("102", R.drawable.grade_charm_man_big_2);
        gradeMap.put("103", R.drawable.grade_charm_man_big_3);
        gradeMap.put("104", R.drawable.grade_charm_man_big_4);
        gradeMap.put("105", R.drawable.grade_charm_man_big_5);
        gradeMap.put("106", R.drawable.grade_charm_man_big_6);
        gradeMap.put("107", R.drawable.grade_charm_man_big_7);
        gradeMap.put("108", R.drawable.grade_charm_man_big_8);
        gradeMap.put("109", R.drawable.grade_charm_man_big_9);
        gradeMap.put("1010", R.drawable.grade_charm_man_big_10);
    }
}
