package com.obdario.control.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The userid a button's tag is sent with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagDialogButtonTest {

    @Test
    public void theUseridIsAFurtherParameterOfATagWithAQuery() {
        TagDialogButton b = new TagDialogButton();
        assertEquals("obdario://userinfo?from=chat&userid=5", b.addUserID("obdario://userinfo?from=chat", "5"));
        assertEquals("obdario://userinfo?userid=5", b.addUserID("obdario://userinfo", "5"));
    }
}
