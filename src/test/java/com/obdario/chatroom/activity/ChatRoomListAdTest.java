package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import com.obdario.SignedInTestBase;

/** The 聊天室 tab's banner: the server's ad for the room list (wb./ad.php flag 13) with its picture. */
public class ChatRoomListAdTest extends SignedInTestBase {

    @Test
    public void roomListShowsTheServersAd() {
        signIn();
        collectWhileAnswering("wb/ad.php");
        tapText("聊天室");
        // the ad, then its picture, come from the server: a loaded machine may take longer
        waitUntil(() -> view("imageViewAd") != null && ((ImageView) view("imageViewAd")).getDrawable() instanceof BitmapDrawable);
        assertTrue(server.requests().contains("wb/ad/ad13.png"));
        assertEquals(View.VISIBLE, view("frameLayoutAd").getVisibility());
        ImageView ad = (ImageView) view("imageViewAd");
        assertTrue(ad.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) ad.getDrawable()).getBitmap());
    }
}
