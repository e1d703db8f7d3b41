package com.obdario.live.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdario.common.util.FileManager;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;

import host.AppTestBase;

/** The lucky camera gift's animation, played over the room once per gift. */
public class LuckyCameraGiftFrameLayoutTest extends AppTestBase {

    @Test
    public void eachFinishedGiftLeavesNoAnimationViewBehind() throws Exception {
        File svga = new File(FileManager.SVGA_PATH, "lucky_camera.svga");
        svga.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(svga))) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write("{\"movie\":{\"viewBox\":{\"width\":750,\"height\":1334},\"fps\":20,\"frames\":20}}".getBytes(StandardCharsets.UTF_8));
        }
        SharePreferenceHelper.getInstance().setValue("common_key_svga_json_lucky_camera",
                "{\"key\":\"lucky_camera\",\"name\":\"lucky_camera.svga\",\"url\":\"https://f.jy.test/lucky_camera.svga\",\"downloaded\":true}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LuckyCameraGiftFrameLayout layout = new LuckyCameraGiftFrameLayout(activity);
        activity.setContentView(layout);
        int children = layout.getChildCount();
        for (int gift = 0; gift < 3; gift++) {
            layout.startAnimation("小明", "", "小红", "");
            waitSeconds(3);
        }
        assertEquals(children, layout.getChildCount());
    }
}
