package com.milenex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.AppTestBase;

/**
 * A voice message: recorded from the microphone, encoded by the AAC codec into a file, and played
 * back by MessageSoundManager, which reports start and end of play.
 */
public class RecorderTest extends AppTestBase {

    @Test
    public void voiceIsRecordedEncodedAndPlayedBack() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        final List<String> done = new CopyOnWriteArrayList<>();
        Recorder.getInstance().setRecordCallBack(new Recorder.RecordCallBack() {
            @Override
            public void recordEventActivated(String path, boolean isSuccess) {
                done.add(isSuccess + ":" + path);
            }

            @Override
            public void recordTimerChange(long timer) {
            }
        });
        assertEquals(ErrorCode.SUCCESS, Recorder.getInstance().startRecord());
        assertEquals(ErrorCode.E_STATE_RECODING, Recorder.getInstance().startRecord());
        Thread.sleep(400);
        Recorder.getInstance().stopRecord();

        assertEquals(1, done.size());
        assertTrue(done.get(0), done.get(0).startsWith("true:"));
        String path = done.get(0).substring("true:".length());
        assertTrue(new File(path).length() > 0);

        final List<Integer> events = new CopyOnWriteArrayList<>();
        MessageSoundManager player = new MessageSoundManager();
        player.m_messageSoundListener = new MessageSoundManager.iMessageSoundCallBack() {
            @Override
            public void RecordEventActivated(MessageSoundManager.MessageSoundRecord trkRecord, boolean isSendMsg) {
            }

            @Override
            public void TrackEventActivated(MessageSoundManager.MessageSoundTrack soundTrack, int event) {
                events.add(event);
            }

            @Override
            public void RecordTimerChange(MessageSoundManager.MessageSoundRecord trkRecord, long timer, float volume) {
            }

            @Override
            public void TrackTimerChange(MessageSoundManager.MessageSoundTrack soundTrack, long timer, float volume) {
            }
        };
        player.playSoundByInternal(path);
        for (int i = 0; i < 50 && !events.contains(2); i++) {
            Thread.sleep(100);
        }
        assertTrue(events.toString(), events.contains(1));
        assertTrue(events.toString(), events.contains(2));
    }

    @Test
    public void chatVoiceIsCleanedByTheResamplerAndEncoded() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        final List<MessageSoundManager.MessageSoundRecord> ended = new CopyOnWriteArrayList<>();
        final List<Boolean> ok = new CopyOnWriteArrayList<>();
        MessageSoundManager recorder = new MessageSoundManager();
        recorder.m_messageSoundListener = new MessageSoundManager.iMessageSoundCallBack() {
            @Override
            public void RecordEventActivated(MessageSoundManager.MessageSoundRecord trkRecord, boolean isSendMsg) {
                ended.add(trkRecord);
                ok.add(isSendMsg);
            }

            @Override
            public void TrackEventActivated(MessageSoundManager.MessageSoundTrack soundTrack, int event) {
            }

            @Override
            public void RecordTimerChange(MessageSoundManager.MessageSoundRecord trkRecord, long timer, float volume) {
            }

            @Override
            public void TrackTimerChange(MessageSoundManager.MessageSoundTrack soundTrack, long timer, float volume) {
            }
        };
        assertTrue(recorder.startRecord());
        assertTrue(recorder.isRecording());
        Thread.sleep(400);
        recorder.stopRecord();
        for (int i = 0; i < 30 && ended.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, ended.size());
        assertTrue(ok.get(0));
        assertTrue(ended.get(0).getSoundPath().endsWith(".aac"));
        assertTrue(new File(ended.get(0).getSoundPath()).length() > 0);
        assertTrue(ended.get(0).getSoundTimer() > 0);
    }
}
