package com.kwad.zalnedex;

import com.kuaishou.tachikoma.api.a.a;
import com.kuaishou.tachikoma.api.a.b;

public final class TkApiProvider implements b {

  /**
   * Exposes host flags from ZalnedexGlobals. e() reports whether the host log is loggable.
   */
  @Override
  public a ac() {
    return new a() {
      @Override
      public boolean e() {
        return ZalnedexGlobals.log().isLoggable();
      }

      @Override
      public boolean isDebug() {
        return ZalnedexGlobals.isDebug();
      }
    };
  }
}
