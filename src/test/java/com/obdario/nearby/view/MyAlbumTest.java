package com.obdario.nearby.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.common.util.FileManager;
import com.obdario.control.tools.MediaManager;
import com.obdario.nearby.ProfileTestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.AlbumArea;
import stubserver.State;
import stubserver.UploadArea;

/** My album, from my own profile's album row: a photo picked (and cropped) on the device goes up to my album. */
public class MyAlbumTest extends ProfileTestBase {

    @Test
    public void uploadAPhotoToMyAlbum() throws Exception {
        State.User me = signedIn("阿明", "1");
        AlbumArea.add(state(), me, new byte[] {1, 2, 3}, "我的照片", false);
        openMyAlbum();
        tap("btn_upload_picture_man");
        waitSeconds(0.5);
        tap("layout_btn2"); // the first upload's advice, agreed
        waitSeconds(0.5);

        // the device's picker answers with the picked photo, cropped
        File f = photo("album.png");
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCutPath(f.getPath());
        m.setCut(true);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(m);
        Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
        Shadows.shadowOf(current()).callOnActivityResult(188, Activity.RESULT_OK, data);
        idle();
        waitSeconds(2);

        List<AlbumArea.Photo> photos = AlbumArea.photos(state(), me);
        assertEquals(2, photos.size());
        // what goes up is the photo as the app compressed it for upload
        File pressed = new File(FileManager.DYNAMIC_IMAGE, MediaManager.getFileName(f.getPath()));
        assertArrayEquals(Files.readAllBytes(pressed.toPath()), UploadArea.file(state(), photos.get(1).key));
    }

    /** 删除照片: a long press on my photo, 删除照片, 确定; the photo leaves my album. */
    @Test
    public void deleteAPhotoFromMyAlbum() {
        State.User me = signedIn("阿明", "1");
        AlbumArea.add(state(), me, new byte[] {1, 2, 3}, "我的照片", false);
        openMyAlbum();
        View cell = waitForCell();
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cell.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        waitSeconds(1);
        cell.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        tapText("删除照片");
        tapText("确定");
        waitUntil(() -> AlbumArea.photos(state(), me).isEmpty());
        assertEquals(0, AlbumArea.photos(state(), me).size());
    }

    private View waitForCell() {
        waitUntil(() -> ((ViewGroup) view("user_photo_gridview")).getChildCount() > 0);
        return ((ViewGroup) view("user_photo_gridview")).getChildAt(0);
    }

    private void openMyAlbum() {
        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        tap("rel_bg");
        waitSeconds(1.5);
        RecyclerView rv = (RecyclerView) view("userinfo_recyclerView");
        rv.scrollToPosition(2);
        idle();
        tapText("个人相册(1)");
        waitSeconds(1);
    }
}
