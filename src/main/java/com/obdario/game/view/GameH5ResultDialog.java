/*
 * Shows the end-of-match result for a two-player game. setData picks tie, win or loss from the
 * winner id, fills in both players' avatars, nicknames and scores, and uses the close reason code
 * to choose between the normal result panel and a two-second exit notice. The again and back
 * buttons, and receiveAgainCmd and receiveExitCmd called from outside, all change one shared
 * string state, which updateButton turns into button text, colours and tips. In state "3" a
 * one-second Timer counts down on the back button and, at zero, closes both the dialog and the
 * hosting SetHelpActivity. If the opponent's profile is not stored locally, it is fetched in the
 * background and filled in by doAfterAscTask.
 */
package com.obdario.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.game.model.GameH5ResultData;
import com.obdario.nearby.asynctask.GetUserinfoBaseAsyncTaskNew;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetHelpActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implementing the async callback lets setData pass this instance straight to the user-info task.
 */
public class GameH5ResultDialog extends BaseDialog implements IAscNewTaskCallBack {
    private ImageView iv_score_increase_left;
    private ImageView iv_score_increase_right;
    private ImageView iv_avatar_left;
    private ImageView iv_avatar_right;
    private ImageView iv_win_bg;
    private TextView tv_name_left;
    private TextView tv_name_right;
    private TextView tv_score_left;
    private TextView tv_score_right;
    private TextView tv_play_tips;
    private TextView tv_again;
    private TextView tv_back;
    private ViewGroup layout_top;
    private ViewGroup rl_game_exit;
    private ViewGroup rl_all;
    private RelativeLayout rl_again_tips;

    private View view;

    private GameH5ResultData data;
    /**
     * Both sides' nicknames are shortened to this length through CommonUtils.getMaxString.
     */
    private int nameMaxLength = 6;
    /**
     * Set in setData to the opponent's id; while it is still empty, sendExitCmd and sendAgainCmd
     * return without sending.
     */
    private String otherUserId = "";

    /**
     * The timer and its task are created together in updateButton and nulled together in dismiss,
     * so a null in either means no countdown is running.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the back-button countdown; the timer thread lowers it once per tick.
     */
    private long timerDown = 10;

    private static final int STATUS_TIE = 0;//平
    private static final int STATUS_WIN = 1;//赢
    private static final int STATUS_LOSS = 2;//输
    /**
     * Always compared as a string; state "3" also stops the back button from sending the exit
     * command.
     */
    private String gameH5ResultStatus = "0";//0无状态 1点击再来一局 2被点击再来一局 3点击返回

