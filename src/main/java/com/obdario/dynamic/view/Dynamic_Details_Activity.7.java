package com.obdario.dynamic.view;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.Globals;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.adapter.DynamicSectionedAdapter;
import com.obdario.dynamic.bean.CommentPraisesBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.DeleteBlogBean;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpCallbackProxy;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@BindEventMsg
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements
		View.OnClickListener, IAscNewTaskCallBack, IAscTaskCallBack, KeyboardChangeListener.KeyBoardListener,
		ExpressPanelFragment.OnExpressItemClickedListener, DynamicContract.ViewDynamicDetail,
		EmojiFragment.OnEmojiItemClickedListener {


	/**
	 * 0 selects the comment tab, which receives m_data_com. 1 selects the praise tab.
	 */
	private int indexOfTab = 0;
	private String	gifts;

	private boolean isLoadingData = false;

	private DynamicSectionedAdapter m_sectionedAdapter = null;
	private PullToRefreshListView lv_PullList;
	private LinkedList<CommentsInfo> m_data_com;
	private String m_dynamic_id;
	private BlogEntity m_entity;
	private String m_size_com;
	private String m_size_praise;
	private String userid;

	private String m_my_uid;
	private String m_nickname;
	private String m_headerurl;
	private String m_verify;

	private ImageView iv_message;
	private TextView tv_comments = null;

	private CommentsInfo selectedItem;//当前选择区间项

	/*==================回复评论================*/
	private EditText			ed_input = null;		//输入框
	private String				m_inputStr = "";		//输入数据
	private boolean				m_isSending = false;	//是否正在发送
	private String				m_reply_nickname;		//评论回复那个取博昵称
	private String				m_reply_userid;			//评论回复那个用户userid
	private String 				m_reply_remarkname;

	private boolean otherClicked;
	private CheckBox mExpressCheckBox;



	private UserBiz userBiz = new UserBiz();


	private void parseDetailInfo(String json_object, JSONObject str_obj, int resultEvent) {
		if (str_obj == null || json_object == null) {
			return;
		}
		BlogEntity temp_entity = Globals.gson.fromJson(json_object,
				new TypeToken<BlogEntity>() {
				}.getType());
		// A freshly parsed entity keeps the previous positive callTimes, so a reload does not
		// reset it.
		if (m_entity != null && temp_entity != null && m_entity.getCallTimes() > 0) {
			temp_entity.setCallTimes(m_entity.getCallTimes());
		}
		if (temp_entity != null) {
			m_entity = temp_entity;
			updateBlogListValue(m_entity);
			initEntity();
			m_size_com = str_obj.optString("comments");
			gifts = str_obj.optString("gifts");
			setUserInfo();
			if (m_entity != null) {
				// m_entity is non-null here, so the entity's comment and praise counts are the
				// ones the title ends up showing.
				m_size_com = m_entity.getComments();
				m_size_praise = m_entity.getPraises();
			}
			if (m_sectionedAdapter != null) {
				m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, m_entity.getWatchmans(), indexOfTab);
				m_sectionedAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 设置滚动条隐藏
	 */
	private void setLoadingGone(boolean isSuccess) {
		isLoadingData = false;
		// The "last updated" label only changes on success. On failure the input bar is hidden as
		// well.
		if (lv_PullList != null && isSuccess) {
			String label = formatDateTime(System.currentTimeMillis());
			lv_PullList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}
		resetListLoading(2);
		if (isSuccess) {
			initLayoutLoading(1);
		} else {
			if (m_layout_input != null) {
				m_layout_input.setVisibility(View.GONE);
			}
			initLayoutLoading(2);
		}

	}
	private LinearLayout		m_layout_input = null;

	/**
	 * 字数超限提示框
	 */
	protected void showInputDialog() {
		CustomObdarioDialogs customDialogs = new CustomObdarioDialogs(this);
		customDialogs.setMessage("你输入的文字超过了规定的字数,请重新编辑");

		customDialogs.setCancelable(true);
		customDialogs.setButtonText(getString(R.string.dialog_ok), null, null);

		customDialogs.setButtonProperty(DialogEnum.DialogType.ok,
				new CustomObdarioDialogs.IDialogsCallBack() {

					public void EventActivated(DialogEnum.DialogPick dPick,
											   CustomObdarioDialogs aDialog, Object Tag1, Object Tag2) {
						if (DialogEnum.DialogPick.ok.equals(dPick)) {

						}
					}
				});

		customDialogs.show();
	}

	/**
	 * 发送评论
	 */
	private void sendComment() {
		String content = ed_input.getText().toString();
		if (!StringUtil.stringNotEmpty(content) || m_isSending) {
			return;
		}
		content = RensaVioEmojiManager.getInstance().parseEmoji(content);
		String temp2 = null;
		String temp1 = null;
		// The flag is set before validation, so every early return below must clear it again, or
		// no later comment can be sent.
		m_isSending = true;
		if (StringUtil.stringNotEmpty(m_reply_nickname)) {
			temp1 = "@" + m_reply_nickname + ":";
			temp2 = "@" + m_reply_nickname;
		}
		// A reply that is only the prefilled "@nickname:" or "@nickname" counts as empty.
		// Otherwise every occurrence of the prefix is removed, so replying to "Ann" with "@Ann:hi"
		// sends "hi".
		if (StringUtil.stringEmpty(temp1) || !temp1.equals(content)) {
			if (StringUtil.stringEmpty(temp2) || !temp2.equals(content)) {
				if (StringUtil.stringNotEmpty(m_reply_nickname) && content.indexOf("@" + m_reply_nickname + ":") > -1) {
					m_inputStr = content.replace("@" + m_reply_nickname + ":", "");
				} else if (StringUtil.stringNotEmpty(m_reply_nickname) && content.indexOf("@" + m_reply_nickname) > -1) {
					m_inputStr = content.replace("@" + m_reply_nickname, "");
				} else {
					m_inputStr = content;
				}
				if (StringUtil.stringEmpty(m_inputStr)) {
					ToastUtil.showToast("请填写评论内容");
					m_isSending = false;
					return;
				}
			} else {
				ToastUtil.showToast("请填写评论内容");
				m_isSending = false;
				return;
			}
		} else {
			ToastUtil.showToast("请填写评论内容");
			m_isSending = false;
			return;
		}
		RequestParams params = new RequestParams("https://blognew."
				+ HttpInterfaceUri.getBaseUrl()
				+ "/comment_publish.php");
		HttpNet.setXutilsParmes(params);
		params.addBodyParameter("blog_id", m_dynamic_id);
		params.addBodyParameter("content", m_inputStr);
		params.addBodyParameter("replyto_userid", m_reply_userid);
		// A reply to a nested reply is filed under its top-level comment's id, so threads stay one
		// level deep. With no selection, no c_id is sent and the comment is top-level.
		if (selectedItem != null) {
			if (selectedItem.getParentCommentsInfo() != null) {
				params.addBodyParameter("c_id", selectedItem.getParentCommentsInfo().getId());
			} else {
				params.addBodyParameter("c_id", selectedItem.getId());
			}
		}
		x.http().post(params, new HttpCallbackProxy<String>() {
			public void onError(Throwable ex, boolean isOnCallback) {
				HttpNet.setXutilsErrorHttpcode(ex);
				ToastUtil.showToast("发送失败(1)");
			}

			public void onCancelled(Callback.CancelledException arg0) {
				m_isSending = false;
			}

			// The flag is cleared here on both success and error paths, because onError does not
			// reset it itself.
			public void onFinished() {
				m_isSending = false;
			}

			public void onSuccess2(String result) {
				m_isSending = false;
				if (StringUtil.stringNotEmpty(result)) {
					JSONObject docsss = OperateJson.ReadJsonString(result, false);
					int errno = OperateJson.getInt(docsss, "errno", -1);
					String content = OperateJson.getString(docsss, "content");
					// Only errno 0 adds the comment locally. On any other errno, the server's
					// "content" text is shown if present.
					if (errno == 0) {
						String id = OperateJson.getString(docsss, "comment_id");
						String remark = "";
						if (docsss.has("remark")) {
							remark = OperateJson.getString(docsss, "remark");
						}
						String dateline = OperateJson.getString(docsss, "dateline");
						addItemToList(id, remark, dateline);
						CommonUtils.canShowBlogMsgDialog(Dynamic_Details_Activity.this, docsss, m_entity, "2");
						mExpressCheckBox.setChecked(false);
					} else if (StringUtil.stringNotEmpty(content)) {
						ToastUtil.showToast("发送失败:(" + content + ")");
					} else {
						ToastUtil.showToast("发送失败(2)");
					}
				}
			}
		});
	}

	/**
	 *  添加item 数据
	 * @param id
	 * @param remark
	 * @param dateline
	 */
	private void addItemToList(String id, String remark, String dateline) {
		// This builds the local item from m_inputStr and the m_reply_* fields, so it must run
		// before they are cleared further down.
		CommentsInfo item = new CommentsInfo();
		item.id = id;
		item.setRemark(StringUtils.getNotNullString(remark));
		item.content = m_inputStr;
		item.userid = m_my_uid;
		item.nickname = m_nickname;
		item.avatar = m_headerurl;
		item.avatar_verify = m_verify;
		item.replyto_userid = m_reply_userid;
		item.replyto_nickname = m_reply_nickname;
		item.replyto_remark_name = m_reply_remarkname;
		item.dateline = dateline;
		item.blog_id = m_dynamic_id;
		item.setType(0);
		if (selectedItem != null) {
			//回复
			if (selectedItem.getParentCommentsInfo() != null) {
				if (selectedItem.getParentCommentsInfo().getReplyto_list() == null) {
					selectedItem.getParentCommentsInfo().setReplyto_list(new ArrayList<CommentsInfo>());
				}
				// New replies go to index 0 of the parent's reply list, so the newest shows first.
				// The list is created on first use.
				selectedItem.getParentCommentsInfo().getReplyto_list().add(0, item);
			} else  {
				if (selectedItem.getReplyto_list() == null) {
					selectedItem.setReplyto_list(new ArrayList<CommentsInfo>());
				}
				selectedItem.getReplyto_list().add(0, item);
			}
		} else {
			if (m_data_com != null) {
				// The first top-level comment on an empty list must switch that tab's empty view
				// to the list before the item is added.
				if (m_data_com.size() == 0) {
					if (indexOfTab == 1) {
						setPraiseListVisiable(0, 4);
					} else {
						setComListVisiable(0, "");
					}
				}
				m_data_com.add(0, item);
			}
		}

		if (ed_input != null) {
			ed_input.setHint("写评论");
			ed_input.setText("");
		}
		if (m_sectionedAdapter != null) {
			m_sectionedAdapter.setCommentsCount(m_sectionedAdapter.getCommentsCount() + 1);
			if (indexOfTab == 0) {
				m_sectionedAdapter.addData(m_data_com);
			}
			m_size_com = String.valueOf(m_data_com.size());
			m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
		}

		if (m_entity != null) {
			m_entity.setComments(m_size_com);
			// Other screens receive the entity with its updated comment count through this event.
			EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0020", m_entity));
		}

		if (indexOfTab == 0) {
			if (m_data_com != null && m_data_com.size() > 0) {
				addNullFootView(0, false);
			}
		}

		m_reply_nickname = "";
		m_reply_userid = "";
		m_inputStr = "";
		// Hiding the keyboard is delayed 100 ms, after the input has been cleared.
		ed_input.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodUtil.hideInputMethod(Dynamic_Details_Activity.this, ed_input);
			}
		}, 100);

		tv_comments.setText(StringUtils.getNotNullString(m_size_com));
	}


	/**
	 * 发送列表广播
	 */
	private void sendBoardToList(CommentsInfo commentsInfo, int eventTag) {
		if (commentsInfo != null) {
			Intent intent = new Intent(BoardCastContacts.DYNAMIC_DETAIL_ACTION);
			intent.putExtra("event_tag", eventTag);
			intent.putExtra("blog_info", commentsInfo);
			Dynamic_Details_Activity.this.sendBroadcast(intent);
		}
	}

	private SimpleDateFormat 	mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private String 				formatDateTime(long time) {
		// 0 yields an empty label. Otherwise the format is month-day hour:minute, such as "03-07
		// 14:05".
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/*============语音===========*/
	private String 				m_audio_path;
	private long 				m_audio_len;
	private String 				m_audio_url;
	private void getAudioFile() {
		// A download happens only once per screen, and only when there is no local path yet and a
		// URL exists.
		if (!StringUtil.stringEmpty(m_audio_path)) {
			return;
		}
		if (StringUtil.stringEmpty(m_audio_url)) {
			return;
		}
		RequestParams params = new RequestParams(m_audio_url);
		HttpNet.setXutilsParmes(params);
		// The file is saved under the dynamic audio folder, named after the URL's file name
		// without its extension.
		final String path = FileManager.DYNAMIC_AUDIO + "/" + MediaManager.getFileNameNotExt(m_audio_url);
		params.setSaveFilePath(path);
		x.http().get(params, new Callback.CommonCallback<File>() {
			public void onError(Throwable ex, boolean isOnCallback) {
				HttpNet.setXutilsErrorHttpcode(ex);
			}

			public void onCancelled(Callback.CancelledException cex) {
			}

			public void onFinished() {
			}

			public void onSuccess(File file) {
				if (file != null) {
					String audio_path = file.getPath();
					if (StringUtil.stringNotEmpty(audio_path)) {
						m_audio_path = audio_path;
						// The local path is stored per dynamic id so later openings can reuse it.
						AppData.set_dynamic_AudioPath(m_dynamic_id, m_audio_path);
					}
				}
			}
		});
	}


	private String getAudioTime() {
		// Lengths are in seconds: 45 gives 45", 60 gives 1', and 75 gives 1'15". Zero or negative
		// is returned as the plain number.
		if (m_audio_len > 0) {
			StringBuffer sbBuffer = new StringBuffer();
			if (m_audio_len == 60) {
				sbBuffer.append("1'");
			} else if (m_audio_len > 60) {
				sbBuffer.append(m_audio_len / 60).append("'").append(m_audio_len % 60).append("\"");
			} else {
				sbBuffer.append(m_audio_len).append("\"");
			}
			return sbBuffer.toString();
		}
		return String.valueOf(m_audio_len);
	}


	@Override
	public void dobeforeAscTask() {

	}

	@Override
	public void doAfterAscTask(BaseBean bean) {
		if(bean instanceof DeleteBlogBean){
			// Deleting succeeded, so lists are told to refresh and this screen closes.
			if (bean.getErrno()==0) {
				ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_BLOGLIST_REFRESH));
				finish();
			}
		}else if (bean instanceof UserInfo){
			final UserInfo user = (UserInfo) bean;
			userBiz.insertUserInfo(user);
			if (user != null) {
				if(!TextUtils.isEmpty(user.getUserid())){
					if(iv_message!=null){
						// This runs after the accost animation and leaves the icon on its final
						// static frame.
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								if(iv_message!=null){
									iv_message.clearAnimation();
								}
								if(iv_message!=null){
									iv_message.setImageResource(R.drawable.accosted_icon_00086);
								}
							}
						};
						AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_accosted, iv_message, null,runnable);
					}
				}
			}
		}
	}

	@Override
	public void dobeforeAscTask(int what, Map<String, Object> result) {

	}

	@Override
	public void doInAscTask(int what, Map<String, Object> result) {

	}

	@Override
	public void doAfterAscTask(int what, Map<String, Object> result) {
		switch (what) {
			case 15:
				// Result 15 carries the accost info and the target user under these keys.
				AccostInfo accostInfo = (AccostInfo) result.get("accostInfo");
				UserInfo info = (UserInfo) result.get("userInfo");
				if (accostInfo != null) {
					sendMsg(accostInfo,info);
				}
				break;
		}
	}

	public void sendMsg(AccostInfo accostInfo,UserInfo info) {
		if (info != null) {
			if(!TextUtils.isEmpty(info.getUserid())){
				String sendGiftId = accostInfo.getGift_info().getId();
				String sendMsgId = accostInfo.getMsg_info().getId();
				// The gift is sent only if the coin balance covers its price. Otherwise the
				// recharge dialog opens.
				if (CommonUtils.getGoldCoinF() >= StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1.0F) {
					sendContainTextGiftMessage(accostInfo.getMsg_info().getContent(),accostInfo.getGift_info(),info);
					// Accosting yourself still sends the gift, but the accost is not uploaded.
					if (!ApplicationBase.getUserInfo().getUserid().equals(info.getUserid())) {
						uploadAccost(info, sendGiftId, sendMsgId);
					}
				}else{
					CommonUtils.showRechargeDialog(this,"");
				}
			}
		}
	}

	private void uploadAccost(UserInfo info, final String sendGiftId, final String sendMsgId) {
	}

	/**
	 * 发送礼物
	 */
	public void sendContainTextGiftMessage(String sendMsgContent,Gift gift,UserInfo userInfo) {
		if (userInfo != null) {
			// One gift is always sent, with blog id 0, and the accost text travels with it.
			startService(new Intent(Dynamic_Details_Activity.this,SendGiftIntentService.class)
					.putExtra("gift",gift)
					.putExtra("userId",userInfo.getUserid())
					.putExtra("mBlog_id", 0)
					.putExtra("accostText",sendMsgContent)
					.putExtra("gift_number","1"));
		}
	}

	@Override
	public void doWhenCancelAscTask(int what, Map<String, Object> result) {
	}

	@Override
	public void onKeyboardChange(boolean isShow, int keyboardHeight) {
		if (isShow) {
			if (mExpressCheckBox != null) {
				// Showing the keyboard closes the expression panel. otherClicked records that the
				// panel was unchecked for this reason, not by the user.
				if (mExpressCheckBox.isChecked()) {
					otherClicked = true;
					mExpressCheckBox.setChecked(false);
				}
			}
			RensaVioLog.d(TAG, "onKeyboardChange==" + otherClicked );
		}else{
			if(ed_input!=null){
				InputMethodUtil.hideInputMethod(this, ed_input);
				// When the keyboard hides with blank input, the field is cleared and the generic
				// hint comes back.
				if (StringUtils.isEmpty(ed_input.getText().toString().trim())) {
					ed_input.setHint("请输入评论");
					ed_input.setText("");
				}
			}
		}
	}

	@Override
	public void onSuccessCommentPraises(CommentPraisesBean commentPraisesBean) {
		if(commentPraisesBean.getObj() instanceof CommentsInfo) {
			CommentsInfo commentsInfo = (CommentsInfo) commentPraisesBean.getObj();
			commentsInfo.setIs_praises("1");
			// The praise count is updated locally without reloading, so "4" becomes "5" and the
			// item is marked as praised.
			int praises = StringUtil.cInt(commentsInfo.getPraises())+1;
			commentsInfo.setPraises(String.valueOf(praises));
			m_sectionedAdapter.notifyDataSetChanged();
		}

	}
}
