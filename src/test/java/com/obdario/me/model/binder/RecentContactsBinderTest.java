package com.obdario.me.model.binder;

import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.util.FileManager;
import com.obdario.user.model.UserInfo;

import host.AppTestBase;
import me.drakeet.multitype.MultiTypeAdapter;

/** A recent contact's sign sound, tapped to play: once its playing ends, the row shows it stopped. */
public class RecentContactsBinderTest extends AppTestBase {

    @Test
    public void aSignSoundThatEndsLeavesItsRowStopped() {
        RecentContactsBinder binder = new RecentContactsBinder();
        new MultiTypeAdapter().register(RecentMessage.class, binder);
        UserInfo hong = new UserInfo();
        hong.setUserid("10000021");
        binder.userInfo = hong; // as the row's tap does
        // its file is gone (the cache was cleared), so the play ends at once
        binder.playUserVoice(new File(FileManager.AUDIO_PATH, "gone.aac").getPath(), hong.getUserid());
        waitSeconds(1);
        assertFalse(hong.isPlaying());
    }
}
