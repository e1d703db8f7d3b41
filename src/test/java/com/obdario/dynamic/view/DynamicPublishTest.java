package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.obdario.SignedInTestBase;
import stubserver.BlogArea;
import stubserver.UploadArea;

/**
 * Publishing a post: the 动态 tab's publish button, a picture picked through the app's picker, a
 * text, 发布; the picture goes up to the file host with the server's STS credentials, the post is
 * published with its address and shows in the feed.
 */
public class DynamicPublishTest extends SignedInTestBase {

    /** The page the main screen's current tab shows (an activity embedded in MainTabActivity). */
    private Activity tabPage() {
        return ((ActivityGroup) current()).getLocalActivityManager().getCurrentActivity();
    }

    /** The device's picker answers the tab page's request with this file (as the system delivers it to the embedded page). */
    private void pickInTab(int requestCode, File file) {
        Intent data = new Intent().setData(Uri.fromFile(file));
        Shadows.shadowOf(tabPage()).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void publishPostWithPicture() throws Exception {
        signIn();
        tapText("动态");
        waitSeconds(1.5);
        // the title's camera (the server puts the publish button there, not at the bottom)
        tap("iv_right");
        pickInTab(188, photo("mountain.png"));
        assertEquals(Dynamic_PublicActivity.class, current().getClass());
        type("dynamic_publish_edit", "山顶的日出");
        tap("rightButton");
        waitSeconds(2);

        List<BlogArea.Blog> mine = BlogArea.blogsOf(state(), me);
        assertEquals(1, mine.size());
        assertEquals("山顶的日出", mine.get(0).fields().get("description"));
        assertEquals(1, mine.get(0).pictures().size());
        byte[] kept = UploadArea.file(state(), mine.get(0).pictures().get(0));
        assertNotNull("the picture is on the file host", kept);
        assertTrue(server.requests().contains("bg/sts.php"));
        assertEquals("发布成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the 热门 tab loads when first shown: the new post is there
        tapText("热门");
        waitSeconds(1.5);
        assertNotNull("the new post in the feed", device.findByText("山顶的日出"));
    }
}
