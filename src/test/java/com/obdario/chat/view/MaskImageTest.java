package com.obdario.chat.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdario.R;

import host.AppTestBase;

/** A picture cut to a star's shape, drawn over a white page: outside the star the page still shows. */
public class MaskImageTest extends AppTestBase {

    @Test
    public void theMaskCutsThePictureOnlyNotThePageUnderIt() {
        MaskImage view = new MaskImage(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maskImageSource, "@drawable/activity_list_bg")
                .addAttribute(R.attr.maskImageMask, "@android:drawable/star_big_on").build());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap page = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        view.draw(new Canvas(page));

        Bitmap mask = BitmapFactory.decodeResource(app.getResources(), android.R.drawable.star_big_on);
        assertEquals(0, Color.alpha(mask.getPixel(0, 0))); // the star's corner
        assertEquals(Color.WHITE, page.getPixel(0, 0));
    }
}
