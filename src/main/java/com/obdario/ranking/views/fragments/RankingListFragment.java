/*
 * Shows a paged ranking of users for the type in mRankingTypeName, with pull-to-refresh at both
 * ends and playback of each user's voice signature. On first visibility, initRankingUserList shows
 * the cached first page and then starts RequestRankingUserListTask at offset 0.
 * rankingListTaskCallback replaces or appends rows, caches the first page and advances mOffset by
 * LIMIT. Every request path sets isLoadingData first, and the callback's finally block clears it,
 * so only one request runs at a time. Playback goes through playUserVoice, an optional server
 * check, then downOrPlayVoice; the adapter's mPlayingPosition drives the row icons that
 * refreshAudioSignLayout rebinds.
 */
package com.obdario.ranking.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.Globals;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.AudioPlayUtil;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonAdapter;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.MyRingAudio;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.asynctask.RelateSignSoundAsynctask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.ranking.asynctask.RequestRankingUserListTask;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.control.dialogs.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 长列表排行榜
 */
public class RankingListFragment extends BaseRankingListFragment implements
		IAscTaskCallBack {
	/**
	 * Set only by onRealVisible; the RxBus refresh handler ignores events while this is false.
	 */
	private boolean mIsVisible;

	/**
	 * The pull mode the list should return to; it starts DISABLED and becomes BOTH once a request
	 * finishes or refreshComplete runs, and onRealVisible ends a stale spinner only in that state.
	 */
	private PullToRefreshBase.Mode mMode = PullToRefreshBase.Mode.DISABLED;
	private RankingListAdapter mAdapter;
	/**
	 * Start index of the next page sent to the server: 0 for a fresh load, then advanced by LIMIT
	 * after each successful page, so pull-ups request 20, then 40, and so on.
	 */
	private int mOffset;
	private static final int LIMIT = 20;
	/**
	 * Request guard: every path sets it to true before executeRequestRankingUserListTask, and only
	 * the callback's finally block sets it back to false.
	 */
	private boolean isLoadingData = false;
	/**
	 * Event type matched by the RxBus subscriber to force a reload from the first page.
	 */
	public static final int REFRESH = 1000;
	private Observable<EventMsg> observable;

	/**
	 * Receives the request result on completion; the offset in effect when the request was sent
	 * decides between replacing and appending rows.
	 */
	private final SimpleAsyncTask.SimpleAsyncTaskCallBack rankingListTaskCallback = new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, JSONObject>() {

		@Override
		protected void onFinished(JSONObject jsonObject) {
			try {
				if (jsonObject != null) {
					// A missing errno reads as -1, so such a response falls through to the failure
					// toast.
					int errno = jsonObject.optInt("errno", -1);
					if (errno == 0) {
						String data = jsonObject.optString("data");
						List<RankingUser> rankingUserList = Globals.gson
								.fromJson(data,
										new TypeToken<List<RankingUser>>() {
										}.getType());
						// Gson yields null for an empty data string; the early return still runs
						// the finally block, so the spinner stops and the guard clears.
						if (null == rankingUserList) {
							return;
						}
						// Time of the last successful load, compared in onResume against a
						// 60-second window.
						AppData.set_isNearby("_time_isRankinglist", System.currentTimeMillis() + "");
						// Offset 0 means a fresh first page: rows are replaced and the raw JSON is
						// cached under "ranklist_" plus the type, which initRankingUserList reads
						// back. Later pages are only appended and never cached.
						if (mOffset == 0) {
							if (null != mAdapter) {
								mAdapter.setData(rankingUserList);
							}
                            AppData.setStringData("ranklist_" + mRankingTypeName, data);
						} else {
							if (null != mAdapter) {
								mAdapter.addData(rankingUserList);
							}
						}
						if (null != mAdapter) {
							mAdapter.notifyDataSetChanged();
						}
						// Advances by LIMIT however many rows came back, so a short final page
						// still moves the offset by 20.
						mOffset += LIMIT;
						PullToRefreshListView.suc = 2;
						return;
					}
				}

				// Reached for a null response or a non-zero errno.
				showShortToast(R.string.loading_failed);

			} finally {
				// Runs after success, failure and early return alike: it stamps the update time,
				// ends the spinner, re-enables both pull directions and clears the guard. If the
				// guard stayed set, every later pull would only reach refreshComplete.
				PullToRefreshListView ptrListView = getListView();

				if (null != ptrListView) {
					String text = formatDateTime(System.currentTimeMillis());
                    ptrListView.getLoadingLayoutProxy().setLastUpdatedLabel(text);
                    ptrListView.onRefreshComplete();
                    ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
				mMode = PullToRefreshBase.Mode.BOTH;
				isLoadingData = false;
			}
		}
	};

	/**
	 * The adapter is built once per fragment instance, before any view exists, so onCreateView can
	 * attach it and it survives view recreation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAdapter = new RankingListAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The receiver and the RxBus subscription are created with each view and released again in
		// onDestroyView.
		getListView().setAdapter(mAdapter);
		registBroadCast();
		registerRxBus();
		return view;
	}

	private void registerRxBus() {
		// The key is the class name, so every instance of this fragment shares it; onDestroyView
		// unregisters with the same key and observable.
		observable = RxBus.getInstance().register(
				RankingListFragment.class.getName());
		observable.subscribe(new Consumer<EventMsg>() {
			@Override
			public void accept(EventMsg arg) {
				// Acts only on REFRESH events, while visible, with no request running. It switches
				// to PULL_FROM_START so the header spinner shows, and resets the offset so the
				// result replaces the list.
				if (arg.getType() == REFRESH) {
					if (mIsVisible) {
						if (!isLoadingData) {
							isLoadingData = true;
							getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							getListView().setRefreshing(true);
							mOffset = 0;
							executeRequestRankingUserListTask();
						}
					}
				}
			}
		});

	}

	private MyBroadcastReceiver myBroadcastReceiver;

	/**
	 * Registered on the host activity, so onDestroyView must unregister it there.
	 */
	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BoardCastContacts.RANKING_SECOND_CLICK);
		myBroadcastReceiver = new MyBroadcastReceiver();
		getActivity().registerReceiver(myBroadcastReceiver, filter);
	}

	/**
	 * Used when a pull arrives while a request is already running. After 200 ms it ends the
	 * spinner that pull started and restores BOTH, leaving isLoadingData to the running request.
	 */
	private void refreshComplete() {
		new android.os.Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (null != getListView()) {
					String text = formatDateTime(System.currentTimeMillis());
					// 加载更多完毕
					getListView().getLoadingLayoutProxy().setLastUpdatedLabel(
							text);
					getListView().onRefreshComplete();
					getListView().setMode(PullToRefreshBase.Mode.BOTH);
				}
				mMode = PullToRefreshBase.Mode.BOTH;
			}
		}, 200);
	}

	/**
	 * creating is true on the first call, which triggers the initial load. Becoming visible
	 * restores BOTH mode; becoming hidden stops any voice playback.
	 */
	@Override
	public void onRealVisible(boolean creating,boolean isVisible) {
		mIsVisible = isVisible;
		if (isVisible) {
			PullToRefreshListView ptrListView = getListView();

			if (null != ptrListView) {
				// Only once a request has completed is it safe to end a spinner that is still
				// showing from an earlier pull.
				if (mMode == PullToRefreshBase.Mode.BOTH) {
					ptrListView.onRefreshComplete();
				}
				ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			stopAudio();
		}

		if (creating) {
			initRankingUserList();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Releases everything downOrPlayVoice acquired: proximity listener, wake lock, headset
	 * receiver and player. It then resets the playing position to -1 and rebinds the previously
	 * playing row so its icons return to idle.
	 */
	private void stopAudio() {
		MyWakeLockManager.getInstance().setDistanceListener(null);
		MyWakeLockManager.getInstance().releaseProximityWakeLock();
		if (getActivity() != null) {
			((BaseFragmentActivity) getActivity()).unRegisterHearset();
		}
		AudioPlayUtil.getInstance().stop();
		if (null != mAdapter) {
			int playingPosition = mAdapter.getPlayingPosition();
			mAdapter.setPlayingPosition(-1);
			refreshAudioSignLayout(playingPosition);
		}
	}

	/**
	 * Shows the cached first page only when it parses to a non-empty list; an empty cache leaves
	 * the adapter untouched. It then always asks for a fresh first page unless the view is missing
	 * or a request is running.
	 */
	private void initRankingUserList() {
        String rankListCache = AppData.getStringData("ranklist_" + mRankingTypeName, "");
		List<RankingUser> rankingUserList = null;
		boolean isOk = false;
		if (!"".equals(rankListCache)) {
			rankingUserList = Globals.gson.fromJson(rankListCache,
					new TypeToken<List<RankingUser>>() {
					}.getType());
			if (rankingUserList != null && !rankingUserList.isEmpty()) {
				isOk = true;
			}
		}
		if (isOk) {
			if (null != mAdapter) {
				mAdapter.setData(rankingUserList);
				mAdapter.notifyDataSetChanged();
			}
		}

		// 自动刷新
		PullToRefreshListView ptrListView = getListView();

		// The request is sent only once the list view exists and no request is running.
		if (null != ptrListView && !isLoadingData) {
			// Offset 0 makes the callback replace the cached rows and rewrite the cache.
			isLoadingData = true;
			mOffset = 0;
			executeRequestRankingUserListTask();
		}
	}

	/*
	 * 执行排行榜用户数据请求任务
	 */
	private void executeRequestRankingUserListTask() {
		// A new task is built for each request, with parameters type name, offset and LIMIT as
		// strings; for example, the second page sends the type, "20" and "20".
		RequestRankingUserListTask requestRankingUserListTask = new RequestRankingUserListTask();
		requestRankingUserListTask.setCallBack(rankingListTaskCallback);

		requestRankingUserListTask.execute(mRankingTypeName, "" + mOffset,
				"" + LIMIT);
	}

	/**
	 * Reloads when more than 60 seconds have passed since the last successful load: 90,000 ms
	 * elapsed triggers a reload, 30,000 ms does not. A reload also clears the application-wide
	 * isRefaulRankList flag.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String refeshTime = AppData.get_isNearby("_time_isRankinglist");
		if (System.currentTimeMillis() - StringUtil.cLong(refeshTime) > 60000) {
			initRankingUserList();
			ApplicationBase.isRefaulRankList = false;
		}
	}

	/**
	 * Formats with the default locale and time zone as month-day hour:minute; zero yields an empty
	 * label.
	 */
	private String formatDateTime(long timeInMillis) {
		SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

		if (0 == timeInMillis) {
			return "";
		}

		return mDateFormat.format(new Date(timeInMillis));
	}

	/**
	 * Resetting the offset makes the callback replace the list. If a request is already running,
	 * the gesture is only acknowledged.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoadingData) {
			isLoadingData = true;
			mOffset = 0;
			executeRequestRankingUserListTask();
		} else {
			refreshComplete();
		}
	}

	/**
	 * Keeps mOffset so the callback appends the next page after the rows already shown.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoadingData) {
			isLoadingData = true;
			executeRequestRankingUserListTask();
		} else {
			refreshComplete();
		}
	}

	/**
	 * Undoes what onCreateView registered and releases the audio resources. The playing position
	 * is reset without rebinding rows, because the list view is going away.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (myBroadcastReceiver != null) {
			getActivity().unregisterReceiver(myBroadcastReceiver);
			myBroadcastReceiver = null;
		}
		MyWakeLockManager.getInstance().setDistanceListener(null);
		MyWakeLockManager.getInstance().releaseProximityWakeLock();
		((BaseFragmentActivity) getActivity()).unRegisterHearset();
		AudioPlayUtil.getInstance().stop();

		if (null != mAdapter) {
			mAdapter.setPlayingPosition(-1);
		}

		if (observable != null) {
			RxBus.getInstance().unregister(RankingListFragment.class.getName(),
					observable);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the parent's adapter, which can include list header rows, so the
		// instanceof check skips anything that is not a user.
		Object object = parent.getAdapter().getItem(position);

		if (null != object && object instanceof RankingUser) {
			stopAudio();
			RankingUser rankingUser = (RankingUser) object;
			// Opens the profile when the entry is visible ("0"), or when it is hidden ("1") and
			// belongs to the logged-in user. Other hidden entries, and any other value, ignore the
			// click.
			if ((rankingUser.getRanking_invisible().equals("1") && SharePreferenceHelp
					.getInstance(ApplicationBase.ctx).getStringValue("userid")
					.equals(rankingUser.getUserid()))
					|| rankingUser.getRanking_invisible().equals("0")) {
				// Copies the ranking fields into a UserBaseInfo for the details screen; the
				// ranking duration becomes signsoundtime.
				UserBaseInfo userBaseInfo = new UserBaseInfo();
				userBaseInfo.setUserid(rankingUser.getUserid());
				userBaseInfo.setAge(rankingUser.getAge());
				userBaseInfo.setAvatar(rankingUser.getAvatar());
				userBaseInfo.setGender(rankingUser.getGender());
				userBaseInfo.setNickname(rankingUser.getNickname());
				userBaseInfo.setSignsound(rankingUser.getSignsound());
				userBaseInfo.setSignsoundtime(rankingUser.getDuration());
				userBaseInfo.setSigntext(rankingUser.getSigntext());
				ActivityJumper.jumpToUserDetailsActivity(getActivity(),
						rankingUser.getUserid(), userBaseInfo);
			}
		}
	}

	/**
	 * Saved by playUserVoice so doAfterAscTask can start the same clip once the asynchronous check
	 * succeeds.
	 */
	private String m_playPath;
	private int m_position;

	/**
	 * 播放语音签名
	 */
	public void playUserVoice(String url, int position, String mid) {
		// An empty url does nothing and leaves any current playback running.
		if (!StringUtil.stringEmpty(url)) {

			m_playPath = url;
			m_position = position;
			// Only the exact value "1" routes playback through the server check; the default "0"
			// or any other value plays directly.
			String sign_sound_auth = AppData.getStringData(
					"check_signsound", "0"); // "1" 为开
			if (StringUtil.stringNotEmpty(sign_sound_auth)
					&& sign_sound_auth.equals("1")) {
				getServiceCheckSign(mid);
			} else {
				downOrPlayVoice(url, position);
			}

		}
	}

	private void getServiceCheckSign(String mid) {
		// 8601 is the task ID that doAfterAscTask matches; this fragment is the callback target.
		new RelateSignSoundAsynctask(this, 8601)
				.execute(new String[] { mid });
	}

	/**
	 * Sets up audio routing before playing: a near proximity reading switches to the earpiece, and
	 * a far one switches to the speaker unless a headset is plugged in. Errors and the end of
	 * playback both run stopAudio, which undoes this setup.
	 */
	private void downOrPlayVoice(String path, final int position) {
		checkSHowPlayToast();
		MyWakeLockManager.getInstance().setDistanceListener(new MyWakeLockManager.DistanceListener() {
			@Override
			public void onNear() {
				((BaseFragmentActivity) getActivity()).setSpeakOn(false);
			}

			@Override
			public void onFar() {
				if (!MyRingAudio.instance().checkHeadset()) {
					((BaseFragmentActivity) getActivity()).setSpeakOn(true);
				} else {
					((BaseFragmentActivity) getActivity()).setSpeakOn(false);
				}
			}
		});
		MyWakeLockManager.getInstance().acquireProximityWakeLock();
		((BaseFragmentActivity) getActivity()).registerHeadsetPlugReceiver();
		AudioPlayUtil.getInstance().play(path, new AudioPlayUtil.OnAudioPlayListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onDownloading() {

			}

			@Override
			public void onPlaying() {

			}

			@Override
			public void onError(int errorCode) {
				stopAudio();
			}

			@Override
			public void onFinish() {
				stopAudio();
			}
		});

		// Rebinds both the old and the new row: if row 3 was playing and row 7 is tapped, row 3
		// gets its play icon back and row 7 starts the animation.
		if (null != mAdapter) {
			int playingPosition = mAdapter.getPlayingPosition();
			mAdapter.setPlayingPosition(position);
			refreshAudioSignLayout(playingPosition, position);
		}
	}

	/**
	 * Called from the audio-sign click listener the adapter attaches. Tapping the row that is
	 * already playing stops it; any other row starts playback, with the user id passed as mid.
	 */
	public void onViewInItemCLicked(int position, View view,
			RankingUser rankingUser) {
		int resId = view.getId();

		if (R.id.audioSignLayout == resId) {

			if (null != mAdapter
					&& mAdapter.getPlayingPosition() == position) {
				stopAudio();
			} else {

				// 默认绑定了播放监听，直接调用接口播放语音.
				playUserVoice(rankingUser.getSignsound(), position, rankingUser
						.getUserid());
			}
		}
	}

	/**
	 * Rebinds just the visible rows matching the given adapter positions, on the UI thread because
	 * audio callbacks call it too. Negative positions, such as -1 when nothing was playing, are
	 * skipped.
	 */
	private void refreshAudioSignLayout(final int... positions) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PullToRefreshListView ptrListView = getListView();

				if (null == ptrListView) {
					return;
				}

				ListView refreshableView = ptrListView.getRefreshableView();
				int firstVisiblePosition = refreshableView
						.getFirstVisiblePosition();
				int lastVisiblePosition = refreshableView
						.getLastVisiblePosition();

				// Each adapter position is shifted by the header count to a list position. For
				// example, with 1 header, position 3 becomes list position 4; if the first visible
				// position is 2, that row is child index 2, and getView receives that child so it
				// updates the existing view in place.
				for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
					for (int position : positions) {
						if (position >= 0) {
							position += refreshableView.getHeaderViewsCount();

							if (position >= 0 && position == i) {
								View convertView = refreshableView.getChildAt(i
										- firstVisiblePosition);
								if (mAdapter != null) {
									mAdapter.getView(i
											- refreshableView
													.getHeaderViewsCount(),
											convertView, refreshableView);
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * CommonAdapter calls setViewValue once per listed view id for each row. Every branch must set
	 * visibility and content explicitly, because recycled rows keep the state of whichever user
	 * they last showed.
	 */
	class RankingListAdapter extends CommonAdapter<RankingUser> {
		private DisplayImageOptions userRoundOptions2 = null;

		/**
		 * Crowns exist only for positions 0 to 2; get returns 0 for any other position, which
		 * hides the crown.
		 */
		private final SparseIntArray mCrownResMap = new SparseIntArray();
		private Map<String, String> medal = null;

		{
			mCrownResMap.append(0, R.drawable.ms_rankings_crown_one);
			mCrownResMap.append(1, R.drawable.ms_rankings_crown_two);
			mCrownResMap.append(2, R.drawable.ms_rankings_crown_three);
		}

		/**
		 * The top three get this background; positions 3 to 9 take the grey default passed to get
		 * in setViewValue.
		 */
		private final SparseIntArray mOrderTextBackgroundResMap = new SparseIntArray();

		{
			mOrderTextBackgroundResMap.append(0,
					R.drawable.ms_rankings_order_orange_bj);
			mOrderTextBackgroundResMap.append(1,
					R.drawable.ms_rankings_order_orange_bj);
			mOrderTextBackgroundResMap.append(2,
					R.drawable.ms_rankings_order_orange_bj);
		}

		/**
		 * -1 means no row is playing; otherwise it is the adapter position of the playing row.
		 */
		private int mPlayingPosition = -1;
		Map<String, Map<String, VipImage>> mPrivilegeImageMap = null;

		/**
		 * Each id in this array is routed to setViewValue. The medal and privilege maps are parsed
		 * once here, and the image options (RGB_565, memory and disk cache, exact scaling) are
		 * used only for blurred avatars.
		 */
		public RankingListAdapter(Context context) {
			super(
					context,
					R.layout.ranking_list_item,
					new int[] {
							R.id.user_noble,
							R.id.imageView,
							R.id.imageViewMask,
							R.id.crownImageView,
							R.id.orderTextView,
							R.id.nameTextView,
							R.id.ll_user_sex,
							com.talraro.jy.R.id.tv_user_age,
							R.id.audioSignTextView,
							R.id.giftPointsTextView,
							R.id.audioSignLayout,
							R.id.playImageView,
							R.id.playingImageView,
							R.id.user_vip,
							R.id.medal_img,
							R.id.user_gold,
							R.id.user_purple,
							R.id.user_red,
							R.id.yourself_photo_point,
							R.id.signTextView,
							R.id.iv_live_zhouxing
					});

			mPlayingPosition = -1;

			ParseServerInfo parseServerInfo = new ParseServerInfo();
			medal = parseServerInfo.parseMedialMap();

			mPrivilegeImageMap = parseServerInfo.parsePrivilegeImageMap();

			userRoundOptions2 = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.build();
		}

		@Override
		protected void setViewValue(final int position, final View v,
				final RankingUser data) {
			int resId = v.getId();
			switch (resId) {
			case R.id.audioSignTextView:
				simpleSetTextView((TextView) v, mContext.getString(
						R.string.format_audio_sign_text, data.getDuration()));
				break;
			case R.id.giftPointsTextView:
				simpleSetTextView((TextView) v, data.getDescription());
				break;
			case R.id.orderTextView:
				// Rank badges appear only for ranks 1 to 10. The background drawable is rendered
				// at its natural size, the rounded-rect shape is rendered at that same size, and
				// the two are fused. For example, position 4 shows "5" on the grey background.
				if (position + 1 <= 10 && position + 1 >= 1) {
					v.setVisibility(View.VISIBLE);

					int backgroundRes = mOrderTextBackgroundResMap.get(position,
							R.drawable.ms_rankings_order_grey_bj);
					Bitmap bgbitmap = ImageUtils.convertDrawableToBitmap(mContext
							.getResources().getDrawable(backgroundRes), 0, 0);

					Bitmap aaaabitmap = ImageUtils
							.convertDrawableToBitmap(
									mContext.getResources()
											.getDrawable(
													R.drawable.shape_bottom_right_round_rect),
									bgbitmap.getWidth(), bgbitmap.getHeight());// 对bitmap进行缩放

					Bitmap bitmap = ImageUtils.createFusionBitmap(bgbitmap,
							aaaabitmap);

					v.setBackgroundDrawable(new BitmapDrawable(mContext
							.getResources(), bitmap));

					simpleSetTextView((TextView) v, "" + (position + 1));
				} else {
					v.setVisibility(View.GONE);
				}

				break;
			case R.id.crownImageView:
				ImageView crownImageView = (ImageView) v;
				int crownRes = mCrownResMap.get(position);
				crownImageView.setVisibility(crownRes != 0 ? View.VISIBLE
						: View.GONE);
				crownImageView.setImageResource(crownRes);
				break;

			case R.id.imageViewMask:
				ImageView imageViewMask = (ImageView) v;
				// Hidden entries get an overlay: the stealth icon on the user's own row, the
				// mysterious icon on anyone else's.
				if (data.getRanking_invisible().equals("1")) {
					imageViewMask.setVisibility(View.VISIBLE);
					if (SharePreferenceHelp.getInstance(ApplicationBase.ctx)
							.getStringValue("userid")
							.equals(data.getUserid())) {
						// 是自己
						imageViewMask.setImageResource(R.drawable.stealth_icon);
					} else {
						imageViewMask
								.setImageResource(R.drawable.noble_mysterious_icon);
					}
				} else {
					imageViewMask.setVisibility(View.GONE);
				}
				break;
			case R.id.imageView:
				final ImageView imageView = (ImageView) v;
				imageView.setTag(R.id.imageView, data);
				if (data.getRanking_invisible().equals("1")) {
					// 隐身
					if (SharePreferenceHelp.getInstance(ApplicationBase.ctx)
							.getStringValue("userid")
							.equals(data.getUserid())) {
						// 是自己
						Globals.imageLoader.displayImage(data.getAvatar(),
								imageView);
					} else {
						// For other hidden users the avatar is loaded without binding, then
						// blurred with radius 30 and rounded by 10 dp before it is shown.
						Globals.imageLoader.loadImage(data.getAvatar(),
								userRoundOptions2, new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String s,
											View view) {

									}

									@Override
									public void onLoadingFailed(String s,
											View view, FailReason failReason) {

									}

									@Override
									public void onLoadingComplete(String s,
											View view, Bitmap bitmap) {
										if (imageView.getTag(R.id.imageView) != data) return;
										imageView
												.setImageBitmap(ImageUtils
														.getRoundedCornerBitmap(
																ImageUtils
																		.fastblur(
																				ApplicationBase.ctx,
																				bitmap,
																				30),
																AppTool.dip2px(
																		ApplicationBase.ctx,
																		10)));
									}

									@Override
									public void onLoadingCancelled(String s,
											View view) {

									}
								});
					}

				} else {
					Globals.imageLoader.displayImage(data.getAvatar(),
							imageView);
				}
				break;
			case R.id.ll_user_sex:
				// Only "1" selects the male icon; any other value, including empty, shows the
				// female icon.
				v.setBackgroundResource("1".equals(data.getGender()) ? R.drawable.ms_male_icon_small
						: R.drawable.ms_female_icon_small);
				break;
			case com.talraro.jy.R.id.tv_user_age:
				simpleSetTextView((TextView) v, data.getAge());
				break;
			case R.id.nameTextView:

				// 头像勋章

				int nameTextViewLeng = 0;

				if (null != medal && medal.size() > 0
						&& null != data.getMedal_id()
						&& data.getMedal_id().size() > 0) {
					nameTextViewLeng += 1;
				}

				if (data.getAvatar_verify().equals("1")) {
					nameTextViewLeng += 1;
				}

				TextView nameTextView = (TextView) v;

				if (nameTextViewLeng == 4) {
					nameTextView.setMaxEms(8);
				} else if (nameTextViewLeng == 5) {
					nameTextView.setMaxEms(7);
				} else if (nameTextViewLeng > 5) {
					nameTextView.setMaxEms(6);
				} else {
					nameTextView.setMaxEms(10);
				}

				// 隐身
				if (data.getRanking_invisible().equals("1")) {
					if (SharePreferenceHelp.getInstance(ApplicationBase.ctx)
							.getStringValue("userid")
							.equals(data.getUserid())) {
						// 是自己
						simpleSetTextView(nameTextView, data.getNickname());

						nameTextView.setTextColor(Color.parseColor("#000000"));
					} else {
						simpleSetTextView(nameTextView, "神秘人");

						nameTextView.setTextColor(Color.parseColor("#b785ea"));
					}
				} else {
					simpleSetTextView(nameTextView, data.getNickname());

					nameTextView.setTextColor(Color.parseColor("#000000"));
				}

				if (StringUtil.stringEmpty(data.getNobility_level())
						|| data.getNobility_level().equals("0")) {
					nameTextView.setTextColor(Color.parseColor("#000000"));
				} else {
					CommonUtils.loadNobleTextViewColor("#000000",
							nameTextView, data.getNobility_level());
				}

				break;
			case R.id.user_noble:

				ImageView nobleImageView = (ImageView) v;
				// An empty or "0" nobility level hides the badge; any other level loads its image.
				if (StringUtil.stringEmpty(data.getNobility_level())
						|| data.getNobility_level().equals("0")) {
					nobleImageView.setVisibility(View.GONE);
				} else {
					nobleImageView.setVisibility(View.VISIBLE);
					CommonUtils.loadNobleImage(mContext, nobleImageView,
							data.getNobility_level());
				}

				break;
			case R.id.user_vip:
				// The VIP, gold, purple and red badges are cleared and hidden for every row,
				// whatever the data holds.
				ImageView vip_image = (ImageView) v;

				vip_image.setImageBitmap(null);
                vip_image.setVisibility(View.GONE);
				break;
			case R.id.user_gold:
				ImageView user_gold = (ImageView) v;

				user_gold.setImageBitmap(null);
				user_gold.setVisibility(View.GONE);

				break;
			case R.id.user_purple:
				ImageView user_purple = (ImageView) v;

				user_purple.setImageBitmap(null);
                user_purple.setVisibility(View.GONE);

				break;
			case R.id.user_red:

				ImageView user_red = (ImageView) v;

				user_red.setImageBitmap(null);
                user_red.setVisibility(View.GONE);

				break;

			case R.id.medal_img:
				ImageView medal_img = (ImageView) v;

				// Only the user's first medal id is shown; if that id is not in the parsed map,
				// the URL passed to the loader is null.
				if (null != medal && medal.size() > 0
						&& null != data.getMedal_id()
						&& data.getMedal_id().size() > 0) {
					String id = data.getMedal_id().get(0);
					String medalUlr = medal.get(id);
					medal_img.setVisibility(View.VISIBLE);
					Globals.imageLoader.displayImage(medalUlr, medal_img);
				} else {
					medal_img.setVisibility(View.GONE);
					medal_img.setImageBitmap(null);
				}
				break;
			case R.id.yourself_photo_point:
				ImageView photo_imageView = (ImageView) v;
				/*
				 * 头像认证
				 */
				if (data.getAvatar_verify().equals("0")) {
					photo_imageView.setVisibility(View.GONE);
				} else if (data.getAvatar_verify().equals("1")) {
					photo_imageView.setVisibility(View.VISIBLE);
					photo_imageView
							.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				} else {
					photo_imageView.setVisibility(View.GONE);
				}

				break;
			case R.id.signTextView:
				simpleSetTextView((TextView) v, data.getSigntext());
				break;

			// An empty duration counts as "0". A non-zero duration shows the layout with a click
			// listener; zero hides it and removes the listener, so a recycled row does not keep a
			// stale one.
			case R.id.audioSignLayout: {
				String duration = data.getDuration();

				if (StringUtil.stringEmpty(duration)) {
					duration = "0";
				}

				boolean visibility = Integer.parseInt(duration) != 0;

				v.setVisibility(visibility ? View.VISIBLE : View.GONE);
				v.setOnClickListener(visibility ? new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onViewInItemCLicked(position, v, data);
					}
				}
						: null);

				// 重置宽度
				String sst = data.getDuration();

				if (StringUtil.stringEmpty(sst)) {
					sst = "0";
				}

				ViewGroup.LayoutParams layoutParams = v.getLayoutParams();

				// Width depends on the digit count of the duration: "9" or "45" get the normal
				// width, while "120" has three characters and gets the expanded width.
				layoutParams.width = mContext
						.getResources()
						.getDimensionPixelSize(
								sst.length() < 3 ? R.dimen.list_view_sound_sign_layout_width
										: R.dimen.list_view_sound_sign_layout_expand_width);

				v.setLayoutParams(layoutParams);
			}
				break;
			case R.id.playImageView: {
				// INVISIBLE rather than GONE keeps the layout steady while the play and playing
				// icons swap on the row at mPlayingPosition.
				boolean visibility = mPlayingPosition != position;

				v.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
			}
				break;
			case R.id.playingImageView: {
				boolean visibility = mPlayingPosition == position;

				v.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);

				// The playing icon's background must be an AnimationDrawable; it is started on the
				// playing row and stopped on every other row.
				AnimationDrawable animationDrawable = (AnimationDrawable) ((AnimationDrawable) v
						.getBackground());

				if (visibility) {
					animationDrawable.start();
				} else {
					animationDrawable.stop();
				}
			}
				break;
			}
		}

		/**
		 * 设置播放位置
		 */
		public void setPlayingPosition(int playingPosition) {
			mPlayingPosition = playingPosition;
		}

		/**
		 * 获取播放位置
		 */
		public int getPlayingPosition() {
			return mPlayingPosition;
		}
	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> param) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> param) {

	}

	/**
	 * Handles the result of the voice check started with ID 8601. An empty or unparseable response
	 * returns silently, and a missing errno reads as 0, which plays the saved clip. Any other
	 * errno shows the server-supplied dialog and clears the playUserVoice preference.
	 */
	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> param) {
		if (taskID == 8601) {
			String response = (String) param.get("result");
			try {
				if (StringUtil.stringEmpty(response)) {
					return;
				}
				JSONObject json_userinfo = OperateJson.ReadJsonString(
						response, false); // 解析json格式
				if (json_userinfo == null) {
					return;
				}

				int errno = json_userinfo.optInt("errno");
				if (errno == 0) {
					downOrPlayVoice(m_playPath, m_position);
				} else {
					Gson gson = new Gson();
					DialogButton dialog = gson.fromJson(
							json_userinfo.optString("dialog"),
							DialogButton.class);
					if (dialog != null) {
						SharePreferenceHelp.getInstance(ApplicationBase.ctx)
								.setBooleanValue("playUserVoice", false);
						new TagDialogButton().operateDialogButton(
								getActivity(), 0, "", dialog);
					}
				}

			} catch (Exception e) {
				// Any exception while handling the response ends with a stack trace and a
				// network-error toast.
				e.printStackTrace();
				MyToast.SystemToast(getActivity(), "网络异常，请检查网络", 1);
			}
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {

	}

    /**
     * Reacts to the second-click broadcast by putting the list into its refreshing state after 100
     * ms.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BoardCastContacts.RANKING_SECOND_CLICK)) {
				getListView().postDelayed(new Runnable() {
					@Override
					public void run() {
						getListView().setRefreshing();
					}
				}, 100);

			}
		}
	}
}
