package com.obdario.chatroom.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.chatroom.utils.ChatRoomGifHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.activity.FamilyMemberActivity;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.List;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView,
        View.OnClickListener,
        AbsListView.OnScrollListener,
        ILayoutCallback,
        FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener,
        ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack,
        AndroidFragmentApplication.Callbacks,
        KeyboardChangeListener.KeyBoardListener,
        IAscNewTaskCallBack,
        EmojiFragment.OnExpressViewItemClickedListener,
        EmojiFragment.OnCheckChangeListener,
        EmojiFragment.OnSmallGameItemClickedListener,
        EmojiFragment.OnShanmengItemClickedListener,
        EmojiFragment.OnEmojiItemClickedListener,
        GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

    public ChatRoomMembersManager manager = new ChatRoomMembersManager();
    private ShareEntity inviteBody;

    private XListView lvChatRoomChat;
    private ChatroomChatAdapter mChatRoomChatAdapter;
    private TextView sendButton;
    private int editStart;
    private int editEnd;

    public EditText mEditText;
    public SendBean sendBean;

    public int mType;
    List<String> invitedDatas;
    private ChatReplyView mChatReplyView;
    private boolean isFamilyVisitor;
    private int position;
    /**
     * Top-message limit, measured with calculateLength rather than s.length().
     */
    public int maxLen = 80;
    /**
     * Limit for ordinary messages, also measured with calculateLength.
     */
    public int maxLenNormal = 400;
    private int mKeyCode = -1;
    private boolean sendFlag = true;
    int i = 0;

    private class MClickableSpan extends ClickableSpan{

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The span only recolours the invited text. onClick does nothing.
            ds.setColor(getResources().getColor(R.color.family_systmsg_blue));
        }

        @Override
        public void onClick(View widget) {

        }
    }

    SimpleTextWatcher mSimpleTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

            boolean isEmpty;
            if (RensaVioEmojiManager.getInstance().isImageEmoji(s.toString())) {
                String content = RensaVioEmojiManager.getInstance().converToEmoji(s.toString());
                mEditText.setText(content);
                mEditText.setSelection(content.length());
            } else {
                CommUtils.replaceWithImages(mEditText, getResources().getDimension(R.dimen.emoji_size_edittext));
                AppLogs.PrintLog("keyCode==" + s.toString() + "==keyCode==" + mKeyCode);
                // A trailing '@' opens a member picker unless the last key recorded was 67
                // (KeyEvent.KEYCODE_DEL). Deleting back to an existing '@' therefore does not
                // reopen the picker.
                if (!TextUtils.isEmpty(s.toString()) && '@' == s.toString().charAt(s.length() - 1)
                        && mKeyCode != 67) {

                    if (manager == null || manager.chatRoomMembersList == null || sendBean == null || sendBean.init == null
                            || StringUtil.stringEmpty(sendBean.init.room_id)) {
                        return;
                    }
                    Intent intent;
                    // This branch reads the static ChatMessageManager.mType, not this activity's
                    // mType field.
                    if (ChatMessageManager.mType == 1) {
                        intent = new Intent(ChatRoomChatActivity.this, ChatRoomUsersActivity.class);
                        intent.putExtra("sendBean", sendBean);
                        intent.putExtra("ROOM_ID", sendBean.init.room_id);
                        intent.putExtra("indexFrom", 1);
                        // All three pickers use request code 4, so the result handler has to treat
                        // their results alike.
                        startActivityForResult(intent, 4);
                    } else if (ChatMessageManager.mType == 0) {
                        if (isFamilyVisitor) {
                            intent = new Intent(ChatRoomChatActivity.this, MemberUserListActivity.class);
                            intent.putExtra("familyId", sendBean.init.familyid);
                            intent.putExtra("role", sendBean.init.role);
                            intent.putExtra("KEY_INDEXFROM", 1);
                            startActivityForResult(intent, 4);
                        } else if (ApplicationBase.getUserInfo().getFamily() != null && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId()) && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getRole())) {
                            intent = new Intent(ChatRoomChatActivity.this, MemberUserListActivity.class);
                            intent.putExtra("familyId", ApplicationBase.getUserInfo().getFamily().getId());
                            intent.putExtra("role", ApplicationBase.getUserInfo().getFamily().getRole());
                            intent.putExtra("KEY_INDEXFROM", 1);
                            startActivityForResult(intent, 4);
                        }
                    } else if (ChatMessageManager.mType == 2) {
                        if (sendBean == null || sendBean.init == null) {
                            return;
                        }
                        intent = new Intent(ChatRoomChatActivity.this, FamilyMemberActivity.class);
                        intent.putExtra("familyId", sendBean.init.familyid);
                        intent.putExtra("role", sendBean.init.role);
                        intent.putExtra("KEY_INDEXFROM", 1);
                        intent.putExtra("memberType", 2);
                        startActivityForResult(intent, 4);
                    }
                } else {
                    // The watcher is detached while it rewrites the text, so the setText and
                    // delete calls below do not re-enter afterTextChanged. It is attached again
                    // after the branches. The '@' branch and the emoji branch skip this, and the
                    // emoji branch's setText does re-enter the watcher.
                    mEditText.removeTextChangedListener(this);
                    isEmpty = s.length() == 0;
                    if (StringUtils.isEmpty(s.toString().trim())) {
                        isEmpty = true;
                    }
                    sendButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    int mEdittextInt = s.length();
                    if (inviteBody != null) {
                        editStart = mEditText.getSelectionStart();
                        if (invitedDatas != null && invitedDatas.size() > 0) {
                            // Spans are built on the trimmed text, and setText then replaces the
                            // field with that trimmed copy. indexOf marks only the first
                            // occurrence of each invited entry.
                            String etString = mEditText.getText().toString().trim();
                            SpannableStringBuilder style = new SpannableStringBuilder(etString);
                            for (int i = 0; i < invitedDatas.size(); i++) {
                                String str = invitedDatas.get(i);
                                if (etString.contains(str)) {
                                    style.setSpan(new MClickableSpan(), etString.indexOf(str),
                                            etString.indexOf(str) + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            mEditText.setText(style);
                            // The old caret is restored only if it still fits after trimming.
                            if (editStart <= etString.length()) {
                                mEditText.setSelection(editStart);
                            }
                        }
                    } else if (ChatMessageManager.topMsg) {
                        editStart = mEditText.getSelectionStart();
                        editEnd = mEditText.getSelectionEnd();
                        if (!TextUtils.isEmpty(mEditText.getText()) && editStart != 0 && editEnd != 0) {
                            mEditText.getText().toString().trim();
                            try {
                                // Each pass deletes from one character before the cursor up to the
                                // selection end, then moves both ends back one. A selection is
                                // therefore cleared on the first pass. When editStart reaches 0,
                                // delete(-1, ...) throws and the catch ends the trimming. The
                                // toast reports maxLen / 2, so 80 shows 40, and it repeats on
                                // every pass.
                                while (calculateLength(s.toString()) > maxLen) {
                                    s.delete(editStart - 1, editEnd);
                                    editStart--;
                                    editEnd--;
                                    ToastUtil.showToast("最多只能输入" + maxLen / 2 + "个字");
                                }
                            } catch (Exception exception) {
                                // stop trimming when the deletion range is invalid
                            }
                        }
                        // The text is written back only when trimming removed something, so plain
                        // typing keeps the caret where the user left it.
                        if (mEdittextInt != s.length()) {
                            mEditText.setText(s);
                            mEditText.setSelection(editStart);
                        }
                    } else {
                        editStart = mEditText.getSelectionStart();
                        editEnd = mEditText.getSelectionEnd();
                        if (!TextUtils.isEmpty(mEditText.getText()) && editStart != 0 && editEnd != 0) {
                            try {
                                while (calculateLength(s.toString()) > maxLenNormal) {
                                    s.delete(editStart - 1, editEnd);
                                    editStart--;
                                    editEnd--;
                                }
                            } catch (Exception exception) {
                                // stop trimming when the deletion range is invalid
                            }
                        }
                        if (mEdittextInt != s.length()) {
                            mEditText.setText(s);
                            mEditText.setSelection(editStart);
                        }
                    }
                    mEditText.addTextChangedListener(this);
                    // GIF suggestions are fed only while the reply view is hidden.
                    if (mChatReplyView.getVisibility() != View.VISIBLE) {
                        chatRoomGifHelper.handleInputData(s.toString());
                    }
                }
            }
        }
    };

    private ChatRoomGifHelper chatRoomGifHelper;

    private Handler mBaseHandler = new Handler();

    private int tempJoinquitFamilyNum = -1;

    public boolean m_playing = false;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 12:
                    if (msg.obj != null) {
                        Object[] obj = (Object[]) msg.obj;
                        // A sound message reaches the handler as an Object[] of path and Long. It
                        // is sent only while sendFlag is set.
                        if (sendFlag) {
                            sendSoundMessage(obj[0].toString(), (Long) obj[1]);
                            hideRecyclerViewQuickMsg();
                        }
                    }
                    break;
                // Playback has finished. Clear the playing state, then look for the next voice
                // message after the one that just played.
                case 25:
                    // 播放完成时返回  下一条如果自动播放则播放
                    m_playing = false;
                    if (mChatRoomChatAdapter.playPosition == -1) {
                        return;
                    }
                    // playPosition can point past the list if messages were removed, so stop
                    // rather than index out of range.
                    if (mChatRoomChatAdapter.getmChatroomMessage().size() <= mChatRoomChatAdapter.playPosition) {
                        return;
                    }
                    final ChatMessage temp = (ChatMessage) mChatRoomChatAdapter.getmChatroomMessage().get(mChatRoomChatAdapter.playPosition);
                    if (temp != null) {
                        temp.setPlayFlag(false);
                    }
                    int oldPlayPosition = mChatRoomChatAdapter.playPosition;
                    // Reset before searching, so that downloadForPlay or the next play call can
                    // set a new position.
                    mChatRoomChatAdapter.playPosition = -1;
                    if (mChatRoomChatAdapter != null) {
                        notifyDataSetChanged();
                    }
                    // 如果 同一天 从当前点向下查找下一条可播放的语音 且主动下载并播放
                    for (int i = oldPlayPosition + 1; i < mChatRoomChatAdapter.getmChatroomMessage().size(); i++) {
                        final int position = i;
                        final ChatMessage cm = (ChatMessage) mChatRoomChatAdapter.getmChatroomMessage().get(i);
                        // State 4 means the audio still has to be fetched. Playback then goes
                        // through downloadForPlay, without the same-day check applied to state 5.
                        if (cm != null && cm.getState() == 4 && cm.getCommType() == 2) {
                            downloadForPlay(position, cm);
                            return;
                        } else if (cm != null && cm.getState() == 5 && cm.getCommType() == 2 && mChatRoomChatAdapter.playListener != null) {
                            // Dividing by 86,400,000 gives whole days since the epoch, counted in
                            // UTC rather than local time. For example, 90,000,000 and 100,000,000
                            // both fall on day 1. Only a message on the same day is auto-played.
                            if (temp.getCreateTime() / (1000 * 60 * 60 * 24) == cm.getCreateTime() / (1000 * 60 * 60 * 24)) {
                                // The 450 ms delay lets the list redraw after notifyDataSetChanged
                                // before the next clip starts. The loop stops at the first match.
                                lvChatRoomChat.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playListener.play(cm, position, mChatRoomChatAdapter);
                                    }
                                }, 450);
                                return;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // This marks the row as playing before the download, so the list shows progress. It clears
        // the mark on failure or completion, and plays the clip once the file is saved.
        private void downloadForPlay(final int position, final ChatMessage cm) {
            if (cm == null) {
                return;
            }
            if (mChatRoomChatAdapter != null) {
                mChatRoomChatAdapter.playPosition = position;
            }
            m_playing = true;
            final String downlaodUrl = HttpInterfaceUri.downChatImage(cm.getBody());
            // State 11 is written both to the in-memory message and to the database for the
            // current userid.
            cm.setState(11);
            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updataMessageState(cm.getMsgID(), 11);
            FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {

                @Override
                public void downloading(int progress) {
                }

                @Override
                public void downloadFailed(int errorCode) {
                    if (mChatRoomChatAdapter != null) {
                        mChatRoomChatAdapter.playPosition = -1;
                    }
                    m_playing = false;
                    if (cm != null) {
                        cm.setState(6);
                    }
                    if (mChatRoomChatAdapter != null) {
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void downloadComplete(String filePath) {
                    if (mChatRoomChatAdapter != null) {
                        mChatRoomChatAdapter.playPosition = -1;
                    }
                    m_playing = false;
                    if (cm != null) {
                        // State 5 with a local file name lets the state-5 branch above play this
                        // message directly next time.
                        cm.setState(5);
                        cm.setLocalFileName(filePath);
                    }
                    if (mChatRoomChatAdapter != null) {
                        notifyDataSetChanged();
                    }
                    if (playListener != null) {
                        playListener.play(cm, position, mChatRoomChatAdapter);
                    }
                }
            }, true);
            // The file name is the message id, so each message maps to a single cached .amr file.
            fd.setSavePath(FileManager.AUDIO_PATH + "/" + cm.getMsgID() + ".amr");
            fd.downFile();
            if (mChatRoomChatAdapter != null) {
                notifyDataSetChanged();
            }
        }
    };

}
