/*
 * Hosts an engine-rendered view inside a FrameLayout. Construction first creates the d_2 child
 * view and then builds the engine on it. It also fetches the engine's "KwaiAd" runtime module,
 * which receives the template settings and JS bridges. Callers should call the setters before
 * execute, because execute reads templateId and templateVersion at that moment. The render outcome
 * comes back through renderCallback to whichever listener the latest execute passed in.
 */
package com.kwad.zalnedex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kuaishou.tachikoma.api.a.c;
import com.kuaishou.tachikoma.api.a.e;
import com.kuaishou.tachikoma.api.a_2;
import com.kuaishou.tachikoma.api.b;
import com.kwad.components.offline.api.OfflineHostProvider;
import com.kwad.components.offline.api.tk.IOfflineCompoTachikomaView;
import com.kwad.components.offline.api.tk.IOfflineTKRenderListener;
import com.kwad.components.offline.api.tk.jsbridge.IOfflineCompoBridgeHandler;
import com.zalnedex.core.component.d_2;

import java.util.UUID;

public final class ZalnedexView extends FrameLayout implements IOfflineCompoTachikomaView {

  private static final String TK_DEFAULT_ID = "TK_DEFAULT_SCRIPT_ID";

  private d_2 tkView;
  private a_2 tkEngine;
  private TextView debugView;

  private int tkSource;
  private int templateVersion;
  private String templateId;

  /**
   * Filled only in initEngine, from the module the engine returns under "KwaiAd". The setters and
   * registerJsBridge forward to it.
   */
  TkRuntime kwadModule;

  private IOfflineTKRenderListener renderListener;

  public ZalnedexView(Context context) {
    super(context);
    initView();
  }

  /**
   * Must run after tkView exists, because the engine is created on that view. initView keeps this
   * order.
   */
  private void initEngine() {
    tkEngine = b.ab().a(false, TK_DEFAULT_ID, tkView);
    // A module that is not a TkRuntime makes this cast throw ClassCastException during
    // construction.
    kwadModule = (TkRuntime) tkEngine.s("KwaiAd");
    kwadModule.bindEngine(tkEngine);
  }

  private void initView() {
    tkView = new d_2(getContext());
    addView(tkView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    initEngine();
  }

  /**
   * The engine calls a() on success and b() on failure. Both read renderListener at that time,
   * which may be null if execute was given none.
   */
  private c renderCallback = new c() {
    @Override
    public void a() {
      showDebugInfo();
      if (renderListener != null) {
        renderListener.onSuccess();
      }
    }

    @Override
    public void b(Throwable throwable) {
      if (renderListener != null) {
        renderListener.onFailed(throwable);
      }
    }
  };

  /**
   * Runs only when the host develop switch is on. The label is built once and added after tkView,
   * so it draws on top. Version 3 shows as "Zalnedex3".
   */
  private void showDebugInfo() {
    if (!OfflineHostProvider.getApi().env().isDevelopEnable()) {
      return;
    }
    if (debugView == null) {
      debugView = new TextView(getContext());
      debugView.setTextSize(12);
      debugView.setTextColor(0xFFFF0000);
      addView(debugView);
    }

    debugView.setText("Zalnedex" + templateVersion);
    debugView.setVisibility(VISIBLE);
  }

  @Override
  public void execute(String rootNode, String data, IOfflineTKRenderListener tkRenderListener) {
    // After onDestroy clears the engine, execute does nothing and the listener is never called.
    if (tkEngine == null) {
      return;
    }
    this.renderListener = tkRenderListener;
    e option = new e();
    // Taken once so the option and the render call use the same id even if setTemplateId runs
    // meanwhile.
    final String templateId = this.templateId;
    option.l = templateId;
    option.n = templateVersion;
    tkEngine.a(option, templateId);
    // Each execute passes a fresh random UUID string to the engine.
    tkEngine.a(UUID.randomUUID().toString());
    // A null templateId renders under the literal name "jsURL", while option.l stays null.
    tkEngine.a(rootNode, templateId == null ? "jsURL" : templateId, data, renderCallback);
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void onDestroy() {
    if (tkEngine != null) {
      tkEngine.onDestroy();
      // Clearing the field makes later execute calls return early and a second onDestroy do
      // nothing.
      tkEngine = null;
    }
  }

  @Override
  public void registerJsBridge(IOfflineCompoBridgeHandler tkNativeInterface) {
    kwadModule.registerJsBridge(tkNativeInterface);
  }

  public void setTkSource(int tkSource) {
    this.tkSource = tkSource;
    if (kwadModule != null) {
      kwadModule.setTkSource(tkSource);
    }
  }

  /**
   * The int is kept for option.n and the debug label. The module gets its decimal string, so 3
   * becomes "3".
   */
  public void setTemplateVersionCode(int templateVersion) {
    this.templateVersion = templateVersion;
    if (kwadModule != null) {
      kwadModule.setTemplateVersionCode(String.valueOf(templateVersion));
    }
  }


  /**
   * Takes effect for the option and the script name at the next execute call.
   */
  public void setTemplateId(String templateId) {
    this.templateId = templateId;
    if (kwadModule != null) {
      kwadModule.setTemplateId(templateId);
    }
  }

}
