package com.rensavio.android.data.sp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rensavio.android.sdk.base.config.RensaVioConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's default preferences, written and read back through the deprecated helper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePreferenceHelperTest {

    @Test
    public void readsBackAStoredInt() {
        RensaVioConfig.mContext = RuntimeEnvironment.getApplication();
        SharePreferenceHelper.getInstance().setValue("key_is_search_1000000001", 1);
        int isSearch = SharePreferenceHelper.getInstance().getIntValue("key_is_search_1000000001");
        assertEquals(1, isSearch);
    }
}
