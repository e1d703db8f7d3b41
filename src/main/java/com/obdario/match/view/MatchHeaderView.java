/*
 * Builds the entry row for voice and video quick matching from settings read through MatchBean,
 * and routes a tap on either entry to the right screen. setData rebuilds the row and tags each
 * entry with its type, and notifyDataSetChange fills in titles and counts by that tag. A tap goes
 * through showTips, which asks for confirmation when the other kind of match is running, then
 * through the announcement check. It ends by either starting the search activity or running a quit
 * task. The quit task reports back through doAfterAscTask, which clears the running flag and opens
 * the other search activity.
 */
package com.obdario.match.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.R;
import com.obdario.common.dialog.AnnounceDialog;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.match.asynctask.AudioMatchQuitAsyncTask;
import com.obdario.match.asynctask.VideoMatchQuittAsyncTask;
import com.obdario.match.entity.AudioMatchQuitBean;
import com.obdario.match.entity.MatchBean;
import com.obdario.match.entity.VideoMatchQuitBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * 速配入口（语音速配 + 视频速配）
 */
public class MatchHeaderView extends LinearLayout implements View.OnClickListener, IAscNewTaskCallBack {

    private Context mContext;
    private LinearLayout ll_match;
    /**
     * Holds the last value given to setVisibile; it is false until then.
     */
    private boolean isVisibile;
    public boolean isVisibile() {
        return isVisibile;
    }


    /**
     * Holds no state itself; every read goes to AppData, so each setData call sees the current
     * stored settings.
     */
    private MatchBean matchBean = new MatchBean();

    public MatchHeaderView(Context context) {
        this(context, null);
    }

