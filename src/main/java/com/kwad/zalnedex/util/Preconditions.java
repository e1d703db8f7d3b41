/*
 * Null check whose failure depends on debug mode: it throws in debug builds.
 */
package com.kwad.zalnedex.util;

import com.kwad.zalnedex.ZalnedexGlobals;

public final class Preconditions {

  public static <T> T checkNotNull(T obj, String msg) {
    if (obj == null) {
      NullPointerException e = new NullPointerException("Argument cannot be null " + msg);
      if (ZalnedexGlobals.isDebug()) {
        throw e;
      } else {
        // Outside debug, the exception is only logged and null is returned to the caller.
        ZalnedexGlobals.log().e("Preconditions", "", e);
      }
    }
    return obj;
  }
}
