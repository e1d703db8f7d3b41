package com.obdario.chat.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;

import host.AppTestBase;

/** Several gifts at once: copies of the gift's picture rise over the screen. */
public class GiftAnimationViewTest extends AppTestBase {

    @Test
    public void aSmallGiftPictureStarts() {
        Bitmap gift = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        GiftAnimationView view = new GiftAnimationView(app, gift, 5, true);
        view.layout(0, 0, 720, 1280);
        view.start();
        assertEquals(5, view.flakes.size());
        assertEquals(80, view.flakes.get(0).width);
    }
}
