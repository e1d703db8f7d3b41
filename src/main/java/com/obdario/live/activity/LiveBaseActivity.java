/*
 * Base activity for live rooms that lets a quick vertical swipe switch to the previous or next
 * room in a list passed in through the Intent. onCreate decodes that list from JSON and plays an
 * enter animation chosen by the entry direction. dispatchTouchEvent pairs each ACTION_DOWN with
 * the following ACTION_UP to detect a swipe, then finishes this screen and starts PlaybackActivity
 * for the neighbouring room. The list and an enterType of 1 or 2 are forwarded, so the next screen
 * can swipe again and animate in the matching direction. Subclasses release their player resources
 * in zegoRelease, which runs before each switch.
 */
package com.obdario.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.Fragment.ContentFragment;

import java.util.List;

/**
 * 房间切换的直播间基类
 */
public abstract class LiveBaseActivity extends FragmentActivity {

    /* 用于判断是否需要滑动页面 */
    private boolean canSlide = true;
    /**
     * When this equals "private", dispatchTouchEvent passes every touch straight through and no
     * room switch happens.
     */
    public String super_live_type = "";
    /* 是否是录制视频 */
    public boolean isVideoRecord;

    /**
     * Current room; matched against each entity's room id to find this room's position in the
     * list, and swiping stays off while it is null.
     */
    protected String liveRoomId; // 直播间ID
    /**
     * Raw screen Y of the last ACTION_DOWN and the following ACTION_UP; their difference decides
     * the swipe direction.
     */
    private float yDown = 0.0f;
    private float yUp = 0.0f;
    /**
     * Times of the same down and up events, used to reject presses longer than 300 ms.
     */
    private long downTimeStamp;
    private long upTimeStamp;
    /**
     * Rooms available for swiping, decoded from the "liveListGson" extra; null when that extra is
     * empty, which turns swiping off.
     */
    protected List<LiveListEntity> mLivelistList;
    /**
     * 1 means the user arrived by swiping down, 2 by swiping up, anything else a normal entry; it
     * only selects the enter animation.
     */
    protected int mEnterType;
    private Gson gson;

    /**
     * Checked in dispatchTouchEvent so that a touch inside a ContentFragment's list is not taken
     * as a room swipe.
     */
    private Fragment mFragment;