    /**
     * The view is inflated and bound here rather than in onCreate, so setData works before show().
     * Back press and outside taps cannot cancel the dialog, which leaves the two buttons and the
     * countdown as the only ways out.
     */
    public GameH5ResultDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        if (m_window != null)
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_game_h5_result, null);
        initView();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width comes from the base dialog's common width; height fills the window.
        super.setContentView(view, new ViewGroup.LayoutParams(getCommonDialogWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initView() {
        iv_score_increase_left = view.findViewById(R.id.iv_score_increase_left);
        iv_score_increase_right = view.findViewById(R.id.iv_score_increase_right);
        iv_avatar_left = view.findViewById(R.id.iv_avatar_left);
        iv_avatar_right = view.findViewById(R.id.iv_avatar_right);
        iv_win_bg = view.findViewById(R.id.iv_win_bg);
        tv_name_left = view.findViewById(R.id.tv_name_left);
        tv_name_right = view.findViewById(R.id.tv_name_right);
        tv_play_tips = view.findViewById(R.id.tv_play_tips);
        tv_score_left = view.findViewById(R.id.tv_score_left);
        tv_score_right = view.findViewById(R.id.tv_score_right);
        tv_again = view.findViewById(R.id.tv_again);
        tv_back = view.findViewById(R.id.tv_back);
        layout_top = view.findViewById(R.id.layout_top);
        rl_game_exit = view.findViewById(R.id.rl_game_exit);
        rl_all = view.findViewById(R.id.rl_all);
        rl_again_tips = view.findViewById(R.id.rl_again_tips);
        tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // State "0" sends an invite. State "2" means the opponent invited first, so a tap
                // accepts by asking the host activity to restart the game. In states "1" and "3" a
                // tap does nothing.
                if (gameH5ResultStatus.equals("0")) {
                    //发送再来一局的命令
                    sendAgainCmd();
                } else if (gameH5ResultStatus.equals("2")) {
                    //同意再来一局，重新开始游戏
                    if (mContext instanceof SetHelpActivity) {
                        ((SetHelpActivity) mContext).handleGameRestart();
                    }
                }
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送退出命令
                if (!gameH5ResultStatus.equals("3")) {
                    sendExitCmd();
                }
                closeDialog();
            }
        });

    }

    /**
     * If data or either user id is missing, it returns without touching the views, so this.data
     * and the earlier contents stay as they were.
     */
    public void setData(GameH5ResultData data) {
        if (data == null || StringUtils.isEmpty(data.getFrom_user()) || StringUtils.isEmpty(data.getTo_user())) {
            return;
        }
        this.data = data;
        int status;//0:平 1:赢 2:输
        // An empty winner or "0" counts as a tie. Any other value is a win only when it equals the
        // local user id; for example, the opponent's id gives STATUS_LOSS.
        if (StringUtils.isEmpty(data.getWinner()) || "0".equals(data.getWinner())) {
            status = STATUS_TIE;
        } else {
            if (MSConfig.getInstance().getObdarioUserId().equals(data.getWinner())) {
                status = STATUS_WIN;
            } else {
                status = STATUS_LOSS;
            }
        }
        // The opponent is whichever of the two ids is not the local user: from_user when the local
        // id equals to_user, otherwise to_user.
        otherUserId = MSConfig.getInstance().getObdarioUserId().equals(data.getTo_user()) ? data.getFrom_user() : data.getTo_user();
        // The local store is tried first. A null result starts the background fetch below, and the
        // opponent's avatar and name stay blank until doAfterAscTask runs.
        UserInfo otherUserInfo = new UserBiz().selectUserInfo(otherUserId);
        UserInfo myUserInfo = ApplicationBase.getUserInfo();

        if (otherUserInfo == null) {
            GetUserinfoBaseAsyncTaskNew myAsyncUserInfoTask = new GetUserinfoBaseAsyncTaskNew(this);
            myAsyncUserInfoTask.execute(otherUserId);
        }

        /*
        关闭房间类型
        1：长时间不操作
        2：对方不在线
        3：对方退出
        4：游戏结束主动关闭
        5：游戏异常关闭
         */
        if ("2".equals(data.getReason_code()) || "3".equals(data.getReason_code()) || "4".equals(data.getReason_code())) {
            //游戏异常，主动关闭弹框退出
            rl_game_exit.setVisibility(View.VISIBLE);
            // Reason codes 2, 3 and 4 hide the result panel for 2000 ms while the exit notice
            // shows. Then, only if the dialog is still showing, the panels swap back and the
            // countdown is reset to 10 and shown on the back button.
            rl_game_exit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        timerDown = 10;
                        tv_back.setText("返  回" + " (" + (timerDown) + "s)");
                        rl_game_exit.setVisibility(View.GONE);
                        rl_all.setVisibility(View.VISIBLE);
                    }
                }
            }, 2000);
            rl_all.setVisibility(View.GONE);
            // State "3" is set before updateButton runs at the end of this method, so the
            // countdown timer starts at once, during the notice. The reset after 2000 ms undoes
            // the ticks counted in that time, so the visible count starts again from 10.
            gameH5ResultStatus = "3";
        } else {
            rl_game_exit.setVisibility(View.GONE);
            rl_all.setVisibility(View.VISIBLE);
        }

        // The left slot always belongs to from_user and the right to to_user, so the +1 icon lands
        // on the winner's side. A local win as from_user lights the left icon; a local win as
        // to_user lights the right one.
        switch (status) {
            case STATUS_TIE:
                //平
                layout_top.setBackgroundResource(R.drawable.img_draw_popup);
                iv_score_increase_right.setImageResource(R.drawable.icon_0);
                iv_score_increase_left.setImageResource(R.drawable.icon_0);
                iv_win_bg.setVisibility(View.GONE);
                break;
            case STATUS_WIN:
                //赢
                layout_top.setBackgroundResource(R.drawable.img_win_popup);
                if (MSConfig.getInstance().getObdarioUserId().equals(data.getFrom_user())) {
                    iv_score_increase_right.setImageResource(R.drawable.icon_0);
                    iv_score_increase_left.setImageResource(R.drawable.icon_1);
                } else {
                    iv_score_increase_right.setImageResource(R.drawable.icon_1);
                    iv_score_increase_left.setImageResource(R.drawable.icon_0);
                }
                iv_win_bg.setVisibility(View.VISIBLE);
                break;
            case STATUS_LOSS:
                //输
                layout_top.setBackgroundResource(R.drawable.img_lose_popup);
                if (MSConfig.getInstance().getObdarioUserId().equals(data.getFrom_user())) {
                    iv_score_increase_right.setImageResource(R.drawable.icon_1);
                    iv_score_increase_left.setImageResource(R.drawable.icon_0);
                } else {
                    iv_score_increase_right.setImageResource(R.drawable.icon_0);
                    iv_score_increase_left.setImageResource(R.drawable.icon_1);
                }
                iv_win_bg.setVisibility(View.GONE);
                break;
        }

        //名称 头像 升级得分
        if (MSConfig.getInstance().getObdarioUserId().equals(data.getFrom_user())) {
            // The opponent's avatar and name are set here only when the profile was found locally;
            // otherwise doAfterAscTask fills them in later.
            if (otherUserInfo != null) {
                RensaVioImageLoader.getInstance().displayImage(mContext, otherUserInfo.getAvatar(), iv_avatar_right);//头像
                tv_name_right.setText(CommonUtils.getMaxString(otherUserInfo.getNickname(), nameMaxLength));//名称
            }
            // Scores are taken straight from the data, not from self/opponent: to_score always
            // goes on the right and from_score on the left.
            tv_score_right.setText(StringUtils.getNotNullString(data.getTo_score()));//分数

            RensaVioImageLoader.getInstance().displayImage(mContext, myUserInfo.getAvatar(), iv_avatar_left);//头像
            tv_name_left.setText(CommonUtils.getMaxString(myUserInfo.getNickname(), nameMaxLength));//名称
            tv_score_left.setText(StringUtils.getNotNullString(data.getFrom_score()));//分数

        } else {
            if (otherUserInfo != null) {
                RensaVioImageLoader.getInstance().displayImage(mContext, otherUserInfo.getAvatar(), iv_avatar_left);//头像
                tv_name_left.setText(CommonUtils.getMaxString(otherUserInfo.getNickname(), nameMaxLength));//名称
            }
            tv_score_left.setText(StringUtils.getNotNullString(data.getFrom_score()));//分数

            RensaVioImageLoader.getInstance().displayImage(mContext, myUserInfo.getAvatar(), iv_avatar_right);//头像
            tv_name_right.setText(CommonUtils.getMaxString(myUserInfo.getNickname(), nameMaxLength));//名称
            tv_score_right.setText(StringUtils.getNotNullString(data.getTo_score()));//分数
        }
        tv_play_tips.setText("今日已对决" + data.getToday_games() + "场");
        // Refreshes the buttons for the state chosen above; in state "3" this call starts the
        // countdown.
        updateButton();
    }


    @Override
    public void dobeforeAscTask() {

    }

    /**
     * Results that are not a UserInfo, or that arrive once the dialog is no longer showing, are
     * ignored. The fetched user goes on the left when its id equals from_user, otherwise on the
     * right, matching setData. A null id becomes an empty string before the comparison.
     */
    @Override
    public void doAfterAscTask(BaseBean bean) {
        if (bean instanceof UserInfo) {
            if (mContext == null || !isShowing()) {
                return;
            }
            UserInfo userInfo = (UserInfo) bean;
            if (StringUtils.getNotNullString(userInfo.getUserid()).equals(data.getFrom_user())) {
                RensaVioImageLoader.getInstance().displayImage(mContext, userInfo.getAvatar(), iv_avatar_left);//头像
                tv_name_left.setText(CommonUtils.getMaxString(userInfo.getNickname(), nameMaxLength));//名称
            } else {
                RensaVioImageLoader.getInstance().displayImage(mContext, userInfo.getAvatar(), iv_avatar_right);//头像
                tv_name_right.setText(CommonUtils.getMaxString(userInfo.getNickname(), nameMaxLength));//名称
            }
        }
    }

    /**
     * Sends the opponent a CMD message, wrapped as a "game" command, carrying the current room
     * code and game_status "5". Before setData has set data and the opponent id, it does nothing.
     */
    private void sendExitCmd() {
        if (data == null || StringUtils.isEmpty(otherUserId)) {
            return;
        }
        GameInfoEntity.GameInfo game = new GameInfoEntity.GameInfo();
        game.setRoomcode(ApplicationBase.gameRoomCode);
        game.setGame_status("5");
        String jsonStr = ChatMessageManager.createMessageCMDJson("game", new GsonParse().toJson(game));
        ChatMessageManager.sendAckMessage("CMD", jsonStr, otherUserId);
    }

    /**
     * Sends the same message shape with game_status "2". The state changes to "1" first, so
     * updateButton shows the waiting style and further taps on the again button do nothing.
     */
    private void sendAgainCmd() {
        if (data == null || StringUtils.isEmpty(otherUserId)) {
            return;
        }
        gameH5ResultStatus = "1";
        GameInfoEntity.GameInfo game = new GameInfoEntity.GameInfo();
        game.setRoomcode(ApplicationBase.gameRoomCode);
        game.setGame_status("2");
        String jsonStr = ChatMessageManager.createMessageCMDJson("game", new GsonParse().toJson(game));
        ChatMessageManager.sendAckMessage("CMD", jsonStr, otherUserId);

        updateButton();
    }

    /**
     * 接收到再来一局
     */
    public void receiveAgainCmd() {
        // Commands that arrive after the dialog or its activity has gone are dropped, so the views
        // of a closed dialog are never touched.
        if (dialogIsDismiss()) {
            return;
        }
        //弹框 点击同意进行再来一局
        gameH5ResultStatus = "2";
        updateButton();
    }

    /**
     * 接收到退出房间的命令
     */
    public void receiveExitCmd() {
        if (dialogIsDismiss()) {
            return;
        }
        // updateButton then shows the opponent-left style and starts the auto-close countdown,
        // unless one is already running.
        gameH5ResultStatus = "3";
        updateButton();
    }

    /**
     * dialog 是否已经dismiss
     *
     * @return 返回真，dialog关闭,返回假，dialog未关闭
     */
    private boolean dialogIsDismiss() {
        // Casts mContext to Activity, so the dialog must be built with an Activity context.
        // Returns true when the activity is finishing or destroyed, or when the dialog is not
        // showing.
        if (mContext == null || ((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed() || !isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    private void closeDialog() {
        // dismiss is skipped when the activity is already finishing or destroyed. A
        // SetHelpActivity host is finished either way, so leaving the result screen also leaves
        // the game screen.
        if (mContext != null && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
            dismiss();
        }
        if (mContext instanceof SetHelpActivity) {
            ((SetHelpActivity) mContext).finish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal stops the countdown. Nulling both fields lets a later state "3" start a
        // fresh timer.
        if (timer != null) {
            timer.cancel();
        }
        if (null != timerTask) {
            timerTask.cancel();
        }
        timerTask = null;
        timer = null;
    }

    /**
     * 处理底部按钮
     */
    private void updateButton() {
        // Maps the string state to a button mode. State "0" leaves button at -1, so no case below
        // runs and the buttons keep their layout defaults.
        int button = -1;//0：对方离开，1：接受再来一局，2：等待对方回应
        switch (gameH5ResultStatus) {
            case "3":
                //点击返回
                button = 0;
                break;
            case "1":
                //点击再来一局
                button = 2;
                break;
            case "2":
                //被点击再来一局
                button = 1;
                break;
        }
        switch (button) {
            case 0:
                tv_again.setText("对方已离开");
                tv_again.setTextColor(Color.parseColor("#ffffffff"));
                tv_again.setBackgroundResource(R.drawable.btn_game_exit);
                rl_again_tips.setVisibility(View.GONE);
                // The null check stops a second timer from piling up when state "3" is applied
                // more than once, for example by receiveExitCmd after setData has already set it.
                if (timer == null || timerTask == null) {//如果退出了，倒计时结束后自动关闭页面
                    tv_back.setText("返  回" + " (" + (timerDown) + "s)");
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            //在主线程更新倒计时，倒计时结束关闭弹框
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialogIsDismiss()) {
                                        return;
                                    }
                                    if (timerDown <= 0) {
                                        closeDialog();
                                    } else {
                                        tv_back.setText("返  回" + " (" + (timerDown) + "s)");
                                    }
                                }
                            });
                            timerDown--;
                        }
                    };
                    timer = new Timer();
                    // The first tick comes after 1000 ms and then one every 1000 ms, until dismiss
                    // cancels the timer.
                    timer.schedule(timerTask, 1000, 1000);//延时timeTask 执行timeTask，后面每间隔 1000 再执行一次
                }
                break;

            case 1:
                tv_again.setText("点击接受");
                tv_again.setTextColor(Color.parseColor("#ffffffff"));
                tv_again.setBackgroundResource(R.drawable.btn_game_again_agree);
                // Only accept mode shows the invite tip row; the other two modes hide it.
                rl_again_tips.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_again.setText("等待对方回应");
                tv_again.setTextColor(Color.parseColor("#FF9B2E06"));
                tv_again.setBackgroundResource(R.drawable.btn_game_invite);
                rl_again_tips.setVisibility(View.GONE);
                break;
        }
    }

}
