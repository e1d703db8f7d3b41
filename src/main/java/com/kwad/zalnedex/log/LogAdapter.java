/*
 * Lets the engine's logging interface write through the host logger, so engine output goes
 * wherever the host log sends it. No filtering or formatting happens here.
 */
package com.kwad.zalnedex.log;

import com.kuaishou.tachikoma.api.a.d;
import com.kwad.zalnedex.ZalnedexGlobals;

/**
 * Passes each log level to ZalnedexGlobals.log() unchanged, with tag, message and throwable as
 * given.
 */
public final class LogAdapter implements d {

  @Override
  public void i(String tag, String msg) {
    ZalnedexGlobals.log().i(tag, msg);
  }

  @Override
  public void d(String tag, String msg) {
    ZalnedexGlobals.log().d(tag, msg);
  }

  @Override
  public void w(String tag, String msg) {
    ZalnedexGlobals.log().w(tag, msg);
  }

  @Override
  public void e(String tag, String msg) {
    ZalnedexGlobals.log().e(tag, msg);
  }

  /**
   * This overload keeps the throwable, so the host logger receives the stack trace.
   */
  @Override
  public void e(String tag, String msg, Throwable throwable) {
    ZalnedexGlobals.log().e(tag, msg, throwable);
  }
}
