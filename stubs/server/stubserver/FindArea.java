package stubserver;

import java.util.Arrays;
import java.util.Map;

/**
 * The Discover tab's menu (f./discover.php, signed in): DiscoverBean "data", groups of rows
 * (DiscoverDataBean: type, text, subtext, icon, flag, tag — the link the row opens, as
 * ParseJsonData reads it), and "refresh". The rows: voice and video quick match (MatchArea),
 * greeting many at once (AccostArea's batch accost), the chat rooms, the feed of friends' posts,
 * the live list and the users recommended to follow (NearbyArea's f./recommend.php).
 */
public final class FindArea implements Area {

    @Override
    public void register(StubServer server) {
        server.register("f/discover.php", FindArea::discover);
    }

    static Map<String, Object> row(String type, String text, String subtext, String tag) {
        return Json.obj("type", type, "text", text, "subtext", subtext, "icon", "", "flag", "", "tag", tag);
    }

    static Object discover(Req req) {
        req.requireUser();
        Map<String, Object> r = Reply.ok();
        r.put("data", Arrays.asList(
                Arrays.asList(row("randomchat", "语音速配", "随机匹配聊天", "obdario://randomchat"),
                        row("random_video_chat", "视频速配", "随机视频聊天", "obdario://randomVideoChat")),
                Arrays.asList(row("batch_accost", "一键搭讪", "一次和多人打招呼", "obdario://batch_accost")),
                Arrays.asList(row("chat_room", "聊天室", "", "obdario://chat_room"),
                        row("friend_blog", "好友动态", "", "obdario://friend_blog"),
                        row("live", "直播", "", "obdario://live_list_new")),
                Arrays.asList(row("recommend", "推荐关注", "关注推荐的人", "obdario://recommend?comefrom=discover"))));
        // seconds between the tab's ranking refreshes (DiscoverFragment polls at this interval)
        r.put("refresh", 60);
        return r;
    }
}
