package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import com.obdario.SignedInTestBase;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.view.activity.ReportPhotosDescAcivity;
import stubserver.BlogArea;
import stubserver.ProfileArea;
import stubserver.State;
import stubserver.UploadArea;

/**
 * A post's media full screen: from the 动态 tab's 热门 list a signed-in user opens another user's
 * post with a picture and taps the picture; it shows full screen.
 */
public class DynamicDetailsMediaTest extends SignedInTestBase {

    /** The first picture view inside the post's picture grid. */
    private View firstPicture(View v) {
        if (v instanceof MultiImageView) {
            View c = ((ViewGroup) v).getChildAt(0);
            while (c instanceof ViewGroup) {
                c = ((ViewGroup) c).getChildAt(0);
            }
            return c;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = firstPicture(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void openPictureFullScreen() {
        State.User other = newUser("13800007777", "晚风小鹿", "2");
        BlogArea.addBlog(state(), other, "山顶的日出", Arrays.asList("https://albumcdn.jy.test/blog/sunrise.png"), "");
        signIn();
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tapText("热门");
        waitSeconds(1.5);
        tapText("山顶的日出");
        waitSeconds(1.5);
        assertEquals(Dynamic_Details_Activity.class, current().getClass());
        View picture = firstPicture(current().getWindow().getDecorView());
        assertNotNull("the post's picture", picture);
        device.tap(picture);
        waitSeconds(1);
        assertEquals(DynamicScrollActivity.class, current().getClass());
    }

    /**
     * Reporting a post's picture: full screen, a long press on the picture, 举报, a reason; the
     * server gets the report with the post and the picture.
     */
    @Test
    public void reportPictureByLongPress() throws Exception {
        State.User other = newUser("13800007777", "晚风小鹿", "2");
        UploadArea.put(state(), "blog/sunrise.png", java.nio.file.Files.readAllBytes(photo("sunrise.png").toPath()));
        String url = "https://albumcdn." + server.baseUrl() + "/blog/sunrise.png";
        BlogArea.Blog post = BlogArea.addBlog(state(), other, "山顶的日出", Arrays.asList(url), "");
        signIn();
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tapText("热门");
        waitSeconds(1.5); // its page slides in frame by frame with the clock, as in the test above
        tapText("山顶的日出");
        waitFor(Dynamic_Details_Activity.class);
        waitSeconds(1.5); // the post's details come from the server and lay its pictures out again
        device.tap(firstPicture(current().getWindow().getDecorView()));
        waitFor(DynamicScrollActivity.class);
        ViewGroup pictures = (ViewGroup) waitForView("recycler_view", 10);
        waitUntil(() -> pictures.getChildCount() > 0
                && ((PhotoView) pictures.getChildAt(0).findViewById(com.obdario.R.id.image)).getDrawable() != null);
        View picture = pictures.getChildAt(0).findViewById(com.obdario.R.id.image);
        assertNotNull("the picture loaded", ((PhotoView) picture).getDrawable());
        // a finger held on the picture's centre
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        float x = at[0] + picture.getWidth() / 2f, y = at[1] + picture.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picture.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        waitSeconds(1);
        picture.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        tapText("举报");
        tapText("举报");
        waitFor(ReportPhotosDescAcivity.class);
        tap("view_reason");
        tapText("确定");
        tap("tv_right");
        waitSeconds(1.5);
        assertEquals(1, ProfileArea.reports(state()).size());
        assertEquals(post.id, ProfileArea.reports(state()).get(0).get("blog_id"));
        assertEquals(url, ProfileArea.reports(state()).get(0).get("img_url"));
    }
}
