package com.obdario.control.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Money amounts as text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublicFunctionTest {

    @Test
    public void aMissingAmountGivesZero() {
        assertEquals("0", PublicFunction.getMoneyStr(null));
        assertEquals("1.235", PublicFunction.getMoneyStr("1.2345"));
    }
}
