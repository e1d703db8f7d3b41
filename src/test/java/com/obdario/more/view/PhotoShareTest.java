package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.obdario.common.util.FileManager;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;

import stubserver.AlbumArea;
import stubserver.StartArea;
import stubserver.State;

/**
 * Sharing another user's album photo: her profile, her photos, the photo's share button, QQ. With
 * share_type "1" in the server's start config the photo is downloaded, the server's watermark
 * (sr./watermark.php) drawn in its corner, saved to the album, and 继续分享到QQ好友 offered.
 */
public class PhotoShareTest extends NearbyTestBase {

    /** A plain 300 x 400 blue picture (PNG). */
    private static byte[] picture() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x1E3C78));
        g.fillRect(0, 0, 300, 400);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    @Test
    public void albumPhotoIsWatermarkedAndSavedToShareOnQq() throws Exception {
        StartArea.shareType(state(), "1");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        State.User hong = user("小红", "2");
        hong.avatar = "https://albumcdn.example/a.jpg";
        AlbumArea.add(state(), hong, picture(), "海边", false);
        signedIn("阿明", "1");
        waitForView("iv_accost", 3);
        tapText("小红");
        waitSeconds(1.5);
        tap("iv_avatar");
        waitFor(PhotosActivity.class);
        ((ViewPager) view("pager")).setCurrentItem(1);
        waitSeconds(0.5);

        tap("photo_share");
        waitFor(BlogShareView.class);
        tapText("QQ");
        waitSeconds(2.5);
        assertTrue(server.requests().contains("sr/watermark.php"));
        assertNotNull(device.findByText("已保存至相册"));
        assertNotNull(device.findByText("继续分享到QQ好友"));
        File[] album = new File(FileManager.SYS_VIDEO_PATH).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, album.length);
        Bitmap saved = BitmapFactory.decodeFile(album[0].getPath());
        assertEquals(300, saved.getWidth());
        // the watermark's white lines in the bottom right corner, over the dark picture
        boolean marked = false;
        for (int x = 150; x < 300 - 10 && !marked; x++) {
            for (int y = 400 - 60; y < 400 - 10 && !marked; y++) {
                marked = Color.red(saved.getPixel(x, y)) > 160;
            }
        }
        assertTrue("watermark drawn", marked);
        assertTrue(Color.red(saved.getPixel(10, 10)) < 80);
    }
}
