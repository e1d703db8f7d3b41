package com.luck.picture.lib;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 图片模块中单独打开的页面（如表情预览）的基类
 */
public class BasePictureActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
}
