/*
 * Downloads a user's voice clip on demand, records in the app cache database that it was fetched,
 * and plays it through one MessageSoundManager, telling an OnAudioListener about each step.
 * DownMusic either posts the cached file straight to mHandler or starts a FileDownloader that is
 * given the same handler. The handler then marks the user's sound as downloaded and plays the file
 * only if playingPos still matches the requested position. downloadMaps, keyed by save path,
 * tracks downloads in flight so a second request for the same file does not start another, and
 * playingPos, cleared to -1 on stop or failure, is the shared record of which list position is
 * wanted.
 */
package com.obdario.nearby.util;

import android.os.Handler;
import android.os.Message;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.MediaManager;
import com.obdario.model.net.FileDownloader;
import com.obdario.nearby.entity.FileDownloadBean;
import com.milenex.manager.MessageSoundManager;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 语音播放辅助类
 */
public class AudioPlayHelper {

    /**
     * List position whose clip was last requested, or -1 for none; the handler compares it with a
     * finished download's position to drop stale plays.
     */
    public int playingPos = -1;
    private MessageSoundManager manager = new MessageSoundManager();
    /**
     * Maps save path to its download record; a record at state 1 blocks a duplicate download, and
     * a successful one is removed once handled.
     */
    private ConcurrentHashMap<String, FileDownloadBean> downloadMaps = new ConcurrentHashMap<>();

    /**
     * The no-argument Handler binds to the looper of the thread that creates this helper, so every
     * case below, including playback, runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2023:
                    // 下载成功
                    String filename = (String) msg.obj;

                    if (!StringUtil.stringEmpty(filename)) {
                        // The lookup uses the path sent in msg.obj, the same save path DownMusic
                        // uses as the map key. A null record, as for a cached file whose entry was
                        // removed first, skips the bookkeeping and plays at once.
                        FileDownloadBean downloadBean = downloadMaps.get(filename);

                        if (downloadBean != null && !StringUtils.stringEmpty(downloadBean.getUserid())) {

                            downloadMaps.remove(filename);

                            UserCacheExtEntity item = AppCacheDBDao.getInstance().getUserExtByUserId(downloadBean.getUserid());

                            if (item == null) {
                                item = new UserCacheExtEntity();
                            }
                            // State 2, together with the file existing, is what DownMusic checks
                            // to skip the next download for this user.
                            item.setSignsoundDownloadState(2);
                            AppCacheDBDao.getInstance().addOrUpdateUserExtByUserId(downloadBean.getUserid(), item);
                            // Example: a clip is requested for position 3, then another for
                            // position 5 before the first finishes; when position 3's file arrives
                            // playingPos is 5, so it is marked downloaded but not played.
                            if (playingPos != downloadBean.getPosition()) {
                                break;
                            }
                        }
                        playAudio(filename);
                    }
                    break;
                case 2024:
                    // 下载失败
                    if (msg.obj instanceof String) {
                        String filename1 = (String) msg.obj;
                        if (!StringUtils.stringEmpty(filename1)) {
                            FileDownloadBean downloadBean = downloadMaps.get(filename1);
                            if (downloadBean != null) {
                                // Resetting to 0 lets the next DownMusic call for this path start
                                // a fresh download instead of treating it as still running.
                                downloadBean.setState(0);
                            }
                        }
                    }
                    // A failure clears the wanted position and forwards the same what code to the
                    // listener.
                    playingPos = -1;
                    if (onAudioListener != null) {
                        onAudioListener.onFileDownState(msg.what);
                    }
                    break;
                case 25:
                    stopPlayAudio();
                    break;
            }

        }
    };

    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int state) {
            // States -1 and 2 are posted as what 25 so that stopPlayAudio runs on the handler's
            // thread and the listener is told playback ended.
            if (state == -1 || state == 2) {
                Message message = new Message();
                message.what = 25;
                message.arg1 = state;
                if (null != mHandler) {
                    mHandler.sendMessage(message);
                }
            } else if (state == 1) {
                Message message = new Message();
                message.what = 26;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean locked) {

        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord pRecord, long nTimeCount, float voiceValue) {

        }

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack pTrack, long nCurPos, float fCurProgress) {

        }
    };

    protected OnAudioListener onAudioListener;// 语音文件下载监听事件

    /**
     * 语音文件下载监听事件
     */
    public interface OnAudioListener {
        void onFileDownState(int state);

        void onPlayAudio(String url);

        void onStopPlayAudio();
    }

    public AudioPlayHelper(OnAudioListener onAudioListener) {
        this.onAudioListener = onAudioListener;
    }

    /**
     * Returns silently on an empty url or user id or a negative position; otherwise it records the
     * position as wanted and reports 2021 to the listener before either playing the cached file or
     * downloading it.
     */
    public void DownMusic(String audioUrl, String userId, int position) {

        if (StringUtils.stringEmpty(audioUrl) || StringUtils.stringEmpty(userId) || position < 0) {
            return;
        }

        playingPos = position;

        String filename = MediaManager.getFileNameNotExt(audioUrl);

        // The save path is the audio folder plus the url's file name without extension, so two
        // urls with the same base name share one file and one map entry.
        String savepath = FileManager.AUDIO_PATH + "/" + filename;

        File file = new File(savepath);
        UserCacheExtEntity item = null;
        if (!StringUtils.stringEmpty(userId)) {
            item = AppCacheDBDao.getInstance().getUserExtByUserId(userId);
        }
        if (item == null) {
            item = new UserCacheExtEntity();
        }

        if (onAudioListener != null) {
            onAudioListener.onFileDownState(2021);
        }
        // Both checks are needed: a file left by an unfinished download exists but lacks state 2
        // in the cache, so it is downloaded again.
        if (file.exists() && file.isFile() && 2 == item.getSignsoundDownloadState()) {
            // 语音文件已下载
            if (downloadMaps.containsKey(savepath)) {
                downloadMaps.remove(savepath);
            }
            Message message = Message.obtain();
            message.what = 2023;
            message.obj = savepath;
            mHandler.sendMessage(message);
        } else {
            // 语音文件未下载
            FileDownloadBean downloadBean = downloadMaps.get(savepath);

            // A download starts when none is recorded or the last one failed; a record still at
            // state 1 means one is running, and its original user and position stay in place.
            if (downloadBean == null || downloadBean.getState() != 1) {
                FileDownloadBean temDownloadBean = new FileDownloadBean();
                temDownloadBean.setUserid(userId);
                temDownloadBean.setPosition(position);
                temDownloadBean.setState(1);
                downloadMaps.put(savepath, temDownloadBean);

                FileDownloader fd = new FileDownloader(audioUrl, mHandler);
                fd.setDownFileUrl(audioUrl);
                fd.setSavePath(savepath);
                fd.downFile();
            }
        }
    }

    /**
     * 停止播放语音
     */
    public void stopPlayAudio() {
        manager.stopSoundByInternal();
        // Clearing playingPos also makes any download that finishes later be marked downloaded
        // without playing.
        playingPos = -1;
        if (onAudioListener != null) {
            onAudioListener.onStopPlayAudio();
        }
    }

    public void playAudio(String savepath) {
        // The callback is set before each play so track state changes from this manager reach
        // mHandler.
        manager.m_messageSoundListener = soundCallBack;
        manager.playSoundByInternal(savepath);
        if (onAudioListener != null) {
            onAudioListener.onPlayAudio(savepath);
        }
    }

}
