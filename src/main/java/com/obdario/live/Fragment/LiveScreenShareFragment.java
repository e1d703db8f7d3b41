/*
 * Shows a recorded live-screen clip after recording and lets the user post it to their own feed or
 * send it to the share targets in the share config. Building the view sets up a thumbnail preview
 * and a paged grid of share buttons, and compresses the raw recording held by the RecordView on a
 * single background thread; the output file replaces mVideoPath and is copied to the camera album.
 * A share tap sends a record request (task 101) and uploads the video (task 100). Both results
 * return through doAfterAscTask into explainStr, which publishes the uploaded URL (task 102),
 * fills mShareEntity and then runs the share chosen by mShareIndex. The fields mVideoPath,
 * publicVideo, videoUpload and mShareEntity decide whether a tap waits, re-sends or shares at
 * once, and mVideoPath with publicVideo is guarded by the fragment's lock because compression may
 * finish on another thread.
 */
package com.obdario.live.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.video.videocompress.VideoManager;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.ThumbnailUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.asynctask.PublishDynamicAsynctask;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.asynctask.LiveUpSrceenVdieoAsyncTask;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.NetState;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.ViewConfig;
import com.obdario.view.adapter.ViewPagerAdapter;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the IAscTaskCallBack for its own tasks, which report back by task id: 100 for the
 * video upload, 101 for the record request and 102 for publishing the uploaded URL.
 */
public class LiveScreenShareFragment extends BaseFragment implements AdapterView.OnItemClickListener, IAscTaskCallBack {


    /**
     * Share buttons looked up by findShare in a separately inflated page layout; createShareViews
     * later moves them into the rows shown by the ViewPager.
     */
    private LinearLayout layout_weixin_pyq, layout_qqzone, layout_weixin_friend, layout_qq, layout_dynamic, layout_reset, layout_sina;

    /**
     * Path of the video to upload. It is set from the arguments, cleared to empty while
     * compression runs, then set to the compressed output on success or back to the raw recording
     * on failure. While it is empty, an upload has to wait for the compression callback.
     */
    String mVideoPath = null;
    /**
     * Supplies the raw recording path (videoPath) and the compression target (videoOutPath); it
     * must be set through setmRecordView before onCreateView runs.
     */
    RecordView mRecordView;
    private String mDes = "", mNickName = "", mAnchorId = "";
    private int mRecordTime = 0;
    private String roomid = "";
    private ImageView imageView;
    private RelativeLayout layout_progress_vidoe, layout_screen_video_total;
    /**
     * Last tapped share button: 0 feed, 1 the button shown for "weixin_moments", 2 "qzone", 3
     * "weixin", 4 "qq", 5 "sina_weibo", and -1 before any tap. These numbers differ from the
     * shareType codes used in initShare and createShareViews.
     */
    private int mShareIndex = -1;
    /**
     * A value of 1 turns on the event reporting at the end of screenShare.
     */
    private int mShareFrom = 0;
    private int mShareToDynamic = 0;//判断是否已分享到我的动态
    private Bitmap mFirstBitmap = null;
    /**
     * Visibility flag passed to the publish task 102. explainStr sets it to 1 when an external
     * target was tapped and to 0 for the feed, and gotoShareByIndex sets it to 0 to make the post
     * visible.
     */
    private int hidden = 1;
    private ProgressDialog mProgressDialog;
    private View view;
    private ScalableVideoView mScalableVideoView;
    private LinearLayout layout_video_total;
    private ImageView img_video_first;
    /**
     * Static, so one flag is shared by every instance. Share taps and the back action are ignored
     * while it is true. public_blog sets it; it is cleared when the upload result (task 100)
     * arrives or the fragment is destroyed.
     */
    public static boolean isLoading = false;
    private EditText et_input;

    private ViewPager viewPager = null;
    private LinearLayout layout_viewpager = null;
    private ImageView[] point;    //小圆点:
    /**
     * Index of the selected page; updatePointViews draws the dot at this index as selected.
     */
    private int currentId = 0;