    public MatchHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.match_header_view, this);

        ll_match = (LinearLayout) findViewById(R.id.ll_match);

        setData();
    }

    public void setData() {
        // Clearing first lets setData be called again without stacking duplicate entries.
        ll_match.removeAllViews();

        // A flag counts as on only when it is exactly 1. Example: match 1 and video 1 give three
        // children (voice entry, 9 dp spacer, video entry), while match 2 and video 0 keep the row
        // visible but add nothing.
        if (matchBean.getMatch_enable() == 0 && matchBean.getVideo_match_enable() == 0) {
            ll_match.setVisibility(View.GONE);
            return;
        }

        ll_match.setVisibility(View.VISIBLE);
        if (1 == matchBean.getMatch_enable()) {
            addMatchItem(0);
        }
        if (1 == matchBean.getMatch_enable() && 1 == matchBean.getVideo_match_enable()) {
            View view = new View(mContext);
            // The spacer is a plain View, so the instanceof MatchItem checks elsewhere skip it.
            LinearLayout.LayoutParams lp = new LayoutParams(AppTool.dip2px(ApplicationBase.ctx,9), ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            ll_match.addView(view);
        }
        if (1 == matchBean.getVideo_match_enable()) {
            addMatchItem(1);
        }

        notifyDataSetChange();
    }


    /**
     * @param type 速配类型  0：语音  1：视频
     */
    public void addMatchItem(int type) {
        MatchItem item = new MatchItem(mContext);
        item.setResource(type);
        // Zero width with weight 1 makes the entries split the row equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        item.setLayoutParams(lp);
        // The Integer tag is the only link between an entry and its type; onClick and
        // notifyDataSetChange both rely on it.
        item.setTag(type);
        ll_match.addView(item);
        item.setOnClickListener(this);
    }

    public void notifyDataSetChange() {
        for (int i = 0; i < ll_match.getChildCount(); i++) {
            View view = ll_match.getChildAt(i);
            if (view instanceof MatchItem) {
                MatchItem item = (MatchItem) view;
                // 按条目的速配类型刷新，而不是按其在布局中的位置
                Object tag = item.getTag();
                // A missing or non-Integer tag maps to -1, which matches neither branch, so such
                // an item is left untouched.
                int type = tag instanceof Integer ? (Integer) tag : -1;
                if (type == 0) {
                    item.setResource(0);
                    item.setTitle(matchBean.getAudio_match_title());
                    String desc = matchBean.getAudio_match_desc();
                    // A null or empty stored description becomes the empty string before being
                    // passed on.
                    desc = TextUtils.isEmpty(desc) ? "" : desc;
                    item.setDesc(desc, matchBean.getAudio_match_num());

                } else if (type == 1) {
                    item.setResource(1);
                    item.setTitle(matchBean.getVideo_match_title());
                    String desc = matchBean.getVideo_match_desc();
                    desc = TextUtils.isEmpty(desc) ? "" : desc;
                    item.setDesc(desc, matchBean.getVideo_match_num());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag are ignored.
        if (v.getTag() instanceof Integer) {
            final int type = (int) v.getTag();
            showTips(type);

        }
    }

    public void showTips(final int type) {
        // When the context is not a FragmentActivity, the tap does nothing at all, not even the
        // direct path.
        if (null != mContext && mContext instanceof FragmentActivity) {
            // && binds tighter than ||, so the prompt appears only when switching: a voice tap
            // while video matching is active, or a video tap while voice matching is active.
            if (BoyVideoTalkSearchingActivity.inMatch && type == 0
                    || BoySearchingActivity.inMatch && type == 1) {
                LiveTipsFragmentDialog tipsFragmentDialog = new LiveTipsFragmentDialog();
                tipsFragmentDialog.setTitle("温馨提示");
                tipsFragmentDialog.setContent(type == 0 ? "确定停止视频速配，并进入语音速配吗？" : (type == 1 ? "确定停止语音速配，并进入视频速配吗？":""));
                tipsFragmentDialog.setCancel_text("取消");
                tipsFragmentDialog.setOk_text("确定");
                tipsFragmentDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void ok(String data) {
                        // Cancel does nothing, so the current match keeps running.
                        handleOnClick(type);

                    }

                    @Override
                    public void cancel() {

                    }
                });
                tipsFragmentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

            } else {
                handleOnClick(type);
            }
        }
    }

    public void handleOnClick(int type) {
        switch (type) {
            case 0:
                AudioClicked();
                break;
            case 1:
                videoClicked();
                break;
            default:
                break;
        }
    }

    /**
     * 视频速配
     */
    private void videoClicked() {
        String newNoticeId = AppData.getStringData("first_video_match", "");
        String newIsLoad = AppData.getStringData("first_video_match_show", "");
        if (TextUtils.isEmpty(newNoticeId) || "1".equals(newIsLoad)) {// 无新通告或新通告内容已经显示过不再显示
            handleVideo();
            return;
        }
        AnnounceDialog announceDialog = new AnnounceDialog(getContext());
        announceDialog.setOnAnnounceDialogListener(new AnnounceDialog.OnAnnounceDialogListener() {
            @Override
            public void ensuer() {
                handleVideo();
                // The flag is written only on confirm, so cancelling shows the announcement again
                // on the next tap.
                AppData.setStringData("first_video_match_show", "1");
            }

            @Override
            public void cancel() {
            }
        });
        announceDialog.show(newNoticeId);
    }

    /**
     * 语音速配
     */
    private void AudioClicked() {
        String newNoticeId = AppData.getStringData("first_match", "");
        String newIsLoad = AppData.getStringData("first_match_show", "");
        if (TextUtils.isEmpty(newNoticeId) || "1".equals(newIsLoad)) {// 无新通告或新通告内容已经显示过不再显示
            handleAudio();
            return;
        }
        AnnounceDialog announceDialog = new AnnounceDialog(getContext());
        announceDialog.setOnAnnounceDialogListener(new AnnounceDialog.OnAnnounceDialogListener() {
            @Override
            public void ensuer() {
                handleAudio();
                AppData.setStringData("first_match_show", "1");
            }

            @Override
            public void cancel() {
            }
        });
        announceDialog.show(newNoticeId);
    }

    private void handleVideo() {
        // While the voice match runs, no activity is started here. The quit task runs with this
        // view as its callback, and doAfterAscTask opens the video screen on success.
        if (BoySearchingActivity.inMatch) {//退出语音速配，进入视频速配
            AudioMatchQuitAsyncTask task = new AudioMatchQuitAsyncTask(MatchHeaderView.this);
            task.execute();
        } else {
            Intent intent = new Intent(mContext, BoyVideoTalkSearchingActivity.class);
            mContext.startActivity(intent);
        }
    }

    private void handleAudio() {
        if (BoyVideoTalkSearchingActivity.inMatch) {//退出视频速配，进入语音速配
            VideoMatchQuittAsyncTask task = new VideoMatchQuittAsyncTask(MatchHeaderView.this);
            task.execute();
        } else {
            Intent intent = new Intent(mContext, BoySearchingActivity.class);
            mContext.startActivity(intent);
        }
    }


    public void setVisibile(boolean visibile) {
        // The value is pushed only to entries that exist now; entries built by a later setData do
        // not get it until setVisibile runs again.
        isVisibile = visibile;
        for (int i = 0; i < ll_match.getChildCount(); i++) {
            View view = ll_match.getChildAt(i);
            if (view instanceof MatchItem) {
                MatchItem item = (MatchItem) view;
                item.setShow(isVisibile);
            }
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // Only these two result types are handled; any other result is ignored. On errno 0 the
        // running flag is cleared before the other activity starts, so showTips does not prompt
        // for that match again. Otherwise the result's content text is shown as a toast.
        if (result instanceof VideoMatchQuitBean) {//视频速配退出任务回调
            if (result.getErrno() == 0) {
                BoyVideoTalkSearchingActivity.inMatch = false;
                Intent intent = new Intent(mContext, BoySearchingActivity.class);
                mContext.startActivity(intent);

            } else {
                ToastUtil.showToast(result.getContent());
            }

        } else if (result instanceof AudioMatchQuitBean) {//语音速配退出任务回调
            if (result.getErrno() == 0) {
                BoySearchingActivity.inMatch = false;
                Intent intent = new Intent(mContext, BoyVideoTalkSearchingActivity.class);
                mContext.startActivity(intent);

            } else {
                ToastUtil.showToast(result.getContent());
            }
        }
    }
}
