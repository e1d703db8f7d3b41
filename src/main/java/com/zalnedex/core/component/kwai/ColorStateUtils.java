/*
 * Turns style maps into color ints: getBackgroundColor reads a map's "backgroundColor" entry, and
 * createColorStateList turns a map of state names to style maps into a text ColorStateList,
 * reading each style map's "color" entry. Both parse strings with ColorParser and fall back to a
 * fixed value when the key is missing or unparseable.
 */
package com.zalnedex.core.component.kwai;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.zalnedex.core.util.ColorParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ColorStateUtils {
  
  /**
   * Returns -1, the ARGB value of opaque white, when the map is empty, has no String
   * "backgroundColor" entry, or the string fails to parse.
   */
  public static int getBackgroundColor(HashMap param) {
    if (param == null || param.size() <= 0) {
      return -1;
    }
    Iterator iter = param.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      String key = entry.getKey().toString();
      Object value = entry.getValue();
      if (value instanceof String) {
        String colorStr = (String) value;
        if ("backgroundColor".equals(key)) {
          Integer res = ColorParser.parseColor(colorStr);
          if (res != null) {
            return res.intValue();
          }
        }
      }
    }
    return -1;
  }
  
  /**
   * 需要注意的是，
   * states注意添加顺序，具体可以看
   * {@link android.util.StateSet}文档的注释。
   * {@code
   * states.add(new int[]{-android.R.attr.state_enabled});
   * textColors.add(disableColor);
   * states.add(new int[]{android.R.attr.state_pressed});
   * textColors.add(pressedColor);
   * states.add(new int[]{});
   * textColors.add(normalColor);
   * }
   *
   * @param param 传入需要设置的style状态列表
   * @return 返回生成的ColorStateList
   */
  public static ColorStateList createColorStateList(HashMap param) {
    if (param == null || param.size() <= 0) {
      return null;
    }
    Iterator iter = param.entrySet().iterator();
    List<int[]> states = new ArrayList<>();
    List<Integer> textColors = new ArrayList<>();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      String key = entry.getKey().toString();
      Object value = entry.getValue();
      // Only HashMap values with the keys "disabled", "pressed" or "normal" add a spec; the
      // continue skips the color too, so states and textColors stay index-aligned.
      if (value instanceof HashMap) {
        HashMap paramMap = (HashMap) value;
        int stateColor = getStateColor(paramMap);
        if ("disabled".equals(key)) {
          states.add(new int[]{-android.R.attr.state_enabled});
        } else if ("pressed".equals(key)) {
          states.add(new int[]{android.R.attr.state_pressed});
        } else if ("normal".equals(key)) {
          // An empty spec matches any state.
          states.add(new int[]{});
        } else {
          continue;
        }
        textColors.add(stateColor);
      }
    }
    if (states.size() <= 0) {
      return null;
    }
    int[][] states2 = new int[states.size()][];
    int[] textColors2 = new int[textColors.size()];
    int j = 0;
    // Copies in reverse of HashMap iteration order, not call order; ColorStateList takes the first
    // matching spec, so an empty normal spec placed first would hide the others. Iteration normal,
    // pressed, disabled gives disabled, pressed, normal.
    for (int i = states.size() - 1; i >= 0; i--) {
      states2[j] = states.get(i);
      textColors2[j] = textColors.get(i);
      j++;
    }
    return new ColorStateList(states2, textColors2);
  }
  
  /**
   * A missing or unparseable "color" yields Color.BLACK, so a state style holding only a
   * background still adds black text for that state.
   */
  private static int getStateColor(HashMap param) {
    Iterator iter = param.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      String key = entry.getKey().toString();
      Object value = entry.getValue();
      if (value instanceof String) {
        String colorStr = (String) value;
        if ("color".equals(key)) {
          Integer res = ColorParser.parseColor(colorStr);
          if (res != null) {
            return res.intValue();
          }
        }
      }
    }
    return Color.BLACK;
  }
}
