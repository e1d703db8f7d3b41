/*
 * Wraps an Android Button as a component whose text, font, size, gravity and ellipsis are set
 * through separate setters, and keeps its normal, pressed and disabled styles in one map keyed by
 * state name. applyStyle fills the "normal" entry, while each pressed or disabled call stores its
 * style, sets that state's background through the background helper and rebuilds the text
 * ColorStateList from every state stored so far. The text colors a call produces therefore depend
 * on which states were set before it.
 */
package com.zalnedex.core.component.kwai;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.component.TextSpanHelper;
import com.zalnedex.core.component.ComponentBase;
import com.zalnedex.core.pool.ButtonRecycler;
import com.zalnedex.core.util.ColorParser;

import java.util.HashMap;

/**
 * 可点击按钮
 */
public final class ButtonComponent extends ComponentBase {
  // 缓存按钮文案
  public String text;

  // 各状态（normal、pressed、disabled）的样式
  private HashMap<String, HashMap> stateStyles = new HashMap<>();

  // 按压态样式
  public HashMap pressedStyles;
  // 禁用态样式
  public HashMap disabledStyles;

  public ButtonComponent(EventContext param) {
    super(param);
    // 禁止部分文字被全大写。
    ((Button) getView()).setAllCaps(false);
    // setStateListAnimator exists only from API 21; passing null drops any animator the button's
    // style runs on state changes such as pressing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ((Button) getView()).setStateListAnimator(null);
    }
  }

  @Override
  public final View createView(Context param) {
    return createButton(param);
  }

  @Override
  public final void applyStyle(HashMap param) {
    // setStyle has already run prepareStyle. After the base class applies the style, the same map
    // is also kept as the "normal" state.
    super.applyStyle(param);
    // Runs after the base class has applied the map, so the same map also becomes the "normal"
    // entry that later text ColorStateLists are built from.
    mergeNormalStyle(param);
  }

  /**
   * A pooled Button is reused when the recycler has one, otherwise a new one is built; both View
   * and TextView minimum sizes are zeroed in either case, so style minimums or a pooled button's
   * earlier minimums don't enlarge small buttons.
   */
  private static Button createButton(Context param) {
    Button b = ButtonRecycler.obtainButton();
    if (b == null) {
      b = new Button(param);
    }
    b.setMinimumWidth(0);
    b.setMinimumHeight(0);
    b.setMinWidth(0);
    b.setMinHeight(0);
    return b;
  }

  /**
   * 把传入的color参数保存为normal状态。
   * 和已生成的normal状态进行合并。
   */
  private void mergeNormalStyle(HashMap param) {
    if (param == null || param.size() <= 0) {
      return;
    }
    HashMap normalStyle = stateStyles.get("normal");
    // The first non-empty map is stored as it is, not copied; later maps are merged into it with
    // putAll, so a later value for the same key replaces the earlier one.
    if (normalStyle == null || normalStyle.size() <= 0) {
      stateStyles.put("normal", param);
      return;
    }
    normalStyle.putAll(param);
  }

  public final void setText(String param) {
    // Repeating the same non-null text skips the view update, while null always reaches setText.
    if (param != null && param.equals(text)) {
      return;
    }
    this.text = param;
    ((Button) getView()).setText(this.text);
  }

  public final void setMaxLines2(int param) {
    ((Button) getView()).setMaxLines(param);
  }

  public final void setFontStyle(String param) {
    // Only "bold" and "normal" change the style, keeping the current typeface family; any other
    // value leaves it unchanged.
    if (TextUtils.equals(param, "bold")) {
      ((Button) getView()).setTypeface(((Button) getView()).getTypeface(), Typeface.BOLD);
    } else if (TextUtils.equals(param, "normal")) {
      ((Button) getView()).setTypeface(((Button) getView()).getTypeface(), Typeface.NORMAL);
    }
  }

  public final void setTextSizeSp(int i) {
    ((Button) getView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
  }

  public final void setEllipsizeMode(String value) {
    // Matching ignores case: "clip" turns truncation off, "ellipsis" truncates at the end, and
    // other values keep the current setting.
    if ("clip".equalsIgnoreCase(value)) {
      ((Button) getView()).setEllipsize(null);
    } else if ("ellipsis".equalsIgnoreCase(value)) {
      ((Button) getView()).setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }
  }

  public final void setTextGravity(String param) {
    // A switch on a null String throws NullPointerException, so a value is required; unknown
    // values keep the current gravity.
    switch (param) {
      case "left":
        ((Button) getView()).setGravity(Gravity.LEFT);
        break;
      case "center":
        ((Button) getView()).setGravity(Gravity.CENTER);
        break;
      case "right":
        ((Button) getView()).setGravity(Gravity.RIGHT);
        break;
      default:
        break;
    }
  }

  public final void setSpannableText(String param) {
    TextSpanHelper.applySpanText((TextView) getView(), param, getEventContext());
  }

  /**
   * An unparseable color keeps the current text color; a plain color set here is replaced when
   * applyStateColors next installs a ColorStateList.
   */
  public final void setTextColorFromString(String param) {
    Integer i = ColorParser.parseColor(param);
    if (i == null) {
      return;
    }
    ((Button) getView()).setTextColor(i);
  }

  /**
   * 按压态颜色
   */
  public final void setPressedStyle(HashMap param) {
    if (param == null || param.size() <= 0) {
      return;
    }

    // 初始化按压态样式
    if (pressedStyles == null) {
      pressedStyles = new HashMap();
    }

    // 把传入的接口，统一设置按压态
    pressedStyles.putAll(param);
    // Repeated calls merge into the same pressedStyles map, so keys from earlier calls stay unless
    // overwritten.
    stateStyles.put("pressed", pressedStyles);

    // The pressed background applies only while the button is both pressed and enabled, so
    // pressing a disabled button doesn't show it.
    int[] state = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
    applyStateColors(state, pressedStyles);
  }

  /**
   * 禁用态，颜色
   */
  public final void setDisabledStyle(HashMap param) {
    if (param == null || param.size() <= 0) {
      return;
    }
    // 初始化禁用态颜色
    if (disabledStyles == null) {
      disabledStyles = new HashMap();
    }
    disabledStyles.putAll(param);
    stateStyles.put("disabled", disabledStyles);

    // A negative attribute means the state must be absent, so this spec matches whenever the view
    // is not enabled.
    int[] state = new int[]{-android.R.attr.state_enabled};
    applyStateColors(state, disabledStyles);
  }

  /**
   * 设置对应状态的背景色，
   * 并根据各状态样式生成文字的ColorStateList
   */
  private void applyStateColors(int[] states, HashMap param) {
    // 设置背景色
    getBackgroundHelper().setStateBackgroundColor(states, ColorStateUtils.getBackgroundColor(param));

    // 设置字体色
    ColorStateList stateList = ColorStateUtils.createColorStateList(stateStyles);
    // A null list keeps the current text color.
    if (stateList != null) {
      ((Button) getView()).setTextColor(stateList);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Clearing the listener means the view no longer references this component's click handler
    // after destroy.
    if (getView() != null) {
      ((Button) getView()).setOnClickListener(null);
    }
  }
}
