package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.SignedInTestBase;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.asynctask.PublishDynamicAsynctask;
import com.obdario.dynamic.dao.TaskBlogDao;
import com.obdario.dynamic.dao.TaskDao;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.model.manager.BoardCastManager;
import stubserver.BlogArea;
import stubserver.Reply;
import stubserver.State;
import stubserver.UploadArea;

/**
 * Publishing a post: the 动态 tab's publish button, a picture picked through the app's picker, a
 * text, 发布; the picture goes up to the file host with the server's STS credentials, the post is
 * published with its address and shows in the feed.
 */
public class DynamicPublishTest extends SignedInTestBase {

    /** The page the main screen's current tab shows (an activity embedded in MainTabActivity). */
    private Activity tabPage() {
        return ((ActivityGroup) current()).getLocalActivityManager().getCurrentActivity();
    }

    /** The device's picker answers the tab page's request with this file (as the system delivers it to the embedded page). */
    private void pickInTab(int requestCode, File file) {
        Intent data = new Intent().setData(Uri.fromFile(file));
        Shadows.shadowOf(tabPage()).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
        idle();
    }

    /** Signed in, the 动态 tab's publish button with this picture picked: the publish page. */
    private void openPublishPage(String picture) throws Exception {
        signIn();
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        // the title's camera (the server puts the publish button there, not at the bottom)
        tap("iv_right");
        pickInTab(188, photo(picture));
    }

