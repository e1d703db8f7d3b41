/*
 * Waiting screen for matching against another player in an H5 game. On create it reads the game
 * and the bottom text from the intent, builds a GameMatchPresenter, sets up the avatar, radar and
 * mute views, and asks the presenter to join the match. The presenter's callbacks fill in avatars,
 * stop the sound or close the screen. isMatching records whether a join is outstanding, so that
 * pausing leaves the match and resuming joins again. Two EventBus codes end the wait: one sends a
 * game-match chat message and then opens the game, the other opens a game described by an incoming
 * message.
 */
package com.obdario.game.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.R;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyRingAudio;
import com.obdario.game.model.GameJoinBean;
import com.obdario.game.model.GameMatchStartBean;
import com.obdario.game.model.H5GameMsgBean;
import com.obdario.game.model.MatingGameListEntity;
import com.obdario.game.presenter.GameMatchContract;
import com.obdario.game.presenter.GameMatchPresenter;
import com.obdario.game.utils.GameH5Utils;
import com.obdario.game.view.GameMatchAvatarView;
import com.obdario.game.view.GameMatchRadarView;
import com.obdario.view.BaseObdaRioActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class GameMatchLoadingActivity extends BaseObdaRioActivity implements GameMatchContract.ViewGameMatch {

    private GameMatchRadarView  game_match_radar_view;
    private GameMatchAvatarView game_match_avatar_view;
    private MatingGameListEntity gameListEntity;
    /**
     * Set to true by a join request, and cleared by an exit, a join failure or an error. onPause
     * and onResume read it to avoid exiting or joining twice.
     */
    private boolean             isMatching;

    private ImageView iv_avatar;
    private TextView  tv_loading;
    private ImageView iv_back;
    private ImageView iv_mute;
    /**
     * Mirrors the "mute" shared preference. getMatchMute reads it, and every tap on iv_mute writes
     * it.
     */
    private boolean mute = false;

    /**
     * Set only through setPresenter, because the presenter built in onCreate is not stored here.
     * joinMatch and exitMatch call it without a null check.
     */
    private GameMatchContract.Presenter mPresenter;
    private String                      bottomDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The global flag stays true from here until onDestroy resets it.
        ApplicationBase.isGameMatching = true;
        setContentView(R.layout.activity_game_match_loading);

        gameListEntity = (MatingGameListEntity) getIntent().getSerializableExtra("KEY_GAME_INFO");
        bottomDesc = getIntent().getStringExtra("KEY_GAME_BOTTOM_DESC");
        new GameMatchPresenter(this);
        setRootViewFitsSystemWindows(false);
        AppBarUtils.setStatusBarFullTransparent(this);
        View statusBarTintView = findViewById(com.talraro.jy.R.id.statusBarTintView);
        ViewGroup.LayoutParams params = statusBarTintView.getLayoutParams();
        // The tint view grows by the status bar height because the bar was made fully transparent
        // and the root does not fit system windows. For example, a 0 px tint view with a 72 px
        // status bar becomes 72 px tall.
        params.height += AppTool.getStatusBarHeight();
        statusBarTintView.setLayoutParams(params);
        // initView must run before initData, because getMatchMute sets the image on iv_mute, which
        // initView assigns.
        initView();
        initData();
    }

    private void initData() {
        getMatchMute();
        joinMatch();
    }

    public void getMatchMute() {
        mute = SharePreferenceHelper.getInstance().getBooleanValue("mute", false);
        if (mute) {
            iv_mute.setImageResource(R.drawable.game_voice_close);
        } else {
            iv_mute.setImageResource(R.drawable.game_voice_open);
        }
    }


    private void initView() {
        iv_avatar = (ImageView) findViewById(com.talraro.jy.R.id.iv_avatar);
        RensaVioImageLoader.getInstance().displayImage(this, ApplicationBase.getUserInfo().getAvatar(), iv_avatar);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        tv_loading.setText(bottomDesc);
        iv_back = (ImageView) findViewById(com.talraro.jy.R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitMatch(true);
            }
        });
        iv_mute = (ImageView) findViewById(R.id.iv_mute);
        iv_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and stores it. Unmuting stops any current playback
                // before starting it again, so two sounds do not overlap.
                mute = !mute;
                SharePreferenceHelper.getInstance().setValue("mute", mute);
                if (mute) {
                    iv_mute.setImageResource(R.drawable.game_voice_close);
                    MyRingAudio.instance().imMessagePlayStop();
                } else {
                    iv_mute.setImageResource(R.drawable.game_voice_open);
                    MyRingAudio.instance().imMessagePlayStop();
                    MyRingAudio.instance().imMessagePlay(0, 1);
                }
            }
        });
        game_match_avatar_view = (GameMatchAvatarView) findViewById(R.id.game_match_avatar_view);
        game_match_radar_view = (GameMatchRadarView) findViewById(R.id.game_match_radar_view);
        // Posting delays init to a later pass of the main thread, after the view's pending layout.
        game_match_radar_view.post(() -> game_match_radar_view.init());
    }

    @Override
    public void onSuccessJoinMatch(GameJoinBean buttonBean) {
        List<String> avatorList = buttonBean.getAvatar_list();
        if (CheckNullUtils.isNotEmpty(avatorList)) {
            game_match_avatar_view.init(avatorList);
        }
    }

    @Override
    public void onFailureJoinMatch(GameJoinBean dialogButtonBean) {
        // Clearing isMatching makes the next onResume send a fresh join request.
        isMatching = false;
        MyRingAudio.instance().imMessagePlayStop();
    }

    @Override
    public void onSuccessExitMatch(boolean isExit) {
        MyRingAudio.instance().imMessagePlayStop();
        // onPause sends exitMatch(false), so only exits started from the back key or the back
        // arrow close the screen.
        if (isExit) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitMatch(true);
    }

    @Override
    public void setPresenter(GameMatchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        isMatching = false;
        MyRingAudio.instance().imMessagePlayStop();
        handleErrorAction(errorItem);
    }

    private void joinMatch() {
        // isMatching is set to true even when gameListEntity is null and no request is sent.
        isMatching = true;
        if (null != gameListEntity) {
            mPresenter.joinMatch(gameListEntity.getId());
        }
    }

    private void exitMatch(boolean isExit) {
        isMatching = false;
        if (null != gameListEntity) {
            mPresenter.exitMatch(isExit, gameListEntity.getId());
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the global matching flag, detaches the presenter and drops the reference.
        super.onDestroy();
        ApplicationBase.isGameMatching = false;
        if (mPresenter != null) {
            mPresenter.onDetached();
            mPresenter = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onCreate already joined and set isMatching, so the first onResume does not join again. A
        // pause exits the match, and the following resume joins again.
        if (isMatching) {
            exitMatch(false);
        }
        MyRingAudio.instance().imMessagePlayStop();
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (!isMatching) {
            joinMatch();
        }
        // Unless muted, every resume stops whatever is playing and then starts the sound.
        if (!mute) {

            MyRingAudio.instance().imMessagePlayStop();
            MyRingAudio.instance().imMessagePlay(0, 1);

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        switch (event.getCode()) {
            case "chat_EVENT_CODE_026"://游戏开始界面
                // Both event codes return early when no game came with the intent, because the
                // game's id and URL are needed.
                if (null == gameListEntity)
                    return;
                if (event.getData() instanceof GameMatchStartBean) {
                    GameMatchStartBean bean = ((GameMatchStartBean) event.getData());
                    // A start event that carries the current user's own id is ignored.
                    if (MSConfig.getInstance().getObdarioUserId().equals(bean.getUserid()))
                        return;
                    GameEntity.Game game = new GameEntity.Game();
                    // createtime is in whole seconds. For example, 12,345,678 ms becomes "12345".
                    game.setCreatetime(String.valueOf(System.currentTimeMillis() / 1000));
                    game.setBubble_after(gameListEntity.getBubble_after());
                    game.setBubble_before(gameListEntity.getBubble_before());
                    game.setOtherId(bean.getUserid());
                    game.setGamestatus("3");
                    game.setGametype(gameListEntity.getId());
                    game.setName(gameListEntity.getName());
                    game.setIs_game_match("1");
                    game.setGame_id(bean.getGame_id());
                    game.setRoom_code(bean.getRoomcode());
                    game.setUrl(gameListEntity.getGame_url());
                    game.setGametime("");
                    ChatMessage chatMessage = ChatModuleManager.getInstance().sendGameMatchMessage(bean.getUserid(), game, bean.getMsg_id());
                    // The game opens only when sendGameMatchMessage returns a message, because
                    // that message's id is passed to the game. The screen finishes either way.
                    if (null != chatMessage) {
                        GameH5Utils.openGameFromMatch(this, gameListEntity.getGame_url(), bean.getRoomcode(), bean.getGame_id(), chatMessage.getMsgID());
                    }
                    finish();
                }
                break;
            case "chat_EVENT_CODE_027"://给游戏用户发送消息
                if (null == gameListEntity)
                    return;
                if (event.getData() instanceof H5GameMsgBean) {
                    H5GameMsgBean gameUserBean = ((H5GameMsgBean) event.getData());
                    // The bean already carries the built game, so its URL, room code and game id
                    // are used directly, together with the bean's message id.
                    GameEntity.Game game = gameUserBean.getGame();
                    GameH5Utils.openGameFromMatch(this, game.getUrl(), game.getRoom_code(), game.getGame_id(), gameUserBean.getMsgId());
                    finish();
                }
                break;
        }
    }

}
