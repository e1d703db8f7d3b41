/*
 * Builds the item list for the chat "more" panel and decides which items carry a red dot, per
 * context index: private chat "0", chat room "1", family "2". loadMoreData takes menu entries from
 * a cached JSON list, falling back to server-provided or hard-coded defaults. loadData then maps
 * them through that context's builder, which assigns an icon per key and drops keys it has no icon
 * for. A red dot needs both a server flag and a local preference that is still true;
 * updateLocalRedPoint clears that preference, so it and showRedPoint must build the same
 * preference key for a given key and index.
 */
package com.obdario.chat.utils;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.common.entity.MenuData;
import com.obdario.common.entity.RedPointBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:  聊天底部更多数据统一管理类:
 * 聊天中更多面板数据:
 * 红点根据各自key缓存(点开后)+服务器调用返回的数据进行相交集判断
 */

public class MorePanelDataUtils {
    /**
     * Index values are compared with equals and string switches, so callers must pass exactly
     * these strings; any other value gets no server flags and a null list from loadData.
     */
    public static final String INDEX_CHAT = "0";
    public static final String INDEX_CHAT_ROOM = "1";
    public static final String INDEX_CHAT_FAMILY = "2";

    /**
     * @param key 更多各个Item的key
     * @return
     */
    private static boolean showRedPoint(String key, String index) {
        // Returns true only if the server list for this index has an entry with this key whose
        // is_show is "1" and the local "still new" preference is true; missing redpoint data, a
        // missing list or no matching key all give false.
        boolean isShow = false;

        // Server flags come from the app-wide after-bean, and the list read depends on index, so a
        // key can be flagged in rooms but not in private chat.
        RedPointBean redPointBean = ApplicationBase.getAfterBean().getRedpoint_set_list();
        if (redPointBean != null) {
            List<RedPointBean.DataBean> dataBeans = new ArrayList<>();
            switch (index) {
                case INDEX_CHAT:
                    if (redPointBean.getChat() != null) {
                        dataBeans.addAll(redPointBean.getChat());
                    }
                    break;
                case INDEX_CHAT_ROOM:
                    if (redPointBean.getRoomchat() != null) {
                        dataBeans.addAll(redPointBean.getRoomchat());
                    }
                    break;
                case INDEX_CHAT_FAMILY:
                    if (redPointBean.getFamily() != null) {
                        dataBeans.addAll(redPointBean.getFamily());
                    }
                    break;
                default:
                    break;
            }
            if (CheckNullUtils.isNotEmpty(dataBeans)) {
                for (RedPointBean.DataBean dataBean : dataBeans) {
                    // Only the first entry with a matching key counts; later duplicates are
                    // ignored.
                    if (dataBean != null && key.equals(dataBean.getKey())) {
                        // Any is_show value other than "1", including null, counts as hidden.
                        isShow = "1".equals(dataBean.getIs_show());
                        break;
                    }
                }
            }
        }

        boolean isLocalRedShow = false;
        // Preferences default to true, so an item never opened shows its dot whenever the server
        // flags it. Chatterbox and love_tree share one key across all indexes, and game in private
        // chat uses its own key. Everything else uses chat_KEY_MORE_RED_POINT_<key>_<index>; for
        // example, "dice" in a room reads chat_KEY_MORE_RED_POINT_dice_1.
        switch (key) {
            case "chatterbox":
                isLocalRedShow = SharePreferenceHelper.getInstance().getBooleanValue("chat_KEY_CHATTER_BOX_FUNC_NEW", true);
                break;
            case "love_tree":
                isLocalRedShow = SharePreferenceHelper.getInstance().getBooleanValue("chat_KEY_LOVE_TREE_FUNC_NEW", true);
                break;
            case "game":
                if (INDEX_CHAT.equals(index)) {
                    isLocalRedShow = SharePreferenceHelper.getInstance().getBooleanValue("chat_KEY_GAME_FUNC_NEW", true);
                } else {
                    isLocalRedShow = SharePreferenceHelper.getInstance().getBooleanValue("chat_KEY_MORE_RED_POINT_" + key + "_" + index, true);
                }
                break;
            default:
                isLocalRedShow = SharePreferenceHelper.getInstance().getBooleanValue("chat_KEY_MORE_RED_POINT_" + key + "_" + index, true);
                break;
        }
        return isShow && isLocalRedShow;
    }

    /**
     * Marks an item as seen by writing false to the same preference key showRedPoint reads, so the
     * dot stays off even if the server keeps flagging the item; clearing chatterbox or love_tree
     * in one context clears it in every context.
     */
    public static void updateLocalRedPoint(String key, String index) {
        switch (key) {
            case "chatterbox":
                SharePreferenceHelper.getInstance().setValue("chat_KEY_CHATTER_BOX_FUNC_NEW", false);
                break;
            case "love_tree":
                SharePreferenceHelper.getInstance().setValue("chat_KEY_LOVE_TREE_FUNC_NEW", false);
                break;
            case "game":
                if (INDEX_CHAT.equals(index)) {
                    SharePreferenceHelper.getInstance().setValue("chat_KEY_GAME_FUNC_NEW", false);
                } else {
                    SharePreferenceHelper.getInstance().setValue("chat_KEY_MORE_RED_POINT_" + key + "_" + index, false);
                }
                break;
            default:
                SharePreferenceHelper.getInstance().setValue("chat_KEY_MORE_RED_POINT_" + key + "_" + index, false);
                break;
        }
    }


