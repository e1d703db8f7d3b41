package com.zalnedex.core.component;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.tkruntime.v8.JsValueRef;
import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.V8Object;
import com.zalnedex.core.CoreEnvironment;
import com.zalnedex.core.component.view.ViewBackgroundHelper;
import com.zalnedex.core.event.EventManager;
import com.zalnedex.core.util.ColorParser;
import com.zalnedex.core.util.DimensionUtils;
import com.zalnedex.core.util.JsRefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the script-created components that own a view. The view is made in the constructor
 * (createView), so subclasses can use getView() right after super(). Lengths from the script are
 * in dp.
 */
public abstract class ComponentBase<T extends View> extends BaseComponent {
  public HashMap<String, Object> style;
  public boolean enabled = true;
  public String lottieRes;
  public String lottiePath;
  public V8Function onPress;
  public V8Function onLongPress;
  public String nativeID;

  private final T view;
  private ViewBackgroundHelper backgroundHelper;
  private final EventManager eventManager = new EventManager();
  // target name -> (fraction -> property values)
  private final HashMap<String, HashMap<Float, HashMap<String, Object>>> keyframes = new HashMap<>();
  private final HashMap<String, JsValueRef<V8Object>> animations = new HashMap<>();
  private final List<Animator> viewAnimators = new ArrayList<>();
  private JsValueRef<V8Object> vNode;

  public ComponentBase(EventContext eventContext) {
    super(eventContext);
    view = createView(CoreEnvironment.appContext);
  }

  protected abstract T createView(Context context);

  public T getView() {
    return view;
  }

  public ViewBackgroundHelper getBackgroundHelper() {
    if (backgroundHelper == null) {
      backgroundHelper = new ViewBackgroundHelper(view);
    }
    return backgroundHelper;
  }

  /** Keyframes by animation target, read by AnimationComponent. */
  public HashMap<String, HashMap<Float, HashMap<String, Object>>> getKeyframes() {
    return keyframes;
  }

  private float px(double dp) {
    return DimensionUtils.dpToPx(view.getContext(), (float) dp);
  }

  private float dp(float px) {
    return DimensionUtils.pxToDp(view.getContext(), px);
  }

  // ---- style and layout ----

  public void setStyle(HashMap<String, Object> style) {
    this.style = style;
    prepareStyle(style);
    applyStyle(style);
  }

  /** Applies the style's layout lengths. */
  public void applyStyle(HashMap style) {
    updateLayoutParams(style);
  }

  /** Applies the style's look (background, border, opacity) before the style itself. */
  protected void prepareStyle(HashMap style) {
    if (style == null) {
      return;
    }
    if (style.containsKey("backgroundColor")) {
      setBackgroundColor(style.get("backgroundColor"));
    }
    if (style.get("borderColor") instanceof String) {
      setBorderColor((String) style.get("borderColor"));
    }
    if (style.get("borderWidth") instanceof Number) {
      setBorderWidth(((Number) style.get("borderWidth")).doubleValue());
    }
    if (style.get("borderRadius") instanceof Number) {
      setBorderRadius(((Number) style.get("borderRadius")).intValue());
    }
    if (style.get("opacity") instanceof Number) {
      setOpacity(((Number) style.get("opacity")).doubleValue());
    }
  }

