package com.rensavio.android.data.db.table.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.rensavio.android.data.db.table.entity.AdInfoEntity;
import com.rensavio.android.sdk.base.config.RensaVioConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The splash ads that the start page shows are stored in and read from the user database "1000000000". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdInfoDBDaoTest {

    private static AdInfoEntity ad(String id, String showFront, String src) {
        AdInfoEntity ad = new AdInfoEntity();
        ad.setId(id);
        ad.setShow_front(showFront);
        ad.setSrc(src);
        return ad;
    }

    @Test
    public void storesSplashAdOnceAndFindsItByPosition() {
        RensaVioConfig.mContext = RuntimeEnvironment.getApplication();
        AdInfoDBDao dao = new AdInfoDBDao("1000000000");
        dao.addAdInfo(ad("7", "1", "https://a/first.png"));
        dao.addAdInfo(ad("7", "1", "https://a/second.png"));

        assertEquals("https://a/first.png", dao.getAdInfoByIdDesc("1").getSrc());
        assertEquals(1, dao.getAdInfos("1").size());
        dao.delAdinfoById("7");
        assertNull(dao.getAdInfoById("7"));
    }
}