    /**
     * Runs compression one job at a time off the main thread; onDestroy shuts it down.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Set once the record request (task 101) is sent and cleared if that request fails. The
     * compression callbacks read it to decide whether to upload the finished file themselves, and
     * it is read and written together with mVideoPath under the fragment's lock.
     */
    boolean publicVideo = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; a missing int key reads as 0 and
        // a missing string key as null.
        Bundle bundle = getArguments();
        mVideoPath = bundle.getString("mVideoPath");
        mRecordTime = bundle.getInt("mRecordTime");
        mShowindex = bundle.getInt("mShowindex");
        mShareFrom = bundle.getInt("mShareFrom");
        mNickName = bundle.getString("nickName");
        mAnchorId = bundle.getString("anchorId");
        roomid = bundle.getString("share_roomid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_screen_share, container, false);
        layout_video_total = (LinearLayout) view.findViewById(R.id.layout_video_total);
        layout_screen_video_total = (RelativeLayout) view.findViewById(R.id.layout_screen_video_total);
        layout_progress_vidoe = (RelativeLayout) view.findViewById(R.id.layout_progress_vidoe);
        img_video_first = (ImageView) view.findViewById(R.id.img_video_first);
        et_input = (EditText) view.findViewById(R.id.et_input);
        imageView = (ImageView) view.findViewById(R.id.wait_img);
        layout_screen_video_total.setOnClickListener(clickListener);
        layout_video_total.setOnClickListener(clickListener);
        mScalableVideoView = (ScalableVideoView) view.findViewById(R.id.video_view);
        mScalableVideoView.setOnClickListener(clickListener);
        try {
            mScalableVideoView.setDataSource("");
        } catch (Exception e) {
        }

        // Must run before initShare(), because it looks up the share buttons that initShare shows.
        initViewPager(view);

        // With no path from the arguments, the video view is hidden and the first-frame image is
        // made visible.
        if (StringUtil.stringNotEmpty(mVideoPath)) {
            mFirstBitmap = ThumbnailUtil.getVideoThumbnail(mVideoPath);
            if (null != mFirstBitmap && mFirstBitmap.getWidth() > 0 && mFirstBitmap.getHeight() > 0) {
                // Keeps 80% of each side, with the int casts truncating: a 720x1280 frame becomes
                // a 576x1024 request to ImageUtils.cropBitmap.
                mFirstBitmap = ImageUtils.cropBitmap(mFirstBitmap, (int) (mFirstBitmap.getWidth() * 0.8), (int) (mFirstBitmap.getHeight() * 0.8));
                img_video_first.setImageBitmap(mFirstBitmap);
            }
            playVideo(mVideoPath);
        } else {
            mScalableVideoView.setVisibility(View.GONE);
            img_video_first.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.layout_video_first).setOnClickListener(clickListener);
        // Runs after initViewPager has hidden every external button, so only the targets in the
        // share config end up visible.
        initShare();
        initCropDialog();
        // Started last, after the views exist. It clears mVideoPath when compression begins, so a
        // share tapped in the meantime defers its upload to the compression callback.
        cropVideo();
        return view;
    }

