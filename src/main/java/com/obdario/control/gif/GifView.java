package com.obdario.control.gif;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GIF表情视图：与 com.obdario.chat.view.gif.GifView 相同（表情格子布局control_facelist_gridview_item用此类，
 * 两个包的FaceListView都能取到）
 */
public class GifView extends com.obdario.chat.view.gif.GifView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
