package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.obdario.SignedInTestBase;
import com.obdario.common.util.FileManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.BlogArea;
import stubserver.ShareArea;
import stubserver.StartArea;
import stubserver.State;
import stubserver.UploadArea;

/**
 * Sharing a picture post: another user's post with a picture, its details page, 分享, 朋友圈. With
 * share_type "1" in the server's start config the app downloads the pictures, draws the server's
 * watermark (sr./watermark.php) in the bottom right corner, saves them to the album and offers
 * 继续分享到朋友圈. Without it (the server's default) 微信 sends the post's share link.
 */
public class DynamicPictureShareTest extends SignedInTestBase {

    /** A plain 375 x 667 orange picture (PNG). */
    private static byte[] picture() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(375, 667, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xFFB74D));
        g.fillRect(0, 0, 375, 667);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Signs in and opens the post from the 动态 tab's 热门 list, on its details page. */
    private void openPost(String text) {
        signIn();
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tapText("热门");
        waitSeconds(1.5);
        tapText(text);
        waitFor(Dynamic_Details_Activity.class);
    }

    @Test
    public void pictureIsWatermarkedAndSavedToShareOnMoments() throws Exception {
        StartArea.shareType(state(), "1");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        State.User other = newUser("13800007777", "晚风小鹿", "2");
        UploadArea.put(state(), "blog/sunrise.png", picture());
        BlogArea.addBlog(state(), other, "山顶的日出", Arrays.asList("https://albumcdn." + server.baseUrl() + "/blog/sunrise.png"), "");
        openPost("山顶的日出");

        tap("layout_blog_share");
        waitFor(BlogShareView.class);
        tapText("朋友圈");
        waitSeconds(2.5);
        assertTrue(server.requests().contains("sr/watermark.php"));
        assertNotNull(device.findByText("已保存至相册"));
        assertNotNull(device.findByText("继续分享到朋友圈"));
        File[] album = new File(FileManager.SYS_VIDEO_PATH).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, album.length);
        Bitmap saved = BitmapFactory.decodeFile(album[0].getPath());
        assertEquals(375, saved.getWidth());
        // the watermark's white lines in the bottom right corner, over the orange picture
        boolean marked = false;
        for (int x = 375 / 2; x < 375 - 12 && !marked; x++) {
            for (int y = 667 - 80; y < 667 - 12 && !marked; y++) {
                marked = Color.blue(saved.getPixel(x, y)) > 180;
            }
        }
        assertTrue("watermark drawn", marked);
        assertTrue(Color.blue(saved.getPixel(20, 20)) < 120);

        tapText("继续分享到朋友圈");
        waitSeconds(0.5);
        assertTrue(device.findByText("已保存至相册") == null);
    }

    /**
     * Without share_type (the server's default) 微信 sends the post's share link (the share the
     * details page hands on); WeChat reports it sent and the server records it for the post.
     */
    @Test
    public void pictureSharedAsLinkToWeixin() {
        State.User other = newUser("13800007777", "晚风小鹿", "2");
        BlogArea.Blog post = BlogArea.addBlog(state(), other, "山顶的日出", Arrays.asList("https://albumcdn.jy.test/blog/sunrise.png"), "");
        openPost("山顶的日出");

        tap("layout_blog_share");
        waitFor(BlogShareView.class);
        tapText("微信");
        waitSeconds(0.5);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        start(weixinAnswer(resp, "WXEntryActivity"));
        waitSeconds(1);
        assertFalse(server.requests().contains("sr/watermark.php"));
        List<Map<String, Object>> shares = ShareArea.shares(me);
        assertEquals(1, shares.size());
        assertEquals("wx_friend", shares.get(0).get("type"));
        assertEquals(post.id, shares.get(0).get("blog_id"));
    }

    /**
     * Without share_type 微博 hands the post on to Weibo, as the watermark's way does; with no
     * Weibo on this device the app says so.
     */
    @Test
    public void pictureHandedToWeibo() {
        State.User other = newUser("13800007777", "晚风小鹿", "2");
        BlogArea.addBlog(state(), other, "山顶的日出", Arrays.asList("https://albumcdn.jy.test/blog/sunrise.png"), "");
        openPost("山顶的日出");

        tap("layout_blog_share");
        waitFor(BlogShareView.class);
        tapText("微博");
        waitSeconds(1);
        assertEquals("未安装微博，请安装后重试。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
