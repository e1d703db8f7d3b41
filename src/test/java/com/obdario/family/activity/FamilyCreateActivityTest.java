package com.obdario.family.activity;

import android.view.ViewGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.FamilyArea;

/** Family: from the family home's create button (fa/create_family_check.php first), make one with a stamp picked from the device and a name; the maker is its patriarch. */
public class FamilyCreateActivityTest extends SignedInTestBase {

    @Test
    public void createAFamily() {
        signIn();
        openMeMenu("家族");
        waitSeconds(2);
        // the family home's title bar: search, then create
        ViewGroup bar = (ViewGroup) view("rel_commontitleView");
        ViewGroup icons = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        device.tap(icons.getChildAt(icons.getChildCount() - 1));
        waitFor(FamilyCreateActivity.class);
        tap("rel_album_avatar");
        pickFromDevice(188, photo("stamp.png"));
        waitSeconds(1.5);
        type("et_family_nickname", "快乐家族");
        tap("btn_create");
        waitSeconds(2);
        assertEquals(FamilyInfoDetailActivity.class, current().getClass());
        String[] in = FamilyArea.membership(state(), me.id);
        assertNotNull(in);
        assertEquals("快乐家族", in[1]);
        assertEquals("15", in[2]);
        assertNotNull(device.findByText("快乐家族"));
    }
}
