package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.FamilyArea;

/** Family: make one with a stamp picked from the device and a name; the maker is its patriarch. */
public class FamilyCreateActivityTest extends SignedInTestBase {

    @Test
    public void createAFamily() {
        signIn();
        start(FamilyCreateActivity.class);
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
