package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import com.obdario.SignedInTestBase;
import com.obdario.dynamic.circle.MultiImageView;
import stubserver.BlogArea;
import stubserver.State;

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
}