    /**
     * True as soon as any item of the built list shows a red point; for an unknown index loadData
     * returns null and this returns false. It recomputes showRedPoint per item rather than reading
     * entity.isNew.
     */
    public static boolean loadMoreRedPointShow(String index) {
        List<FunctionEntity> data = loadMoreData(index);
        boolean isShow = false;
        if (data != null) {
            for (FunctionEntity datum : data) {
                if (datum != null && showRedPoint(datum.key, index)) {
                    isShow = true;
                    break;
                }
            }
        }
        return isShow;
    }

    /**
     * Takes the cached or fallback menus and maps them through the builder for the index; it may
     * return null for an unknown index.
     */
    public static List<FunctionEntity> loadMoreData(String index) {
        List<MenuData> menus = loadDataFromCache(index);
        return loadData(index, menus);
    }


    private static List<MenuData> loadDataFromCache(String index) {
        // Cache entries are stored per index under KEY_BOTTOM_MENU_ plus the index, for example
        // KEY_BOTTOM_MENU_1 for chat rooms.
        String localStr = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_BOTTOM_MENU_" + index);
        List<MenuData> menus = null;
        if (StringUtils.isNotEmpty(localStr)) {
            menus = (List<MenuData>) new GsonParse().fromJson(localStr, new TypeToken<List<MenuData>>() {
            }.getType());
        }

        // A null parse result is turned into an empty list, so the fallback below runs both for a
        // missing cache and for an empty parsed list.
        if (menus == null) {
            menus = new ArrayList<>();
        }

        // Only private chat checks the server-provided menu before the hard-coded list; rooms and
        // families go straight to their defaults, and an unknown index returns the empty list.
        if (CheckNullUtils.isEmpty(menus)) {
            if (INDEX_CHAT.equals(index)) {
                List<MenuData> temp = ApplicationBase.getAfterBean().getUserchat_bottom_menu();
                if (CheckNullUtils.isNotEmpty(temp)) {
                    menus.addAll(temp);
                } else {
                    // The default private-chat menu is used only when both the cache and the
                    // server menu are empty.
                    menus.add(new MenuData("chatterbox", "话匣子", ""));
                    menus.add(new MenuData("giving_goods", "赠送好物", "webview://http://m." + HttpInterfaceUri.getBaseUrl() + "/points_mall/index.php?screentype=full"));
                    menus.add(new MenuData("family_invite", "家族邀请", "obdario://invite_join_family"));
                    menus.add(new MenuData("watch", "守护", ""));
                    menus.add(new MenuData("position", "位置", ""));
                    menus.add(new MenuData("giving_nobility", "赠送贵族", "obdario://noble_buy"));
                    menus.add(new MenuData("game", "游戏", ""));
                    menus.add(new MenuData("love_tree", "爱情树", ""));
                }
            } else if (INDEX_CHAT_ROOM.equals(index)) {
                // Room and family defaults are the same, except that families add a notice item at
                // the end.
                menus.add(new MenuData("giving_goods", "赠送好物", "webview://http://m." + HttpInterfaceUri.getBaseUrl() + "/points_mall/index.php?screentype=full"));
                menus.add(new MenuData("true_words", "真心话", ""));
                menus.add(new MenuData("dice", "骰子", ""));
                menus.add(new MenuData("guessing", "猜拳", ""));
                menus.add(new MenuData("position", "位置", ""));
                menus.add(new MenuData("game", "游戏", ""));
                menus.add(new MenuData("at_msg", "@消息", ""));
            } else if (INDEX_CHAT_FAMILY.equals(index)) {
                menus.add(new MenuData("giving_goods", "赠送好物", "webview://http://m." + HttpInterfaceUri.getBaseUrl() + "/points_mall/index.php?screentype=full"));
                menus.add(new MenuData("true_words", "真心话", ""));
                menus.add(new MenuData("dice", "骰子", ""));
                menus.add(new MenuData("guessing", "猜拳", ""));
                menus.add(new MenuData("position", "位置", ""));
                menus.add(new MenuData("game", "游戏", ""));
                menus.add(new MenuData("at_msg", "@消息", ""));
                menus.add(new MenuData("notice", "公告", ""));
            }
        }
        return menus;
    }

