package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import android.view.View;

import com.obdario.SignedInTestBase;

import stubserver.Reply;
import stubserver.Req;

/** The real-person photo: the camera's shot, mirrored and compressed, goes up to u./avatar_verify.php. */
public class ShowYourPhotoActivityTest extends SignedInTestBase {

    /** A small shot (Luban leaves it as it is) still goes up with its picture. */
    @Test
    public void smallShotIsUploaded() {
        List<Req.Upload> sent = new ArrayList<>();
        server.register("u/avatar_verify.php", req -> {
            sent.addAll(req.files.values());
            return Reply.ok();
        });
        signIn();
        File shot = photo("shot.jpg");
        start(ShowYourPhotoActivity.class, "KEY_PATH", shot.getPath());
        waitSeconds(2);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).data.length > 0);
    }

    /** An avatar the file host refuses after the photo asked for a new one: the loading stops and the page says so. */
    @Test
    public void refusedAvatarUploadStopsLoading() {
        server.register("u/avatar_verify.php", req -> Reply.err(1002, "请换一张头像"));
        signIn();
        server.register("albumcdn/*", req -> new Reply.Raw(403, "application/xml", new byte[0]));
        start(ShowYourPhotoActivity.class, "KEY_PATH", photo("shot.jpg").getPath());
        waitSeconds(2);
        tap("commonButton");
        device.pick("head.jpg");
        waitSeconds(2);
        assertEquals(View.GONE, current().findViewById(com.obdario.R.id.loadingView).getVisibility());
        assertEquals("当前头像上传失败，请重新编辑头像", ((android.widget.TextView) view("txt_show_tips")).getText().toString());
    }
}
