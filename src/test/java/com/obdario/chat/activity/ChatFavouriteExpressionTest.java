package com.obdario.chat.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.obdario.express.activity.ExpressManagerActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.UploadArea;

/**
 * Favourite expressions in the chat with 小红 (after.php's expression_conf.chat_enable "1"
 * shows the emoji panel's 添加的表情 tab): its first cell opens my expressions, where a picture from
 * the device goes up and into the list; back in the chat the tab shows it, and a tap sends it to
 * 小红 as an animated expression. The same picture again is refused.
 */
public class ChatFavouriteExpressionTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aPictureAddedToMyExpressionsIsSentFromThePanel() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "在吗");
        waitSeconds(2);
        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);

        // the panel's 添加的表情 tab: only its "add" cell, which opens my expressions
        tap("imageEmoji");
        waitSeconds(0.5);
        View tab = view("layoutCollection");
        assertEquals(View.VISIBLE, tab.getVisibility());
        device.tap(tab);
        idle();
        RecyclerView cells = (RecyclerView) view("animationExpressView").findViewById(com.obdario.R.id.recyclerView);
        assertEquals(1, cells.getAdapter().getItemCount());
        device.tap(cells.getChildAt(0));
        waitSeconds(1);
        assertEquals(ExpressManagerActivity.class, current().getClass());

        // its first cell opens the device's picker; the picked picture goes to the file host, then into my list
        RecyclerView grid = (RecyclerView) current().findViewById(com.rensavio.im.R.id.recyclerView);
        device.tap(grid.getChildAt(0));
        idle();
        File picture = photo("face.png");
        pickPicture(picture);
        waitSeconds(3);
        List<Map<String, Object>> mine = stubserver.ExpressionArea.expressions(state(), me.id);
        assertEquals(1, mine.size());
        String key = (String) mine.get(0).get("key");
        assertTrue(key, key.startsWith("expression"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), UploadArea.file(state(), key));
        assertNotNull(UploadArea.file(state(), key + ".thumb.jpg"));
        assertEquals(2, grid.getAdapter().getItemCount());

        // the same picture again is refused before any upload
        pickPicture(picture);
        waitSeconds(1);
        assertEquals("添加失败，已有相同表情！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine.size());

        // back in the chat, the tab shows it; a tap sends it to 小红
        back();
        waitSeconds(1);
        assertEquals(NewChatActivity.class, current().getClass());
        cells = (RecyclerView) view("animationExpressView").findViewById(com.obdario.R.id.recyclerView);
        assertEquals(2, cells.getAdapter().getItemCount());
        device.tap(cells.getChildAt(1));
        waitSeconds(1.5);
        List<JSONObject> got = hong.received();
        JSONObject sent = got.get(got.size() - 1);
        assertEquals("Image", sent.getString("MsgType"));
        assertTrue(sent.getString("Message"), sent.getString("Message").endsWith("/" + key));
        JSONObject ext = sent.getJSONObject("userExt");
        assertEquals(2, ext.getInt("image_type"));
        assertEquals(mine.get(0).get("expression_id"), ext.getString("image_id"));
        assertEquals(sent.getString("Message"), ext.getString("image_url"));
    }

    /**
     * My expressions, edited from the chat's panel (its add cell opens them): 编辑, tick the older
     * one, 移到最前 (ex./set_expression_order.php); tick the other, 删除 and confirm
     * (ex./del_expression.php); back in the chat the panel's tab shows the one left.
     */
    @Test
    public void myExpressionsAreMovedToTheFrontAndDeleted() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        List<Map<String, Object>> mine = stubserver.ExpressionArea.expressions(state(), me.id);
        for (String id : new String[] {"9002", "9001"}) {
            UploadArea.put(state(), "expression/" + id + ".png", Files.readAllBytes(photo(id + ".png").toPath()));
            mine.add(new java.util.HashMap<>(Map.of("expression_id", id, "key", "expression/" + id + ".png", "file_md5", id, "time", id)));
        }
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "在吗");
        waitSeconds(2);
        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        tap("imageEmoji");
        waitSeconds(1);
        device.tap(view("layoutCollection"));
        idle();
        RecyclerView cells = (RecyclerView) view("animationExpressView").findViewById(com.obdario.R.id.recyclerView);
        assertEquals(3, cells.getAdapter().getItemCount());
        device.tap(cells.getChildAt(0));
        waitFor(ExpressManagerActivity.class);

        RecyclerView grid = (RecyclerView) current().findViewById(com.rensavio.im.R.id.recyclerView);
        tapText("编辑");
        idle();
        device.tap(grid.getChildAt(2).findViewById(com.obdario.R.id.imageSelect));
        tapText("移到最前");
        waitUntil(() -> "9001".equals(mine.get(0).get("expression_id")));
        assertEquals("9001", mine.get(0).get("expression_id"));

        device.tap(grid.getChildAt(2).findViewById(com.obdario.R.id.imageSelect));
        tap("textViewDel");
        idle();
        tapText("删除");
        waitUntil(() -> mine.size() <= 1);
        assertEquals(1, mine.size());
        assertEquals("9001", mine.get(0).get("expression_id"));
        // The server drops the row when the request arrives; the grid follows when its answer does.
        waitUntil(() -> grid.getAdapter().getItemCount() <= 2);
        assertEquals(2, grid.getAdapter().getItemCount());

        back();
        waitFor(NewChatActivity.class);
        cells = (RecyclerView) view("animationExpressView").findViewById(com.obdario.R.id.recyclerView);
        assertEquals(2, cells.getAdapter().getItemCount());
    }

    /**
     * GIF faces: typed in the chat with 小红, a word the server has GIFs for (after.php's
     * gif_keyword) shows them above the input (chatcdn./get_gif.php); a tapped one goes to 小红 as
     * an animated picture (its still downloaded first) and shows in the chat.
     */
    @Test
    public void aGifFaceForATypedWordIsSent() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "在吗");
        waitSeconds(2);
        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        type("newchat_input", "哈哈");
        RecyclerView gifs = (RecyclerView) view("recyclerView_gif");
        waitUntil(() -> gifs.getChildCount() > 0);
        assertEquals(View.VISIBLE, gifs.getVisibility());
        assertEquals(3, gifs.getAdapter().getItemCount());

        device.tap(gifs.getChildAt(1).findViewById(com.talraro.jy.R.id.cardView));
        waitUntil(() -> !hong.received().isEmpty());
        List<JSONObject> got = hong.received();
        JSONObject sent = got.get(0);
        assertEquals("Image", sent.getString("MsgType"));
        assertTrue(sent.getString("Message"), sent.getString("Message").endsWith("/gif/0_1.gif"));
        assertEquals(1, sent.getJSONObject("userExt").getInt("image_type"));
        assertEquals("哈哈", sent.getJSONObject("userExt").getString("webp_name"));
        assertEquals(2, ((android.widget.ListView) view("newchat_list")).getCount());
        assertEquals(View.GONE, gifs.getVisibility());
    }

    /** The device's picker answers my expressions' request (188) with this picture. */
    private void pickPicture(File picture) {
        LocalMedia m = new LocalMedia();
        m.setPath(picture.getPath());
        m.setCompressPath(picture.getPath());
        m.setCompressed(true);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(m);
        Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
        Shadows.shadowOf(current()).callOnActivityResult(188, Activity.RESULT_OK, data);
        idle();
    }
}
