package com.obdario.control.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The part of a text that fits a drawing width from an offset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionTest {

    @Test
    public void theLastCharacterStillShows() {
        Paint paint = new Paint();
        paint.setTextSize(20);
        float w = paint.measureText(Function.GetMensurationString());
        assertEquals("开", Function.DrawAreaTextString("开", 5 * w, 0, paint));
        assertEquals("c", Function.DrawAreaTextString("abc", 5 * w, 2.5f * w, paint));
        assertEquals("abc", Function.DrawAreaTextString("abc", 5 * w, 0, paint));
    }
}