    /**
     * Copies the current mVideoPath into the camera folder on a new thread and asks the media
     * scanner to index the copy. It is called only from onSuccess, after mVideoPath has been set
     * to the compressed output.
     */
    final void saveToAlbum() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Skips the copy if the fragment is no longer attached.
                if (getActivity() == null) return;
                String localpath = MSConfig.getInstance().getRootDir() + "/DCIM/Camera";
                File filesDirectory = new File(localpath);
                // The folder is not created; when it is missing, nothing is copied.
                if (filesDirectory.exists()) {
                    // 文件夹存在
                    String fileName = FileManager.getInstance().getFileName(mVideoPath);
                    if (StringUtil.stringEmpty(fileName)) {
                        // Falls back to a name built from the current time in milliseconds plus
                        // ".mp4" when no file name can be taken from the path.
                        fileName = System.currentTimeMillis() + ".mp4";
                    }
                    String path = localpath + "/" + fileName;
                    int copyResult = MediaManagerBase.copySdcardFile(mVideoPath, path);
                    // A result of 0 is treated as a finished copy; only then is the scan broadcast
                    // sent so gallery apps list the file.
                    if (copyResult == 0) {
                        AppLogs.PrintLog("Ryan", "mVideoPath==" + path);
                        ApplicationBase.ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                    }
                }
            }
        }).start();
    }

    /**
     * Builds a non-cancelable horizontal progress dialog on a 0 to 100 scale that a touch outside
     * does not dismiss.
     */
    private void initCropDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        //设置样式为水平的样式，默认是圆形的
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 最大进度为100
        mProgressDialog.setMax(100);
        // 设置是否可以通过点击Back键取消
        mProgressDialog.setCancelable(false);
        // 设置点击进度对话框外的区域对话框不消失
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle("正在处理");
    }

    /**
     * Compresses the raw recording into mRecordView.videoOutPath at quality 3 with a 720x1024 clip
     * size. It returns at once when the raw file is missing, leaving mVideoPath as given in the
     * arguments. Any exception thrown while setting up or running the job is caught and ignored.
     */
    private void cropVideo() {
        try {
            File file = new File(mRecordView.videoPath);
            if (!file.exists()) {
                return;
            }
            // Prepares videoOutPath before the job reads it.
            mRecordView.setVideoOutPath();
            // Cleared so public_blog and screenShare do not upload the unfinished file; the
            // callbacks below set it again.
            mVideoPath = "";
            // The job runs on the single-thread executor, so onSuccess and onFail may run off the
            // main thread. That is why they take the fragment's lock.
            executorService.execute(() -> {
                try {
                    new VideoManager.Builder().setQuality(3).setSourcePath(mRecordView.videoPath).
                            setDestinationPath(mRecordView.videoOutPath).setClipWidth(720).
                            setClipHeight(1024).
                            setListener(new VideoManager.CompressListener() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess() {
                                    RensaVioLog.d("=========", "stop");
                                    // The raw recording is removed only after a successful
                                    // compression; on failure it is kept, because it becomes the
                                    // file to upload.
                                    deleteFile();
                                    // True only if a share was tapped before compression ended.
                                    // That upload was skipped because mVideoPath was empty, so it
                                    // is sent now. The share tap reads both under the same lock.
                                    synchronized (LiveScreenShareFragment.this) {
                                        mVideoPath = mRecordView.videoOutPath;
                                        if (publicVideo) {
                                            uplaodVideo(mVideoPath);
                                        }
                                    }
                                    // Runs on its own thread, so the album copy does not hold up
                                    // this callback.
                                    saveToAlbum();
                                }

                                @Override
                                public void onFail() {
                                    synchronized (LiveScreenShareFragment.this) {
                                        // On failure the raw recording is used as it is, and a
                                        // pending share still uploads it.
                                        mVideoPath = mRecordView.videoPath;
                                        if (publicVideo) {
                                            uplaodVideo(mVideoPath);
                                        }
                                    }
                                }

                                @Override
                                public void onProgress(float percent) {
                                    RensaVioLog.d("=========", "" + percent);
                                }
                            }).builder().clipVideo();
                } catch (Exception e) {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Deletes the raw recording at mRecordView.videoPath if that path is set and the file exists;
     * the result of delete is not checked.
     */
    final void deleteFile() {
        /*最后删掉原录制的视频*/
        if (!StringUtil.stringEmpty(mRecordView.videoPath)) {
            File delect = new File(mRecordView.videoPath);
            if (delect.exists()) {
                delect.delete();
            }
        }
    }

    /**
     * Must be called before onCreateView, because cropVideo and the preview tap read this view's
     * paths.
     */
    public void setmRecordView(RecordView mRecordView) {
        this.mRecordView = mRecordView;
    }

    /**
     * Shows the external buttons listed by ShareUtils.getShareInfo in two steps: each config type
     * string maps to a shareType code, with unknown types staying at -1 and showing nothing, and
     * the code then picks the button. For example, a list of "qq" and "weixin" gives codes 3 and 1
     * and shows layout_qq and layout_weixin_friend. A duplicate type just sets the same button
     * visible again.
     */
    private void initShare() {
        List<ShareEntity> shareEntities = ShareUtils.getShareInfo();
        if (shareEntities != null && shareEntities.size() > 0) {
            for (int i = 0; i < shareEntities.size(); i++) {
                ShareEntity shareEntity = shareEntities.get(i);
                String type = shareEntity.getType();
                int shareType = -1;
                switch (type) {
                    case "weixin_moments":
                        shareType = 0;
                        break;
                    case "weixin":
                        shareType = 1;
                        break;
                    case "qq":
                        shareType = 3;
                        break;
                    case "qzone":
                        shareType = 2;
                        break;
                    case "sina_weibo":
                        shareType = 4;
                        break;
                }

                switch (shareType) {
                    case 0:
                        layout_weixin_pyq.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        layout_weixin_friend.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        layout_qqzone.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        layout_qq.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        layout_sina.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Hides all five external buttons so that initShare() later shows only the configured ones. It
     * also routes every button, including feed and back, to clickListener.
     */
    private void initShare(View view) {
        layout_weixin_pyq.setVisibility(View.GONE);
        layout_qqzone.setVisibility(View.GONE);
        layout_weixin_friend.setVisibility(View.GONE);
        layout_qq.setVisibility(View.GONE);
        layout_sina.setVisibility(View.GONE);
        layout_weixin_pyq.setOnClickListener(clickListener);
        layout_qqzone.setOnClickListener(clickListener);
        layout_weixin_friend.setOnClickListener(clickListener);
        layout_qq.setOnClickListener(clickListener);
        layout_dynamic.setOnClickListener(clickListener);
        layout_reset.setOnClickListener(clickListener);
        layout_sina.setOnClickListener(clickListener);
    }

    /**
     * Builds the paged share grid. It looks up the buttons in a separately inflated layout, resets
     * them, and has createShareViews group them into rows of five with one row per page. It then
     * adds one dot per page to layout_viewpager.
     */
    private void initViewPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.live_share_viewpaper);
        layout_viewpager = (LinearLayout) view.findViewById(R.id.layout_viewpager_point);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View shareViewOne = inflater.inflate(R.layout.fragment_live_screen_share_new, null);

        findShare(shareViewOne);
        initShare(shareViewOne);
        List<View> views = createShareViews(shareViewOne);

        // Dot size is converted from 7dp to pixels; the margins of 6 are raw pixels.
        int w_h = AppTool.dip2px(getActivity(), 7);
        point = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
            point[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(6, 0, 6, 0);
            param.width = w_h;
            param.height = w_h;
            point[i].setLayoutParams(param);
            point[i].setImageResource(R.drawable.live_srceen_share_show_unselected);
            layout_viewpager.addView(point[i]);
        }
        // point[0] exists because createShareViews always returns at least one row: the list is
        // padded to five views or more.
        point[0].setImageResource(R.drawable.live_srceen_share_show_selected);
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views, null);
        viewPager.setAdapter(vpAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with the page the user swiped to.
                currentId = position;
                updatePointViews();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Must run before initShare(View) and createShareViews, which use these fields.
     */
    private void findShare(View view) {
        layout_weixin_pyq = (LinearLayout) view.findViewById(R.id.layout_weixin_pyq);
        layout_qqzone = (LinearLayout) view.findViewById(R.id.layout_qqzone);
        layout_weixin_friend = (LinearLayout) view.findViewById(R.id.layout_weixin_friend);
        layout_qq = (LinearLayout) view.findViewById(R.id.layout_qq);
        layout_dynamic = (LinearLayout) view.findViewById(R.id.layout_dynamic);
        layout_reset = (LinearLayout) view.findViewById(R.id.layout_reset);
        layout_sina = (LinearLayout) view.findViewById(R.id.layout_sina);
    }

    /**
     * Orders the grid as feed first, then the configured targets in config order, then back. It
     * pads the list with blank weighted views to a multiple of five and cuts it into horizontal
     * rows of five, one row per page.
     */
    private List<View> createShareViews(View shareViewOne) {
        List<View> results = new ArrayList<>();
        List<View> views = new ArrayList<>();
        views.add(layout_dynamic);

        List<ShareEntity> shareEntities = ShareUtils.getShareInfo();
        if (shareEntities != null && shareEntities.size() > 0) {
            for (int i = 0; i < shareEntities.size(); i++) {
                ShareEntity shareEntity = shareEntities.get(i);
                String type = shareEntity.getType();
                int shareType = -1;
                switch (type) {
                    case "weixin_moments":
                        shareType = 0;
                        break;
                    case "weixin":
                        shareType = 1;
                        break;
                    case "qq":
                        shareType = 3;
                        break;
                    case "qzone":
                        shareType = 2;
                        break;
                    case "sina_weibo":
                        shareType = 4;
                        break;
                }

                switch (shareType) {
                    case 0:
                        views.add(layout_weixin_pyq);
                        break;
                    case 1:
                        views.add(layout_weixin_friend);
                        break;
                    case 2:
                        views.add(layout_qqzone);
                        break;
                    case 3:
                        views.add(layout_qq);
                        break;
                    case 4:
                        views.add(layout_sina);
                }
            }
        }
        views.add(layout_reset);

        // Padding count. Feed, three targets and back make 5 views; 5 % 5 is 0, so rest is 5 and a
        // whole blank row is added, giving two pages. Feed, five targets and back make 7 views;
        // rest is 3, giving 10 views in two rows.
        int rest = 5 - views.size() % 5;
        while (rest > 0) {
            View view = new View(getContext());
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; weight 1 makes each blank share the
            // row's leftover width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.weight = 1f;
            view.setLayoutParams(params);
            views.add(view);
            rest--;
        }

        LinearLayout layout_live_share_one = shareViewOne.findViewById(R.id.layout_live_share_one);
        LinearLayout layout_live_share_two = shareViewOne.findViewById(R.id.layout_live_share_two);
        // Empties the inflated layout's two containers before the buttons are placed in new rows;
        // Android's addView throws if the child still has a parent.
        layout_live_share_one.removeAllViews();
        layout_live_share_two.removeAllViews();

        LinearLayout horizontalLayout = null;
        for (int i = 0, count = views.size(); i < count; i++) {
            // Every fifth view starts a new row. The finished row is added to the results before
            // the new one is made, and the last row is added after the loop.
            if (i % 5 == 0) {
                if (horizontalLayout != null) {
                    results.add(horizontalLayout);
                }
                horizontalLayout = new LinearLayout(getContext());
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            horizontalLayout.addView(views.get(i));
        }
        if (horizontalLayout != null) {
            results.add(horizontalLayout);
        }

        return results;
    }

    /**
     * Draws the dot at currentId as selected and every other dot as unselected.
     */
    private void updatePointViews() {
        for (int i = 0; i < point.length; i++) {
            point[i].setImageResource(currentId == i ? R.drawable.live_srceen_share_show_selected : R.drawable.live_srceen_share_show_unselected);
        }
    }

    /**
     * Only hides the video view, leaving the preview to the first-frame image set in onCreateView.
     */
    private void playVideo(String filepath) {
        mScalableVideoView.setVisibility(View.GONE);
    }

    private FastCallBack fastCallBack;

    public void setCallBack(FastCallBack fastCallBack) {
        this.fastCallBack = fastCallBack;
    }

    /**
     * Routes taps from the share buttons, the back button and the preview areas. A share tap
     * records mShareIndex and calls screenShare, unless isLoading is set.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_weixin_pyq:
                    if (isLoading) return;
                    mShareIndex = 1;
                    screenShare(mShareIndex);
                    break;
                case R.id.layout_qqzone:
                    if (isLoading) return;
                    mShareIndex = 2;
                    screenShare(mShareIndex);
                    break;
                case R.id.layout_weixin_friend:
                    if (isLoading) return;
                    mShareIndex = 3;
                    screenShare(mShareIndex);
                    break;
                case R.id.layout_qq:
                    if (isLoading) return;
                    mShareIndex = 4;
                    screenShare(mShareIndex);
                    break;
                case R.id.layout_dynamic:
                    if (isLoading) return;
                    mShareIndex = 0;
                    screenShare(mShareIndex);
                    break;
                // Back and the outer video area close the screen by broadcast unless loading.
                // mShowindex 1 sends the close-current-activity notice with index 9; any other
                // value sends the close notice with index 11 and from 1.
                case R.id.layout_reset://返回按钮
                case R.id.layout_screen_video_total:
                    if (!isLoading) {
                        if (mShowindex == 1) {//说明是还没有录制就直接分享的，点击返回，直接关闭该activity
                            Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_CURRENT_ACTIVITY_NOTICE);
                            intent.putExtra("index", 9);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                            intent.putExtra("index", 11);
                            intent.putExtra("from", 1);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        }
                    }

                    break;
                case R.id.layout_sina:
                    if (isLoading) return;
                    mShareIndex = 5;
                    screenShare(mShareIndex);
                    break;
                // Plays the current mVideoPath, or the raw recording while mVideoPath is empty
                // during compression. This tap is not blocked by isLoading.
                case R.id.layout_video_first:
                    String videopath = "";
                    if (StringUtils.isNotEmpty(mVideoPath)) {
                        videopath = mVideoPath;
                    } else {
                        videopath = mRecordView.videoPath;
                    }
                    ActivityJumper.jumpToPlayVideoActiviy(getActivity(), videopath, "0");
                    break;

            }
        }
    };
    /*上传视频的返回*/
    private boolean videoUpload = true;
    /**
     * Video URL returned by the upload (task 100); gotoShareByIndex needs it to be non-empty
     * before it posts to the feed.
     */
    private String mUrl;
    private ShareEntity mShareEntity;//分解下来的额外分享内容
    /**
     * Read from the arguments; a value of 1 makes back close the current activity instead of
     * sending the notice with index 11.
     */
    private int mShowindex;


    /**
     * Starts the upload task with id 100; its result comes back through doAfterAscTask.
     */
    final void uplaodVideo(String filepath) {
        new LiveUpSrceenVdieoAsyncTask(this, 100).execute(filepath);
    }

    /**
     * Taken from the record result (task 101) and sent with the publish request; it is set to
     * empty if reading it fails.
     */
    private String blog_id;

    /*视频发动态*/
    private void publicVideo(String weburl, String des) {
        // Publish request with task id 102, carrying screen size, URL, mRecordTime, the
        // description, the hidden flag and blog_id. doAfterAscTask has no case for 102, so its
        // result is not processed.
        new PublishDynamicAsynctask(this, 102, String.valueOf(ViewConfig.screenWidth), String.valueOf(ViewConfig.screenHeight),
                weburl, String.valueOf(mRecordTime), des, hidden, blog_id, "video", mAnchorId, "").execute();
    }

    /*视频存库*/
    private void publicVideo() {
        // The flag is set before the task starts, so a compression callback that ends in the
        // meantime uploads the file.
        publicVideo = true;
        new PublishDynamicAsynctask(this, 101,
                "video", mAnchorId).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible(boolean firstTime) {

    }

    /*分享后的回调*/
    private void afterShare() {

    }

    public void share_weibo() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static flag so a later instance does not start with share taps blocked.
        isLoading = false;
        // shutdown() lets a running compression finish but accepts no new jobs.
        executorService.shutdown();
    }

    /**
     * Starts an upload and shows the loading overlay only when NetState reports a network type
     * above 0 and a path is set; otherwise it shows a toast. isLoading stays set until
     * doAfterAscTask handles task 100.
     */
    private void public_blog() {
        if (NetState.GetPhoneNetType() > 0) {
            if (StringUtil.stringNotEmpty(mVideoPath)) {
                isLoading = true;
                showLoading(1);
                uplaodVideo(mVideoPath);
                if (et_input != null) {
                    et_input.setEnabled(false);
                }
            } else {
                ToastUtil.showToast("文件路径为空(0)");
            }
        } else {
            ToastUtil.showToast("网络异常(0)");
        }
    }

    /*直播页面的分享*/
    private void screenShare(int index) {
        AppLogs.PrintLog("Ryan", "------screenShare-------");
        // There are three cases. With no share data yet, a record request already out and no
        // failed upload, the tap only updates mShareIndex and the 101 result runs the share. With
        // no share data, or after a failed upload, the record request and upload are sent again.
        // Otherwise the share runs at once.
        if (mShareEntity == null && publicVideo && videoUpload) {
            // The post record is still pending; its result runs the share for mShareIndex.
        } else if (mShareEntity == null || !videoUpload) {
            AppLogs.PrintLog("Ryan", "-------------");
            videoUpload = true;
            // The lock pairs with the compression callbacks. Either mVideoPath is already set and
            // the upload starts here, or it is empty and the callback, seeing publicVideo true,
            // uploads the finished file. Without the lock, a tap could miss both.
            synchronized (this) {
                publicVideo();
                if (!StringUtil.stringEmpty(mVideoPath)) {
                    uplaodVideo(mVideoPath);
                }
            }
        } else {
            gotoShareByIndex(index);
        }

        // Reports an event number per index through YouMengTools when mShareFrom is 1; index
        // values outside 0 to 5 report nothing.
        if (mShareFrom == 1) {
            switch (index) {
                case 0:
                    YouMengTools.setUMeng(91);
                    break;
                case 1:
                    YouMengTools.setUMeng(96);
                    break;
                case 2:
                    YouMengTools.setUMeng(93);
                    break;
                case 3:
                    YouMengTools.setUMeng(95);
                    break;
                case 4:
                    YouMengTools.setUMeng(92);
                    break;
                case 5:
                    YouMengTools.setUMeng(97);
                    break;
            }
        }

    }


    /*去分享*/
    private void gotoShareByIndex(int index) {
        // Default title used when mShareEntity has no title. Indexes 1 to 4 read mShareEntity.
        // screenShare calls this method only when mShareEntity is non-null, and explainStr calls
        // it only after assigning mShareEntity.
        String title = "如此之快你敢试吗？";
        if (index != 0) {
            switch (index) {
                case 1:
                    afterShare();
                    // An empty title falls back to the default for both title arguments, an empty
                    // body becomes an empty string, and an empty appid falls back to
                    // UserConstant.SHARE_APPID.
                    ShareUtils.weixinShareByInvert4Item3(getActivity(),
                            mShareEntity.getImgurl(), mShareEntity.getUrl(),
                            StringUtil.stringEmpty(mShareEntity.getTitle()) ? title : mShareEntity.getTitle(),
                            !StringUtil.stringEmpty(mShareEntity.getTitle()) ? mShareEntity.getTitle() : title,
                            StringUtil.stringEmpty(mShareEntity.getBody()) ? "" : mShareEntity.getBody(),
                            StringUtil.stringEmpty(mShareEntity.getBody()) ? "" : mShareEntity.getBody(), "", StringUtil.stringEmpty(mShareEntity.getAppid()) ? UserConstant.SHARE_APPID : mShareEntity.getAppid());

                    break;
                case 3:
                    // Same fallbacks as index 1, except that an empty body is replaced by a fixed
                    // promotional text.
                    ShareUtils.weixinShareByInvert4Item4(getActivity(),
                            mShareEntity.getImgurl(), mShareEntity.getUrl(),
                            StringUtil.stringEmpty(mShareEntity.getTitle()) ? title : mShareEntity.getTitle(),
                            !StringUtil.stringEmpty(mShareEntity.getTitle()) ? mShareEntity.getTitle() : title,
                            StringUtil.stringEmpty(mShareEntity.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : mShareEntity.getBody(),
                            StringUtil.stringEmpty(mShareEntity.getBody()) ?
                                    "最真实、最即时的语音社区APP-果果，我都被它惊呆了！" : mShareEntity.getBody(),
                            "", StringUtil.stringEmpty(mShareEntity.getAppid()) ? UserConstant.SHARE_APPID : mShareEntity.getAppid());
                    afterShare();
                    break;
                case 4:
                    // Passes the entity's fields unchanged, with no fallbacks.
                    ShareUtils.shareToQQ(getActivity(), mShareEntity.getUrl(),
                            mShareEntity.getImgurl(),
                            mShareEntity.getTitle(),
                            mShareEntity.getBody());
                    afterShare();
                    break;
                case 2:
                    ShareUtils.shareToQZone(getActivity(),
                            mShareEntity.getUrl(), mShareEntity.getImgurl(), mShareEntity.getTitle(), mShareEntity.getBody());
                    afterShare();
                    break;
                case 5:
                    share_weibo();
                    break;
            }
        } else {
            // Index 0 is posting to the user's own feed; it reports a repeat once marked done, and
            // otherwise makes an already uploaded hidden post visible.
            if (mShareToDynamic == 1) {
                MyToast.SystemToast(getActivity(), "你已分享过", 3);
            } else if (StringUtil.stringNotEmpty(mUrl)) {
                // Reached only when mUrl is set. Setting hidden to 0 republishes the same URL and
                // description as visible, and mShareToDynamic makes a second tap show the repeat
                // toast.
                hidden = 0;
                publicVideo(mUrl, mDes);
                mShareToDynamic = 1;
                MyToast.SystemToast(getActivity(), "分享成功", 3);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void dobeforeAscTask(int taskId, Map<String, Object> params) {

    }

    @Override
    public void doInAscTask(int taskId, Map<String, Object> params) {

    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> result) {
        switch (taskId) {
            case 100://上传视频
                String response = (String) result.get("resultStr");
                if (StringUtil.stringNotEmpty(response)) {
                    explainStr(response, taskId);
                }
                // Cleared for every upload result, including an empty response, so share taps work
                // again.
                isLoading = false;
                break;
            case 101://视频本地存库
                response = (String) result.get("resultStr");
                if (StringUtil.stringNotEmpty(response)) {
                    explainStr(response, taskId);
                }
                break;
        }
    }

    /**
     * 结果解析
     */
    private void explainStr(String str, int requestType) {
        // Handles a server response by request type; a string that does not parse to JSON is
        // ignored.
        if (StringUtil.stringNotEmpty(str)) {
            JSONObject jsonObject = OperateJson.ReadJsonString(str, false);
            if (jsonObject != null) {
                // optString returns an empty string for a missing key, which is what the
                // empty-errno check relies on.
                String errno = jsonObject.optString("errno");
                String content = jsonObject.optString("content");
                // Errno "0" counts as success, and so does a missing one on the upload (100), as
                // its task already accepted it; any other value goes to the error branch.
                if ("0".equals(errno) || (requestType == 100 && StringUtil.stringEmpty(errno))) {
                    if (requestType == 100) {//上传视频的url
                        mUrl = jsonObject.optString("url");
                        mDes = et_input.getText().toString();
                        // hidden 1 keeps the post out of the feed when an external target was
                        // tapped (index above 0); for the feed (0) or no tap yet (-1) it is 0. For
                        // example, a tap on layout_qq sets index 4, so hidden is 1.
                        if (mShareIndex > 0) {
                            hidden = 1;
                        } else {
                            hidden = 0;
                        }
                        /*上传完视频，调用接口，把视频地址上传到服务器*/
                        publicVideo(mUrl, mDes);
                    } else if (requestType == 101) {//视频本地存库成功，需要显示分享弹窗
                        // Hides the overlay once the record result arrives, even though the upload
                        // may still be running.
                        showLoading(0);
                        if (getActivity() != null && mShareIndex == 0) {
                            MyToast.SystemToast(getActivity(), "分享成功", 3);
                            mShareToDynamic = 1;
                        }
                        // blog_id changes only when the key is present; a read failure leaves it
                        // empty.
                        if (jsonObject.has("blog_id")) {
                            try {
                                blog_id = jsonObject.getString("blog_id");
                            } catch (JSONException e) {
                                blog_id = "";
                            }
                        }
                        JSONObject object_share;
                        String url = "";
                        String imgurl = "";
                        if (jsonObject.has("share")) {
                            /**
                             * 额外分享内容
                             */
                            object_share = jsonObject.optJSONObject("share");
                            if (object_share != null) {
                                // url and imgurl are kept apart from the parsed entity so they can
                                // be put into the fallback entity below; a parse failure leaves
                                // mShareEntity null.
                                url = object_share.optString("url");
                                imgurl = object_share.optString("imgurl");
                                try {
                                    mShareEntity = Globals.gson.fromJson(object_share.toString(), ShareEntity.class);
                                } catch (Exception e) {
                                    mShareEntity = null;
                                }
                            }
                        }
                        if (getActivity() != null) {
                            InputMethodUtil.hideInputMethod(getActivity(),et_input);
                            // With no share data from the server, the entity comes from
                            // LiveShareActivity.getLiveMainShare and receives the url and imgurl
                            // read above. Both stay empty if the response had no share block.
                            if (mShareEntity == null) {
                                /*视频分享，赋值额外分享内容*/
                                mShareEntity = LiveShareActivity.getLiveMainShare(mAnchorId);
                                mShareEntity.setUrl(url);
                                mShareEntity.setImgurl(imgurl);
                            }

                            // An empty appid is filled from the stored "wx_share_key" value, which
                            // defaults to an empty string.
                            if (mShareEntity != null && StringUtil.stringEmpty(mShareEntity.getAppid())) {
                                mShareEntity.setAppid(AppData.getStringData("wx_share_key", ""));
                            }
                            /*设置分享标题*/
                            if (StringUtil.stringNotEmpty(mShareEntity.getTitle()) && mShareEntity.getTitle().indexOf("{anchor_name}") > -1) {
                                // Fills the {anchor_name} placeholder: a title "{anchor_name}
                                // live" with nickname "abc" becomes "abc live", and an empty
                                // nickname uses the app name instead.
                                mShareEntity.setTitle(mShareEntity.getTitle().replace("{anchor_name}", StringUtil.stringNotEmpty(mNickName) ? mNickName : getString(R.string.app_name)));
                            }
                            // Runs the share tapped before the data arrived. The feed (0) is
                            // handled by the toast above, and -1 means there was no tap.
                            if (mShareIndex > 0) {
                                gotoShareByIndex(mShareIndex);
                            }

                        }
                    }
                } else {
                    if (getActivity() != null) {
                        MyToast.SystemToast(getActivity(), StringUtil.stringEmpty(content) ? "网络错误" : content, 3);
                    }
                    showLoading(0);
                    // These failure flags steer the next tap in screenShare. videoUpload false
                    // makes it re-send both requests, and publicVideo false stops it from waiting
                    // on a record request that failed.
                    if (requestType == 100) {
                        videoUpload = false;
                    } else if (requestType == 101) {
                        publicVideo = false;
                    }
                }
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> result) {

    }

    /**
     * 显示正在加载
     */
    private void showLoading(int type) {
        // Type 1 shows the overlay and starts the wait animation on wait_img; any other value
        // hides the overlay.
        if (type == 1) {
            layout_progress_vidoe.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wait_animation);
            imageView.startAnimation(operatingAnim);
        } else {
            layout_progress_vidoe.setVisibility(View.GONE);
        }

    }
}
