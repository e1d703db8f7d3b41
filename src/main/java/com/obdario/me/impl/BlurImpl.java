/*
 * Contract for a blur backend, used in order: prepare with a buffer bitmap and radius, which
 * reports success, then blur input into output, then release.
 */
package com.obdario.me.impl;

import android.content.Context;
import android.graphics.Bitmap;

public interface BlurImpl {

  /**
   * 模糊图片准备工作
   */
  boolean prepare(Context context, Bitmap buffer, float radius);

  /**
   * 模糊
   */
  void blur(Bitmap input, Bitmap output);

  /**
   * 释放资源
   */
  void release();
}