    @Test
    public void publishPostWithPicture() throws Exception {
        openPublishPage("mountain.png");
        assertEquals(Dynamic_PublicActivity.class, current().getClass());
        type("dynamic_publish_edit", "山顶的日出");
        tap("rightButton");
        waitUntil(() -> "发布成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        List<BlogArea.Blog> mine = BlogArea.blogsOf(state(), me);
        assertEquals(1, mine.size());
        assertEquals("山顶的日出", mine.get(0).fields().get("description"));
        assertEquals(1, mine.get(0).pictures().size());
        byte[] kept = UploadArea.file(state(), mine.get(0).pictures().get(0));
        assertNotNull("the picture is on the file host", kept);
        assertTrue(server.requests().contains("bg/sts.php"));
        assertEquals("发布成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the 热门 tab loads when first shown: the new post is there
        tapText("热门");
        waitUntil(() -> device.findByText("山顶的日出") != null);
        assertNotNull("the new post in the feed", device.findByText("山顶的日出"));
    }

    /** 添加位置 on the publish page: the device's fix, the places near it (the map's and another user's post's), one chosen goes with the post. */
    @Test
    public void publishPostWithAPlace() throws Exception {
        State.User hong = newUser("13800000002", "小红", "2");
        BlogArea.addBlog(state(), hong, "湖边喝咖啡", null, "").fields().putAll(Map.of(
                "x", "120.1605", "y", "30.2625", "district", "湖畔咖啡", "addr", "杭州市西湖区北山街84号"));
        device.setLocation("30.2590,120.1490");

        openPublishPage("lake.png");
        type("dynamic_publish_edit", "湖边走走");
        collectWhileAnswering("bg/location_list.php");
        tap("layoutPosition");
        waitUntil(() -> device.findByText("断桥残雪") != null && device.findByText("湖畔咖啡") != null);
        tapText("断桥残雪");
        idle();
        assertEquals("杭州市 • 断桥残雪", ((TextView) view("textViewPosition")).getText().toString());
        tap("rightButton");
        waitUntil(() -> !BlogArea.blogsOf(state(), me).isEmpty());
        Map<String, String> post = BlogArea.blogsOf(state(), me).get(0).fields();
        assertEquals("断桥残雪", post.get("district"));
        assertEquals("杭州市西湖区北山街", post.get("addr"));
        assertEquals("杭州市", post.get("city"));
        assertEquals("120.1610", post.get("x"));
    }

    /** Where the map has no place within a kilometre of the fix, 添加位置 asks the server for none and its list stays empty. */
    @Test
    public void noPlaceNearTheFix() throws Exception {
        device.setLocation("30.3500,120.3000");
        openPublishPage("lake.png");
        tap("layoutPosition");
        waitSeconds(2);
        assertEquals(DynamicBaiDuLoactionActivity.class, current().getClass());
        assertEquals(0, ((RecyclerView) view("recyclerView")).getAdapter().getItemCount());
        assertFalse(server.requests().contains("bg/location_list.php"));
    }

    /**
     * A stored post published through the topic's task with a caller that handles no result (none
     * of the three that get it): once the server has the post, its stored blog and upload tasks
     * are gone.
     */
    @Test
    public void storedPostClearedAfterPublishing() throws Exception {
        signIn();
        String uid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        BlogEntity blog = new BlogEntity();
        blog.setLocalid("1700000000000");
        blog.setDescription("湖边走走");
        TaskBlogDao.getInstance(uid).insertTask(blog);
        TaskEntity task = new TaskEntity();
        task.setTaskType("1700000000000");
        task.setFiletype(0);
        task.setNetPath("https://albumcdn.jy.test/blog/lake.png");
        TaskDao.getInstance(uid).insertTask(task);

        new PublishDynamicAsynctask(null, "0", 3, blog, TaskDao.getInstance(uid).getAllTaskByType("1700000000000"), null).execute();
        waitUntil(() -> !BlogArea.blogsOf(state(), me).isEmpty());
        waitSeconds(1);
        assertEquals("湖边走走", BlogArea.blogsOf(state(), me).get(0).fields().get("description"));
        assertNull(TaskBlogDao.getInstance(uid).getTaskByType("1700000000000", 0));
        assertTrue(TaskDao.getInstance(uid).getAllTaskByType("1700000000000").isEmpty());
    }

    /**
     * My posts' page is open when a new post goes up: its uploading row is added, and when the
     * upload fails that row offers 重新发送.
     */
    @Test
    public void failedNewPostOnMyPostsOffersResend() throws Exception {
        signIn();
        String uid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        start(MyBlogActivity.class, "userid", uid);
        waitSeconds(1.5);
        BlogEntity blog = new BlogEntity();
        blog.setLocalid("1700000000001");
        blog.setIsUploadSuccess(1);
        TaskBlogDao.getInstance(uid).insertTask(blog);
        TaskEntity task = new TaskEntity();
        task.setTaskType("1700000000001");
        task.setFiletype(0);
        task.setIsFirstBlog(1);
        task.setLocalPath(photo("lake.png").getPath());
        TaskDao.getInstance(uid).insertTask(task);

        BoardCastManager.sendBlogBoardCast("1700000000001");
        idle();
        assertNotNull("the new post is uploading", device.findByText("上传中"));
        BoardCastManager.sendBlogFailBoardCast("1700000000001");
        idle();
        assertNotNull("the failed post offers a resend", device.findByText("重新发送"));
    }

    /** A stored post whose upload failed (its pictures are kept with its tasks, not with it) shows on top of 最新 with its retry bar. */
    @Test
    public void failedPostShowsInNewest() throws Exception {
        signIn();
        String uid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        BlogEntity blog = new BlogEntity();
        blog.setLocalid("1700000000002");
        blog.setDescription("湖边走走");
        blog.setIsUploadSuccess(2);
        TaskBlogDao.getInstance(uid).insertTask(blog);

        start(DynamicListActivityNew.class);
        waitSeconds(1.5);
        tap("img_blog_title_two");
        waitSeconds(1.5);
        assertNotNull("the failed post's retry bar in 最新", device.findById("layout_blog_try"));
    }

    /** 最新 tapped, then 热门 while 最新's page is still on its way: 热门 keeps its own page only. */
    @Test
    public void newPageAnsweredAfterSwitchingToHotStaysOutOfHot() throws Exception {
        signIn();
        java.util.concurrent.CountDownLatch switched = new java.util.concurrent.CountDownLatch(1);
        server.register("bg/svideo_list.php", req -> {
            boolean isNew = "new".equals(req.get("type", ""));
            if (isNew) {
                switched.await(10, java.util.concurrent.TimeUnit.SECONDS);
            }
            Map<String, Object> r = Reply.ok();
            r.put("data", List.of(Map.of("id", isNew ? "2" : "1", "userid", me.id, "description", isNew ? "最新的" : "最热的")));
            return r;
        });
        start(DynamicListActivityNew.class);
        waitSeconds(1.5);
        tap("img_blog_title_two");
        tap("img_blog_title_one");
        switched.countDown();
        waitSeconds(1.5);
        assertEquals(1, DynamicListActivityNew.blogList.size());
        assertEquals("最热的", DynamicListActivityNew.blogList.get(0).getDescription());
    }
}
