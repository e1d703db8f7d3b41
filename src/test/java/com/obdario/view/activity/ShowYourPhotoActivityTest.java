package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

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
}
