/*
 * Full-screen image browser for one chat conversation. onCreate loads the stored image messages
 * for the friend id in the intent and builds a list of image URLs. It finds the position of the
 * tapped message id, then hands the list and position to an ImagePagerFragment that replaces the
 * container content. Orientation requests go through FullScreenOrientationFixer, once before
 * super.onCreate and again on each later call.
 */
package com.obdario.chat.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.fragment.ImagePagerFragment;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Description: 图片大图浏览
 */

public class ChatImagePagerActivity extends FragmentActivity{
	private String fromUserid = "";
	private String toUserid = "";
	private String msgID = "";
	private ArrayList<String> imageUrlList;
	private int index = 0;
	private ChatMessageDao mChatMessageDao = null;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		FullScreenOrientationFixer.fixOnSetRequestedOrientation(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_image_pager_layout); 
		fromUserid= getIntent().getStringExtra("friendId");
		msgID= getIntent().getStringExtra("msgID");
		String loginUsername = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		// With no stored user id, no DAO is opened and imageUrlList stays null; it is still passed
		// to the fragment, with index 0.
		if (!StringUtil.stringEmpty(loginUsername)) {
			mChatMessageDao = ChatMessageDao.getInstance(loginUsername);
			LinkedList<ChatMessage> tempList = mChatMessageDao.getImageChatMessageByUserid(fromUserid);
			if (tempList!= null) {
				imageUrlList = new ArrayList<String>();
				for (int i = 0; i < tempList.size(); i++) {
					ChatMessage cm = (ChatMessage) tempList.get(i);
					// Only messages whose comm type is 1 add entries to the list.
					if (cm.getCommType()==1) {
						// Sent images that have a local file use a file URI. All other images
						// become a download URL built from the body, and any with an empty body
						// are skipped.
						if ("send".equals(cm.getMsgSendType()) && !StringUtil.stringEmpty(cm.getLocalFileName())) {
							imageUrlList.add("file://" + cm.getLocalFileName());
						} else {
							if (!StringUtil.stringEmpty(cm.getBody())) {
								 imageUrlList.add(HttpInterfaceUri.downChatImage(cm.getBody()));
							}
						}
						// index counts positions in imageUrlList, not tempList. If the tapped
						// message is the third image added, index becomes 2. If the match added no
						// entry, index points to the previous image, or is -1 when none came
						// before.
						if (!StringUtil.stringEmpty(msgID)&&msgID.equals(cm.getMsgID())) {
							index=imageUrlList.size()-1;
						}
					}
				}
			}
		}
		fragmentManager = getSupportFragmentManager();
	    FragmentTransaction transaction = fragmentManager.beginTransaction();
	    ImagePagerFragment ipf = new ImagePagerFragment();

		ipf.setImageUrlList(imageUrlList);
		ipf.setIndex(index);

		// The intent extras are passed on as fragment arguments, in addition to the list and index
		// set above.
		ipf.setArguments(getIntent().getExtras());
	    transaction.replace(com.talraro.jy.R.id.fl_container, ipf);
	    transaction.commitAllowingStateLoss();
		// Runs the replace at once instead of leaving it queued on the main thread.
		fragmentManager.executePendingTransactions();
	}
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// When the fixer reports that it handled the request, the platform call is skipped.
		if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}
}