  /**
   * Sets layout lengths in dp: width, height, left, top, margin* and padding*. Values that are not
   * numbers are skipped.
   */
  public void updateLayoutParams(HashMap<String, Object> params) {
    if (params == null || view == null) {
      return;
    }
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    ViewGroup.MarginLayoutParams m = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp
        : new ViewGroup.MarginLayoutParams(lp != null ? lp : new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    int[] pad = {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      if (!(entry.getValue() instanceof Number)) {
        continue;
      }
      int v = Math.round(px(((Number) entry.getValue()).doubleValue()));
      switch (entry.getKey()) {
        case "width": m.width = v; break;
        case "height": m.height = v; break;
        case "margin": m.setMargins(v, v, v, v); break;
        case "left":
        case "marginLeft": m.leftMargin = v; break;
        case "top":
        case "marginTop": m.topMargin = v; break;
        case "marginRight": m.rightMargin = v; break;
        case "marginBottom": m.bottomMargin = v; break;
        case "padding": pad[0] = pad[1] = pad[2] = pad[3] = v; break;
        case "paddingLeft":
        case "paddingStart": pad[0] = v; break;
        case "paddingTop": pad[1] = v; break;
        case "paddingRight":
        case "paddingEnd": pad[2] = v; break;
        case "paddingBottom": pad[3] = v; break;
        case "paddingVertical": pad[1] = pad[3] = v; break;
        case "paddingHorizontal": pad[0] = pad[2] = v; break;
        default: break;
      }
    }
    view.setPadding(pad[0], pad[1], pad[2], pad[3]);
    view.setLayoutParams(m);
  }

  // ---- script properties ----

  public void setEnabled(Boolean enabled) {
    this.enabled = enabled != null && enabled;
    view.setEnabled(this.enabled);
  }

  public void setNativeID(String nativeID) {
    this.nativeID = nativeID;
  }

  public void setOnPress(final V8Function onPress) {
    this.onPress = onPress;
    view.setOnClickListener(onPress == null ? null : new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onPress.call(null);
      }
    });
  }

  public void setOnLongPress(final V8Function onLongPress) {
    this.onLongPress = onLongPress;
    view.setOnLongClickListener(onLongPress == null ? null : new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        onLongPress.call(null);
        return true;
      }
    });
  }

  /** Keeps the script's virtual node of this component. */
  public void setVNode(V8Object node) {
    JsValueRef<V8Object> ref = JsRefUtils.createRef(node, this);
    JsRefUtils.release(vNode);
    vNode = ref;
  }

  // ---- look ----

  /** "hidden" hides the view keeping its space, "gone" removes it from layout, else visible. */
  public void setVisibility(String visibility) {
    view.setVisibility("hidden".equals(visibility) ? View.INVISIBLE
        : "gone".equals(visibility) ? View.GONE : View.VISIBLE);
  }

  /** A color text or a packed ARGB number. */
  public void setBackgroundColor(Object color) {
    Integer c = color instanceof Number ? Integer.valueOf((int) ((Number) color).longValue())
        : color instanceof String ? ColorParser.parseColor((String) color) : null;
    if (c != null) {
      getBackgroundHelper().setBackgroundColor(c);
    }
  }

  /** One frame of a background-color animation. */
  public void applyAnimatedColor(int color) {
    getBackgroundHelper().setBackgroundColor(color);
  }

  public void setBackgroundImage(String url) {
    getBackgroundHelper().setBackgroundImage(url);
  }

  /**
   * A linear gradient as "linear-gradient(90deg, #ff0000 0%, #0000ff 100%)" or just its inside;
   * the angle and the stops' positions may be left out.
   */
  public void setGradientBgColor(String gradient) {
    if (gradient == null) {
      return;
    }
    String s = gradient.trim();
    int open = s.indexOf('(');
    if (s.startsWith("linear-gradient") && open >= 0 && s.endsWith(")")) {
      s = s.substring(open + 1, s.length() - 1);
    }
    List<String> parts = new ArrayList<>();
    int depth = 0, start = 0;
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      depth += ch == '(' ? 1 : ch == ')' ? -1 : 0;
      if (ch == ',' && depth == 0) {
        parts.add(s.substring(start, i).trim());
        start = i + 1;
      }
    }
    parts.add(s.substring(start).trim());
    int angle = 180;
    if (!parts.isEmpty() && parts.get(0).endsWith("deg")) {
      try {
        angle = Math.round(Float.parseFloat(parts.remove(0).replace("deg", "").trim()));
      } catch (NumberFormatException e) {
        return;
      }
    }
    int n = parts.size();
    int[] colors = new int[n];
    float[] locations = new float[n];
    for (int i = 0; i < n; i++) {
      String part = parts.get(i);
      int space = part.lastIndexOf(' ');
      String pos = space > 0 && part.endsWith("%") ? part.substring(space + 1) : null;
      Integer c = ColorParser.parseColor(pos != null ? part.substring(0, space).trim() : part);
      if (c == null) {
        return;
      }
      colors[i] = c;
      locations[i] = pos != null ? Float.parseFloat(pos.replace("%", "")) / 100f : n > 1 ? i / (float) (n - 1) : 0f;
    }
    if (n >= 2) {
      getBackgroundHelper().setBackgroundGradientColor(angle, colors, locations);
    }
  }

  public void setBorderColor(String color) {
    getBackgroundHelper().setBorderColor(color);
  }

  public void setBorderWidth(double width) {
    getBackgroundHelper().setBorderWidth(8, px(width));
  }

  public void setBorderStyle(String borderStyle) {
    getBackgroundHelper().setBorderStyle(borderStyle);
  }

  public void setBorderRadius(int radius) {
    getBackgroundHelper().setBorderRadius(px(radius));
  }

  public void setTopLeftRadius(int radius) {
    getBackgroundHelper().setCornerRadius(px(radius), 0);
  }

  public void setTopRightRadius(int radius) {
    getBackgroundHelper().setCornerRadius(px(radius), 1);
  }

  public void setBottomRightRadius(int radius) {
    getBackgroundHelper().setCornerRadius(px(radius), 2);
  }

  public void setBottomLeftRadius(int radius) {
    getBackgroundHelper().setCornerRadius(px(radius), 3);
  }

  /**
   * A box shadow as "offsetX offsetY blur color" in dp, for example "0 2 4 #33000000"; the offset
   * drawn is offsetY and the opacity is the color's alpha.
   */
  public void setShadow(String shadow) {
    if (shadow == null) {
      return;
    }
    String[] p = shadow.trim().split("\\s+");
    if (p.length < 4) {
      return;
    }
    try {
      Integer color = ColorParser.parseColor(p[3]);
      if (color == null) {
        return;
      }
      getBackgroundHelper().setShadow(px(Float.parseFloat(p[2])), px(Float.parseFloat(p[1])),
          (color >>> 24) / 255f, color);
    } catch (NumberFormatException ignored) {
    }
  }

  public void setOpacity(double opacity) {
    view.setAlpha((float) opacity);
  }

  // ---- transform ----

  public void setRotate(float degrees) {
    view.setRotation(degrees);
  }

  public void setRotateX(float degrees) {
    view.setRotationX(degrees);
  }

  public void setRotateY(float degrees) {
    view.setRotationY(degrees);
  }

  public void setScaleX(float scale) {
    view.setScaleX(scale);
  }

  public void setScaleY(float scale) {
    view.setScaleY(scale);
  }

  public void setTranslateX(float dp) {
    view.setTranslationX(px(dp));
  }

  public void setTranslateY(float dp) {
    view.setTranslationY(px(dp));
  }

  // ---- animations ----

  /**
   * Animates one view property from one value to another over duration ms: opacity, rotate,
   * rotateX, rotateY, scaleX, scaleY, translateX or translateY (translations in dp).
   */
  public void startViewAnimation(String property, int duration, float from, float to) {
    String name = property;
    if ("opacity".equals(property)) {
      name = "alpha";
    } else if (property != null && property.startsWith("rotate")) {
      name = property.replace("rotate", "rotation");
    } else if ("translateX".equals(property) || "translateY".equals(property)) {
      name = property.replace("translate", "translation");
      from = px(from);
      to = px(to);
    }
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, name, from, to);
    animator.setDuration(Math.max(0, duration));
    viewAnimators.add(animator);
    animator.start();
  }

  /** Keeps the script's animation object under key, replacing the one kept there. */
  public void addAnimation(V8Object animation, String key) {
    JsValueRef<V8Object> ref = JsRefUtils.createRef(animation, this);
    JsRefUtils.release(animations.put(key, ref));
  }

  public void removeAnimation(String key) {
    JsRefUtils.release(animations.remove(key));
  }

  /** Ends every view animation and drops the kept animation objects. */
  public void removeAllAnimation() {
    for (Animator animator : viewAnimators) {
      animator.cancel();
    }
    viewAnimators.clear();
    for (JsValueRef<V8Object> ref : animations.values()) {
      JsRefUtils.release(ref);
    }
    animations.clear();
  }

  public void pauseAnimations() {
    for (Animator animator : viewAnimators) {
      animator.pause();
    }
  }

  public void resumeAnimations() {
    for (Animator animator : viewAnimators) {
      animator.resume();
    }
  }

  // ---- events ----

  public void addEventListener(String type, V8Function listener) {
    eventManager.addEventListener(type, listener);
  }

  public void removeEventListener(String type) {
    eventManager.removeEventListener(type);
  }

  /** Sends a native event of type to the script listener, filled in by listener. */
  public void addEventListener(String type, EventManager.Listener listener) {
    eventManager.dispatchEvent(type, listener);
  }

  /**
   * Calls a native function by name with JSON arguments. A plain component has none, so the
   * answer is null (undefined).
   */
  public Object invokeNativeFunction(String name, String jsonArgs, V8Function callback) {
    return null;
  }

  // ---- geometry, in dp ----

  public HashMap<String, Object> getSize() {
    HashMap<String, Object> size = new HashMap<>();
    size.put("width", dp(view.getWidth()));
    size.put("height", dp(view.getHeight()));
    return size;
  }

  /** The position in the parent. */
  public HashMap<String, Object> getOrigin() {
    HashMap<String, Object> origin = new HashMap<>();
    origin.put("x", dp(view.getLeft()));
    origin.put("y", dp(view.getTop()));
    return origin;
  }

  public HashMap<String, Object> getLocationOnScreen() {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    HashMap<String, Object> result = new HashMap<>();
    result.put("x", dp(location[0]));
    result.put("y", dp(location[1]));
    return result;
  }

  public void removeSelf() {
    if (view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    removeAllAnimation();
    eventManager.clear();
    JsRefUtils.release(vNode);
    vNode = null;
  }
}
