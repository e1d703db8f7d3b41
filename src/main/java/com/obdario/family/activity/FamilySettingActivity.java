/*
 * Shows a family's management screen as a list of rows whose contents depend on the caller's role,
 * and routes each row to an editor screen, a dialog or a server call. A FamilySettingBean arrives
 * through the intent and is the shared state: rows are built from it, editor results and server
 * replies write back into it, and events carry it or its values to other screens. The 公开家族 and
 * 禁止游客发言 toggles consume the touch and change their check mark only after the server answers,
 * while 置顶聊天 and 消息免打扰 act on the click itself. Replies from FamilyRelateAsyncTask come back to
 * doAfterAscTask keyed by task id, and the visitor setting answers through the presenter
 * callbacks. Changing the family seal runs gallery pick, then crop into a temp file, then upload.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs.IDialogsCallBack;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.R;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.MemberUserListActivity;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.Size;
import com.obdario.family.adapter.binder.FamilySettingBinder;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.family.asynctask.SetFamilyJoinConfAsyncTask;
import com.obdario.family.asynctask.UploadFamilyImageAsyncTask;
import com.obdario.family.data.bean.FamilyForbiddenConfigBean;
import com.obdario.family.dialog.FamilyAnnounceDialog;
import com.obdario.family.entity.FamilyDetailInfo;
import com.obdario.family.presenter.FamilyContract;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.database.DB_UserSet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.ViewConfig;
import com.obdario.view.activity.MainTabActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives replies from the async tasks built with this as callback through the IAscTaskCallBack
 * methods, and acts as the presenter's view for the visitor-speech setting.
 */
