/*
 * Plays an audio clip given by URL through one shared MessageSoundManager and caches each
 * downloaded clip on disk. play(url, ...) stops whatever is playing and derives a file name from
 * the URL with Md5FileNameGenerator. If that file is already in the audio directory it plays at
 * once; otherwise download saves it there and plays it when the handler receives the saved path.
 * Sound-track states and download messages are turned into OnAudioPlayListener calls, and each
 * failure is reported with ERROR_FILE_NOT_FOUND. Because the manager and its listener slot are
 * shared, only the most recent play call receives track events.
 */
package com.obdario.common.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obdario.model.net.FileDownloader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.milenex.manager.MessageSoundManager;

import java.io.File;

public class AudioPlayUtil {
    /**
     * Single sound manager owned by the singleton; play, stop and every listener swap go through
     * it.
     */
    private MessageSoundManager mMSM;

    private static final String AUDIO_SAVE_PATH = FileManager.AUDIO_PATH;
    private static AudioPlayUtil INSTANCE;

    /**
     * The only code sent to onError: download failure, an empty or missing downloaded path, and
     * track state -1 all use it.
     */
    public static final int ERROR_FILE_NOT_FOUND = 0;

    /**
     * Listeners may be null; every call site checks for null before invoking a callback.
     */
    public interface OnAudioPlayListener {
        void onDownloading();
        void onStart();
        void onPlaying();
        void onError(int errorCode);
        void onFinish();
    }

    /**
     * Creates the instance lazily; synchronized so that two threads calling first cannot create
     * two managers.
     */
    public static synchronized AudioPlayUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AudioPlayUtil();
        }
        return INSTANCE;
    }

    private AudioPlayUtil() {
        mMSM = new MessageSoundManager();
    }

    public void play(final String url, final OnAudioPlayListener audioPlayListener) {
        // 停止其他声音
        mMSM.stopSoundByInternal();

        // The same URL always maps to the same MD5-based name, so a second play of that URL finds
        // the cached file and skips the download.
        final String fileName = getAudioFileName(url);
        final File audioFile = new File(AUDIO_SAVE_PATH, fileName);
        if (audioFile.exists()) {
            play(audioFile, audioPlayListener);
        } else {
            // The full target path is handed to the downloader so the clip lands where the cache
            // lookup above will find it next time.
            download(url, audioFile.getPath(), audioPlayListener);
        }
    }

    private String getAudioFileName(String url) {
        return new Md5FileNameGenerator().generate(url);
    }

    public void play(File file, final OnAudioPlayListener audioPlayListener) {
        mMSM.setPlayModel(true);
        // Assigning the listener replaces any earlier one, so a previous caller stops getting
        // state events for its clip.
        mMSM.m_messageSoundListener = new SimpleMessageSoundCallBack() {

            @Override
            public void TrackEventActivated(
                    MessageSoundManager.MessageSoundTrack msst, int state) {
                // States 0, 1 and 2 map to onStart, onPlaying and onFinish, and -1 maps to
                // onError; any other state is ignored.
                switch (state) {
                    case 0:
                        if (audioPlayListener != null) {
                            audioPlayListener.onStart();
                        }
                        break;
                    case 1:
                        if (audioPlayListener != null) {
                            audioPlayListener.onPlaying();
                        }
                        break;

                    case 2:
                        if (audioPlayListener != null) {
                            audioPlayListener.onFinish();
                        }
                        break;

                    case -1:
                        if (audioPlayListener != null) {
                            audioPlayListener.onError(ERROR_FILE_NOT_FOUND);
                        }
                        break;
                }
            }
        };
        mMSM.playSoundByInternal(file.getPath());
    }

    public void download(String url, String dstFilePath, final OnAudioPlayListener audioPlayListener) {
        // Handler() binds to the calling thread's Looper, so download must be called on a thread
        // that has one, and these messages are handled back on that thread.
        FileDownloader downloader = new FileDownloader(url, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 2023 carries the saved path in obj; 2022 and 2024 map straight to
                // onDownloading and onError, and other codes are ignored.
                switch (msg.what) {
                    case 2022:
                    {
                        if(audioPlayListener != null){
                            audioPlayListener.onDownloading();
                        }
                        break;
                    }
                    case 2024:
                    {
                        if (audioPlayListener != null){
                            audioPlayListener.onError(ERROR_FILE_NOT_FOUND);
                        }
                        break;
                    }
                    case 2023:
                    {
                        String filePath = (String) msg.obj;
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (file.exists()) {
                                play(file, audioPlayListener);
                                // This break leaves the switch right after a successful play and
                                // skips the error report below; an empty path or missing file
                                // falls through to onError.
                                break;
                            }
                        }
                        if (audioPlayListener != null){
                            audioPlayListener.onError(ERROR_FILE_NOT_FOUND);
                        }
                        break;
                    }
                }
            }
        });
        // The URL and destination are set on the downloader before downFile starts the transfer.
        downloader.setDownFileUrl(url);
        downloader.setSavePath(dstFilePath);
        downloader.downFile();
    }

    /**
     * Stops the current sound and restores play mode true, the same mode play(File) sets before
     * starting.
     */
    public void stop() {
        mMSM.stopSoundByInternal();
        mMSM.setPlayModel(true);
    }

    /**
     * No-op adapter for all four callback methods, so play(File) overrides only
     * TrackEventActivated; as an inner class each instance holds a reference to the enclosing
     * AudioPlayUtil.
     */
    public class SimpleMessageSoundCallBack implements MessageSoundManager.iMessageSoundCallBack{

        @Override
        public void RecordEventActivated(
                MessageSoundManager.MessageSoundRecord msr, boolean recordSuccess) {

        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord msr, long timer, float volume) {

        }

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack msst, long timer, float volume) {

        }

        @Override
        public void TrackEventActivated(
                MessageSoundManager.MessageSoundTrack msst, int state) {

        }

    }
}
