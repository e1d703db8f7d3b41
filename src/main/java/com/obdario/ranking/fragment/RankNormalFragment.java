/*
 * Plays users' voice signatures from a ranking list and keeps at most one row marked as playing. A
 * tap on a row's audio area reaches playSoundClick. Tapping the marked row stops playback; any
 * other row goes through playUserVoice, which records the clip and row in m_playPath and
 * m_position and may run a server check first. downOrPlayVoice then marks the row and starts
 * downMusicFile. Finished files and sound-manager track events arrive as messages on
 * audioPlayHander, and parseAudioPlayMessage plays a file only while the marked row and path still
 * match the current clip.
 */
package com.obdario.ranking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.RensaVioWeakHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.MSAppCommon;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.model.net.FileDownloader;
import com.obdario.nearby.asynctask.RelateSignSoundAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.ranking.adapter.RankNormalUserListAdapter;
import com.obdario.ranking.entity.RankingUser;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 排行榜普通单人榜
 */
@BindEventMsg
public class RankNormalFragment extends BaseRankSubFragment {
    /**
     * audio 播放handler
     */
    private AudioPlayHander audioPlayHander = new AudioPlayHander(this);

    /**
     * audio
     */
    private String        m_playPath;
    /**
     * Adapter position of the current clip's row, header count included; parseAudioPlayMessage
     * compares it with the adapter's playing position before it plays a finished file.
     */
    private int           m_position;
    /**
     * Typed alias of rankUserListAdapter, set only in getAdapter, so it stays null until the list
     * first asks for its adapter; methods below check it for null for that reason.
     */
    private RankNormalUserListAdapter mAdapter;
    /** The voice signature's callback, kept here: its task holds it only weakly, so the answer would be dropped once it is collected. */
    private IAscTaskCallBack signSoundCallBack;

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter and its child-click listener are built once; later calls return the same
        // instance.
        if (rankUserListAdapter == null) {
            rankUserListAdapter = new RankNormalUserListAdapter(R.layout.rank_item_user_normal, list);
            mAdapter= (RankNormalUserListAdapter) rankUserListAdapter;
            rankUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if(view.getId()==R.id.audioSignLayout){
                        RankingUser rankUser = (RankingUser) adapter.getData().get(position);
                        RensaVioLog.d(TAG,"语音播放","position:"+position);
                        // Adds the header count so the stored position uses the adapter's own
                        // numbering, which getPlayingPosition and notifyItemChanged expect.
                        // Example: with one header, data index 3 becomes position 4.
                        int  realPosition = position + adapter.getHeaderLayoutCount();
                        playSoundClick(rankUser, realPosition);
                    }
                }
            });
        }
        return rankUserListAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void playSoundClick(RankingUser rankUser, int  realPosition) {
        // Acts as a toggle: a tap on the row already marked stops it, and a tap on any other row
        // starts that clip, which also moves the mark.
        if (mAdapter != null && mAdapter.getPlayingPosition() == realPosition) {
            stopAudio();
        } else {
            playUserVoice(rankUser.getSignsound(),realPosition,rankUser.getUserid());
        }
    }

    public void playUserVoice(String uSound,int pos,String userid) {
        // An empty clip path does nothing, leaving the current playback, the mark and both fields
        // as they were.
        if (!StringUtil.stringEmpty(uSound)) {
            m_playPath = uSound;
            m_position = pos;
            // When audioPlayIsCheck() is true the clip plays only after getServiceCheckSign gets a
            // passing reply; otherwise it is fetched and played at once.
            if(MSAppCommon.audioPlayIsCheck())
                getServiceCheckSign(userid);
            else
                downOrPlayVoice(m_playPath,m_position);
        }
    }

    // 播放声音签名审核
    private void getServiceCheckSign(String userid) {
        // Captures the clip and row as they were when the check was sent, so the reply can be
        // compared with whatever is current when it arrives.
        final String checkPath = m_playPath;
        final int checkPosition = m_position;
        RelateSignSoundAsynctask asyncTask = new RelateSignSoundAsynctask(signSoundCallBack = new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskid,Map<String, Object> map) { }

            @Override
            public void doInAscTask(int taskid,Map<String, Object> map) { }

            @SuppressWarnings("unchecked")
            @Override
            public void doAfterAscTask(int taskid,Map<String, Object> map) {
                // The reply is a JSON string under "result". An empty or unparsable reply does
                // nothing, and any exception raised while handling it is caught and printed, so
                // the callback never throws.
                String sresult = (String)map.get("result");
                try {
                    if( !StringUtil.stringEmpty(sresult) ){
                        JSONObject jsonobject = OperateJson.ReadJsonString(sresult,false);
                        if (jsonobject!=null) {
                            // optInt yields 0 when "errno" is absent, so a reply without that
                            // field counts as a pass.
                            int errno = jsonobject.optInt("errno");
                            if (errno == 0) {
                                // This plays the clip that was checked, and only while it is still
                                // the current one. If another row was tapped meanwhile, this answer
                                // is ignored and that row waits for its own check.
                                if (checkPath.equals(m_playPath) && checkPosition == m_position)
                                    downOrPlayVoice(checkPath, checkPosition);
                            } else {
                                // On a nonzero errno the "dialog" field is parsed as a
                                // DialogButton. If that gives an object, the playUserVoice
                                // preference is set to false and the dialog is shown on the
                                // current activity; no audio is played.
                                String dialogStr = jsonobject.optString("dialog");
                                DialogButton dialogJson = new Gson().fromJson(dialogStr, DialogButton.class);

                                if (dialogJson != null) {
                                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", false);

                                    TagDialogButton tag = new TagDialogButton();
                                    tag.operateDialogButton(getActivity(), 0, "", dialogJson);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskid,Map<String, Object> map) { }
        }, 8601);
        asyncTask.execute(userid);
    }
    /**
     * 根据下载与播放状态
     * @param path
     * @param position
     */
    private void downOrPlayVoice(String path,int position) {
        // Returns before the mark changes when the path is empty or the fragment has no activity.
        if (StringUtils.isEmpty(path)) return;
        this.checkSHowPlayToast();
        if(getActivity()==null) return;
        RensaVioLog.d(TAG,"语音播放","path:"+path);

        // Starts fetching the file, then moves the mark to the new row; parseAudioPlayMessage
        // plays the finished file only while this mark and m_playPath still match.
        downMusicFile(path, audioPlayHander);
        if (mAdapter != null) {
            int old = mAdapter.getPlayingPosition();
            mAdapter.setPlayingPosition(position);
            RensaVioLog.d(TAG,"语音播放","mPlayingPosition old:"+old);
            // A value of -1 means no row was marked. Otherwise the old row is refreshed first and
            // then the new one, both with the REFRESH_AUDIO_PLAY payload.
            if (old != -1) {
                mAdapter.notifyItemChanged(old, "REFRESH_AUDIO_PLAY");
            }
            mAdapter.notifyItemChanged(position, "REFRESH_AUDIO_PLAY");
        }
    }

    /**
     * 开始播放
     */
    public void playAudio(String filePath) {
        // Does nothing without a host activity or sound manager. Otherwise it turns play mode on
        // and points the manager's listener at soundCallBack, so end-of-track events come back
        // here. It then plays the file and turns the speaker on.
        if(mActivity==null) return;
        if(mActivity.getMessageSoundManager()==null) return;
        mActivity.getMessageSoundManager().setPlayModel(true);
        mActivity.getMessageSoundManager().m_messageSoundListener = soundCallBack;
        mActivity.getMessageSoundManager().playSoundByInternal(filePath);
        this.setSpeakOn(true);
    }


    /**
     * 停止播放
     */
    private void stopAudio() {
        // Returns at once when no row is marked, so repeated stop requests from the event bus, the
        // finish message and code 2024 do nothing after the first.
        if (mAdapter == null || mAdapter.getPlayingPosition() == -1) return;
        if(this.isDetached() || mActivity==null) return;
        if(mActivity.getMessageSoundManager()!=null){
            mActivity.getMessageSoundManager().stopSoundByInternal();
            mActivity.getMessageSoundManager().setPlayModel(false);
        }
        // The mark is cleared right away, but the row refresh is posted to the UI thread.
        // playingPos is copied first because the field already reads -1 when the refresh runs.
        final int playingPos = mAdapter.getPlayingPosition();
        mAdapter.setPlayingPosition(-1);
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                RensaVioLog.d(TAG,"语音播放","playingPos:"+playingPos);
                mAdapter.notifyItemChanged(playingPos, "REFRESH_AUDIO_PLAY");
            }
        });
    }

    /**
     * 下载语音
     *
     * @param playPath
     * @param mhandler
     */
    private void downMusicFile(String playPath, Handler mhandler) {
        // The target is the URL's file name without extension under FileManager.AUDIO_PATH.
        // parseAudioPlayMessage rebuilds this same path from m_playPath to tell whether a finished
        // file still belongs to the current clip.
        String fileName = MediaManager.getFileNameNotExt(playPath);
        String UserImagePath=FileManager.AUDIO_PATH + "/" + fileName;
        if (!playPath.startsWith("http")) {
            // 本地文件，直接通知播放
            Message msgfinish = Message.obtain();
            // 2023 means a file is ready at msg.obj. parseAudioPlayMessage plays it if it is still current.
            msgfinish.what = 2023;
            // The posted path is the location under AUDIO_PATH, not playPath itself.
            msgfinish.obj = UserImagePath;
            mhandler.sendMessage(msgfinish);
            return;
        }
        // The downloader receives the same handler, so the messages it sends there are handled by
        // parseAudioPlayMessage.
        FileDownloader fd = new FileDownloader(playPath, mhandler);
        fd.setDownFileUrl(playPath);
        fd.setSavePath(UserImagePath);
        fd.downFile();
    }


    /**
     * Forwards track events to audioPlayHander, so they are handled in parseAudioPlayMessage
     * rather than inside the sound manager's callback; record and timer events are ignored.
     */
    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {
        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean isRecordFinished) {
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record, long lTime, float lSoundLeave) {
        }

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int ActiveID) {
            // ActiveID -1 or 2 becomes WHAT_FINISH, which stops playback and clears the mark. 1
            // becomes WHAT_PLAYING, which parseAudioPlayMessage leaves without action. Any other
            // value sends nothing.
            if (ActiveID == -1 || ActiveID == 2) {
                //播放结束
                Message msg = new Message();
                msg.what = AudioPlayHander.WHAT_FINISH;
                msg.arg1 = ActiveID;
                if (audioPlayHander != null) audioPlayHander.sendMessage(msg);
            } else if (ActiveID == 1) {
                //播放中
                Message msg = new Message();
                msg.what = AudioPlayHander.WHAT_PLAYING;
                if (audioPlayHander != null) audioPlayHander.sendMessage(msg);

            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack track, long lTime, float lSoundLeave) {
        }
    };


    @Override
    protected void stopPlayAudio() {
        stopAudio();
    }

    /**
     * Runs the base handling first; event code rank_004 then also stops playback.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        String code = messageEvent.getCode();
        switch (code){
            case "rank_004":
                RensaVioLog.d(TAG,"刷新图片","EVENT_CODE_RANK_004 关闭语音播放");
                stopPlayAudio();
                break;
        }
    }

    /**
     * 解析并处理MessageMsg
     *
     */
    private void parseAudioPlayMessage(Message msg) {
        String path;
        switch (msg.what) {
            case 2023:// 下载完成
                path = (String) msg.obj;
                // Plays only if an adapter exists, a clip is current, the marked row is still
                // m_position and the path equals the one built from m_playPath; otherwise a file
                // that finishes late is dropped. Example: tap row 4, then tap it again to stop;
                // the mark is now -1, not 4, so the finished file is not played.
                if (mAdapter == null || m_playPath == null || mAdapter.getPlayingPosition() != m_position
                        || !(FileManager.AUDIO_PATH + "/" + MediaManager.getFileNameNotExt(m_playPath)).equals(path))
                    break;
                playAudio(path);
                break;
            case AudioPlayHander.WHAT_FINISH:
                stopPlayAudio();
                break;
            case AudioPlayHander.WHAT_PLAYING:
                break;
            case 2024:
                stopPlayAudio();
                break;
            default:
                break;
        }
    }

    /**
     * A static class, so it holds no implicit reference to the fragment. Messages reach
     * parseAudioPlayMessage only when the object passed to handleMessageWhenServive is a
     * RankNormalFragment.
     */
    private static class AudioPlayHander extends RensaVioWeakHandler{
        public static final int WHAT_FINISH = 1;
        public static final int WHAT_PLAYING = 2;

        public AudioPlayHander(Object object) {
            super(object);
        }

        @Override
        public void handleMessageWhenServive(Message msg, Object object) {
            if (object instanceof RankNormalFragment){
                ((RankNormalFragment)object).parseAudioPlayMessage(msg);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(mActivity==null)
            return;
        // Re-points the activity sound manager's listener at soundCallBack on attach, so track
        // events reach this fragment.
        mActivity.getMessageSoundManager().m_messageSoundListener = soundCallBack;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued handler messages so no play or stop runs after destruction. The manager's
        // listener is cleared only if it still points here, so a listener set by another fragment
        // stays in place.
        audioPlayHander.removeCallbacksAndMessages(null);
        if (mActivity.getMessageSoundManager().m_messageSoundListener == soundCallBack)
            mActivity.getMessageSoundManager().m_messageSoundListener = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
