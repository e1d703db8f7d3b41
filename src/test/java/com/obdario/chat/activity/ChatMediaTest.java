package com.obdario.chat.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.ImArea;
import stubserver.State;

/**
 * Messages with 小红 through the IM cloud: her picture and voice message arrive in my chat, the
 * picture opens full screen, the voice plays; in the message tab's recent list a chat is pinned
 * and deleted.
 */
public class ChatMediaTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in NewChatActivityTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    private ChatPeer user(String mobile, String nickname) {
        return new ChatPeer(state(), newUser(mobile, nickname, "2"));
    }

    private void signedInWithIm() {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
    }

    /** The system's chooser (the host's package manager has no system apps; a device has it). */
    private void systemChooser() {
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
    }

    /** The row of the recent list that shows this text. */
    private View recentRow(String text) {
        View row = device.findByText(text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Shows the chat list's row at this position (each row is tall) and lets it bind. */
    private ListView showRow(int position) {
        ListView list = (ListView) view("newchat_list");
        list.setSelection(position);
        idle();
        return list;
    }

    @Test
    public void pictureAndVoiceArriveThePictureShowsFullScreenTheVoicePlays() throws Exception {
        ChatPeer hong = user("13900000002", "小红");
        signedInWithIm();
        hong.sendImage(me.id, Files.readAllBytes(photo("hong.png").toPath()));
        hong.sendVoice(me.id, "#!AMR\n0123456789".getBytes(), 3);
        waitSeconds(2);

        tapText("消息");
        waitSeconds(1.5);
        assertNotNull("the voice is the last message", device.findByText("[语音]"));
        tapText("小红");
        waitSeconds(2.5);
        ListView list = showRow(0);
        assertEquals(2, list.getCount());
        assertEquals(1, ((ChatMessage) list.getItemAtPosition(0)).getCommType());
        assertEquals(2, ((ChatMessage) list.getItemAtPosition(1)).getCommType());
        assertTrue("the picture came from the chat media", server.requests().contains("ms/geturl.php"));

        device.tap(view("left_message_pic"));
        waitSeconds(1);
        assertEquals(ChatPictureVideoScrollActivity.class, current().getClass());
        RecyclerView pages = (RecyclerView) view("recycler_view");
        assertEquals(1, pages.getAdapter().getItemCount());
        back();
        waitSeconds(1);

        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        showRow(1);
        device.tap(view("sound_layout_left"));
        waitSeconds(1);
        assertTrue("the voice played: " + played.get(), played.get() >= 16);
    }

    /** 小红's short video, tapped in our chat, plays full screen from the chat media (ms./geturl.php). */
    @Test
    public void aReceivedVideoPlaysFullScreen() throws Exception {
        ChatPeer hong = user("13900000002", "小红");
        List<MediaPlayer> players = new ArrayList<>();
        List<DataSource> sources = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sources.add(ds);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        signedInWithIm();
        hong.sendVideo(me.id, "0000ftypmp42 video".getBytes());
        waitSeconds(2);
        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        String mid = ((ChatMessage) showRow(0).getItemAtPosition(0)).getBody();

        device.tap(view("left_video_pic"));
        waitFor(ChatPictureVideoScrollActivity.class);
        waitUntil(() -> !players.isEmpty() && players.get(0).isPlaying());
        assertTrue("the video plays", !players.isEmpty() && players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(com.obdario.model.net.HttpInterfaceUri.downChatImage(mid)), sources.get(0));
    }

    /** A picture picked on the device goes up to the file host and reaches 小红 as an image message. */
    @Test
    public void aPictureIsSentToTheOtherUser() throws Exception {
        ChatPeer hong = user("13900000002", "小红");
        signedInWithIm();
        hong.sendText(me.id, "发张照片看看");
        waitSeconds(2);
        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);

        systemChooser();
        tap("btn_under_photo");
        File picture = photo("me.png");
        pickFromDevice(NewChatActivity.SELECT_PICTURE, picture);
        waitSeconds(3);
        JSONObject got = hong.received().get(0);
        assertEquals("Image", got.getString("MsgType"));
        assertEquals(me.id, got.getString("_from"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), ImArea.mediaData(state(), got.getString("Message")));
        ListView list = (ListView) view("newchat_list");
        assertEquals(2, list.getCount());
        assertEquals(1, ((ChatMessage) list.getItemAtPosition(1)).getCommType());
    }

    @Test
    public void aRecentChatIsPinnedThenDeleted() throws Exception {
        ChatPeer hong = user("13900000002", "小红");
        ChatPeer lan = user("13900000003", "小兰");
        signedInWithIm();
        hong.sendText(me.id, "早上好");
        waitSeconds(1.5);
        lan.sendText(me.id, "晚上好");
        waitSeconds(2);
        tapText("消息");
        waitSeconds(1.5);
        RecyclerView recent = (RecyclerView) recentRow("小红").getParent();
        assertEquals(2, recent.getAdapter().getItemCount());

        recentRow("小红").performLongClick();
        idle();
        tapText("置顶消息");
        waitSeconds(0.5);
        RecentMessageDao dao = RecentMessageDao.getInstance(me.id);
        assertEquals(1, dao.getRecentMessageByUserId(hong.user.id).getFlag_top());
        assertEquals("小红 is on top", recentRow("小红"), recent.getChildAt(0));

        recentRow("小红").performLongClick();
        idle();
        tapText("删除该聊天");
        waitSeconds(0.5);
        assertNull(device.findByText("早上好"));
        assertEquals(1, recent.getAdapter().getItemCount());
        assertNull(dao.getRecentMessageByUserId(hong.user.id));
        assertNotNull(device.findByText("小兰"));
    }
}