@BindEventMsg
public class FamilySettingActivity extends BaseFamilyActiivty implements IAscTaskCallBack, FamilyContract.VisitorForbiddenView {
    private CommonTitleView commonTitleView;
    private RecyclerView recyclerView;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Backing list shared with multiTypeAdapter. initItems rebuilds it, and the reply handlers
     * scan it by row name to flip check marks, so a row's label is also its lookup key.
     */
    private Items items = new Items();
    /**
     * Taken from the intent in onCreate and never null after that method passes its guard. Every
     * later method reads it without a null check, except showOpenFamilyDialog, showForbiddenDialog
     * and the reply handlers.
     */
    private FamilySettingBean familySettingBean;
    private CustomizecLoadingProgress customizecLoadingProgress;
    /**
     * Stays null when no user id is stored, because init only creates it for a non-empty id.
     */
    private RecentMessageDao mRecentMessageDao = null;
    /**
     * The four toggle rows are held as fields. initItems sets their check state before adding
     * them, and the click handlers receive these same objects back.
     */
    FamilySettingBinder.FamilySetBean familyTop = new FamilySettingBinder.FamilySetBean("置顶聊天", false,true, R.color.common_c_333333,true);//只能自己看见
    FamilySettingBinder.FamilySetBean msgNotDisturb = new FamilySettingBinder.FamilySetBean("消息免打扰", false,true, R.color.common_c_333333,true);
    FamilySettingBinder.FamilySetBean openFamily = new FamilySettingBinder.FamilySetBean("公开家族", false,true, R.color.common_c_333333,true);
    FamilySettingBinder.FamilySetBean forbiddenFamily = new FamilySettingBinder.FamilySetBean("禁止游客发言", false,true, R.color.common_c_333333,true);
    /**
     * Result codes that SetFamilyInfoActivity is expected to return under REQUEST_CODE.
     * onActivityResult uses them to copy the edited text into familySettingBean.
     */
    public static final int RESULT_PUBLIC = 1001;//修改简介
    public static final int RESULT_NAME = 1002;//修改名称
    public static final int RESULT_ANNOUNCE = 1003;//修改家族公告
    private FamilyContract.Presenter mPresenter;
    /** The not-disturb setting's callback, kept here: its task holds it only weakly, so the answer would be dropped once it is collected. */
    private IAsyncTaskCallBack<SetConfigAsyncTask.SetConfigBean> notDisturbCallBack;
    /**
     * Request code shared by the name, declaration and announcement editors; the result code tells
     * them apart.
     */
    private static final int REQUEST_CODE = 1000;
    private Gson mGson = new Gson();
    public static final int PHOTORESOULT = 18003;              //裁剪图片的requestCode
    public static final int SELECT_PICTURE = 18002;              //跳转相册拿到图片的requestCode
    /**
     * Used when opening the member list to pick a new leader. onActivityResult has no case for it,
     * so that result ends in its default branch.
     */
    public static final int MEMBER_SELECT = 18004;//选择成员转让族长
    /**
     * Set when the apply-review screen opens, so the next onResume redraws the list once and then
     * clears it.
     */
    private boolean needRefresh = false;
    /**
     * JPG path created by showPictureSelector. It is the crop output, the file uploaded on
     * PHOTORESOULT, and the local image shown after a successful upload.
     */
    private String m_camerHeaderPathTemp = null;      //照相图像的保存地址

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        // The title is fixed text, and the left icon only closes the screen.
        commonTitleView.getTv_title().setText("管理家族");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_setting);
        familySettingBean = (FamilySettingBean) getIntent().getSerializableExtra("KEY_FAMILYSETTINGBEAN");
        // Both a bean and a room id are required, because init looks up the recent message by room
        // id; the return stops setup on a finishing activity.
        if (familySettingBean == null || StringUtil.stringEmpty(familySettingBean.getRoomid())) {
            finish();
            return;
        }
        // The presenter is not kept from this call; mPresenter is filled only through
        // setPresenter, which is why upDataForbiddenFamily checks it for null.
        new FamilyPresenter(this);
        // Order matters. init must set familyTop's check state before initData adds rows, and
        // initView must create multiTypeAdapter before initItems calls notifyDataSetChanged on it.
        init();
        initView();
        initData();
    }

    private void init() {
        String currUserId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
                "userid");
        // With no stored user id, the pin row keeps its default unchecked state.
        if (!StringUtil.stringEmpty(currUserId)) {
            mRecentMessageDao = RecentMessageDao.getInstance(currUserId);
            RecentMessage recentmsg = mRecentMessageDao.getRecentRoomMsgByID(familySettingBean.getRoomid());
            if (recentmsg != null) {
                // Only the pin state is read here; the other toggles get their state in initItems.
                familyTop.setChecked(CommonUtils.getChatMsgTop(recentmsg));
            }
        }
    }

    private void initView() {
        initTitle();
        recyclerView = (RecyclerView) findViewById(com.rensavio.im.R.id.recyclerView);
        multiTypeAdapter = new MultiTypeAdapter(items);
        multiTypeAdapter.register(SpaceBean.class, new CommonSpaceBinder());
        FamilySettingBinder familySettingBinder = new FamilySettingBinder();
        // Returning true from onTouch consumes the press, so the CheckBox does not toggle itself.
        // The two rows handled here change their check mark only in the server-reply code, and
        // every other row returns false and toggles normally.
        familySettingBinder.setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (view instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) view;
                        if (view.getTag() != null && view.getTag() instanceof FamilySettingBinder.FamilySetBean) {
                            // A press inside the fast-click window is swallowed entirely.
                            if(ActivityUtils.isFastClick()){
                                return true;
                            }
                            FamilySettingBinder.FamilySetBean bean = (FamilySettingBinder.FamilySetBean) view.getTag();
                            if (TextUtils.equals(bean.getName(), "公开家族")) {
                                // checkBox.isChecked() is the state before the press. true opens
                                // the dialog for turning the setting off, and false the one for
                                // turning it on.
                                showOpenFamilyDialog(checkBox.isChecked());
                                return true;
                            } else if ("禁止游客发言".equals(bean.getName())) {
                                // Turning visitor muting off goes straight to the server without
                                // asking. Turning it on first shows the confirmation dialog, so
                                // showForbiddenDialog is only reached with false here.
                                if (checkBox.isChecked()) {
                                    upDataForbiddenFamily("0");
                                } else {
                                    showForbiddenDialog(checkBox.isChecked());
                                }
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
        // Clicks on the row's checkbox act by label on the toggle value held in item. Clicks on
        // the row body go to handleRoot.
        familySettingBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<FamilySettingBinder.FamilySetBean>() {
            @Override
            public void OnItemClick(final View view, final FamilySettingBinder.FamilySetBean item) {
                int id = view.getId();
                if (id == R.id.checkBox) {
                    switch (StringUtil.getNotNullString(item.getName())) {
                        case "置顶聊天": {
                            // Stored as 1 or 0 against the room, and then the new state and room
                            // id go out on EVENT_CODE_0043 for other screens.
                            mRecentMessageDao.updateTopByRoomID(familySettingBean.getRoomid(), item.isChecked() ? 1 : 0);
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0043", new MsgTopBean(item.isChecked(), familySettingBean.getRoomid())));
                            break;
                        }
                        case "消息免打扰": {
                            // Disabled until the request answers, so a second tap cannot send a
                            // clashing value; both result callbacks enable it again.
                            view.setEnabled(false);
                            Map<String, Object> map = new HashMap<>();
                            // The server gets 1 for checked and 0 for unchecked. The local user
                            // setting stores the same state as the string "1" or "0" only when
                            // errno is 0.
                            map.put("family_not_disturb", item.isChecked() ? 1 : 0);
                            new SetConfigAsyncTask(map, notDisturbCallBack = new IAsyncTaskCallBack<SetConfigAsyncTask.SetConfigBean>() {
                                @Override
                                public void dobeforeAscTask() {
                                }

                                @Override
                                public void doAfterAscTaskSuccess(SetConfigAsyncTask.SetConfigBean result) {
                                    // On success the setting is written to the database and an
                                    // unread-count refresh is broadcast. On failure nothing local
                                    // changes, even though the checkbox may already show the new
                                    // state.
                                    if (result.getErrno() == 0) {
                                        ApplicationBase.getUserSet().setLocalFamilyNotDisturb(item.isChecked() ? "1" : "0");
                                        DB_UserSet.InsertUser(ApplicationBase.getUserSet());
                                        sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
                                    }
                                    view.setEnabled(true);
                                }

                                @Override
                                public void doAfterAscTaskError(ErrorItem error) {
                                    view.setEnabled(true);
                                }
                            }).execute();
                            break;
                        }
                        default:
                            break;
                    }
                } else if (id == R.id.rel_root) {
                    // handleRoot dispatches on the row's label text, so renaming a label in
                    // initItems without renaming it there disconnects the row.
                    handleRoot(item);
                }
            }
        });
        multiTypeAdapter.register(FamilySettingBinder.FamilySetBean.class, familySettingBinder);
        recyclerView.setAdapter(multiTypeAdapter);
    }

    /**
     * Each label opens its own screen or dialog, and labels not listed here do nothing. The editor
     * screens share SetFamilyInfoActivity and are told apart by the "index" extra: 1 for name, 0
     * for declaration, 2 for dissolve, 3 for announcement.
     */
    private void handleRoot(FamilySettingBinder.FamilySetBean item) {
        switch (StringUtil.getNotNullString(item.getName())) {
            case "家族名称": {
                Intent intent = new Intent(this, SetFamilyInfoActivity.class);
                intent.putExtra("familyId", familySettingBean.getFamilyId());
                intent.putExtra("str_input", familySettingBean.getFamilyName());
                // Started for a result so that RESULT_NAME can write the new name back into
                // familySettingBean, and the next edit then starts from it.
                intent.putExtra("index", 1);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            }
            case "家族宣言": {
                Intent intent = new Intent(this, SetFamilyInfoActivity.class);
                intent.putExtra("familyId", familySettingBean.getFamilyId());
                intent.putExtra("str_input", familySettingBean.getIntroduce());
                intent.putExtra("index", 0);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            }
            case "申请审核": {
                // The review list is a plain startActivity with no result, so the redraw is
                // deferred to onResume through needRefresh.
                needRefresh = true;
                Intent intent = new Intent(this, ApplyListActivity.class);
                startActivity(intent);
                break;
            }
            case "家族加入条件": {
                // The first visit flips a stored flag and redraws the list before the screen
                // opens, so the row is rebound once with the flag set.
                boolean isNotFirstJoinFamilyLimit = SharePreferenceHelper.getInstance().getBooleanValue("login_key_user_join_family_limit", false);
                if (!isNotFirstJoinFamilyLimit) {
                    SharePreferenceHelper.getInstance().setValue("login_key_user_join_family_limit", true);
                    multiTypeAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(this, ApplyLimit4FamilyActivity.class);
                intent.putExtra("familyId", familySettingBean.getFamilyId());
                startActivity(intent);
                break;
            }
            case "解散家族": {
                Intent intent = new Intent(this, SetFamilyInfoActivity.class);
                intent.putExtra("familyId", familySettingBean.getFamilyId());
                intent.putExtra("index", 2);
                startActivity(intent);
                break;
            }
            case "退出家族":
                // Role "0" skips the reason input and confirms with an empty reason. Every other
                // role first enters a reason in exitReasonDialog, which then calls
                // showExitFamilyDialog.
                if ("0".equals(familySettingBean.getRole())) {
                    showExitFamilyDialog("");
                } else {
                    exitReasonDialog();
                }
                break;
            case "家族图章": {
                showPictureSelector();
                break;
            }
            case "家族公告": {
                // Edit rights come from the logged-in user's own family role, not from
                // familySettingBean's role: "10" and "15" may edit, and everyone else can only
                // read the text.
                if (ApplicationBase.getUserInfo().getFamily() != null && ("10".equals(ApplicationBase.getUserInfo().getFamily().getRole()) || "15".equals(ApplicationBase.getUserInfo().getFamily().getRole()))) {//族长 族委有权限 编辑家族公告
                    Intent intent = new Intent(this, SetFamilyInfoActivity.class);
                    intent.putExtra("familyId", familySettingBean.getFamilyId());
                    intent.putExtra("str_input", StringUtil.getNotNullString(familySettingBean.getFamily_announce()));
                    intent.putExtra("role", familySettingBean.role);
                    intent.putExtra("index", 3);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    // A null or empty announcement gives a toast instead of an empty dialog.
                    if (!StringUtils.stringEmpty(familySettingBean.getFamily_announce())) {
                        FamilyAnnounceDialog familyAnnounceDialog =  new FamilyAnnounceDialog(this);
                        familyAnnounceDialog.setData(familySettingBean.getFamily_announce());
                        familyAnnounceDialog.show();
                    } else {
                        ToastHelper.showRensaVioToast("家族公告未设置");
                    }
                }
                break;
            }
            case "举报": {
                showReportDialog();
                break;
            }
            case "转让族长": {
                Intent intent = new Intent(this, MemberUserListActivity.class);
                intent.putExtra("familyId", familySettingBean.getFamilyId());
                intent.putExtra("role", familySettingBean.getRole());
                // KEY_INDEXFROM 2 is passed through as the member list expects, together with the
                // bean's role.
                intent.putExtra("KEY_INDEXFROM", 2);
                startActivityForResult(intent, MEMBER_SELECT);
                break;
            }
            default:
                break;
        }
    }

    /**
     * isCheck is the toggle's state before the press. The dialog's ok turns the open setting to
     * the opposite value, through upDataOpenFamily("0") or ("1").
     */
    private void showOpenFamilyDialog(final boolean isCheck) {
        if (familySettingBean == null || familySettingBean.getJoin_room_setting() == null) {
            return;
        }
        // The first-use flag is stored and the list redrawn before the popup checks, so the flag
        // is set even when no dialog follows.
        SharePreferenceHelper.getInstance().setValue("login_key_user_open_family",true);
        multiTypeAdapter.notifyDataSetChanged();
        FamilyDetailInfo.FamilyOpenBean familyOpenBean = familySettingBean.getJoin_room_setting();
        final CustomObdarioDialogs dialoge = new CustomObdarioDialogs(this);
        dialoge.setCancelable(false);
        dialoge.setCanceledOnTouchOutside(false);
        // When on, the server's not_allow popup is used; when off, the allow popup.
        if (isCheck) {
            // A popup with fewer than two buttons is skipped quietly, because button 1 and button
            // 0 are both read below.
            if (familyOpenBean.getNot_allow() == null || familyOpenBean.getNot_allow() == null || !CheckNullUtils.isNotEmpty(familyOpenBean.getNot_allow().getButton()) || familyOpenBean.getNot_allow().getButton().size() <= 1) {
                return;
            }
            dialoge.setTitle(familyOpenBean.getNot_allow().getText());
            dialoge.setMessage(familyOpenBean.getNot_allow().getContent());
            // Button 1's text goes in the first position, which the ok_cancel callback reports as
            // ok, and button 0's text in the second.
            dialoge.setButtonText(familyOpenBean.getNot_allow().getButton().get(1).getText(), familyOpenBean.getNot_allow().getButton().get(0).getText(), null);
            dialoge.setButtonProperty(DialogType.ok_cancel, new IDialogsCallBack() {
                @Override
                public void EventActivated(DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                    if (DialogPick.ok.equals(pickType)) {
                        upDataOpenFamily("0");
                    }
                }
            });
            dialoge.show();
        } else {
            if (familyOpenBean.getAllow() == null || familyOpenBean.getAllow() == null || !CheckNullUtils.isNotEmpty(familyOpenBean.getAllow().getButton()) || familyOpenBean.getAllow().getButton().size() <= 1) {
                return;
            }
            dialoge.setTitle(familyOpenBean.getAllow().getText());
            dialoge.setMessage(familyOpenBean.getAllow().getContent());
            dialoge.setButtonText(familyOpenBean.getAllow().getButton().get(1).getText(), familyOpenBean.getAllow().getButton().get(0).getText(), null);
            dialoge.setButtonProperty(DialogType.ok_cancel, new IDialogsCallBack() {
                @Override
                public void EventActivated(DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                    if (DialogPick.ok.equals(pickType)) {
                        upDataOpenFamily("1");
                    }
                }
            });
            dialoge.show();
        }
    }

    /**
     * Only the unchecked case shows anything: a confirm that turns muting on ("1"). The checked
     * case is handled in the touch listener, which sends "0" directly.
     */
    private void showForbiddenDialog(final boolean isCheck) {
        if (familySettingBean == null || familySettingBean.getForbiddenPopup() == null) {
            return;
        }
        SharePreferenceHelper.getInstance().setValue("login_key_user_family_forbidden",true);
        multiTypeAdapter.notifyDataSetChanged();
        FamilyDetailInfo.ForbiddenPopup forbiddenPopup = familySettingBean.getForbiddenPopup();
        CustomObdarioDialogs dialogs = new CustomObdarioDialogs(this);
        dialogs.setCancelable(false);
        dialogs.setCanceledOnTouchOutside(false);
        if (!isCheck) {
            dialogs.setTitle(forbiddenPopup.getTitle());
            dialogs.setMessage(forbiddenPopup.getDesc());
            dialogs.setButtonText(forbiddenPopup.getButton_right(), forbiddenPopup.getButton_left(), null);
            dialogs.setButtonProperty(DialogType.ok_cancel, new IDialogsCallBack() {
                @Override
                public void EventActivated(DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                    if (DialogPick.ok.equals(pickType)) {
                        upDataForbiddenFamily("1");
                    }
                }
            });
            dialogs.show();
        }
    }

    /**
     * Status "1" turns visitor muting on and "0" off. The result arrives in onSuccessSetConfig or
     * getError through the presenter, and nothing happens while no presenter has been set.
     */
    private void upDataForbiddenFamily(String status) {
        if (mPresenter != null) {
            mPresenter.setFamilyForbiddenConf(StringUtils.getNotNullString(familySettingBean.familyId), status);
        }
    }

    private void upDataOpenFamily(final String status) {
        // The task is executed with the family id, the status and two empty strings, and the
        // constructor gets "1" as its second argument. Only errno and content of the reply are
        // read.
        new SetFamilyJoinConfAsyncTask(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                // On errno 0 the new state is announced on EVENT_CODE_0084 as JSON, holding the
                // status and the family id, and the 公开家族 row is checked exactly when status is
                // "1". Any other errno leaves the row as it was and toasts the server content if
                // there is any.
                if (baseBean.getErrno() == 0) {
                    try {
                        if(familySettingBean!=null && !TextUtils.isEmpty(familySettingBean.familyId)){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("family_setting_status_key",status);
                            jsonObject.put("family_setting_family_id_key",familySettingBean.familyId);
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0084", jsonObject.toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The row is found by label rather than through the openFamily field, so any
                    // item with that label is updated.
                    for (Object tranUser : items) {
                        if (tranUser instanceof FamilySettingBinder.FamilySetBean) {
                            FamilySettingBinder.FamilySetBean configData = (FamilySettingBinder.FamilySetBean) tranUser;
                            if ("公开家族".equals(configData.getName())) {
                                configData.setChecked(TextUtils.equals(status, "1"));
                            }
                        }
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                } else {
                    if (!TextUtils.isEmpty(baseBean.getContent())) {
                        ToastHelper.showRensaVioToast(baseBean.getContent());
                    }
                }
            }
        }, "1").execute(StringUtil.getNotNullString(familySettingBean.familyId), status, "", "");
    }

    private void initData() {
        initItems();
        // Task id 84 marks this request, so its reply is handled in doAfterAscTask's case 84,
        // which only refreshes the announcement.
        new FamilyRelateAsyncTask(this, 84).execute(familySettingBean.getFamilyId());
    }

    /**
     * Rebuilds the rows from scratch for the bean's role: "15" gets the longest list, with seal,
     * transfer and dissolve; "10" gets a shorter admin list ending in leave; "5" and "0" get the
     * member list. Any other role leaves items empty.
     */
    private void initItems() {
        items.clear();
        // Toggle states are set before the rows are added: do-not-disturb from the stored user
        // setting, and open and visitor muting from the bean, where "1" means on.
        msgNotDisturb.setChecked("1".equals(ApplicationBase.getUserSet().getLocalFamilyNotDisturb()));
        openFamily.setChecked(TextUtils.equals(familySettingBean.getIs_stranger(), "1"));
        forbiddenFamily.setChecked(TextUtils.equals(familySettingBean.getVisitor_forbidden_status(), "1"));
        // SpaceBean rows of 7dp act as gaps between groups, converted to pixels for the current
        // display.
        if ("15".equals(familySettingBean.getRole())) {
            items.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("申请审核",true));
            items.add(new FamilySettingBinder.FamilySetBean("家族名称",true));
            items.add(new FamilySettingBinder.FamilySetBean("家族宣言",true));
            items.add(new FamilySettingBinder.FamilySetBean("家族图章",true));
            items.add(new FamilySettingBinder.FamilySetBean("家族公告",true));
            items.add(new FamilySettingBinder.FamilySetBean("家族加入条件",true, false, R.color.common_c_333333,false));
            items.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7), R.color.gray_1));
            // The open-family toggle appears only when the server sent join_room_setting with
            // is_show "1", and the visitor toggle only when the bean carries a non-empty status.
            if(familySettingBean.getJoin_room_setting()!=null && TextUtils.equals(familySettingBean.getJoin_room_setting().getIs_show(),"1")){
                items.add(openFamily);
            }
            if (StringUtils.isNotEmpty(familySettingBean.getVisitor_forbidden_status())) {
                items.add(forbiddenFamily);
            }
            items.add(familyTop);
            // Do-not-disturb and leader transfer are each shown only when the matching server flag
            // equals "1".
            if ("1".equals(ApplicationBase.getAfterBean().getShow_family_not_disturb())) {
                items.add(msgNotDisturb);
            }
            items.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("举报",true));
            if("1".equals(ApplicationBase.getAfterBean().getTransfer_family())){
                items.add(new FamilySettingBinder.FamilySetBean("转让族长",true));
            }
            items.add(new FamilySettingBinder.FamilySetBean("解散家族",true, false, R.color.common_c_b2b2b2,false));
        } else if ("10".equals(familySettingBean.getRole())) {
            items.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("申请审核",true));
            items.add(new FamilySettingBinder.FamilySetBean("家族宣言",true));
            items.add(new FamilySettingBinder.FamilySetBean("家族公告",true));
            items.add(new FamilySettingBinder.FamilySetBean("家族加入条件",true, false, R.color.common_c_333333,false));
            items.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7), R.color.gray_1));
            if(familySettingBean.getJoin_room_setting()!=null && TextUtils.equals(familySettingBean.getJoin_room_setting().getIs_show(),"1")){
                items.add(openFamily);
            }
            if (StringUtils.isNotEmpty(familySettingBean.getVisitor_forbidden_status())) {
                items.add(forbiddenFamily);
            }
            items.add(familyTop);
            if ("1".equals(ApplicationBase.getAfterBean().getShow_family_not_disturb())) {
                items.add(msgNotDisturb);
            }
            items.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("举报",true));
            items.add(new FamilySettingBinder.FamilySetBean("退出家族",true, false, R.color.common_c_b2b2b2,false));
        } else if ("5".equals(familySettingBean.getRole()) || "0".equals(familySettingBean.getRole())) {//族员
            items.add(new FamilySettingBinder.FamilySetBean("家族公告",true));
            items.add(familyTop);
            if ("1".equals(ApplicationBase.getAfterBean().getShow_family_not_disturb())) {
                items.add(msgNotDisturb);
            }
            items.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("举报",true));
            items.add(new FamilySettingBinder.FamilySetBean("退出家族",true, false, R.color.common_c_b2b2b2,false));
        }
        // The adapter already holds items, so a single notify shows the rebuilt list.
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * The report scene "family" and the family id are all that is passed; the dialog itself comes
     * from CommonUtils.
     */
    private void showReportDialog() {
        ReportParamsBean paramsBean = new ReportParamsBean(this);
        paramsBean.setFamilyId(familySettingBean.getFamilyId());
        paramsBean.setReportScene("family");
        CommonUtils.showReportDialog(paramsBean);
    }

    @Override
    public void dobeforeAscTask(int taskId, Map<String, Object> map) {
    }

    @Override
    public void doInAscTask(int taskId, Map<String, Object> map) {
    }

    /**
     * Shared reply handler for FamilyRelateAsyncTask and any other task built with this as
     * callback. It reads the JSON text under "resultStr" and branches on the task id the task was
     * created with.
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> map) {
        // Hidden first, before any parsing, so the spinner goes away whatever the task id or
        // result.
        hideLoadingProgress();
        String sResult = (String) map.get("resultStr");
        JSONObject docsss = OperateJson.ReadJsonString(sResult, false);
        // An empty result ends handling here with no message to the user.
        if (TextUtils.isEmpty(sResult)) {
            return;
        }
        String errno;
        switch (taskId) {
            // Only a non-empty announce value overwrites the bean. An empty one from the server
            // keeps the local text, which is what the 家族公告 row then shows.
            case 84: {
                String resultStr = (String) map.get("resultStr");
                if (StringUtil.stringNotEmpty(resultStr)) {
                    docsss = com.dorrerel.parseJson.OperateJson.ReadJsonString(resultStr, false);
                    if (docsss != null && docsss.has("errno")) {
                        int errno_ = docsss.optInt("errno");
                        if (errno_ == 0) {
                            final JSONObject data_o = docsss.optJSONObject("data");
                            if (data_o != null && data_o.has("announce")) {
                                String announce = data_o.optString("announce");
                                if (StringUtil.stringNotEmpty(announce) && familySettingBean != null) {
                                    familySettingBean.setFamily_announce(announce);
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Reply to exitFamilyApi. errno is compared as text, so a numeric 0 in the JSON still
            // matches "0".
            case 4: {
                if (docsss != null && docsss.has("errno")) {
                    errno = docsss.optString("errno");
                    // On success the cached family info for this id and the medal-animation value
                    // are cleared, the family list is flagged for refresh, and the main tab opens
                    // while this screen finishes. A quit broadcast follows, and do-not-disturb is
                    // reset to "0".
                    if (StringUtil.stringNotEmpty(errno) && "0".equals(errno)) {
                        AppData.setStringData("famili_info_" + familySettingBean.getFamilyId(), "");
                        AppData.setBooleanData("is_family_list_refresh", true);
                        AppData.setStringData("addfamilymedal_Anim", "");
                        startActivity(new Intent(this, MainTabActivity.class));
                        finish();
                        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_FAMILY_QUIT));
                        // When MeActivity.meActivity is set, the "me" fragment is told through
                        // RxBus with code 1001; otherwise the cached menu JSON is rewritten
                        // directly so it shows no family next time it loads.
                        if (MeActivity.meActivity != null) {
                            RxBus.getInstance().post(MeFragment.class.getName(), new EventMsg<>(1001, null));
                        } else {
                            resetMyMenuNew();
                        }
                        ApplicationBase.getUserSet().setLocalFamilyNotDisturb("0");
                    }
                    // The server's content text is toasted on success and on failure alike.
                    if (docsss.has("content")) {
                        String content = docsss.optString("content");
                        ToastHelper.showDefaultToast(content);
                    }
                }
                break;
            }
            // errno "0" with a non-empty url sends EVENT_CODE_0042.
            case 101: {
                if (docsss != null && docsss.has("errno")) {
                    String errno_ = docsss.optString("errno");
                    if (StringUtil.stringNotEmpty(errno_)) {
                        if ("0".equals(errno_) && docsss.has("url")) {
                            String url = docsss.optString("url");
                            if (StringUtil.stringNotEmpty(url)) {
                                if (StringUtil.stringNotEmpty(m_camerHeaderPathTemp)) {
                                    //通知UI显示图章
                                    url = "file:///" + m_camerHeaderPathTemp;
                                }
                                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0042", url));
                            }
                        }
                    }
                    if (docsss.has("content")) {
                        String content = docsss.optString("content");
                        ToastHelper.showDefaultToast(content);
                    }
                }
                break;
            }
        }
    }

    /**
     * 更新我的家族信息
     */
    private void resetMyMenuNew() {
        // Edits the cached "my_menu_new" JSON, a list of menu groups, so the family entry shows no
        // family without a server round trip. An empty cache is left untouched.
        String myMenu = AppData.getStringData("my_menu_new", "");
        if (!TextUtils.isEmpty(myMenu)) {
            // Gson needs the TypeToken to rebuild the nested generic lists; a plain class literal
            // would not keep the MeMenuBean element type.
            ArrayList<ArrayList<MeMenuBean>> menusList = mGson.fromJson(myMenu, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>() {
            }.getType());
            if (menusList != null && menusList.size() > 0) {
                for (int i = 0; i < menusList.size(); i++) {
                    ArrayList<MeMenuBean> menuList = menusList.get(i);
                    if (menuList != null && menuList.size() > 0) {
                        for (int j = 0; j < menuList.size(); j++) {
                            MeMenuBean meMenuBean = menuList.get(j);
                            if ("family".equals(meMenuBean.getType())) {
                                meMenuBean.setSubicon("");
                                meMenuBean.setSubtext("你还没有加入家族");
                                // The break leaves only the inner loop, so each group gets at most
                                // its first "family" entry changed and the outer loop moves on to
                                // the next group.
                                break;
                            }
                        }
                    }
                }
            }
            // Written back even when no "family" entry was found.
            AppData.setStringData("my_menu_new", mGson.toJson(menusList));
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskId, Map<String, Object> map) {
    }

    @Override
    public void onSuccessGetConfig(FamilyForbiddenConfigBean baseBean) {

    }

    /**
     * Success path for upDataForbiddenFamily. The 禁止游客发言 row is checked exactly when status is
     * "1"; this is the only place its check mark changes, since the touch listener blocks the
     * CheckBox's own toggle.
     */
    @Override
    public void onSuccessSetConfig(BaseBean baseBean, String status) {
        for (Object tranUser : items) {
            if (tranUser instanceof FamilySettingBinder.FamilySetBean) {
                FamilySettingBinder.FamilySetBean configData = (FamilySettingBinder.FamilySetBean) tranUser;
                if ("禁止游客发言".equals(configData.getName())) {
                    configData.setChecked(TextUtils.equals(status, "1"));
                }
            }
        }
        multiTypeAdapter.notifyDataSetChanged();
        // Stored on the bean too, so the whole updated bean can go out on EVENT_CODE_0098.
        familySettingBean.setVisitor_forbidden_status(status);
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0098", familySettingBean));
    }

    @Override
    public void setPresenter(FamilyContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem error) {
        handleErrorAction(error);
    }

    /**
     * Roles "5", "10" and "15" get a fixed confirm dialog. Any other role, including the "0" that
     * handleRoot sends here directly, gets the server-described quit_family_dialog. Either path
     * calls exitFamilyApi with the same reason.
     */
    private void showExitFamilyDialog(final String reason){
        if(StringUtil.stringNotEmpty(familySettingBean.getRole())
                && (familySettingBean.getRole().equals("5") || familySettingBean.getRole().equals("10") || familySettingBean.getRole().equals("15"))){
            CustomObdarioDialogs cusdlg = new CustomObdarioDialogs(this);
            cusdlg.setTitle("确定提交退出申请吗？");
            cusdlg.setMessage("当族长同意你的退出申请后，你将退出本家族且相关贡献记录将被清零。确定提交申请吗？");
            cusdlg.m_messageView_spacil("\n申请24小时内未被处理将会自动处理为同意退出家族。");
            cusdlg.setCancelable(true);
            cusdlg.setButtonText("确定", "取消", null);
            cusdlg.setButtonProperty(DialogType.ok_cancel, new IDialogsCallBack() {
                @Override
                public void EventActivated(DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                    if (DialogPick.ok.equals(pickType)) {
                        exitFamilyApi(reason);
                    }
                }
            });
            cusdlg.show();
        }else{
            // The button text decides the action: only eventModel 1 from a button whose text
            // equals "确定" leaves the family.
            DialogButton dialogButton = familySettingBean.getQuit_family_dialog();
            TagDialogButton tdb1= new TagDialogButton();
            tdb1.setCallBack(new FastCallBack(){
                @Override
                public void callback(int eventModel, Object ob) {
                }

                @Override
                public void callback(int eventModel,Object ob,Object ob2,Object ob3) {
                    if (eventModel == 1) {
                        if(((DialogButton)ob3).getText().equals("确定")){
                            exitFamilyApi(reason);
                        }
                    }
                }
            });
            tdb1.operateDialogButton(this, 1, "", dialogButton);
        }
    }

    /**
     * Collects a free-text reason and passes it on unchecked, so an empty reason is accepted. The
     * input dialog closes once the confirm dialog has been opened.
     */
    private void exitReasonDialog() {
        final Dialog tDialog = new Dialog(this, R.style.adDialog);
        tDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_layout_giftnum, null, false);
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        final EditText et_num = (EditText) view.findViewById(R.id.et_num);
        Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        tv_num.setText("退出家族理由");
        et_num.setHint("请输入申请理由");
        // 1 is InputType.TYPE_CLASS_TEXT, a plain single-line text field.
        et_num.setInputType(1);
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_num.getText().toString();
                showExitFamilyDialog(content);
                if (tDialog != null) {
                    tDialog.cancel();
                }
            }
        });
        btn_ensure.setText("提交退出申请");
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tDialog != null) {
                    tDialog.cancel();
                }
            }
        });
        tDialog.setContentView(view);
        tDialog.show();
    }

    /**
     * The spinner shown here is hidden in doAfterAscTask, and task id 4 routes the reply to case 4
     * there. The task is given the family id and the reason.
     */
    private void exitFamilyApi(String reason) {
        showLoadingProgress();
        new FamilyRelateAsyncTask(this, 4).execute(familySettingBean.getFamilyId(), reason);
    }

    /**
     * One progress instance is created lazily and reused, so repeated calls do not stack spinners.
     */
    private void showLoadingProgress() {
        if (customizecLoadingProgress == null) {
            customizecLoadingProgress = new CustomizecLoadingProgress(this);
        }
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.showLoading();
    }

    private void hideLoadingProgress() {
        if (customizecLoadingProgress != null) {
            customizecLoadingProgress.dismiss();
        }
    }

    /**
     * The temp file is created before the picker opens because the same path is later handed to
     * the crop screen as its output and then uploaded.
     */
    private void showPictureSelector() {
        //设置照片保存地址
        m_camerHeaderPathTemp = MediaManager.CreateJPGPath();
        MediaManagerBase.createNewFile(m_camerHeaderPathTemp);
        // Single selection with the camera button on. Cropping and compressing are turned off in
        // the picker because the separate CropPhoto step does the cropping, and the result returns
        // under SELECT_PICTURE.
        PictureSelector.create(FamilySettingActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .minimumCompressSize(100)
                .forResult(SELECT_PICTURE);
    }

    /**
     * Re-saves the chosen image under a new JPG name in the identify-image folder, then uploads it
     * with the family id. The folder is created first if needed.
     */
    private void uploadFamilyImage(String filereallypath) {
        File file = new File(FileManager.IDENTIFY_IMAGE);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The random UUID makes the name new each time, so the exists check is normally false and
        // the save step runs.
        String upfilepath = FileManager.IDENTIFY_IMAGE + "/identy_image_" + UUID.randomUUID().toString() + ".jpg";
        boolean IsExists = MediaManagerBase.CheckFileExists(upfilepath);
        if (!IsExists) {
            // The save is sized to the screen dimensions. When it reports failure, the original
            // file path is uploaded instead.
            IsExists = MediaManager.SaveImamgeToNewPathForBlog(filereallypath, upfilepath, new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 50);
        }

        showLoadingProgress();
        // The spinner is shown before the task starts and hidden in doAfterAscTask when the reply
        // comes back.
        if (IsExists) {
            new UploadFamilyImageAsyncTask(this).execute(upfilepath, familySettingBean.getFamilyId());
        } else {
            new UploadFamilyImageAsyncTask(this).execute(filereallypath, familySettingBean.getFamilyId());
        }
    }

    /**
     * Three flows end here: editor text coming back under REQUEST_CODE, the picked image under
     * SELECT_PICTURE, and the cropped image under PHOTORESOULT. A result without data changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // StringUtils.getNotNullString keeps the bean fields non-null when an extra is
            // missing.
            case REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_PUBLIC:
                        if (data != null) {
                            String inputString = data.getStringExtra("KEY_PUBLIC");
                            familySettingBean.setIntroduce(StringUtils.getNotNullString(inputString));
                        }
                        break;
                    case RESULT_ANNOUNCE:
                        if (data != null) {
                            String inputString = data.getStringExtra("KEY_ANNOUNCE");
                            familySettingBean.setFamily_announce(StringUtils.getNotNullString(inputString));
                        }
                        break;
                    case RESULT_NAME:
                        if (data != null) {
                            String inputString = data.getStringExtra("KEY_NAME");
                            familySettingBean.setFamilyName(StringUtils.getNotNullString(inputString));
                        }
                        break;
                    default:
                        break;
                }
                break;
            case PHOTORESOULT:
                try {
                    // The crop writes to m_camerHeaderPathTemp, so that path, not the returned
                    // data, is what gets uploaded; data only has to be non-null.
                    if (data == null || StringUtil.stringEmpty(m_camerHeaderPathTemp))
                        return;
                    Uri cameraPicUri = Uri.fromFile(new File(m_camerHeaderPathTemp));
                    if (cameraPicUri == null)
                        return;
                    // The file URI is turned back into a filesystem path for uploadFamilyImage.
                    String filereallypath = FileUtils.getRealFilePath(this, cameraPicUri);
                    uploadFamilyImage(filereallypath);
                } catch (Exception e) {
                    Log.e("FamilySettingActivity", "upload family image failed", e);
                    hideLoadingProgress();
                    ToastHelper.showRensaVioToast("图章上传失败");
                }
                break;
            case SELECT_PICTURE:
                try {
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : selectList) {
                            Log.i("Ryan_", localMedia.getPath());
                            startPhotoZoom(Uri.parse("file://" + localMedia.getPath()));
                        }
                    }
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪
     */
    public void startPhotoZoom(Uri imageUri) {
        // Asks CropPhoto for a square crop, aspect 1:1 and output size equal on both axes from the
        // user header size, written to m_camerHeaderPathTemp. return-data false means the image
        // comes back through that file, and the result arrives as PHOTORESOULT.
        int m_userHeaderBigSize = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 95);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", m_userHeaderBigSize);
            intent.putExtra("outputY", m_userHeaderBigSize);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(new File(m_camerHeaderPathTemp)));
            startActivityForResult(intent, PHOTORESOULT);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Only delegates to the base class. The Subscribe annotation lets EventBus deliver events on
     * the main thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws at most once per visit to the apply-review screen, then clears the flag.
        if (needRefresh) {
            multiTypeAdapter.notifyDataSetChanged();
            needRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter detach from this view when the screen is destroyed.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    /**
     * Serializable so it can travel in the "KEY_FAMILYSETTINGBEAN" intent extra. This screen edits
     * its own copy, and other screens see changes only through events such as EVENT_CODE_0098,
     * which sends the whole object.
     */
    public static class FamilySettingBean implements Serializable {
        private String roomid;
        private String role;
        private String introduce;//家族宣言
        private String familyId;
        private String familyName;
        private String is_stranger;//公开家族 1 开启
        private String visitor_forbidden_status;//禁止游客发言 1 开启
        private String family_announce;//家族公告
        private FamilyDetailInfo.FamilyOpenBean join_room_setting;//公开家族
        private FamilyDetailInfo.ForbiddenPopup forbiddenPopup;//禁言弹窗
        private DialogButton quit_family_dialog;
        public FamilyDetailInfo.ForbiddenPopup getForbiddenPopup() {
            return forbiddenPopup;
        }

        public void setForbiddenPopup(FamilyDetailInfo.ForbiddenPopup forbiddenPopup) {
            this.forbiddenPopup = forbiddenPopup;
        }

        public String getVisitor_forbidden_status() {
            return visitor_forbidden_status;
        }

        public void setVisitor_forbidden_status(String visitor_forbidden_status) {
            this.visitor_forbidden_status = visitor_forbidden_status;
        }

        public String getFamily_announce() {
            return family_announce;
        }

        public void setFamily_announce(String family_announce) {
            this.family_announce = family_announce;
        }

        public DialogButton getQuit_family_dialog() {
            return quit_family_dialog;
        }

        public void setQuit_family_dialog(DialogButton quit_family_dialog) {
            this.quit_family_dialog = quit_family_dialog;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getFamilyId() {
            return familyId;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getIs_stranger() {
            return is_stranger;
        }

        public void setIs_stranger(String is_stranger) {
            this.is_stranger = is_stranger;
        }

        public FamilyDetailInfo.FamilyOpenBean getJoin_room_setting() {
            return join_room_setting;
        }

        public void setJoin_room_setting(FamilyDetailInfo.FamilyOpenBean join_room_setting) {
            this.join_room_setting = join_room_setting;
        }
    }

    /**
     * Payload of EVENT_CODE_0043, pairing a room id with its new pinned state.
     */
    public static class MsgTopBean {
        private boolean top;
        private String roomid;

        public MsgTopBean(boolean top, String roomid) {
            this.top = top;
            this.roomid = roomid;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }
    }
}