    /**
     * Copies name, key and tag into a FunctionEntity, sets isNew from showRedPoint for private
     * chat, then picks an icon by key. Keys outside the switch get no icon and the nonzero check
     * drops them, so server keys such as notice or at_msg never appear in private chat.
     */
    private static List<FunctionEntity> getChatData(List<MenuData> menus) {
        List<FunctionEntity> data = new ArrayList<>();
        if (menus != null) {
            for (MenuData menu : menus) {
                FunctionEntity entity = new FunctionEntity();
                entity.titleName = menu.getName();
                entity.key = menu.getKey();
                entity.tag = menu.getTag();

                entity.isNew = showRedPoint(entity.key, INDEX_CHAT);
                // A String switch compares with equals, so keys must match exactly, including
                // case.
                switch (menu.getKey()) {
                    case "chatterbox":
                        entity.logoResId = R.drawable.selector_chat_box_open;
                        break;
                    case "giving_goods":
                        entity.logoResId = R.drawable.selector_menu_add_thing;
                        break;
                    case "family_invite":
                        entity.logoResId = R.drawable.selector_menu_family_invite;
                        break;
                    case "watch":
                        entity.logoResId = R.drawable.selector_menu_add_guard;
                        break;
                    case "position":
                        entity.logoResId = R.drawable.selector_location_open;
                        break;
                    case "love_tree":
                        entity.logoResId = R.drawable.selector_love_tree_open;
                        break;
                    case "game":
                        entity.logoResId = R.drawable.selector_game_open;
                        break;
                    case "giving_nobility":
                        entity.logoResId = R.drawable.selector_menu_add_noble;
                        break;
                    default:
                        break;
                }
                if (entity.logoResId != 0) {
                    data.add(entity);
                }
            }
        }
        return data;
    }


    /**
     * Same mapping for chat rooms, with red points read under the room index; family_invite,
     * watch, chatterbox, love_tree and giving_nobility have no room icon and are dropped.
     */
    private static List<FunctionEntity> getChatRoomData(List<MenuData> menus) {
        List<FunctionEntity> data = new ArrayList<>();
        if (menus != null) {
            for (MenuData menu : menus) {
                FunctionEntity entity = new FunctionEntity();
                entity.titleName = menu.getName();
                entity.key = menu.getKey();
                entity.tag = menu.getTag();

                entity.isNew = showRedPoint(entity.key, INDEX_CHAT_ROOM);
                switch (menu.getKey()) {
                    case "giving_goods":
                        entity.logoResId = R.drawable.selector_menu_add_thing;
                        break;
                    case "true_words":
                        entity.logoResId = R.drawable.selector_sincere_open;
                        break;
                    case "dice":
                        entity.logoResId = R.drawable.selector_dice_open;
                        break;
                    case "guessing":
                        entity.logoResId = R.drawable.selector_finger_open;
                        break;
                    case "position":
                        entity.logoResId = R.drawable.selector_location_open;
                        break;
                    case "game":
                        entity.logoResId = R.drawable.selector_game_open;
                        break;
                    case "at_msg":
                        entity.logoResId = R.drawable.selector_menu_at_msg;
                        break;
                    case "notice":
                        entity.logoResId = R.drawable.selector_notice_open;
                        break;
                    default:
                        break;
                }
                if (entity.logoResId != 0) {
                    data.add(entity);
                }
            }
        }
        return data;
    }

    /**
     * Family version with the same icon set as rooms, including notice; red points are read under
     * the family index.
     */
    private static List<FunctionEntity> getChatFamilyData(List<MenuData> menus) {
        List<FunctionEntity> data = new ArrayList<>();
        if (menus != null) {
            for (MenuData menu : menus) {
                FunctionEntity entity = new FunctionEntity();
                entity.titleName = menu.getName();
                entity.key = menu.getKey();
                entity.tag = menu.getTag();

                entity.isNew = showRedPoint(entity.key, INDEX_CHAT_FAMILY);
                switch (menu.getKey()) {
                    case "giving_goods":
                        entity.logoResId = R.drawable.selector_menu_add_thing;
                        break;
                    case "true_words":
                        entity.logoResId = R.drawable.selector_sincere_open;
                        break;
                    case "dice":
                        entity.logoResId = R.drawable.selector_dice_open;
                        break;
                    case "guessing":
                        entity.logoResId = R.drawable.selector_finger_open;
                        break;
                    case "position":
                        entity.logoResId = R.drawable.selector_location_open;
                        break;
                    case "game":
                        entity.logoResId = R.drawable.selector_game_open;
                        break;
                    case "notice":
                        entity.logoResId = R.drawable.selector_notice_open;
                        break;
                    case "at_msg":
                        entity.logoResId = R.drawable.selector_menu_at_msg;
                        break;
                    default:
                        break;
                }
                if (entity.logoResId != 0) {
                    data.add(entity);
                }
            }
        }
        return data;
    }

    /**
     * Dispatches by index and returns null, not an empty list, for any index other than the three
     * constants, so callers must check for null.
     */
    public static List<FunctionEntity> loadData(String index, List<MenuData> menus) {
        List<FunctionEntity> data = null;
        if (INDEX_CHAT.equals(index)) {
            data = getChatData(menus);
        } else if (INDEX_CHAT_ROOM.equals(index)) {
            data = getChatRoomData(menus);
        } else if (INDEX_CHAT_FAMILY.equals(index)) {
            data = getChatFamilyData(menus);
        }
        return data;
    }
}