    /* 用于判断是否是在列表控件上滑动 */
    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    /* 设置是否允许滑动切换房间 */
    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    /**
     * 切换房间前的释放回调
     */
    protected abstract void zegoRelease();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation fixer is applied before super.onCreate, and setRequestedOrientation
        // below consults the same fixer.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        mEnterType = getIntent().getIntExtra("enterType", 0);
        gson = new Gson();
        String liveListGson = getIntent().getStringExtra("liveListGson");
        if (StringUtils.isNotEmpty(liveListGson)) {
            // TypeToken keeps the generic List<LiveListEntity> type so Gson builds LiveListEntity
            // items rather than plain maps.
            mLivelistList = gson.fromJson(liveListGson, new TypeToken<List<LiveListEntity>>() {
            }.getType());
        }
        setEnterAnim();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer reports that it handled the request, the requested orientation is not
        // passed on to the framework.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private void setEnterAnim() {
        // 根据进入方式选择进退场动画
        if (1 == mEnterType) {
            this.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);//向上切换效果
        } else if (2 == mEnterType) {
            this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);//向下切换效果
        } else {
            this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
        // Reset after use so the value written again by upEnterNext or enterNext is the only one
        // sent to the next room.
        mEnterType = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mLivelistList != null && mLivelistList.size() > 0 && liveRoomId != null && canSlide) {
            if (!StringUtil.stringEmpty(super_live_type) && super_live_type.equals("private")) {//处于私密直播模式下
                return super.dispatchTouchEvent(event);
            } else if (mFragment != null && mFragment instanceof ContentFragment) {
                // The list flag is cleared as this event passes through, so it exempts only the
                // current event from swipe detection.
                if (((ContentFragment) mFragment).isInListView()) {
                    ((ContentFragment) mFragment).setInListView(false);
                    return super.dispatchTouchEvent(event);
                }
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    yDown = event.getRawY();
                    downTimeStamp = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    if (isVideoRecord) { // 录制视频时不允许切换房间
                        return super.dispatchTouchEvent(event);
                    }
                    yUp = event.getRawY();
                    upTimeStamp = System.currentTimeMillis();
                    // A swipe must finish within 300 ms of ACTION_DOWN; slower movements are
                    // delivered normally and never switch rooms.
                    if (upTimeStamp - downTimeStamp > 300) {//按压时间过长，不视为滑动
                        return super.dispatchTouchEvent(event);
                    }
                    //手指下滑，切换到上一个房间
                    if (yUp - yDown >= ApplicationBase.screen_height / 7) {
                        // Steps back one room and wraps around: with 3 rooms and the current one
                        // at index 0, i becomes -1 and then 2, the last room.
                        for (int i = 0; i < mLivelistList.size(); i++) {
                            LiveListEntity entity = mLivelistList.get(i);
                            if (liveRoomId.equals(entity.getRoomid())) {
                                i--;
                                if (i < 0) {
                                    i = mLivelistList.size() - 1;
                                }
                                if (i >= 0 && i < mLivelistList.size()) {
                                    finish();
                                    entity = mLivelistList.get(i);
                                    upEnterNext(entity);
                                }
                                // The event still reaches the normal dispatch after the switch has
                                // been started.
                                return super.dispatchTouchEvent(event);
                            }
                        }
                        // The current room is not in the list, so the first room is opened
                        // instead.
                        LiveListEntity entity = mLivelistList.get(0);
                        if (entity != null) {
                            finish();
                            upEnterNext(entity);
                        }
                    } else if (yUp - yDown <= -ApplicationBase.screen_height / 7) {//手指上滑，切换到下一个房间
                        for (int i = 0; i < mLivelistList.size(); i++) {
                            LiveListEntity entity = mLivelistList.get(i);
                            if (liveRoomId.equals(entity.getRoomid())) {
                                // Steps forward one room and wraps around: with 3 rooms and the
                                // current one at index 2, i becomes 3 and then 0.
                                i++;
                                if (i > mLivelistList.size() - 1) {
                                    i = 0;
                                }
                                finish();
                                entity = mLivelistList.get(i);
                                enterNext(entity);
                                return super.dispatchTouchEvent(event);
                            }
                        }
                        if (mLivelistList.size() > 0) {
                            finish();
                            LiveListEntity entity = mLivelistList.get(0);
                            enterNext(entity);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
        }
        // Touches that do not switch rooms, including all events while swiping is disabled, follow
        // the normal dispatch path.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 进入上一个房间
     *
     * @param entity
     */
    private void upEnterNext(LiveListEntity entity) {
        // Runs after finish() has already been called on this screen and before the new
        // PlaybackActivity is started, so the subclass frees its player first.
        zegoRelease();
        Intent intent = new Intent(this, PlaybackActivity.class);
        intent.putExtra("videoPath", entity.getPlayurl());
        intent.putExtra("roomName", entity.getRoomname());
        intent.putExtra("liveRoomId", entity.getRoomid());
        AppLogs.PrintLog("Tester", "entity.roomid--" + entity.getRoomid());
        intent.putExtra("liveBgPic", entity.getBgpic());
        intent.putExtra("liveAnchorId", entity.getUserid());
        intent.putExtra("extCapture", false);
        intent.putExtra("orientation", false);
        intent.putExtra("live_model", entity.getLive_model());
        intent.putExtra("pull_method", entity.getPull_method());
        if (CheckNullUtils.isNotEmpty(mLivelistList)) {
            // The whole list is sent on again so that the new room can keep swiping through the
            // same rooms.
            intent.putExtra("liveListGson", gson.toJson(mLivelistList));
        }
        // Tells the next screen's setEnterAnim to slide in from the top, matching the downward
        // finger movement.
        mEnterType = 1;
        intent.putExtra("enterType", mEnterType);
        startActivity(intent);
    }

    /**
     * 进入下一个房间
     *
     * @param entity
     */
    private void enterNext(LiveListEntity entity) {
        zegoRelease();
        Intent intent = new Intent(this, PlaybackActivity.class);
        intent.putExtra("videoPath", entity.getPlayurl());
        intent.putExtra("roomName", entity.getRoomname());
        intent.putExtra("liveRoomId", entity.getRoomid());
        intent.putExtra("liveBgPic", entity.getBgpic());
        intent.putExtra("liveAnchorId", entity.getUserid());
        intent.putExtra("extCapture", false);
        intent.putExtra("orientation", false);
        intent.putExtra("live_model", entity.getLive_model());
        intent.putExtra("pull_method", entity.getPull_method());
        if (CheckNullUtils.isNotEmpty(mLivelistList)) {
            intent.putExtra("liveListGson", gson.toJson(mLivelistList));
        }
        // Tells the next screen's setEnterAnim to slide in from the bottom, matching the upward
        // finger movement.
        mEnterType = 2;
        intent.putExtra("enterType", mEnterType);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
