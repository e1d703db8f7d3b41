package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import com.obdario.nearby.ProfileTestBase;

import stubserver.AlbumArea;
import stubserver.PayArea;
import stubserver.State;

/**
 * Another user's photos, from their profile (tap the avatar): praising a photo, and unlocking a
 * private one for 20 coins (too few coins: the recharge screen, the photo stays locked).
 */
public class PhotoPraiseUnlockTest extends ProfileTestBase {

    private void page(int n) {
        ((ViewPager) view("pager")).setCurrentItem(n);
        waitSeconds(0.5);
    }

    @Test
    public void praiseAndUnlockAnotherUsersPhotos() {
        State.User hong = user("小红", "2");
        hong.avatar = "https://albumcdn.example/a.jpg";
        AlbumArea.Photo sea = AlbumArea.add(state(), hong, new byte[] {1, 2, 3}, "海边", false);
        AlbumArea.Photo own = AlbumArea.add(state(), hong, new byte[] {4, 5, 6}, "自己看", true);
        State.User me = signedIn("阿明", "1");
        waitForView("iv_accost", 3);
        tapText("小红");
        waitSeconds(1.5);
        tap("iv_avatar");
        waitSeconds(1);
        assertEquals(PhotosActivity.class, current().getClass());
        assertNotNull("her avatar, then her two photos", device.findByText("1/3"));

        // praise the public photo: the server counts it, the page shows 1
        page(1);
        tap("photo_praise");
        waitSeconds(1);
        assertTrue(sea.praisedBy.contains(me.id));
        assertNotNull(device.findByText("1"));

        // the private photo is locked: with no coins the recharge screen opens, it stays locked
        page(2);
        assertNotNull(device.findByText("解锁私照（需20钻石）"));
        tap("btn_lock_picture");
        waitSeconds(1);
        assertFalse(own.unlockedBy.contains(me.id));
        assertEquals("the recharge screen", RechargeCoinsActivity.class, current().getClass());
        back();
        waitSeconds(0.5);
        assertEquals(PhotosActivity.class, current().getClass());

        // with 30 coins it unlocks for 20
        me.props.put("goldcoin", 30L);
        tap("btn_lock_picture");
        waitSeconds(1);
        assertTrue(own.unlockedBy.contains(me.id));
        assertEquals(10L, PayArea.coinsOf(state(), me.id));
        page(2);
        assertNull("no photo shows locked now", view("btn_lock_picture"));
    }
}
