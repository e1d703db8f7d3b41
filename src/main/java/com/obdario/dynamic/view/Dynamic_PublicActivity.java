/*
 * Composes and submits a post made of text plus either up to nine images or one video, with an
 * optional voice clip, share toggles and a location. onCreate reads the intent or the saved draft,
 * builds the views, the sound manager and the image grid, and registers a broadcast receiver, in
 * an order where each step uses fields filled by the one before. Recording and playback are driven
 * by numbered messages to MyHandler, posted from clicks and from the sound manager's callback, and
 * each message moves recordStatus and calls viewBackgroudChange. The image state lives in two
 * parallel lists, public_photos and photos.getAlbumInfos(), and refreshImageEntity rebuilds the
 * adapter list from public_photos after every change. Edits are written back to the draft through
 * DynamicDraftUtils, and pressToPublic chooses a video upload task, a local task-table write plus
 * a broadcast for images, or a text-only task.
 */
package com.obdario.dynamic.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.DynamicDraftDBDao;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.RensaVioItemDragAndSwipeCallback;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.ScrollViewEditText;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.VideoConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureLibraryCallBack;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.R;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.dialog.KXQCommon1Title2BtnDialog;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.PublicFunction;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.ThumbnailUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.Size;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.adapter.DynamicMultilImageAdapter;
import com.obdario.dynamic.asynctask.DynamicVideoPublishAsyncTask;
import com.obdario.dynamic.asynctask.PublishOnlyTextDynamicAsyncTask;
import com.obdario.dynamic.bean.PublishOnlyTextDynamicResult;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.common.DynamicModuleManager;
import com.obdario.dynamic.dao.TaskBlogDao;
import com.obdario.dynamic.dao.TaskDao;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.BlogPosterInitEntity;
import com.obdario.dynamic.entity.DynamicImageEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.dynamic.presenter.DynamicPresenter;
import com.obdario.dynamic.utils.DynamicDraftUtils;
import com.obdario.dynamic.utils.ImageSizeUtils;
import com.obdario.dynamic.utils.ImageViewInfoHelper;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.IntentManager;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewConfig;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发布动态页
 */
public class Dynamic_PublicActivity extends BaseActivity implements OnClickListener, IAscTaskCallBack, PictureLibraryCallBack, MultiImageView.OnItemClickListener, DynamicContract.ViewPublish, IAsyncTaskCallBack {
    /**
     * Same value as the taskID that doAfterAscTask tests for, although that method compares
     * against the literal 1 rather than this constant.
     */
    public static final int ASYNC_TYPE_PUBLISH_BLOG = 1;
    /**
     * Image cap. The picker limits, the list trimming in onActivityResult and the receiver, and
     * refreshImageEntity all use the literal 9 rather than this constant, so changing the cap
     * means changing every one of those places.
     */
    public static final int DYNAMIC_MAX_PICS_NUMS = 9;
    public static final String TAG = "Dynamic_PublicActivity";

    /**
     * Album entries handed to the image preview and written out as upload tasks. The field stays
     * null until the intent, the draft or a tap on the add tile supplies one, and it is meant to
     * stay index-aligned with public_photos.
     */
    private UserPhotos photos = null;
    /**
     * Grid source entries. An entry whose local path is empty is a placeholder, and
     * refreshImageEntity turns it into an item of type 1 instead of an image.
     */
    private List<BlogImageEntity>public_photos = null;

    private ScrollViewEditText ed_public;
    private TextView tv_out_nums, tv_intro;
    private boolean m_soundModel = true;        // 录音播放，True：使用扬声器模式、False：手机默认模式
    private MessageSoundManager.MessageSoundRecord m_thisSoundRecord = null;        //当前录音
    private MessageSoundManager m_soundManager = null;

    /**
     * Empty means there is no recording. It is filled from the draft or by handler case 1, and
     * emptied by re-record or when the video is deleted from the preview.
     */
    private String voicePath = "";
    /**
     * Both flags are changed from the sound callback and from handler cases 12 and 13. m_recording
     * decides whether case 12 starts or stops the recorder.
     */
    private boolean m_playing = false, m_recording = false;
    private ImageView m_img_audio_start = null, imageViewRecord = null, imageViewRecordStart = null, imageViewWhiteAniamtion = null, m_img_audio_play = null,
            m_img_audio_anim_left = null, m_img_audio_anim_right = null;
    private AnimationDrawable animationDrawable_left = null, animationDrawable_right = null;
    private RoundProgressBar roundProgressBar = null;
    private LinearLayout layout_reaudio = null, layout_public = null;
    private RelativeLayout layout_audio_play = null;
    private RelativeLayout layoutRecord;

    private TextView tv_recordView, tv_reAudio, tv_public;
    private int recordStatus = 0;    //  0未录制初始态， 1录音中， 2录音停止或播放中， 3播放停止态
    /**
     * Limit in whole seconds. RecordTimerChange compares elapsed seconds against it, and once the
     * count reaches 180 it posts message 12, which stops the recorder because m_recording is true
     * at that point.
     */
    private long RecordTime = 180;
    /**
     * When non-empty, writeDataToDB marks the task whose save name equals this value as the first
     * image. When empty, index 0 is marked instead.
     */
    private String m_TopUrl = null;
    /**
     * Timestamp of the last click that got past the 500 ms debounce in audioStartAndPlay. A value
     * of 0 lets the first click through.
     */
    private long m_last_Presstime = 0;
    /**
     * Holds 0 while the text is within maxLength and a negative overflow otherwise. For example,
     * 150 characters against a limit of 140 give -10, and pressToPublic then shows showInputDialog
     * instead of publishing the images.
     */
    private int textLength = 0;
    /**
     * The three share toggles. initShare loads them from a stored string of digits, and
     * getShareTotalType writes them back the same way.
     */
    private boolean m_select_share_pyq = false, m_select_share_qzone = false, m_select_share_sina = false;
    private TextView m_share1, m_share2, m_share3;
    private CustomizecLoadingProgress customizecLoadingProgress;
    /**
     * Set when publish is pressed while recording is still running and voicePath is empty. Handler
     * case 1 sees the flag and calls startToPublic again once the file path arrives.
     */
    private boolean m_isSaving = false;
    private TextView btn_left, btn_right;

    /**
     * Either a plain path or a '#'-separated string. Field 1 is parsed as the duration in
     * milliseconds by pressToPublic, and field 2 is the file path returned by getRealVideoPath.
     */
    private String videPath = "";
    /**
     * Path of the JPEG thumbnail that setIvCover writes. It is passed to the video upload task and
     * keeps its previous value when no thumbnail could be made.
     */
    private String coverPath;
    /**
     * Duration in milliseconds, compared against maxVideoTime and divided by 1000 before it is
     * sent.
     */
    private long videoTime;
    private VideoView video_play;
    private RelativeLayout video_play_box;
    private ImageView iv_cover;
    private ImageView iv_video_del;

    /**
     * Character limit. In topic mode it is replaced by text_max from the topic config, either in
     * initView or later in onSuccessInit.
     */
    private int maxLength = 140;
    /**
     * Maximum video length in milliseconds. onCreate sets it from the video config (durationMax ×
     * 1000), and initView may replace it with video_time_max × 1000 from the topic config.
     */
    private int maxVideoTime = 60000;
    /**
     * videoWidth, videoHeight, rotation and bitrate are filled by parseVideoPath, with width and
     * height already swapped for rotated video, and are passed as they stand to the upload task.
     */
    private int videoWidth;
    private int videoHeight;
    private int rotation;
    private int bitrate;

    private TextView textViewTipsPlay;
    private ImageView video_play_button;

    /**
     * Callback from the sound manager. It changes no views itself and only posts messages that
     * MyHandler.handleMessage applies.
     */
    MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {
        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack thisRecord, int Err) {
            // The codes -1 and 2 are treated as the end of playback. Message 3 with false shows
            // the stopped-play state through viewBackgroudChange(2, true), and message 11 then
            // releases playback.
            switch (Err) {
                case -1:
                case 2://trackstate

                    m_playing = false;
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = false;
                    MyHandler.sendMessage(msg);
                    MyHandler.sendEmptyMessage(11);

                    break;
                case 1:

                    m_playing = true;
                    break;
                default:
                    break;

            }
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord thisRecord, boolean recording) {
            m_thisSoundRecord = thisRecord;

            if (recording) {

                // At this point mTotalTime is still in milliseconds, as last set by
                // RecordTimerChange. For example, 800 ms goes to the too-short branch and message
                // 10, while 5400 ms is forwarded.
                long sountTime = mTotalTime;
                if (sountTime > 1000) {
                    Object[] dataObj = new Object[2];
                    dataObj[0] = m_thisSoundRecord.getSoundPath();
                    dataObj[1] = sountTime;

                    // Handler case 1 divides the time by 1000, so mTotalTime holds whole seconds
                    // from then on. A recording of 5400 ms is stored as 5.
                    MyHandler.sendMessage(MyHandler.obtainMessage(1, dataObj));

                } else {
                    m_recording = false;
                    Message msg = new Message();
                    msg.what = 10;
                    msg.obj = Function.GetResourcesString(R.string.record_time_too_short);
                    MyHandler.sendMessage(msg);
                }

            } else {

                Message msg = new Message();
                msg.what = 6;
                msg.obj = Function.GetResourcesString(R.string.chating_recording_text2);
                MyHandler.sendMessage(msg);
            }

        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord arg0, long timer, float soundLevel) {
            mTotalTime = timer;
            long time = mTotalTime / 1000;
            MyHandler.sendMessage(MyHandler.obtainMessage(0, PublicFunction.getSoundTime(time)));

            // When the elapsed time reaches exactly 1 second, message 2 carrying true calls
            // viewBackgroudChange(1, false) and switches the panel to the animated recording look.
            if (time == 1) {
                MyHandler.sendMessage(MyHandler.obtainMessage(2, true));

            } else if (time >= RecordTime) {

                // Case 12 does not read the false object; it stops the recorder only because
                // m_recording is still true at this point.
                MyHandler.sendMessage(MyHandler.obtainMessage(12, false));
            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack arg0, long RecordTime, float soundLevel) {
            MyHandler.sendMessage(MyHandler.obtainMessage(9, RecordTime));
        }
    };
    /**
     * Holds milliseconds during a recording and whole seconds after handler case 1 or initDraft
     * has set it. setPlayProgress and the draft both expect the value in seconds.
     */
    private long mTotalTime;
    private MyBroadcastReceiver myBroadcastReceiver;
    private NestedScrollView nestedScrollView;
    private RelativeLayout tv_pic_intro_box;
    private RecyclerView dynamicRecyclerView;
    private DynamicMultilImageAdapter dynamicMultilImageAdapter;
    /**
     * Backing list of the grid adapter. refreshImageEntity rebuilds it from public_photos, and
     * after a drag this list's order is copied back into both of the other lists.
     */
    private List<DynamicImageEntity> dynamicImageEntityList = new ArrayList<>();
    private LinearLayout dynamic_edit_layout;
    private View linePadding;
    private View viewClick;
    private RelativeLayout rl_leftButton;

    private RelativeLayout layoutTips;
    private ImageView imageClose;

    private RelativeLayout layoutPosition;
    private TextView textViewPosition;
    private ImageView iamgePosition;
    private ImageView imagePositionSelect;

    private VideoConfig videoConfig;
    private DynamicPositionEntity selectPositionEntity;

