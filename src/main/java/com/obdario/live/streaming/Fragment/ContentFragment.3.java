package com.obdario.live.streaming.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.FragmentManager;
import com.obdario.R;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.presenter.LivePresenter;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 直播间内容
 */
public class ContentFragment extends BaseContentFragment implements
		View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack , RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {

	private String liveRoomId;
	public static boolean isLiving = false;
	protected String loginUserid = "";
	private String liveAnchorId = "";
	public String getLiveAnchorId() {
		return liveAnchorId;
	}
	private boolean isPause = false;
	private boolean isInListView = false;
	public String getLiveRoomId() {
		return liveRoomId;
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean pause) {
		isPause = pause;
	}

	private boolean isModel;
	private FragmentManager mFragmentManager;

	private DisplayImageOptions userRoundOptions = null;
	private DisplayImageOptions imageOptions = null;
	private DisplayImageOptions imageOptions_linkgift = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogs.PrintLog("ContentFragment", "onCreate");
		// These gift picker positions are static and shared across rooms, so they are reset here
		// so each new room opens the picker at the first page and item.
		GiftFragment.LIVE_GIFT_SELECTED_PAGER = 0;
		GiftFragment.LIVE_GIFT_NOBLE_SELECTED_PAGER = 0;
		GiftFragment.LIVE_GIFT_NOBLE_SELECTED_ITEM = 0;
		GiftFragment.LIVE_GIFT_SELECTED_CHECKED = 0;

		loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx)
				.getStringValue("userid");

		// RGB_565 uses 2 bytes per pixel instead of 4, so a 200x200 avatar takes 80 KB rather than
		// 160 KB.
		userRoundOptions = new DisplayImageOptions.Builder() // 设置图片加载或解码过程中的Bitmap对象的颜色。
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(
						R.drawable.ms_common_def_header).cacheInMemory(true)
				.cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();
		imageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ms_common_def_header2)
				.showImageOnFail(R.drawable.ms_common_def_header2)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		imageOptions_linkgift = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// Broadcast receivers are registered only when isModel is false.
		if(!isModel) {
			registerBoardCast();
		}
		mFragmentManager = getActivity().getSupportFragmentManager();
		// isLiving is static, so every instance and other classes see the same flag.
		isLiving = true;

		new LivePresenter(this);

	}

	public boolean isInListView() {
		return isInListView;
	}

	public void setInListView(boolean inListView) {
		isInListView = inListView;
	}

	/**
	 * 返回主播端是否为私密直播
	 */
	public static boolean isAnchorPrivate() {
		// && binds tighter than ||, so this is true when either CapStreamingActivity or
		// CapStreamingPKActivity holds "private". Empty or null types are skipped before equals is
		// called.
		return !StringUtil.stringEmpty(CapStreamingActivity.live_type) && CapStreamingActivity.live_type.equals("private") || !StringUtil.stringEmpty(CapStreamingPKActivity.live_type) && CapStreamingPKActivity.live_type.equals("private");
	}

	/**
	 * 返回观众端是否为私密直播
	 */
	public static boolean isViewerPrivate() {
		// True when PlaybackActivity or CapStreamingPKActivity holds "private". Both are static
		// fields, so the answer reflects whichever activity set them last.
		return !StringUtil.stringEmpty(PlaybackActivity.live_type) && PlaybackActivity.live_type.equals("private") || !StringUtil.stringEmpty(CapStreamingPKActivity.live_type) && CapStreamingPKActivity.live_type.equals("private");
	}

}
