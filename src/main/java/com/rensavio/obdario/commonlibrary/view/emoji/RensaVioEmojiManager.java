/*
 * A single shared instance converts between Unicode emoji and bracketed face text. It looks code
 * points up as lowercase hex in RensaVioEmojiImageConstats.imageEmojiUniFied, and finds animated
 * emoji in AnimationCategory.DATA. install registers the emoji provider and then builds that map,
 * so it must run before any conversion. The current user's recent-emoji list is cached in memory,
 * loaded on demand from a per-user preference key and written back through
 * saveRecentRensaVioEmoji. Conversion failures are caught, logged and reported through BuglyHelper
 * instead of being thrown.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.emoji.category.RensaVioEmojiImageConstats;
import com.rensavio.obdario.commonlibrary.view.emoji.category.RensaVioEmojiRecentData;
import com.rensavio.obdario.commonlibrary.view.emoji.category.AnimationCategory;
import com.vanniktech.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RensaVioEmojiManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RensaVioEmojiManager rensaVioEmojiManager;
    private List<RensaVioEmojiData> recentRensaVioEmoji = new ArrayList<>();
    /**
     * The user id the cached list belongs to; null until the first call to getRecentRensaVioEmoji.
     */
    private String recentRensaVioEmojiUserId;
    public static final String TAG = "RensaVioEmojiManager";

    private int emojiType = 1;


    public int getEmojiType() {
        return emojiType;
    }

    public void setEmojiType(int emojiType) {
        this.emojiType = emojiType;
    }

    public static RensaVioEmojiManager getInstance() {
        if (rensaVioEmojiManager == null) {
            synchronized (RensaVioEmojiManager.class) {
                if (rensaVioEmojiManager == null) {
                    rensaVioEmojiManager = new RensaVioEmojiManager();
                }
            }
        }
        return rensaVioEmojiManager;
    }

    public static void install() {
        EmojiManager.install(new RensaVioEmojiProvider());

        initMapRensaVioEmojiDataConfig();

    }

    public static void initMapRensaVioEmojiDataConfig() {
        RensaVioEmojiImageConstats.initImageEmojiMap();
    }


    /**
     * A change of user drops the cached list. An empty list then triggers a reload from the
     * current user's preference key, so a saved list that is empty is read again on every call.
     */
    public List<RensaVioEmojiData> getRecentRensaVioEmoji() {
        String userId = String.valueOf(MSConfig.getInstance().getObdarioUserId());
        if (!userId.equals(recentRensaVioEmojiUserId)) {
            recentRensaVioEmojiUserId = userId;
            recentRensaVioEmoji = new ArrayList<>();
        }
        if (CheckNullUtils.isEmpty(recentRensaVioEmoji)) {
            String json = SharePreferenceHelper.getInstance().getStringValue("common_key_emoji_recent_list" + MSConfig.getInstance().getObdarioUserId(), "");
            if (StringUtils.isNotEmpty(json)) {
                GsonParse gsonParse = new GsonParse();
                RensaVioEmojiRecentData rensaVioEmojiRecentData = gsonParse.fromJson(json, RensaVioEmojiRecentData.class);
                recentRensaVioEmoji = rensaVioEmojiRecentData.data;
            }
        }
        return recentRensaVioEmoji;
    }

    /**
     * Returns the cached list as it is, without the user check or the load that
     * getRecentRensaVioEmoji does.
     */
    public List<RensaVioEmojiData> getRealRecentRensaVioEmoji() {
        return recentRensaVioEmoji;
    }

    /**
     * Uses the same per-user key as getRecentRensaVioEmoji. It does not touch the in-memory list.
     * Failures are only printed.
     */
    public void saveRecentRensaVioEmoji(RensaVioEmojiRecentData data) {
        try {
            GsonParse gsonParse = new GsonParse();
            String json = gsonParse.toJson(data);
            SharePreferenceHelper.getInstance().setValue("common_key_emoji_recent_list" + MSConfig.getInstance().getObdarioUserId(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each code point with an entry in imageEmojiUniFied is replaced by its mapped text, and the
     * rest are copied. U+1F600 is looked up as "1f600", since Integer.toHexString gives lowercase
     * hex without leading zeros. Null or empty input gives "", and an exception returns whatever
     * was built up to that point.
     */
    public String parseEmoji(String input) {
        if (input == null || input.length() <= 0) return "";
        StringBuilder result = new StringBuilder();
        try {
            int[] codePoints = toCodePointArray(input);
            for (int i = 0; i < codePoints.length; i++) {
                String hexString = Integer.toHexString(Integer.parseInt(String.valueOf(codePoints[i])));
                boolean exist = RensaVioEmojiImageConstats.imageEmojiUniFied.containsKey(hexString);
                if (exist) {
                    result.append(RensaVioEmojiImageConstats.imageEmojiUniFied.get(hexString));
                } else {
                    // append(int) would write the number's decimal digits, while Character.toChars
                    // keeps a surrogate pair as two chars.
                    result.append(new String(Character.toChars(codePoints[i]))); // don't change this to codePoints[i]
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            RensaVioLog.e(TAG, e.getMessage());
            BuglyHelper.postBusinessLogException("黄脸表情", "黄脸表情 parseEmoji 异常"+e.getLocalizedMessage());

        }
        return result.toString();
    }

    private static final String REG_EMOJI = "\\[[\\w\\u4e00-\\u9fa5]+\\]";
    private static final String REG_SINGLE_EMOJI = "^\\[[\\w\\u4e00-\\u9fa5]+\\]$";

    /**
     * Returns true at the first token matched by REG_EMOJI that is one of the map's values;
     * bracketed text that is not a value is skipped.
     */
    public boolean isImageEmoji(String input) {
        if (StringUtils.isEmpty(input))
            return false;

        boolean flag = false;
        Pattern reg = Pattern.compile(REG_EMOJI);
        Matcher ms = reg.matcher(input);
        while (ms.find()) {
            try {
                String itemFaceText = ms.group();
                if (RensaVioConfig.DEBUG) {
                    RensaVioLog.d(TAG, "itemFaceText:" + itemFaceText);
                }
                if (RensaVioEmojiImageConstats.imageEmojiUniFied.containsValue(itemFaceText)) {
                    flag = true;
                    break;
                }
            } catch (Exception e) {
                BuglyHelper.postBusinessLogException("黄脸表情", "黄脸表情 isImageEmoji 异常" + e.getLocalizedMessage());
            }

        }
        return flag;
    }

    /**
     * Reverse of parseEmoji for known bracketed tokens: if the map held "1f600" to "[a]", then
     * "hi[a]" becomes "hi" followed by U+1F600. Input that isImageEmoji rejects comes back
     * unchanged.
     */
    public String converToEmoji(String input) {

        if(!isImageEmoji(input)){
            return input;
        }


        Pattern reg = Pattern.compile(REG_EMOJI);
        Matcher ms = reg.matcher(input);
        // The matcher keeps scanning the original string, so replacing into input does not shift
        // later matches; replace also swaps every other copy of the same token at once.
        while (ms.find()) {
            try {
                String itemFaceText = ms.group();
                if (RensaVioConfig.DEBUG) {
                    RensaVioLog.d(TAG, "itemFaceText:" + itemFaceText);
                }
                if (RensaVioEmojiImageConstats.imageEmojiUniFied.containsValue(itemFaceText)) {

                    String key = "";
                    // If several entries share this value, the last one in iteration order wins.
                    for (Map.Entry<String, String> stringStringEntry : RensaVioEmojiImageConstats.imageEmojiUniFied.entrySet()) {
                        if (itemFaceText.equals(stringStringEntry.getValue())) {
                            key = stringStringEntry.getKey();
                        }
                    }
                    String value = String.valueOf(Character.toChars(Integer.parseInt(key, 16)));

                    input = input.replace(ms.group(), value);
                }
            } catch (Exception e) {
                BuglyHelper.postBusinessLogException("黄脸表情", "黄脸表情 converToEmoji 异常"+e.getLocalizedMessage());
            }
        }
        if (RensaVioConfig.DEBUG) {
            RensaVioLog.d("RensaVioEmojiManager", "INPUT:" + input);
        }
        return input;
    }

    /**
     * True only when the whole input is one known bracketed token. The startsWith and endsWith
     * test skips the regex for most text; "[a][b]" passes that test but fails the anchored
     * pattern, because brackets can't appear inside a token.
     */
    public boolean isSingleEmoji(String input) {
        if (StringUtils.isEmpty(input))
            return false;
        boolean flag = false;
        if (input.startsWith("[") && input.endsWith("]")) {
            if(RensaVioConfig.DEBUG){
            RensaVioLog.e(TAG,"正则开始处理");
            }
            Pattern reg = Pattern.compile(REG_SINGLE_EMOJI);
            Matcher ms = reg.matcher(input);
            while (ms.find()) {
                try {
                    String itemFaceText = ms.group();
                    if (RensaVioConfig.DEBUG) {
                        RensaVioLog.d("RensaVioEmojiManager", "itemFaceText:" + itemFaceText);
                        RensaVioLog.e(TAG,"正则find成功");
                    }
                    if (RensaVioEmojiImageConstats.imageEmojiUniFied.containsValue(itemFaceText)) {
                        flag = true;
                        break;
                    }
                    if(RensaVioConfig.DEBUG){
                        RensaVioLog.e(TAG,"map判断结束");
                    }
                } catch (Exception e) {
                    BuglyHelper.postBusinessLogException("黄脸表情", "黄脸表情 isSingleEmoji 异常"+e.getLocalizedMessage());
                }
            }

        }
        return flag;
    }

    /**
     * Returns 0 when name is empty, is not a value of imageEmojiUniFied, or has no
     * AnimationCategory entry; otherwise the drawable id of the first entry with that name.
     */
    public int getSingleEmojiRes(String name) {
        if (StringUtils.isEmpty(name))
            return 0;
        boolean is;
            try {
                is = RensaVioEmojiImageConstats.imageEmojiUniFied.containsValue(name);
            } catch (Exception e) {
                BuglyHelper.postBusinessLogException("黄脸表情", "黄脸表情 getSingleEmojiRes 异常"+e.getLocalizedMessage());
                return 0;
            }
        if (!is) {
            return 0;
        }


        for (RensaVioEmoji emoji : AnimationCategory.DATA) {
            if (name.equals(emoji.getName())) {
                return emoji.getResId();
            }
        }
        return 0;
    }

    /**
     * Joins the prefix stored in preferences, the first matching entry's resName and ".webp";
     * returns "" when name is empty or matches no entry.
     */
    public String getSingleEmojiUrl(String name) {
        if (StringUtils.isEmpty(name))
            return "";
        for (RensaVioEmoji datum : AnimationCategory.DATA) {
            if (name.equals(datum.getName())) {
                return SharePreferenceHelper.getInstance().getStringValue("common_key_emoji_url_prefix") + datum.getResName() + ".webp";
            }
        }
        return "";
    }

    /**
     * The array is sized by codePointCount, so a surrogate pair fills one slot: "a" plus U+1F600
     * is three chars but two entries.
     */
    private int[] toCodePointArray(String str) {
        char[] ach = str.toCharArray();
        int len = ach.length;
        int[] acp = new int[Character.codePointCount(ach, 0, len)];
        int j = 0;

        for (int i = 0; i < len; ) {
            int cp = Character.codePointAt(ach, i);
            acp[j++] = cp;
            i += Character.charCount(cp);
        }
        return acp;
    }
}