    /**
     * 话题数据
     */
    private BlogPosterInitEntity blogPosterInitEntity;

    private View addViewFootView;
    /**
     * Replaced in onCreate by 32 dp converted to pixels. refreshAudioPadding may raise it to 132
     * dp, and the raised value then stays for later calls.
     */
    int defaultPadding = 32;

    /**
     * Whether the delete badges on the grid items are shown. A drag start turns it on, and a tap
     * on viewClick or on the grid background turns it off.
     */
    private boolean showDel = false;

    /**
     * 话题类型-作为请求参数
     */
    private String topicType;
    /**
     * Non-empty only while a location is selected. It holds "city • name" as built in
     * onActivityResult.
     */
    private String selectLocation;

    /**
     * Set only through setPresenter. getIntentValues calls it without a null check, so the
     * presenter must already be delivered by the time onCreate reaches getIntentValues.
     */
    private DynamicContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamicpublic);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.common_c_f2f3f5));
        }
        new DynamicPresenter(this);
        // The video length cap from the module config. In topic mode initView can replace it.
        videoConfig = DynamicModuleManager.getInstance().getVideoDuration();
        if (videoConfig != null) {
            maxVideoTime = videoConfig.getDurationMax() * 1000;
        }

        // Registers this activity on a static list so the picture library can call showDialog.
        // onDestroy clears the whole list.
        PictureLibraryCallBack.PictureLibraryCallBacks.add(this);
        defaultPadding = DisplayUtils.dpToPx(this, 32);

        getWakeLock();
        getIntentValues();
        initView();
        initShare();
        setDate();
        initDraft();
        initRecyclerViewData();

        // Listens for image add and remove broadcasts, handled in MyBroadcastReceiver. onDestroy
        // unregisters the receiver.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoardCastContacts.DYNAMIC_PIC_CHOOSE_ACTION);
        registerReceiver(myBroadcastReceiver, intentFilter);
        // A cover thumbnail is only needed in video mode. Without a video the preview box is
        // hidden.
        if (!StringUtil.stringEmpty(videPath)) {//视频情况
            setIvCover();
        } else {//非视频情况
            video_play_box.setVisibility(View.GONE);
        }
    }

    /**
     * Restores text and voice from the first saved draft, using an empty entity when there is none
     * so the getters need no null checks. The voice panel shows the recorded state only when both
     * a path and a positive time were saved.
     */
    private void initDraft() {
        DynamicDraftEntity entity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
        if (entity == null) {
            entity = new DynamicDraftEntity();
        }
        // setText fires the TextWatcher, so the length limit is applied to the restored text and
        // afterTextChanged writes the text back to the draft.
        ed_public.setText(StringUtil.getNotNullString(entity.getDynamicDesc()));
        if (StringUtil.stringNotEmpty(entity.getVoicePath())) {
            voicePath = entity.getVoicePath();
        }
        if (entity.getVoiceTime() > 0) {
            mTotalTime = entity.getVoiceTime();
        }
        if (StringUtil.stringNotEmpty(voicePath) && mTotalTime > 0) {
            viewBackgroudChange(1, true);
        }
    }

    /**
     * Grabs a frame from the resolved video file, sizes the preview box from the frame's
     * dimensions through ImageSizeUtils, and saves the frame as "<video file name>.jpg" under
     * DYNAMIC_IMAGE. It returns early when no frame can be read, and an IOException on save leaves
     * coverPath unchanged.
     */
    private void setIvCover() {
        String realVidePath = getRealVideoPath();
        Bitmap bit = ThumbnailUtil.getVideoThumbnail(realVidePath);
        if(bit==null){
            return;
        }
        int wImg = bit.getWidth();
        int hImg = bit.getHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video_play_box.getLayoutParams();
        Pic_Size pic = new Pic_Size();
        pic.setWidth(String.valueOf(wImg));
        pic.setHeight(String.valueOf(hImg));
        Pic_Size picSize = ImageSizeUtils.getPicSize(pic);
        // Pic_Size carries its sizes as strings, so they are parsed back to ints for the layout
        // params.
        params.height = Integer.parseInt(picSize.getHeight());
        params.width = Integer.parseInt(picSize.getWidth());
        video_play_box.setLayoutParams(params);
        iv_cover.setImageBitmap(bit);
        String videoPathLocal = realVidePath;
        try {
            RensaVioLog.d(TAG,"videoPathLocal:" + videoPathLocal);
            String imageName = MediaManager.getFileName(videoPathLocal);
            String upfilepath = FileManager.DYNAMIC_IMAGE + "/";
            File file = FileUtils.saveFile(bit, imageName + ".jpg", upfilepath);
            coverPath = file.getAbsolutePath();
            RensaVioLog.d(TAG,"coverPath:" + coverPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns field 2 of a '#'-separated value. For example, "a#15000#b.mp4" gives "b.mp4", while
     * "a#b" has fewer than three fields and is returned whole, as is any path without '#'.
     */
    private String getRealVideoPath() {
        String realVidePath = videPath;
        if(realVidePath.contains("#")){
            String[] split = realVidePath.split("#");
            if(split.length>=3){
                realVidePath = realVidePath.split("#")[2];
            }
        }
        return realVidePath;
    }

    private void getWakeLock() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSelfPermissions();
    }

    /**
     * Reads the topic, then a video path from the intent or the draft, and only when there is no
     * video reads the images from the intent or the draft. Whatever is found is saved back to the
     * draft, so reopening the screen restores it.
     */
    public void getIntentValues() {
        Intent intent = getIntent();
        //获取话题类型参数
        topicType = intent.getStringExtra("topic_type");
        if (isPosterType()) {
            blogPosterInitEntity = (BlogPosterInitEntity) getIntent().getSerializableExtra("topic_init");
            if (blogPosterInitEntity == null) {
                // With no init entity passed in, the topic limits are fetched through the
                // presenter, and the answer arrives in onSuccessInit.
                mPresenter.getDynamicLoveHistoryConfig(topicType);
            }
        }

        String videoPath = intent.getStringExtra("videPath");
        if (StringUtil.stringEmpty(videoPath)) {
            videoPath = DynamicDraftUtils.getDraftVideoPath();
        }
        // A video takes priority, and in that case neither photos nor public_photos is filled
        // here.
        if (!StringUtil.stringEmpty(videoPath)) {
            parseVideoPath(videoPath);
            DynamicDraftUtils.saveVideoPath2Draft(videPath);
        } else {
            //获取图片
            photos = (UserPhotos) intent.getSerializableExtra("userPhotos");
            if (photos == null) {
                photos = DynamicDraftUtils.getDraftPhotos();
            }
            if(photos!=null && photos.getAlbumInfos()!=null) {
                DynamicDraftUtils.savePhotos2Draft(photos);
                int m_Total_Num = photos.getAlbumInfos().size();
                if (m_Total_Num > 0) {
                    ArrayList<DragUserAlbumInfo> info = photos.getAlbumInfos();
                    if (info != null) {
                        int size = info.size();
                        if (size > 0) {
                            if (public_photos == null) {
                                public_photos = new ArrayList<>();
                            }
                            for (int i = 0; i < size; i++) {
                                DragUserAlbumInfo dInfo = info.get(i);
                                // Entries with no save name are skipped, so positions in
                                // public_photos match positions in the album infos only when every
                                // entry has a name.
                                if (dInfo != null && StringUtil.stringNotEmpty(dInfo.m_saveName)) {
                                    BlogImageEntity entity = new BlogImageEntity("", dInfo.m_saveName, dInfo.m_saveName);
                                    public_photos.add(entity);
                                }
                            }
                        }
                        if (size < 9) {
                            BlogImageEntity entity = new BlogImageEntity("", "", "");
                        }
                    }
                }
            }else{
                // Without any photos, an empty list is still created so the size checks in
                // pressToPublic and refreshImageEntity have a list to read.
                if (public_photos == null) {
                    public_photos = new ArrayList<>();
                }
                BlogImageEntity entity = new BlogImageEntity("", "", "");
            }
        }
    }

    /**
     * 判断是不是话题类型
     *
     * @return 话题类型不为空时返回true
     */
    private boolean isPosterType() {
        return StringUtils.isNotEmpty(topicType);
    }

    /**
     * 初始化
     */
    private void initView() {
        // In topic mode the counter shows "n/max", the edit box is 105 dp tall, and the topic
        // limits are applied when the init entity came with the intent. Otherwise the counter
        // stays hidden until the text goes over maxLength.
        tv_out_nums = (TextView) findViewById(R.id.tv_text_nums);
        ed_public = (ScrollViewEditText) findViewById(R.id.dynamic_publish_edit);
        ed_public.setOnClickListener(this);
        tv_intro = (TextView) findViewById(R.id.tv_pic_intro);
        if (isPosterType()) {
            tv_out_nums.setVisibility(View.VISIBLE);
            tv_out_nums.setTextColor(Color.parseColor("#aeaeae"));
            if (blogPosterInitEntity != null) {
                // Integer.parseInt throws NumberFormatException when the config value is not a
                // number.
                maxLength = Integer.parseInt(blogPosterInitEntity.getText_max());
                maxVideoTime = Integer.parseInt(blogPosterInitEntity.getVideo_time_max()) * 1000;
            }
            tv_out_nums.setText("0/" + maxLength);
            tv_out_nums.setTextSize(11);
            ed_public.setHint("此时的想法...");
            tv_intro.setText("点击按钮录音，说说你们的幸福故事");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ed_public.getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPx(this, 105);
            ed_public.setLayoutParams(layoutParams);
        } else {
            tv_out_nums.setVisibility(View.INVISIBLE);
            String hint = "分享你的日常会增加异性的青睐呦~";
            ed_public.setHint(hint);
        }

        nestedScrollView = findViewById(R.id.sl_content);
        dynamic_edit_layout = findViewById(R.id.dynamic_edit_layout);
        linePadding = findViewById(R.id.linePadding);
        viewClick = findViewById(R.id.viewClick);
        tv_pic_intro_box = (RelativeLayout) findViewById(R.id.tv_pic_intro_box);
        textViewTipsPlay = (TextView) findViewById(R.id.textViewTipsPlay);
        video_play_box = (RelativeLayout) findViewById(R.id.video_play_box);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        iv_video_del = (ImageView) findViewById(R.id.iv_video_del);
        iv_video_del.setOnClickListener(this);
        video_play = (VideoView) findViewById(R.id.video_play);
        video_play_button = (ImageView) findViewById(R.id.video_play_button);
        tv_recordView = (TextView) findViewById(R.id.tv_audio_time);
        layout_reaudio = (LinearLayout) findViewById(R.id.layout_reaudio);
        layout_public = (LinearLayout) findViewById(R.id.layout_public);

        layout_audio_play = (RelativeLayout) findViewById(R.id.layout_audio_play);

        m_img_audio_start = (ImageView) findViewById(R.id.tv_audio_start);
        imageViewRecord = (ImageView) findViewById(R.id.imageViewRecord);
        layoutRecord = (RelativeLayout) findViewById(R.id.layoutRecord);
        imageViewWhiteAniamtion = (ImageView) findViewById(R.id.imageViewWhiteAniamtion);
        // 图片列表
        dynamicRecyclerView = (RecyclerView) findViewById(R.id.dynamic_multi_recyclerView);

        m_img_audio_play = (ImageView) findViewById(R.id.tv_audio_play);
        m_img_audio_anim_left = (ImageView) findViewById(R.id.iv_audioing_left);
        m_img_audio_anim_right = (ImageView) findViewById(R.id.iv_audioing_right);

        animationDrawable_left = (AnimationDrawable) getResources()
                .getDrawable(R.drawable.dynamic_audioing_list);
        animationDrawable_right = (AnimationDrawable) getResources()
                .getDrawable(R.drawable.dynamic_audioing_list);

        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        layoutTips = (RelativeLayout) findViewById(R.id.layoutTips);
        imageClose = (ImageView) findViewById(R.id.imageClose);
        layoutPosition = (RelativeLayout) findViewById(R.id.layoutPosition);
        textViewPosition = (TextView) findViewById(R.id.textViewPosition);
        iamgePosition = (ImageView) findViewById(R.id.iamgePosition);
        imagePositionSelect = (ImageView) findViewById(R.id.imagePositionSelect);
        // Closing the drag tip stores false under the same key that refreshImageEntity reads, so
        // the tip is not shown again.
        imageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreferenceHelper.getInstance().setValue("dynamic_KEY_DYNAMIC_TIPS_DRAGE", false);
                layoutTips.setVisibility(View.GONE);
            }
        });
        // Clearing acts only when a location is set. It empties selectLocation and
        // selectPositionEntity and restores the "add location" look.
        imagePositionSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(selectLocation)) {
                    selectLocation = "";
                    iamgePosition.setVisibility(View.VISIBLE);
                    iamgePosition.setImageResource(R.drawable.kxq_shape_969ba7_stroke_15);
                    textViewPosition.setText("添加位置");
                    textViewPosition.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_969ba7));
                    selectPositionEntity = null;
                    imagePositionSelect.setVisibility(View.GONE);
                    layoutPosition.setBackgroundResource(R.drawable.common_shape_white_radius_90_bg);
                }
            }
        });
        //后台控制是否展示语音
        if (!"1".equals(ApplicationBase.getAfterBean().getShow_push_blog_voice())) {
            tv_pic_intro_box.setVisibility(View.GONE);
        }
        //后台控制是否展示位置

        if (!"1".equals(ApplicationBase.getAfterBean().getShow_push_blog_location())) {
            layoutPosition.setVisibility(View.GONE);
        }

        // In topic mode, text past maxLength is cut and the cursor is kept. For example, 150
        // pasted characters against 140 are cut to 140, the nested onTextChanged fired by setText
        // resets textLength to 0, and the counter reads "140/140". In the other mode nothing is
        // cut, and the counter shows the negative overflow, such as "-10".
        ed_public.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                Editable editable = ed_public.getText();
                int len = editable.length();
                if (isPosterType()) {
                    if (arg0 != null && arg0.length() > 0) {
                        if (arg0.length() > maxLength) {
                            textLength = maxLength - arg0.length();
                            int selEndIndex = Selection.getSelectionEnd(editable);
                            String str = editable.toString();
                            String newStr = str.substring(0, maxLength);
                            // setText re-enters this listener with the shortened text, which takes
                            // the else branch and sets textLength back to 0.
                            ed_public.setText(newStr);
                            editable = ed_public.getText();
                            int newLen = editable.length();
                            if (selEndIndex > newLen) {
                                selEndIndex = editable.length();
                            }
                            Selection.setSelection(editable, selEndIndex);
                            tv_out_nums.setText(maxLength + "/" + maxLength);

                        } else {
                            textLength = 0;
                            tv_out_nums.setText(arg0.length() + "/" + maxLength);
                        }
                    } else {
                        textLength = 0;
                        tv_out_nums.setText(arg0.length() + "/" + maxLength);
                    }
                } else {
                    if (arg0 != null && arg0.length() > 0) {
                        if (arg0.length() > maxLength) {
                            tv_out_nums.setVisibility(View.VISIBLE);
                            textLength = maxLength - arg0.length();
                            tv_out_nums.setText(textLength + "");
                        } else {
                            textLength = 0;
                            tv_out_nums.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        textLength = 0;
                        tv_out_nums.setVisibility(View.INVISIBLE);
                    }
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            // Each change is saved to the draft, including the rewrite caused by truncation.
            public void afterTextChanged(Editable editable) {
                DynamicDraftUtils.saveDesc2Draft(editable.toString());
            }
        });
        btn_left = (TextView) findViewById(R.id.leftButton);
        btn_left.setOnClickListener(this);

        rl_leftButton = findViewById(R.id.rl_leftButton);

        btn_right = (TextView) findViewById(R.id.rightButton);

        btn_left.setText(Function.GetResourcesString(R.string.dialog_cancel));
        btn_right.setText(Function.GetResourcesString(R.string.dynampic_public));

        tv_public = (TextView) findViewById(R.id.tv_audio_public);
        tv_reAudio = (TextView) findViewById(R.id.tv_reaudio);

        btn_right.setVisibility(View.VISIBLE);

        btn_right.setOnClickListener(this);

        layout_reaudio.setOnClickListener(this);

        // Starts the audio panel in the initial state, with recordStatus 0. initDraft may move it
        // on to the recorded state.
        viewBackgroudChange(0, false);
        // Video mode hides the image grid and the voice section, and it wires the play and
        // long-press delete actions.
        if (!StringUtil.stringEmpty(videPath)) {//有视频
            video_play_box.setVisibility(View.VISIBLE);
            dynamicRecyclerView.setVisibility(View.GONE);
            tv_pic_intro_box.setVisibility(View.GONE);
            setVideoPlayBtn();
        } else {//无视频选择图片
            dynamicRecyclerView.setVisibility(View.VISIBLE);
        }
        layoutPosition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocation();
            }
        });

        // Tapping the blank area hides the delete badges and rebinds every item.
        viewClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDel = false;
                refreshDelView(true);
            }
        });
    }

    /**
     * A tap opens the full preview through onClick. A long press only reveals the delete icon, and
     * returning true keeps the long press from also counting as a click.
     */
    private void setVideoPlayBtn() {
        video_play_button.setOnClickListener(this);
        video_play_button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                iv_video_del.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    /**
     * With the coarse location permission, or below API 23, the location picker opens with request
     * code 1, which onActivityResult case 1 handles. Without it, the permission screen is opened
     * with code 9911 instead.
     */
    private void selectLocation() {
        if (Build.VERSION.SDK_INT >= 23 && !PermissionUtils.hasSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", Manifest.permission.ACCESS_COARSE_LOCATION)
                    .withString("KEY_PERMISSION_DESC", getResources().getString(R.string.dynamic_location_permission_desc))
                    .navigation(this, 9911);
            return;
        } else {
            //获取数据
            ARouter.getInstance().build("/app/DynamicBaiDuLoactionActivity")
                    .navigation(this, 1);
        }
    }

    /**
     * Removes the same index from both lists, then rebuilds the grid and saves the draft. It
     * relies on photos being non-null whenever public_photos has an entry at that position.
     */
    private void deletePhotos(int position) {
        if (public_photos != null && public_photos.size() > position) {
            public_photos.remove(position);
            if (photos.getAlbumInfos() != null && photos.getAlbumInfos().size() > position) {
                photos.getAlbumInfos().remove(position);
            }
            refreshImageEntity();
            DynamicDraftUtils.savePhotos2Draft(photos);
        }
    }

    //播放视频
    private void playVideo(String strPath) {
        // Plays the video with a hidden MediaController and shows the play button again when
        // playback completes.
        if (strPath != "") {
            video_play.setVideoURI(Uri.parse(strPath));
            MediaController mc = new MediaController(this);
            mc.setVisibility(View.INVISIBLE);
            video_play.setMediaController(mc);
            video_play.requestFocus();
            video_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    video_play_button.setVisibility(View.VISIBLE);
                }
            });
            video_play.start();
        }
    }

    /**
     * Restores the toggles from a stored string of digits, where 1, 2 and 3 stand for the three
     * targets. For example, "13" turns on the first and the third. A stored "" leaves all three
     * off, because stringNotEmpty fails.
     */
    private void initShare() {
        m_share1 = (TextView) findViewById(R.id.public_share1);
        m_share2 = (TextView) findViewById(R.id.public_share2);
        m_share3 = (TextView) findViewById(R.id.public_share3);

        String share = AppData.getStringData("dynamic_share_total", "0");
        if (StringUtil.stringNotEmpty(share)) {
            // The default "0" means no choice was ever saved, and in that case the first toggle
            // starts on.
            m_select_share_pyq = "0".equals(share) ? true : share.indexOf("1") > -1;
            m_select_share_qzone = share.indexOf("2") > -1;
            m_select_share_sina = share.indexOf("3") > -1;
        }

        setShareUI(1);
        setShareUI(2);
        setShareUI(3);

        m_share1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                m_select_share_pyq = !m_select_share_pyq;
                setShareUI(1);

            }
        });
        m_share2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                m_select_share_qzone = !m_select_share_qzone;
                setShareUI(2);
            }
        });

        m_share3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                m_select_share_sina = !m_select_share_sina;
                setShareUI(3);
            }
        });
    }

    /**
     * index 1 to 3 selects the share view. A selected toggle gets black text and its pressed icon;
     * an unselected one gets the default color and its normal icon. Both use a 30 dp icon with 4
     * dp padding.
     */
    private void setShareUI(int index) {
        if (index == 1) {
            if (m_select_share_pyq) {
                m_share1.setTextColor(Function.GetResourcesColor(R.color.black));
                Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_pyq_pressed);
                drawable.setBounds(0, 0, AppTool.dip2px(this, 30), AppTool.dip2px(this, 30));
                m_share1.setCompoundDrawables(drawable, null, null, null);
                m_share1.setCompoundDrawablePadding(AppTool.dip2px(this, 4));
            } else {
                m_share1.setTextColor(Function.GetResourcesColor(R.color.defaultcolor));
                Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_pyq_n);
                drawable.setBounds(0, 0, AppTool.dip2px(this, 30), AppTool.dip2px(this, 30));
                m_share1.setCompoundDrawables(drawable, null, null, null);
                m_share1.setCompoundDrawablePadding(AppTool.dip2px(this, 4));
            }
        } else if (index == 2) {
            if (m_select_share_qzone) {
                m_share2.setTextColor(Function.GetResourcesColor(R.color.black));

                Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_qqkj_pressed);
                drawable.setBounds(0, 0, AppTool.dip2px(this, 30), AppTool.dip2px(this, 30));
                m_share2.setCompoundDrawables(drawable, null, null, null);
                m_share2.setCompoundDrawablePadding(AppTool.dip2px(this, 4));
            } else {
                m_share2.setTextColor(Function.GetResourcesColor(R.color.defaultcolor));

                Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_qqkj_n);
                drawable.setBounds(0, 0, AppTool.dip2px(this, 30), AppTool.dip2px(this, 30));
                m_share2.setCompoundDrawables(drawable, null, null, null);
                m_share2.setCompoundDrawablePadding(AppTool.dip2px(this, 4));
            }
        } else if (index == 3) {
            if (m_select_share_sina) {
                m_share3.setTextColor(Function.GetResourcesColor(R.color.black));

                Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_weibo_pressed);
                drawable.setBounds(0, 0, AppTool.dip2px(this, 30), AppTool.dip2px(this, 30));
                m_share3.setCompoundDrawables(drawable, null, null, null);
                m_share3.setCompoundDrawablePadding(AppTool.dip2px(this, 4));
            } else {
                m_share3.setTextColor(Function.GetResourcesColor(R.color.defaultcolor));

                Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_weibo_n);
                drawable.setBounds(0, 0, AppTool.dip2px(this, 30), AppTool.dip2px(this, 30));
                m_share3.setCompoundDrawables(drawable, null, null, null);
                m_share3.setCompoundDrawablePadding(AppTool.dip2px(this, 4));
            }
        }

    }

    /**
     * Creates the sound manager and attaches soundCallBack. It must run before any message 12 or
     * 13, since those call into m_soundManager.
     */
    public void setDate() {
        m_soundManager = new MessageSoundManager();
        m_soundManager.setPlayModel(m_soundModel);
        m_soundManager.m_messageSoundListener = soundCallBack;
    }

    /**
     * 状态切换
     *
     * @param index   0、4 默认状态，1、录音状态，2、播放状态，3、点击发布
     * @param refresh 是否为停止态
     */
    public void viewBackgroudChange(int index, boolean refresh) {
        switch (index) {
            case 1:
                if (refresh) {
                    // Status 2 makes the next tap on layoutRecord start playback (message 13)
                    // instead of recording.
                    recordStatus = 2;

                    layout_reaudio.setVisibility(View.VISIBLE);
                    tv_reAudio.setVisibility(View.VISIBLE);
                    layout_public.setVisibility(View.VISIBLE);
                    tv_public.setVisibility(View.VISIBLE);

                    animationDrawable_left.stop();
                    animationDrawable_right.stop();

                    m_img_audio_anim_left
                            .setImageDrawable(Function
                                    .GetResourcesDrawable(R.drawable.ms_dynamic_tapes_1));
                    m_img_audio_anim_right
                            .setImageDrawable(Function
                                    .GetResourcesDrawable(R.drawable.ms_dynamic_tapes_1));

                    imageViewRecord.setBackgroundResource(R.drawable.recording_voice_play_icon);
                    imageViewWhiteAniamtion.setVisibility(View.GONE);
                    imageViewRecord.setVisibility(View.VISIBLE);
                    textViewTipsPlay.setVisibility(View.VISIBLE);

                    // Publish is enabled only when a voice file exists. A recording that ended
                    // without a path leaves the publish button disabled.
                    if (StringUtil.stringNotEmpty(voicePath)) {
                        m_img_audio_anim_left.setVisibility(View.VISIBLE);
                        m_img_audio_anim_right.setVisibility(View.VISIBLE);
                        try {
                            // mTotalTime holds seconds here, from handler case 1 or the draft, so
                            // it is passed to getSoundTime unchanged.
                            if (mTotalTime > 0) {
                                tv_recordView.setText(PublicFunction.getSoundTime(mTotalTime));
                            }
                        } catch (Exception e) {
                        }
                        // 录音已经结束
                        m_img_audio_play.setClickable(true);
                        tv_public.setSelected(true);
                        tv_public.setClickable(true);

                    } else {
                        tv_public.setSelected(false);
                        tv_public.setClickable(false);
                    }

                } else {//开始录音
                    // 录音未结束
                    imageViewRecord.setVisibility(View.GONE);
                    imageViewRecord.setBackgroundResource(R.drawable.recording_voice_play_icon);
                    recordStatus = 1;

                    imageViewWhiteAniamtion.setVisibility(View.VISIBLE);
                    textViewTipsPlay.setVisibility(View.GONE);
                    m_img_audio_play.setClickable(false);

                    tv_public.setVisibility(View.GONE);
                    layout_public.setVisibility(View.INVISIBLE);
                    tv_reAudio.setVisibility(View.GONE);
                    layout_reaudio.setVisibility(View.INVISIBLE);

                    m_img_audio_anim_left
                            .setImageDrawable(animationDrawable_left);
                    m_img_audio_anim_right
                            .setImageDrawable(animationDrawable_right);
                    m_img_audio_anim_left.setVisibility(View.VISIBLE);
                    m_img_audio_anim_right.setVisibility(View.VISIBLE);

                    animationDrawable_left.start();
                    animationDrawable_right.start();

                }
                break;
            case 2:
                // refresh true means playback has stopped, and false means playback is running.
                m_img_audio_play.setBackgroundResource(refresh ? R.drawable.btn_dynamic_play_bg : R.drawable.btn_dynamic_playpause_bg);
                m_img_audio_play.setVisibility(View.GONE);
                if (refresh) {
                    // Status 3, like status 2, sends later taps on layoutRecord to playback.
                    recordStatus = 3;

                    tv_public.setVisibility(View.VISIBLE);
                    layout_public.setVisibility(View.VISIBLE);
                    tv_reAudio.setVisibility(View.VISIBLE);
                    layout_reaudio.setVisibility(View.VISIBLE);
                    roundProgressBar.setVisibility(View.INVISIBLE);
                    imageViewRecord.setVisibility(View.VISIBLE);
                    imageViewRecord.setBackgroundResource(R.drawable.recording_voice_play_icon);
                    textViewTipsPlay.setVisibility(View.VISIBLE);

                } else {
                    textViewTipsPlay.setVisibility(View.GONE);
                    imageViewRecord.setVisibility(View.VISIBLE);
                    imageViewRecord.setBackgroundResource(R.drawable.recording_voice_suspend_icon);
                    imageViewWhiteAniamtion.setVisibility(View.GONE);

                    recordStatus = 2;
                    tv_public.setVisibility(View.GONE);
                    layout_public.setVisibility(View.INVISIBLE);
                    tv_reAudio.setVisibility(View.GONE);
                    layout_reaudio.setVisibility(View.INVISIBLE);
                    roundProgressBar.setProgress(0);
                    roundProgressBar.setVisibility(View.INVISIBLE);

                }

                break;
            case 3:

                // Index 3 does not change any view state; it only starts publishing.
                pressToPublic();
                break;

            case 0:
            case 4:
                // Index 0 and 4 share this reset, and status 0 lets the next tap on layoutRecord
                // start recording.
                recordStatus = 0;
                tv_recordView.setText("点击开始录音");
                m_img_audio_start
                        .setBackgroundResource(R.drawable.ms_selector_recording);
                imageViewRecord.setBackgroundResource(R.drawable.recording_voice_start_icon);
                imageViewRecord.setVisibility(View.VISIBLE);
                m_img_audio_start.setVisibility(View.VISIBLE);
                imageViewWhiteAniamtion.setVisibility(View.GONE);
                layout_audio_play.setVisibility(View.GONE);
                m_img_audio_play.setVisibility(View.GONE);
                m_img_audio_play
                        .setBackgroundResource(R.drawable.recording_voice_play_icon);
                textViewTipsPlay.setVisibility(View.GONE);

                tv_public.setSelected(false);
                tv_public.setClickable(false);
                tv_public.setVisibility(View.GONE);
                layout_public.setVisibility(View.INVISIBLE);
                tv_reAudio.setVisibility(View.GONE);
                layout_reaudio.setVisibility(View.INVISIBLE);

                m_img_audio_anim_left.setVisibility(View.GONE);
                m_img_audio_anim_right.setVisibility(View.GONE);

                break;
            default:
                break;

        }
    }

    /**
     * Non-cancelable spinner shown while publish waits for the recorder's file. startToPublic or
     * handler cases 6 and 10 dismiss it.
     */
    private void showLoadingProgress() {
        customizecLoadingProgress = new CustomizecLoadingProgress(this);
        customizecLoadingProgress.setTitle("正在保存录音...");
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.setCancelable(false);
        customizecLoadingProgress.setCanceledOnTouchOutside(false);
        customizecLoadingProgress.showLoading();
    }

    /**
     * The same small non-cancelable dialog, but with a caller-supplied title that is also passed
     * to show().
     */
    private void showLoadingProgress(String text) {
        customizecLoadingProgress = new CustomizecLoadingProgress(this);
        customizecLoadingProgress.setTitle(text);
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.setCancelable(false);
        customizecLoadingProgress.setCanceledOnTouchOutside(false);
        customizecLoadingProgress.show(text, false);
    }

    /**
     * Setting the reference to null makes a second call do nothing.
     */
    private void hideLoadingProgress() {
        if (customizecLoadingProgress != null) {
            customizecLoadingProgress.dismiss();
            customizecLoadingProgress = null;
        }
    }

    /**
     * timer is in milliseconds and mTotalTime in seconds, and integer division truncates first.
     * For example, timer 2500 with mTotalTime 5 gives 2500/1000 = 2, then 200/5 = 40 percent. The
     * label shows elapsed seconds while playing and the total otherwise.
     */
    private void setPlayProgress(long timer) {
        if (roundProgressBar != null && timer > 0 && mTotalTime > 0) {
            int pro = (int) (timer / 1000 * 100 / mTotalTime);
            roundProgressBar.setProgress(pro);
            try {
                tv_recordView.setText(PublicFunction.getSoundTime(m_playing ? timer / 1000 : mTotalTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts playback and takes the proximity wake lock and the headset receiver. stopPlayAudio
     * releases both.
     */
    public void playVoice(String path) {
        if (m_soundManager != null) {
            m_soundManager.setPlayModel(m_soundModel);

            m_soundManager.playSoundByInternal(path);

            MyWakeLockManager.getInstance().acquireProximityWakeLock();
            registerHeadsetPlugReceiver();
        }
    }

    /**
     * Resets the play model to true whatever m_soundModel holds. finish and onDestroy also call
     * it, so it has to tolerate running when nothing is playing.
     */
    public void stopPlayAudio() {
        m_playing = false;

        if (m_soundManager != null) {
            m_soundManager.stopSoundByInternal();
            m_soundManager.setPlayModel(true);

            MyWakeLockManager.getInstance().releaseProximityWakeLock();
            unRegisterHearset();
        }
    }

    /**
     * Publishes by one of three routes: a video goes to an upload task and the screen closes,
     * images go through startToPublic, and text alone goes to PublishOnlyTextDynamicAsyncTask when
     * the server allows it.
     */
    private void pressToPublic() {
        boolean canPublishOnlyTextBlog = false;
        // The server flag "1" allows a post with text only.
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getCan_only_text_blog()))
            canPublishOnlyTextBlog = true;
        // Refuses only when text-only posts are not allowed and there is no video, no text, no
        // album entry and no voice at all.
        if (!canPublishOnlyTextBlog && TextUtils.isEmpty(videPath) && TextUtils.isEmpty(ed_public.getText().toString()) && (photos == null || photos.getAlbumInfos() == null || photos.getAlbumInfos().size() <= 0) && TextUtils.isEmpty(voicePath)) {
            ToastUtil.showToast("请添加照片或视频");
            return;
        }
        if (!StringUtil.stringEmpty(videPath))//视频
        {
            video_play.pause();

            // For example, with "a#15000#b.mp4" videoTime becomes 15000 and video_time becomes
            // "15". With 90000 and a cap of 60000 it becomes "60". A value without '#' leaves
            // videoTime at its earlier value, which starts as 0.
            if (videPath.split("#").length > 1) {
                videoTime = StringUtil.cLong(videPath.split("#")[1]);
            }
            String video_time;
            if (videoTime > maxVideoTime) {
                video_time = (maxVideoTime / 1000) + "";
            } else {
                video_time = (videoTime / 1000) + "";
            }

            if (isPosterType()) {
                ToastHelper.showDefaultToast("话题发布中，请稍候....");
            } else {
                ToastHelper.showDefaultToast("日常发布中，请稍候....");
                // The event is sent only for a normal post, not for a topic.
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("dynamic_EVENT_CODE_004",null));
            }

            String realVidePath = getRealVideoPath();
            // The task receives the trimmed text and the resolved file path, and finish() runs
            // right after execute, so the upload carries on without this screen.
            DynamicVideoPublishAsyncTask task = new DynamicVideoPublishAsyncTask(topicType, videoWidth, videoHeight, video_time, ed_public.getText().toString().trim(), rotation, bitrate, realVidePath, coverPath, selectPositionEntity, null);
            task.execute();

            Intent intent = null;
            // setMyIntent returns its argument unchanged, so with null passed in only its refresh
            // broadcast takes effect.
            intent = setMyIntent(intent);
            if (intent != null) {
                intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
                intent.putExtra("userName", ApplicationBase.getUserInfo().getNickname());

                startActivity(intent);
            }

            finish();
        } else {

            // The count includes placeholder entries, so one placeholder alone still gives a size
            // of 1.
            int size = 0;
            if (public_photos != null) {
                size = public_photos.size();
            }
            if (size > 0) {

                // A single entry with no local path is only the placeholder, so there is nothing
                // to upload.
                if (size  == 1 && TextUtils.isEmpty(public_photos.get(0).getLocal())) {
                    GetToast(true).SetShowLocationOnButtom(true);
                    GetToast(true).SetShowText("请添加照片或视频").Show(3);
                    return;
                }

                // A negative textLength means the text is over the limit in normal mode, and the
                // dialog is shown instead of publishing.
                if (textLength >= 0) {

                    if (m_soundManager != null) {
                        m_soundManager.stopRecord();
                    }
                    stopPlayAudio();
                    startToPublic();

                } else {
                    showInputDialog();
                }

            }else {
                // With no images, text-only publishing needs non-empty text. The loading dialog
                // shown here is dismissed in doAfterAscTaskSuccess or doAfterAscTaskError.
                if (canPublishOnlyTextBlog ) {
                    String describe = ed_public.getText().toString();
                    if (StringUtils.isEmpty(describe)) {
                        ToastHelper.showDefaultToast("请编辑内容");
                        ed_public.requestFocus();
                        return;
                    }
                    showCustomizeDialog();
                    PublishOnlyTextDynamicAsyncTask task = new PublishOnlyTextDynamicAsyncTask(this, describe,topicType,selectPositionEntity);
                    task.execute();
                } else {
                    GetToast(true).SetShowLocationOnButtom(true);
                    GetToast(true).SetShowText("请添加照片或视频").Show(3);
                }
            }
        }
    }

    //来自动态列表页时通知列表刷新
    private Intent setMyIntent(Intent intent) {
        // Sends the list refresh broadcast only when the picker config says the flow started from
        // DynamicListActivity.
        if (DynamicListActivity.class.getName().equals(PictureSelectionConfig.getInstance().fromActivity)) {
            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_DYNAMIC_REFRESH));
        }
        return intent;
    }

    /**
     * Warns that the text is too long. Its single OK button only closes it.
     */
    protected void showInputDialog() {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);

        customizeDialogs.setMessage("你输入的文字超过了规定的字数,请重新编辑");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText(getString(R.string.dialog_ok), null, null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {

            @Override
            public void EventActivated(DialogEnum.DialogPick pickType,
                                       CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {

                } else {

                }

            }
        });
        customizeDialogs.show();
    }

    /**
     * If recording is still running and no file exists yet, this shows a spinner, sets m_isSaving
     * and returns. Handler case 1 calls this method again once a non-empty voicePath arrives.
     */
    private void startToPublic() {
        if (m_recording && StringUtil.StringEmpty(voicePath)) {
            showLoadingProgress();
            m_isSaving = true;
            return;
        }

        hideLoadingProgress();

        // writeDataToDB sets dynamicType, which the intent, the position cache and the broadcast
        // below all use as their key.
        writeDataToDB();
        Intent intentDynamic = null;
        intentDynamic = setMyIntent(intentDynamic);
        if (intentDynamic != null) {
            intentDynamic.putExtra("fromActivity", getClass().getName());
            intentDynamic.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
            intentDynamic.putExtra("userName", ApplicationBase.getUserInfo().getNickname());
            intentDynamic.putExtra("blogid", dynamicType);
            DynamicModuleManager.getInstance().addDynamicPositionCacheById(String.valueOf(dynamicType), selectPositionEntity);//添加到position缓存
            startActivity(intentDynamic);
        }
        if (isPosterType()) {
            ToastHelper.showDefaultToast("话题发布中，请稍候....");
        } else {
            ToastHelper.showDefaultToast("日常发布中，请稍候....");
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("dynamic_EVENT_CODE_004",null));
        }
        // The broadcast carries event_tag 9 and the timestamp key of the rows just written, so
        // whoever receives it can find those rows.
        finish();
        Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
        intent.putExtra("event_tag", 9);
        intent.putExtra("blogTaskId", dynamicType + "");
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * A millisecond timestamp set in writeDataToDB. It is the shared key of the blog row, its task
     * rows and the position cache entry.
     */
    long dynamicType = 0;

    //更新数据到本地
    private void writeDataToDB() {
        RensaVioLog.d(TAG, "先写入数据库");
        TaskDao dbDao = TaskDao.getInstance(SharePreferenceHelp
                .getInstance(ApplicationBase.ctx).getStringValue("userid"));
        TaskBlogDao blogDao = TaskBlogDao.getInstance(SharePreferenceHelp
                .getInstance(ApplicationBase.ctx).getStringValue("userid"));
        dynamicType = System.currentTimeMillis();

        if (photos != null) {
            // Assumes getAlbumInfos() is non-null whenever photos is.
            int size = photos.getAlbumInfos().size();
            if (size > 0) {
                BlogEntity blogEntity = new BlogEntity();
                blogEntity.setLocalid(dynamicType + "");   //  对应n个上传任务的localid，取当前时间
                blogEntity.setPic_nums(size);
                blogEntity.setSharetotal(getShareTotalType());
                blogEntity.setIsUploadSuccess(1);
                blogEntity.setTopicType(topicType);

                AppLogs.PrintRensavioLog("===Pic_nums====" + size
                        + "  =写声音文件数据voicePath====" + voicePath);
                if (StringUtil.stringNotEmpty(voicePath)) {
                    TaskEntity entity = new TaskEntity();
                    entity.setTaskType(dynamicType + "");
                    entity.setLocalPath(voicePath);//使用录音文件
                    // mTotalTime is in seconds here, after handler case 1 or initDraft.
                    entity.setFilelengh(mTotalTime + "");
                    entity.setFiletype(1);    //声音
                    if (dbDao != null) {
                        dbDao.insertTask(entity);
                    }

                    blogEntity.setSoundtime(mTotalTime + "");
                    blogEntity.setSoundPath(voicePath);
                }

                DragUserAlbumInfo infoTemp = null;
                for (int i = 0; i < size; i++) {
                    DragUserAlbumInfo info = photos.getAlbumInfos().get(i);

                    if (info == null || !StringUtil.stringNotEmpty(info.m_saveName)) {
                        continue;
                    }
                    TaskEntity entity = new TaskEntity();
                    entity.setTaskType(dynamicType + "");
                    entity.setLocalPath(info.m_saveName);
                    entity.setFiletype(0);    //图片
                    // Picture dimensions are recorded only for a post with exactly one album
                    // entry, and only when that entry has a name.
                    if (size == 1) {
                        infoTemp = info;
                    }

                    // Marks the first image. For example, with m_TopUrl empty and three named
                    // images the flags are 1, 0, 0. If index 0 was skipped for having no name, no
                    // task gets flag 1.
                    if (StringUtil.stringNotEmpty(m_TopUrl)) {
                        if (m_TopUrl.equals(info.m_saveName)) {
                            entity.setIsFirstBlog(1);

                        } else {
                            entity.setIsFirstBlog(0);
                        }

                    } else {
                        if (i != 0) {
                            entity.setIsFirstBlog(0);

                        } else {
                            entity.setIsFirstBlog(1);
                        }
                    }

                    if (dbDao != null) {
                        dbDao.insertTask(entity);
                    }
                }

                if (infoTemp != null) {
                    blogEntity.setPicture_size(BitmapOperate
                            .getBitmaSize(infoTemp.m_saveName));
                }

                String edit = ed_public.getText().toString();
                if (StringUtil.stringNotEmpty(edit)) {
                    blogEntity.setDescription(edit);
                }

                if (blogEntity.getPicture_size() != null) {
                    RensaVioLog.d(TAG, "先写入数据库，Width:" + blogEntity.getPicture_size().getWidth() + ",Height:" + blogEntity.getPicture_size().getHeight());
                }
                // The position is cached under the same key here, and startToPublic writes that
                // key again only when it starts an intent.
                blogDao.insertTask(blogEntity);//更新数据到本地数据库

                DynamicModuleManager.getInstance().addDynamicPositionCacheById(String.valueOf(dynamicType), selectPositionEntity);//添加到position缓存
            }
        }

    }

    //获取分享内容
    private String getShareTotalType() {
        StringBuilder sb = new StringBuilder();
        if (m_select_share_pyq) {
            sb.append("1");
        }
        if (m_select_share_qzone) {
            sb.append("2");
        }
        if (m_select_share_sina) {
            sb.append("3");
        }
        AppData.setStringData("dynamic_share_total", sb.toString());
        return sb.toString();
    }

    /**
     * 键盘监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    handleBack();
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dynamic_publish_edit://编辑框
                ed_public.setCursorVisible(true);
                break;

            case R.id.tv_audio_play://播放录音
            case R.id.layout_audio_play://播放录音
            case R.id.imageViewRecord://播放录音
                audioStartAndPlay(MyHandler.obtainMessage(13));
                break;
            case R.id.iv_video_del://删除视频
                clearVideo();
                break;
            case R.id.layoutRecord://开始录音

                // Status 0 or 1 toggles recording (message 12), and status 2 or 3 toggles playback
                // (message 13).
                if (recordStatus == 0 || recordStatus == 1) {
                    // From API 23 on, the hyphen-joined pair is checked first and opens the
                    // permission screen when missing. Each permission is then checked on its own,
                    // a value other than 0 meaning not granted. Request code 1 is completed later
                    // through onResume and checkSelfPermissions.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (!PermissionUtils.hasSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE + "-" + Manifest.permission.RECORD_AUDIO)) {
                            ARouter.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE + "-" + Manifest.permission.RECORD_AUDIO)
                                    .navigation();
                            return;
                        }
                        if (PermissionUtil.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0 && PermissionUtil.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != 0) {
                            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
                        } else {
                            if (PermissionUtil.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                                PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else if (PermissionUtil.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != 0) {
                                PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                            } else {
                                audioStartAndPlay(MyHandler.obtainMessage(12));
                            }
                        }
                    } else {
                        audioStartAndPlay(MyHandler.obtainMessage(12));
                    }

                } else {
                    audioStartAndPlay(MyHandler.obtainMessage(13));
                }

                break;
            case R.id.tv_audio_public://录音发布
            case R.id.layout_public://录音发布
                AppLogs.PrintRensavioLog("========点击发布了=========");
                viewBackgroudChange(3, false);
                break;
            case R.id.tv_reaudio://重录
            case R.id.layout_reaudio://重录
                // Re-record clears the voice data and the draft. Message 14 then stops the
                // recorder and playback and resets the panel.
                voicePath = "";
                mTotalTime = 0;
                MyHandler.sendMessage(MyHandler.obtainMessage(14));
                DynamicDraftUtils.saveVoice2Draft(voicePath, mTotalTime);
                break;
            case R.id.leftButton:
                handleBack();
                break;
            case R.id.rightButton:
                pressToPublic();
                break;

            // Same permission flow as layoutRecord, but without the recordStatus check, so it
            // always sends message 12.
            case R.id.tv_audio_start://开始录音
                if (Build.VERSION.SDK_INT > 22) {
                    if (!PermissionUtils.hasSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE + "-" + Manifest.permission.RECORD_AUDIO)) {
                        ARouter.getInstance().build("/app/PermissionsActivity")
                                .withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE + "-" + Manifest.permission.RECORD_AUDIO)
                                .navigation();
                        return;
                    }
                    if (PermissionUtil.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0 && PermissionUtil.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != 0) {
                        PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
                    } else {
                        if (PermissionUtil.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else if (PermissionUtil.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != 0) {
                            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                        } else {
                            audioStartAndPlay(MyHandler.obtainMessage(12));
                        }
                    }
                } else {
                    audioStartAndPlay(MyHandler.obtainMessage(12));
                }

                break;
            case R.id.video_play_button:
                // Only a '#'-separated value with at least three fields can be previewed. Request
                // 2000 gets back video_path when deletion is confirmed in showDialog.
                if (!TextUtils.isEmpty(videPath) && videPath.split("#").length > 2) {
                    Intent intent = new Intent(this, PictureVideoPlayActivity.class);
                    intent.putExtra("video_path", videPath.split("#")[2]);
                    intent.putExtra("show_delete", true);
                    startActivityForResult(intent, 2000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * When a draft exists, "keep" closes the screen and leaves the draft in place, and "discard"
     * deletes it first. Without a draft, a plain confirm dialog closes the screen only on OK.
     */
    private void handleBack() {
        DynamicDraftEntity entity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
        if (entity != null) {
            KXQCommon1Title2BtnDialog dialog = new KXQCommon1Title2BtnDialog(this);
            KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean bean = new KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean();
            bean.setTitle("将此次编辑保留？");
            bean.setOk("保留");
            bean.setCancel("不保留");
            dialog.setBean(bean);
            dialog.setCallback(new BaseDialog.IDialogCallback() {
                @Override
                public void onConfirm(int type, Object obj) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel(int type) {
                    dialog.dismiss();
                    DynamicDraftDBDao.getInstance().delete(entity);
                    finish();
                }
            });
            dialog.show();
        } else {
            CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(Dynamic_PublicActivity.this);
            customizeDialogs.setTitle("提示");
            if (isPosterType()) {
                customizeDialogs.setMessage("要放弃发布话题吗？");
            } else {
                customizeDialogs.setMessage("要放弃发布日常吗？");
            }
            customizeDialogs.setCancelable(true);
            customizeDialogs.setButtonText("确定", "取消", null);
            customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {

                @Override
                public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                    if (DialogEnum.DialogPick.ok.equals(pickType)) {
                        finish();
                    }
                }
            });
            customizeDialogs.show();
        }
    }

    /**
     * Request code from the last permission result, or -1 when there is none pending.
     */
    private int mReqeustCode = -1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mReqeustCode = requestCode;
    }

    /**
     * Code 1 with both permissions granted starts recording; otherwise a tips dialog is shown.
     * Resetting to -1 keeps later resumes from repeating the action.
     */
    private void checkSelfPermissions() {
        if (mReqeustCode == 1) {
            if (PermissionUtil.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0 && PermissionUtil.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == 0) {
                audioStartAndPlay(MyHandler.obtainMessage(12));
            } else {
                PermissionUtil.getAuthorityTips(this, 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }
        mReqeustCode = -1;
    }


    /**
     * Debounce of 500 ms. For example, presses at 1000 and 1300 ms send only the first message,
     * and a press at 1600 ms is sent again. The starting value 0 always passes.
     */
    private void audioStartAndPlay(Message msg) {
        if (m_last_Presstime == 0 || System.currentTimeMillis() - m_last_Presstime > 500) {
            m_last_Presstime = System.currentTimeMillis();
            MyHandler.sendMessage(msg);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * views are changed on that thread. Message codes: 0 time label, 1 recording result, 2
     * recording look, 3 playback look, 6 failure reset, 7 start or stop recording, 8 start or stop
     * playback, 9 progress, 10 too short, 11 stop playback, 12 toggle recording, 13 toggle
     * playback, 14 reset.
     */
    Handler MyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        String soundTime = (String) msg.obj;
                        if (tv_recordView != null) {
                            tv_recordView.setText(soundTime);
                        }
                    }
                    break;

                case 6:
                    String str = (String) msg.obj;
                    if (str != null) {
                        GetToast(true).SetShowLocationOnButtom(true);
                        GetToast(true).SetShowText(str).Show(3);
                    }
                    m_recording = false;
                    m_isSaving = false;
                    hideLoadingProgress();
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    viewBackgroudChange(0, false);
                    break;

                //暂停录音
                case 2:
                    if (msg.obj != null) {
                        // This local variable shadows the field, so the field m_recording is not
                        // changed here.
                        boolean m_recording = (Boolean) msg.obj;
                        viewBackgroudChange(1, !m_recording);
                    }
                    break;

                case 1:
                    if (msg.obj != null) {
                        Object[] obj = (Object[]) msg.obj;
                        voicePath = obj[0].toString();
                        // Converts milliseconds to whole seconds. For example, 5400 becomes 5, the
                        // unit that setPlayProgress and the draft expect.
                        mTotalTime = (int) ((Long) obj[1] / 1000);
                        viewBackgroudChange(1, true);

                        // Resumes a publish that was waiting in startToPublic for this file.
                        if (m_isSaving && StringUtil.stringNotEmpty(voicePath)) {


                                startToPublic();

                        }

                        // The draft stores the time in seconds.
                        DynamicDraftUtils.saveVoice2Draft(voicePath, mTotalTime);
                    }
                    break;

                case 3://播放

                    if (msg.obj != null) {
                        boolean playing = (Boolean) msg.obj;
                        viewBackgroudChange(2, !playing);
                    }

                    break;

                // Case 7 starts the recorder, stopping any playback first, or stops it, depending
                // on the Boolean. Case 8 does the same for playback and shows a toast when there
                // is no file to play.
                case 7://开始或暂停录音
                    if (msg.obj != null) {
                        boolean recording = (Boolean) msg.obj;
                        if (recording) {

                            if (m_playing) {
                                stopPlayAudio();
                            }

                            if (m_soundManager != null) {

                                m_soundManager.startRecord();
                            }

                        } else {
                            if (m_soundManager != null) {

                                m_soundManager.stopRecord();
                            }

                        }
                    }
                    break;
                case 8://播放或停止播放
                    if (msg.obj != null) {
                        boolean playing = (Boolean) msg.obj;
                        if (playing) {
                            if (!StringUtil.stringEmpty(voicePath)) {
                                playVoice(voicePath);
                            } else {
                                m_playing = false;
                                GetToast(true).SetShowLocationOnButtom(true);
                                GetToast(true).SetShowText("录音播放失败").Show(3);
                            }
                        } else {
                            stopPlayAudio();
                        }
                    }
                    break;
                case 9:

                    if (msg.obj != null) {
                        long timer = (Long) msg.obj;
                        setPlayProgress(timer);
                    }
                    break;
                case 10:

                    // The too-short reset: clears both flags, drops the spinner and the
                    // keep-screen-on flag, resets the panel, stops the recorder, and shows the
                    // text it carries.
                    m_recording = false;
                    m_isSaving = false;
                    hideLoadingProgress();
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    viewBackgroudChange(0, false);

                    if (m_soundManager != null) {

                        m_soundManager.stopRecord();
                    }

                    if (msg.obj != null) {
                        String text = (String) msg.obj;
                        if (text != null) {
                            GetToast(true).SetShowLocationOnButtom(true);
                            GetToast(true).SetShowText(text).Show(3);
                        }
                    }
                    break;
                case 11:

                    stopPlayAudio();
                    break;
                // Toggles on m_recording. Starting keeps the screen on while recording. Stopping
                // shows the recorded state right away, even though voicePath is only filled once
                // case 1 arrives.
                case 12:
                    if (m_recording) {
                        m_recording = false;

                        if (m_soundManager != null) {
                            m_soundManager.stopRecord();

                            getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        }

                        viewBackgroudChange(1, true);
                    } else {

                        m_recording = true;

                        if (m_soundManager != null) {
                            m_soundManager.startRecord();

                            getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }

                        viewBackgroudChange(1, false);
                    }
                    break;
                // Stopping playback also calls stopRecord. Starting with no voicePath undoes
                // m_playing and shows a failure toast.
                case 13://按下播放或暂停按钮
                    if (m_playing) {//播放中按下按钮
                        m_playing = false;
                        if (m_soundManager != null) {
                            m_soundManager.stopRecord();
                        }

                        stopPlayAudio();

                        viewBackgroudChange(2, true);
                    } else {
                        m_playing = true;
                        if (!StringUtil.stringEmpty(voicePath)) {
                            playVoice(voicePath);
                            viewBackgroudChange(2, false);
                        } else {
                            m_playing = false;
                            viewBackgroudChange(2, false);
                            GetToast(true).SetShowLocationOnButtom(true);
                            GetToast(true).SetShowText("录音播放失败").Show(3);
                        }
                    }

                    break;

                // Stops everything and resets the panel through index 4, which shares the code of
                // index 0.
                case 14://重录
                    if (m_soundManager != null) {
                        m_soundManager.stopRecord();
                    }

                    stopPlayAudio();
                    viewBackgroudChange(4, false);

                    break;

            }
        }

    };

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * For task 1, a JSON resultStr with errno "0" triggers a list refresh broadcast and closes the
     * screen; any other errno shows the content field as a toast.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (taskID == 1) {
            if (data != null) {
                String result = (String) data.get("resultStr");
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject object = OperateJson.ReadJsonString(result, false);
                    if (object != null) {
                        String errno = object.optString("errno");
                        String content = object.optString("content");

                        if (errno.equals("0")) {
                            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_BLOGLIST_REFRESH));
                            finish();
                        } else {
                            ToastUtil.showToast(content);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    //视频预览页删除视频的确认弹窗
    @Override
    public void showDialog(final PictureVideoPlayActivity activity) {

        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(activity);
        customizeDialogs.setTitle("提示");

        customizeDialogs.setMessage("确定删除这段视频吗？");

        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确定", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {

            @Override
            public void EventActivated(DialogEnum.DialogPick pickType,
                                       CustomObdarioDialogs thisDialogs, Object Tag1,
                                       Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    if (!TextUtils.isEmpty(videPath) && videPath.split("#").length > 2) {
                        Intent intent = new Intent();
                        intent.putExtra("video_path", videPath.split("#")[2]);
                        activity.setResult(RESULT_OK, intent);
                    }
                    activity.finish();
                }
            }
        });
        customizeDialogs.show();
    }

    /**
     * 图片点击：position为100时打开相册选图，否则预览大图
     *
     * @param view     点击的视图
     * @param position 点击位置
     */
    @Override
    public void onItemClick(View view, int position) {
        // For 100, the picker allows 9 minus the current count with request 188 when images
        // already exist; for example, 4 existing images allow 5 more. The first pick uses 189
        // through forMultiResult with videoConfig. Any other position opens the preview with
        // request 1000.
        if (position == 100) {

            //判断是未赋值
            if (photos == null) {
                photos = new UserPhotos();
                ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                photos.setAlbumInfos(albumInfos);
            }
            String fromActivity = PictureSelectionConfig.getInstance().fromActivity;

            if (photos.getAlbumInfos() != null && photos.getAlbumInfos().size() > 0) {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(9 - photos.getAlbumInfos().size())
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .previewImage(true)
                        .previewVideo(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .selectionMedia(null)
                        .minimumCompressSize(100)
                        .fromActivity(fromActivity)
                        .forResult(188);
            } else {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .previewImage(true)
                        .previewVideo(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .selectionMedia(null)
                        .minimumCompressSize(100)
                        .fromActivity(fromActivity)
                        .forMultiResult(189, videoConfig);
            }

        } else {
            IntentManager.MultiPicLookForResult(this, 1000, photos, position, 2, 0, null);
        }
    }


    @Override
    public void onSuccessInit(BlogPosterInitEntity initEntity) {
        blogPosterInitEntity = initEntity;
        if (blogPosterInitEntity != null) {
            maxLength = Integer.parseInt(blogPosterInitEntity.getText_max());
            tv_out_nums.setText("0/" + maxLength);
        }
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    public void finish() {
        super.finish();
        if (m_soundManager != null) {
            m_soundManager.stopRecord();
        }
        stopPlayAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        PictureLibraryCallBack.PictureLibraryCallBacks.clear();
        stopPlayAudio();
        MyWakeLockManager.getInstance().releaseProximityWakeLock();
        MyWakeLockManager.getInstance().setDistanceListener(null);
        if (m_soundManager != null) {
            m_soundManager.m_messageSoundListener = null;
        }
        m_soundManager = null;

        if (photos != null) {
            photos = null;
        }

        if (public_photos != null) {
            public_photos.clear();
            public_photos = null;
        }

        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
        System.gc();

        if (mPresenter != null) {
            mPresenter.onDetached();
        }

    }

    /**
     * Stores the raw value in videPath, then reads the rotation, bitrate and size of the resolved
     * file. For 90 or 270 degrees width and height are swapped, so 1920×1080 at 90 degrees gives
     * width 1080 and height 1920. Missing metadata makes parseInt throw, and the exception is
     * caught and reported, leaving the earlier values in place.
     */
    private void parseVideoPath(String path) {
        videPath = path;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, getRealVideoPath(), 2);
            retr.setDataSource(RensaVioConfig.mContext, uri);
            String video_rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);// 获取视频的角度
            String bitrateT = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);// 获取比特率
            rotation = Integer.parseInt(video_rotation);//角度
            bitrate = Integer.parseInt(bitrateT);//比特率
            if (rotation == 90 || rotation == 270) {
                videoWidth = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                videoHeight = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            } else {
                videoHeight = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                videoWidth = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            }
            RensaVioLog.d(TAG, "height:" + videoHeight + ",width:" + videoWidth + ",rotation:" + rotation);
        } catch (Exception ex) {
            BuglyHelper.postBusinessLogException("日常", "获取宽高失败:" + ex.getMessage());
        } finally {
            try {
                // Released in finally, so the retriever is freed even when reading fails.
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 页面返回结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every other result code is ignored, so a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A result without a position entity leaves the current location unchanged.
                    DynamicPositionEntity dynamicPositionEntity = (DynamicPositionEntity) data.getSerializableExtra("dynamic_KEY_DYNAMIC_POSITION");
                    if (dynamicPositionEntity == null) {
                        return;
                    }
                    selectPositionEntity = dynamicPositionEntity;
                    iamgePosition.setVisibility(View.GONE);
                    imagePositionSelect.setImageResource(R.drawable.kxq_quanju_sanchutupian);
                    imagePositionSelect.setVisibility(View.VISIBLE);
                    selectLocation = dynamicPositionEntity.getCity() + " • " + dynamicPositionEntity.getName();
                    textViewPosition.setText(selectLocation);
                    textViewPosition.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_1a1a1a));
                    layoutPosition.setBackgroundResource(R.drawable.kxq_shape_stoke_radius_90_ff1556_bg);
                    break;
                //图片返回结果
                case 189:
                case 188:
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia != null && localMedia.size() > 0) {
                        // The first picked item decides the mode. A video is parsed and then
                        // routed through onNewIntent so the same code switches the screen to video
                        // mode.
                        if (PictureMimeType.ofVideo() == localMedia.get(0).getMimeType()) {//视频
                            parseVideoPath(localMedia.get(0).getPath());
                            Intent intent = new Intent();
                            intent.putExtra("videPath", localMedia.get(0).getPath());
                            onNewIntent(intent);
                        } else {
                            // Each image is copied into DYNAMIC_IMAGE under its own file name, and
                            // only copies that succeed are added to the lists.
                            for (int i = 0; i < localMedia.size(); i++) {
                                LocalMedia media = localMedia.get(i);

                                String imageName = MediaManager.getFileName(media.getPath());
                                String upfilepath = FileManager.DYNAMIC_IMAGE + "/" + imageName;
                                boolean created = MediaManager.SaveImamgeToNewPathForBlog(media.getPath(), upfilepath, new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 50);
                                if (created && !StringUtil.stringEmpty(upfilepath)) {
                                    DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                    albumInfo.m_saveName = upfilepath;
                                    if (photos != null && photos.getAlbumInfos() != null) {
                                        photos.getAlbumInfos().add(albumInfo);
                                    }
                                    BlogImageEntity entity = new BlogImageEntity("", upfilepath, upfilepath);
                                    if (public_photos != null) {
                                        // Album infos always get the new entry, while
                                        // public_photos replaces its last entry when it already
                                        // holds 9, so the two lists can end up with different
                                        // lengths.
                                        if (public_photos.size() == 9) {
                                            public_photos.remove(8);
                                            public_photos.add(entity);
                                        } else {
                                            public_photos.add(entity);
                                        }
                                    }
                                }
                            }
                            refreshImageEntity();
                            DynamicDraftUtils.savePhotos2Draft(photos);
                        }
                    }
                    break;
                case 1000:
                    if (data != null) {
                        // current_num is the index the preview asked to delete, and -1 means none.
                        int position = data.getIntExtra("current_num", -1);
                        if (position != -1) {
                            deletePhotos(position);
                        }
                    }
                    break;
                case 2000:
                    if (data != null) {
                        String video_path = data.getStringExtra("video_path");
                        // Clears the video only when the returned path is the current one. A
                        // recorded voice clip is discarded first, through message 14 and the
                        // draft.
                        if (!TextUtils.isEmpty(videPath) && !TextUtils.isEmpty(video_path) && videPath.split("#").length > 2 && video_path.equals(videPath.split("#")[2])) {
                            if (!StringUtil.stringEmpty(voicePath)) {
                                voicePath = "";
                                mTotalTime = 0;
                                MyHandler.sendMessage(MyHandler.obtainMessage(14));
                                DynamicDraftUtils.saveVoice2Draft(voicePath, mTotalTime);
                            }
                            clearVideo();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Switches back to image mode. The voice section follows the server flag, the add tile returns
     * through refreshImageEntity, and the draft's video path is cleared.
     */
    private void clearVideo() {
        videPath = "";
        video_play_box.setVisibility(View.GONE);
        dynamicRecyclerView.setVisibility(View.VISIBLE);
        if (!"1".equals(ApplicationBase.getAfterBean().getShow_push_blog_voice())) {
            tv_pic_intro_box.setVisibility(View.GONE);
        } else {
            tv_pic_intro_box.setVisibility(View.VISIBLE);
        }
        if (public_photos == null) {
            public_photos = new ArrayList<>();
        }
        refreshImageEntity();
        DynamicDraftUtils.saveVideoPath2Draft(videPath);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        videPath = intent.getStringExtra("videPath");
        if (!StringUtil.stringEmpty(videPath)) {
            video_play_box.setVisibility(View.VISIBLE);
            tv_pic_intro_box.setVisibility(View.GONE);
            setVideoPlayBtn();
            setIvCover();
            DynamicDraftUtils.saveVideoPath2Draft(videPath);
            refreshImageEntity();
        }
    }

    /**
     * 接受广播
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // event_tag 1 adds the image at pic_path and event_tag 2 removes it by path from both
            // lists. Nothing happens until public_photos exists.
            if (BoardCastContacts.DYNAMIC_PIC_CHOOSE_ACTION.equals(intent.getAction())) {
                int model = intent.getIntExtra("event_tag", -1);
                String path = intent.getStringExtra("pic_path");
                if (StringUtil.stringNotEmpty(path) && public_photos != null) {
                    if (model == 1) {
                        BlogImageEntity entity = new BlogImageEntity("", path, path);
                        if (public_photos.size() == 9) {
                            public_photos.remove(8);
                            public_photos.add(entity);
                        } else {
                            // Appended at the end; at 9 entries the last one is
                            // replaced instead.
                            public_photos.add(entity);
                        }
                        refreshImageEntity();
                        if (photos != null) {
                            DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                            albumInfo.m_saveName = path;
                            // Assumes photos has an album list whenever photos itself is set.
                            photos.getAlbumInfos().add(albumInfo);
                        }
                    } else if (model == 2) {
                        int size = public_photos.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                BlogImageEntity entity = public_photos.get(i);
                                // Only the first entry whose large path matches is removed.
                                if (entity != null && entity.getLarge().equals(path)) {
                                    public_photos.remove(i);
                                    refreshImageEntity();
                                    break;
                                }
                            }
                        }
                        if (photos != null) {
                            int ph_size = photos.getAlbumInfos().size();
                            if (ph_size > 0) {
                                ArrayList<DragUserAlbumInfo> info = photos.getAlbumInfos();
                                if (info != null) {
                                    int size_info = info.size();
                                    if (size_info > 0) {
                                        for (int i = 0; i < size_info; i++) {
                                            DragUserAlbumInfo dInfo = info.get(i);
                                            // Returns after the first matching album entry, so at
                                            // most one entry is removed.
                                            if (dInfo != null && StringUtil.stringNotEmpty(dInfo.m_saveName) && dInfo.m_saveName.equals(path)) {
                                                info.remove(i);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The adapter, drag helper and listeners are created only once. The layout manager, a spacing
     * decoration and the add tile are set on each call, with a 3-column grid and 5 dp spacing.
     */
    private void initRecyclerViewData() {
        if (dynamicMultilImageAdapter == null) {
            dynamicMultilImageAdapter = new DynamicMultilImageAdapter(R.layout.dynamic_item_publish_image, dynamicImageEntityList, AppTool.dip2px(ApplicationBase.ctx, 8));
            RensaVioItemDragAndSwipeCallback itemDragAndSwipeCallback = new RensaVioItemDragAndSwipeCallback(dynamicMultilImageAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
            itemTouchHelper.attachToRecyclerView(dynamicRecyclerView);
            dynamicMultilImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.imageDel) {
                        deletePhotos(position);
                    }
                }
            });
            dynamicMultilImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BlogImageEntity blogImageEntity = (BlogImageEntity) adapter.getData().get(position);
                    // An item with no local path is a placeholder, and tapping it opens the picker
                    // under the same limits as onItemClick.
                    if (StringUtils.isEmpty(blogImageEntity.getLocal())) {
                        //判断是未赋值
                        if (photos == null) {
                            photos = new UserPhotos();
                            ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                            photos.setAlbumInfos(albumInfos);
                        }
                        String fromActivity = PictureSelectionConfig.getInstance().fromActivity;

                        if (photos.getAlbumInfos() != null && photos.getAlbumInfos().size() > 0) {
                            PictureSelector.create(Dynamic_PublicActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_white_style)
                                    .maxSelectNum(9 - photos.getAlbumInfos().size())
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(2)
                                    .previewImage(true)
                                    .previewVideo(true)
                                    .isCamera(false)
                                    .isZoomAnim(true)
                                    .enableCrop(false)
                                    .compress(true)
                                    .synOrAsy(true)
                                    .glideOverride(160, 160)
                                    .selectionMedia(null)
                                    .minimumCompressSize(100)
                                    .fromActivity(fromActivity)
                                    .forResult(188);
                        } else {
                            PictureSelector.create(Dynamic_PublicActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_white_style)
                                    .maxSelectNum(9)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(2)
                                    .previewImage(true)
                                    .previewVideo(true)
                                    .isCamera(false)
                                    .isZoomAnim(true)
                                    .enableCrop(false)
                                    .compress(true)
                                    .synOrAsy(true)
                                    .glideOverride(160, 160)
                                    .selectionMedia(null)
                                    .minimumCompressSize(100)
                                    .fromActivity(fromActivity)
                                    .forMultiResult(189, videoConfig);
                        }
                        return;
                    }
                    // The preview geometry of the tapped view is attached to every entry. The
                    // album list is rebuilt in grid order so the preview index matches position.
                    ImageViewInfo imageViewInfo = ImageViewInfoHelper.getImageViewInfo(view, blogImageEntity.getLocal(), 3, DPConstants.DP_5, DPConstants.DP_5);
                    photos.getAlbumInfos().clear();
                    for (DynamicImageEntity dynamicImageEntity : dynamicImageEntityList) {
                        DragUserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
                        dragUserAlbumInfo.setImageViewInfo(imageViewInfo);
                        dragUserAlbumInfo.m_saveName = dynamicImageEntity.getLocal();
                        photos.getAlbumInfos().add(dragUserAlbumInfo);
                    }
                    IntentManager.MultiPicLookForResult(Dynamic_PublicActivity.this, 1000, photos, position, 2, 0, null);
                }
            });
            dynamicMultilImageAdapter.setOnItemDragListener(new OnItemDragListener() {
                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                    RensaVioLog.d(TAG, "POS:" + pos);
                    // The dragged item is scaled up to 1.1, and the first drag reveals the delete
                    // icons without rebinding the items.
                    viewHolder.itemView.setScaleX(1.1f);
                    viewHolder.itemView.setScaleY(1.1f);
                    if (!showDel) {
                        showDel = true;
                        refreshDelView(false);
                    }
                }

                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

                }

                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                    viewHolder.itemView.setScaleX(1f);
                    viewHolder.itemView.setScaleY(1f);
                    //拖拽结束后按新顺序同步数据并保存草稿
                    photos.getAlbumInfos().clear();
                    // Both lists are rebuilt from the adapter's new order, and this assumes photos
                    // and public_photos are non-null.
                    public_photos.clear();
                    for (DynamicImageEntity dynamicImageEntity : dynamicImageEntityList) {
                        DragUserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
                        dragUserAlbumInfo.m_saveName = dynamicImageEntity.getLocal();
                        photos.getAlbumInfos().add(dragUserAlbumInfo);
                        BlogImageEntity blogImageEntity = new BlogImageEntity();
                        blogImageEntity.setLocal(dynamicImageEntity.getLocal());
                        blogImageEntity.setLarge(dynamicImageEntity.getLocal());
                        public_photos.add(blogImageEntity);
                    }
                    DynamicDraftUtils.savePhotos2Draft(photos);
                }
            });
            dynamicMultilImageAdapter.enableDragItem(itemTouchHelper);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        dynamicRecyclerView.setLayoutManager(gridLayoutManager);
        dynamicRecyclerView.setAdapter(dynamicMultilImageAdapter);
        dynamicRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.dpToPx(this, 5), false, false));
        dynamicRecyclerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDel = false;
                refreshDelView(true);
            }
        });
        addDefaultImage();
        refreshImageEntity();
    }

    /**
     * Rebuilds the adapter data from public_photos and shows the drag tip when there is more than
     * one entry and it was not dismissed. The add tile is kept only with fewer than 9 entries and
     * no video. The delete badges are reapplied and the padding recomputed.
     */
    private void refreshImageEntity() {
        dynamicImageEntityList.clear();
        if (CheckNullUtils.isNotEmpty(public_photos)) {
            for (int i = 0; i < public_photos.size(); i++) {
                BlogImageEntity public_photo = public_photos.get(i);
                DynamicImageEntity dynamicImageEntity = new DynamicImageEntity();
                if (StringUtils.isEmpty(public_photo.getLocal())) {//默认添加图片
                    dynamicImageEntity.setItemType(1);
                } else {
                    dynamicImageEntity.setLocal(public_photo.getLocal());
                }
                dynamicImageEntityList.add(dynamicImageEntity);
            }
            if (public_photos.size() > 1) {
                boolean showFlag = SharePreferenceHelper.getInstance().getBooleanValue("dynamic_KEY_DYNAMIC_TIPS_DRAGE", true);
                if (showFlag) {
                    layoutTips.setVisibility(View.VISIBLE);
                }
            } else {
                layoutTips.setVisibility(View.GONE);
            }
        }
        if (dynamicMultilImageAdapter != null) {
            // public_photos must be non-null here. For example, with 9 entries or a video set the
            // add tile is removed.
            if (public_photos.size() != 9 && StringUtil.stringEmpty(videPath)) {
                addDefaultImage();
            } else {
                dynamicMultilImageAdapter.removeAllFooterView();
            }
            dynamicMultilImageAdapter.notifyDataSetChanged();
            if (showDel) {
                refreshDelView(true);
            }
        }
        refreshAudioPadding();
    }

    /**
     * The footer is laid out as a grid cell, so the add tile sits after the images. The view is
     * inflated once and reused, and its tap opens the picker under the same limits as onItemClick.
     */
    private void addDefaultImage() {
        if (public_photos == null) {
            public_photos = new ArrayList<>();
        }
        dynamicMultilImageAdapter.setFooterViewAsFlow(true);
        if (addViewFootView == null) {
            addViewFootView = View.inflate(this, R.layout.dynamic_item_publish_image, null);
            addViewFootView.findViewById(R.id.imageViewDefault).setVisibility(View.VISIBLE);
            addViewFootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photos == null) {
                        photos = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                        photos.setAlbumInfos(albumInfos);
                    }
                    String fromActivity = PictureSelectionConfig.getInstance().fromActivity;
                    if (photos.getAlbumInfos() != null && photos.getAlbumInfos().size() > 0) {
                        PictureSelector.create(Dynamic_PublicActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_white_style)
                                .maxSelectNum(9 - photos.getAlbumInfos().size())
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .previewImage(true)
                                .previewVideo(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .enableCrop(false)
                                .compress(true)
                                .synOrAsy(true)
                                .glideOverride(160, 160)
                                .selectionMedia(null)
                                .minimumCompressSize(100)
                                .fromActivity(fromActivity)
                                .forResult(188);
                    } else {
                        PictureSelector.create(Dynamic_PublicActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_white_style)
                                .maxSelectNum(9)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .previewImage(true)
                                .previewVideo(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .enableCrop(false)
                                .compress(true)
                                .synOrAsy(true)
                                .glideOverride(160, 160)
                                .selectionMedia(null)
                                .minimumCompressSize(100)
                                .fromActivity(fromActivity)
                                .forMultiResult(189, videoConfig);
                    }
                }
            });
        }
        // Clearing the footers first keeps repeated calls from adding a second add tile.
        dynamicMultilImageAdapter.removeAllFooterView();
        dynamicMultilImageAdapter.addFooterView(addViewFootView);
        if (dynamicRecyclerView.getVisibility() != View.VISIBLE) {
            dynamicRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * notify true writes showDel into every item and rebinds them all. false only makes the delete
     * icons of the item views currently bound visible, without changing the data.
     */
    private void refreshDelView(boolean notify) {
        if (notify) {
            for (DynamicImageEntity datum : dynamicMultilImageAdapter.getData()) {
                datum.setShowDel(showDel);
            }
            dynamicMultilImageAdapter.notifyDataSetChanged();
        } else {
            // Subtracting the footer count leaves only the data rows, so the add tile is skipped.
            for (int i = 0; i < dynamicMultilImageAdapter.getItemCount() - dynamicMultilImageAdapter.getFooterLayoutCount(); i++) {
                View viewByPosition = dynamicMultilImageAdapter.getViewByPosition(dynamicRecyclerView, i, R.id.imageDel);
                if (viewByPosition != null) {
                    viewByPosition.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Posted so the heights are read after layout. For example, a 2000 px scroll view with a 1200
     * px edit layout and 200 dp = 600 px gives 800 − 600 = 200, which is larger than 96 px (32 dp
     * at 3×), so the spacer is 200. Otherwise a grid of up to 3 images raises the padding to 132
     * dp, and an empty list leaves the spacer unchanged.
     */
    private void refreshAudioPadding() {
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                int measuredHeight = nestedScrollView.getMeasuredHeight();
                int dynamicHeight = dynamic_edit_layout.getHeight();
                int distancePadding = measuredHeight - dynamicHeight;
                int bottomHeight = DisplayUtils.dpToPx(Dynamic_PublicActivity.this, 200);
                int bottomHeightDistance = distancePadding - bottomHeight;
                if ((distancePadding - bottomHeight) > defaultPadding) {//有剩余，可以撑开高度
                    linePadding.getLayoutParams().height = distancePadding - bottomHeight;
                } else {//防止漏出来，给一个边距
                    if (CheckNullUtils.isNotEmpty(public_photos)) {
                        if (public_photos.size() <= 3) {
                            defaultPadding = DisplayUtils.dpToPx(Dynamic_PublicActivity.this, 100 + 32);
                        }
                        linePadding.getLayoutParams().height = defaultPadding;

                    }
                }
                linePadding.invalidate();
                linePadding.requestLayout();
            }
        });


    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTaskSuccess(Object bean) {
        if (!isFinishing() && !isDestroyed()) {
            dismissCustomizeDialog();
            if (bean instanceof PublishOnlyTextDynamicResult) {//获取到发布动态的返回结果
                PublishOnlyTextDynamicResult result = (PublishOnlyTextDynamicResult) bean;
                if (StringUtils.isNotEmpty(result.getContent())) {
                    ToastHelper.showDefaultToast(result.getContent());
                }
            }
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0023", true));


            DynamicDraftEntity entity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
            if (entity != null) {
                DynamicDraftDBDao.getInstance().delete(entity);
            }
            finish();

        }
    }

    @Override
    public void doAfterAscTaskError(ErrorItem errorItem) {
        dismissCustomizeDialog();
        if (errorItem != null) {
            handleErrorAction(errorItem);
        }
    }
}
