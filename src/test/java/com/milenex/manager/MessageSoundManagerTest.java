package com.milenex.manager;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import org.junit.Test;

import com.obdario.common.util.FileManager;

import host.AppTestBase;

/**
 * A voice message played by MessageSoundManager (as the ranking list's voice rows play theirs).
 */
public class MessageSoundManagerTest extends AppTestBase {

    @Test
    public void aStoppedVoiceMessageLeavesItsFileClosed() throws Exception {
        File voice = new File(FileManager.AUDIO_PATH, "voice.aac");
        voice.getParentFile().mkdirs();
        Files.write(voice.toPath(), new byte[64000]);
        AtomicReference<Thread> playing = new AtomicReference<>();
        MessageSoundManager manager = new MessageSoundManager();
        manager.m_messageSoundListener = new MessageSoundManager.iMessageSoundCallBack() {
            public void RecordEventActivated(MessageSoundManager.MessageSoundRecord r, boolean sent) {
            }
            public void TrackEventActivated(MessageSoundManager.MessageSoundTrack t, int event) {
            }
            public void RecordTimerChange(MessageSoundManager.MessageSoundRecord r, long timer, float volume) {
            }
            public void TrackTimerChange(MessageSoundManager.MessageSoundTrack t, long timer, float volume) {
                playing.set(t);
                manager.stopSoundByInternal(); // the user stops it after its first block
            }
        };
        manager.playSoundByInternal(voice.getPath());
        for (int i = 0; i < 200 && playing.get() == null; i++) {
            Thread.sleep(100);
        }
        playing.get().join(20000);
        playing.set(null);
        for (int i = 0; i < 20 && openCount(voice) > 0; i++) {
            System.gc(); // the track's own unused stream is closed once collected
            Thread.sleep(200);
        }
        assertEquals(0, openCount(voice));
    }

    private static long openCount(File file) {
        Path target = file.toPath().toAbsolutePath().normalize();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(target);
                } catch (IOException e) {
                    return false;
                }
            }).count();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
