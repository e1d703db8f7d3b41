package com.kwad.zalnedex;

import com.kuaishou.tachikoma.api.a_2;
import com.kwad.components.offline.api.tk.jsbridge.IOfflineCompoBridgeHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The "KwaiAd" script module of a ZalnedexView: the engine it runs in, the host's JS bridge
 * handlers by key, and the template's source, version and id the script reads.
 */
public class TkRuntime {
  private a_2 engine;
  private final Map<String, IOfflineCompoBridgeHandler> bridgeHandlers = new HashMap<>();
  private int tkSource;
  private String templateVersionCode;
  private String templateId;

  public void bindEngine(a_2 engine) {
    this.engine = engine;
  }

  /** A handler replaces the one registered under the same key. */
  public void registerJsBridge(IOfflineCompoBridgeHandler handler) {
    if (handler != null) {
      bridgeHandlers.put(handler.getKey(), handler);
    }
  }

  public void setTkSource(int tkSource) {
    this.tkSource = tkSource;
  }

  public void setTemplateVersionCode(String templateVersionCode) {
    this.templateVersionCode = templateVersionCode;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }
}
