package com.obdario.promote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rensavio.obdario.commonlibrary.common.MSConfig;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;

import com.obdario.SignedInTestBase;

/**
 * Sharing the invite poster (an image): from the 我的 tab's 邀请好友 page, 海报分享 shows the server's
 * poster and the share targets; 微信 downloads the poster, draws my invite link's QR code and my
 * invite code on it, saves it to the album and offers 继续分享到微信 (which opens WeChat to send it).
 */
public class KXQPromotePosterShareTest extends SignedInTestBase {

    @Test
    public void sharePosterImage() {
        signIn("13800002471");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMeMenu("邀请好友");
        waitSeconds(1.5);

        // the poster, then 微信: the poster is saved with my invite code and its QR code, to send
        tap("posters_share_tv");
        waitSeconds(1);
        tapText("微信");
        waitSeconds(2);
        assertNotNull(device.findByText("已保存至相册"));
        assertNotNull(device.findByText("继续分享到微信"));
        File[] saved = new File(MSConfig.getInstance().getRootDir(), "obdario").listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        Bitmap poster = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(375, poster.getWidth());
        assertEquals(667, poster.getHeight());
        // the QR code sits centred near the bottom, over the plain poster
        assertTrue(poster.getPixel(187, 667 - 20 - 126 - 120 + 40) != poster.getPixel(10, 10));
        assertTrue(server.requests().contains("sr/share_check.php"));
        // on to WeChat (its app, outside this one); the pop-up closes
        tapText("继续分享到微信");
        assertNull(device.findByText("已保存至相册"));
    }
}
