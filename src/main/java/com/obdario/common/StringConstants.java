/*
 * Holds the app's display texts and a few ASCII keys as string constants, almost all written as
 * Unicode-escaped literals. Many values are fragments that callers join with numbers, names or
 * other constants, so their exact prefixes, suffixes, brackets, spaces, separators and leading
 * newlines matter. Where one value repeats another's text, it holds its own copy of the literal
 * rather than referring to the other field, so editing one field leaves the copies as they were.
 * Every literal-initialized field is a compile-time constant that referencing classes copy in at
 * compile time, so a changed value reaches them only when they are recompiled; the last field is
 * instead computed during class initialization.
 */
package com.obdario.common;

/**
 * Has only static fields, no methods, and no mutable state. Reading a literal-initialized field
 * does not initialize the class, because the compiler has already copied the value into the
 * caller. So only a read of the config-derived last field runs the static initializer and its
 * config call. A RuntimeException thrown there surfaces as ExceptionInInitializerError on that
 * first read, and later reads fail with NoClassDefFoundError.
 */
public class StringConstants {
    /**
     * Begins with the ASCII digit 0, followed by the same two escapes that open
     * INSUFFICIENT_DIAMONDS and DIAMONDS_PER_MINUTE. The digit is fixed text and does not follow
     * any balance value.
     */
    public static final String ZERO_DIAMONDS = "0\u94bb\u77f3";
    /**
     * Equals EMOJI_DIZZY's literal followed by the ASCII suffix _GIF. Many EMOJI_*_GIF values pair
     * with a plain EMOJI_* value this way, but EMOJI_BAD_GIF and EMOJI_VOMIT_GIF do not, so a GIF
     * name cannot always be derived by appending _GIF.
     */
    public static final String EMOJI_DIZZY_GIF = "\u6655_GIF";
    /**
     * EMOJI_LOVE_HEART_GIF is this exact literal with _GIF appended.
     */
    public static final String EMOJI_LOVE_HEART = "\u7231\u5fc3";
    /**
     * Ends with the same two escapes that CANCEL_PRIVATE_PHOTO places after CANCEL's text.
     */
    public static final String SET_AS_PRIVATE_PHOTO = "\u8bbe\u4e3a\u79c1\u7167";
    /**
     * Shares its last two escapes with ROSE_LIST. Its first two are the pair that ZERO_DIAMONDS
     * places after the digit.
     */
    public static final String DIAMOND_LIST = "\u94bb\u77f3\u6e05\u5355";
    /**
     * Starts with MINUTES's text and has no leading number or space, so a count placed in front is
     * joined directly: 3 + this value gives the digit 3 followed immediately by the first escape.
     */
    public static final String MINUTES_TO_VIEW_PROFILE = "\u5206\u949f\u624d\u80fd\u67e5\u770b\u8d44\u6599";
    public static final String EMOJI_DIM_SUM = "\u70b9\u5fc3";
    /**
     * The three escapes inside the ASCII square brackets end with the same two as NOT_CONNECTED;
     * only the first escape differs.
     */
    public static final String CALL_CONNECTED_TAG = "[\u5df2\u63a5\u901a]";
    public static final String REGISTER_NOW = "\u9a6c\u4e0a\u6ce8\u518c";
    /**
     * Ends with no punctuation or space, so a destination appended by the caller follows the last
     * escape directly. CODE_ALREADY_SENT_TO and CODE_SENT_TO are separate literals with different
     * escapes, and nothing here ties the three together.
     */
    public static final String SMS_CODE_SENT_TO = "\u9a8c\u8bc1\u7801\u77ed\u4fe1\u5df2\u7ecf\u53d1\u9001\u81f3";
    /**
     * Same escapes as EVERYONE. Identical string literals are interned, so both fields hold one
     * String instance and even == reports them equal. The value is ALL's text followed by
     * PEOPLE_SUFFIX's.
     */
    public static final String ALL_PEOPLE = "\u6240\u6709\u4eba";
    /**
     * ASCII prefix ending in an underscore, completed by appending, e.g. appending 12 gives
     * anim_thumbnail_gift_12. Dropping the trailing underscore would change every name built from
     * it.
     */
    public static final String ANIM_THUMBNAIL_GIFT = "anim_thumbnail_gift_";
    /**
     * LIKE's text plus an ASCII opening parenthesis with no closing one. For a count of 4, the
     * caller appends 4 and then ')' to close it.
     */
    public static final String LIKE_COUNT_PREFIX = "\u70b9\u8d5e(";
    /**
     * Shares its last six escapes with VIDEO_CHATING and NETWORK_ERROR_TRY_LATER. These are
     * duplicated literals, so editing the tail here does not change the others.
     */
    public static final String AUDIO_CHATING = "\u6b63\u5728\u8bed\u97f3\u901a\u8bdd\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
    /**
     * TALKING's four escapes followed by one more, so startsWith(TALKING) is true for both fields.
     */
    public static final String IN_CALL = "\u6b63\u5728\u901a\u8bdd\u4e2d";
    public static final String EMOJI_WORRIED = "\u53d1\u6101";
    public static final String FULLY_BOOKED = "\u7206\u6ee1";
    /**
     * Mixes escapes with ASCII: the letters TA sit mid-string, and the value ends with an ASCII
     * question mark. CONFIRM_EXIT and CONFIRM_DELETE end with a non-ASCII escape instead.
     */
    public static final String CONFIRM_BLOCK = "\u786e\u5b9a\u8981\u62c9\u9ed1TA\u5417?";
    /**
     * Same literal as PEER_IS_BUSY, so both fields hold one interned instance. PEER_BUSY_TAG is
     * this text inside ASCII square brackets, and PEER_BUSY_CALL_PAUSED begins with it.
     */
    public static final String PEER_BUSY = "\u5bf9\u65b9\u6b63\u5fd9";
    /**
     * Ends with FAILED's two escapes, as do DELETE_FAILED, FOLLOW_FAILED and BLOCK_FAILED, so
     * endsWith(FAILED) is true for each of them.
     */
    public static final String UPLOAD_FAILED = "\u4e0a\u4f20\u5931\u8d25";
    public static final String EMOJI_SLEEP = "\u7761";
    /**
     * Its second escape is shared with PURPLE_DIAMOND and GOLD_DIAMOND; only the first escape
     * differs among the three.
     */
    public static final String RED_DIAMOND = "\u7ea2\u94bb";
    /**
     * Ends with two ASCII dots, while DOWNLOADING ends with three and lacks this value's last
     * escape, so the two strings are unequal despite the shared start.
     */
    public static final String DOWNLOADING_SHORT = "\u6b63\u5728\u4e0b\u8f7d\u4e2d..";
    /**
     * The ASCII digit 5 is part of the literal and is not filled from any numeric field, so
     * changing a charged amount elsewhere leaves this text unchanged. SECRET_VOICE_UNLOCK_TIPS
     * embeds the same digit the same way.
     */
    public static final String PRIVATE_TRUTH_COST_TIPS = "\u6bcf\u53d1\u8d77\u4e00\u6b21\u79c1\u5bc6\u771f\u5fc3\u8bdd\u9700\u8981\u6d88\u80175\u94bb\u77f3";
    /**
     * Ends with the escape that closes all twelve zodiac values here: ARIES, TAURUS, GEMINI,
     * CANCER, LEO, VIRGO, LIBRA, SCORPIO, SAGITTARIUS, CAPRICORN, AQUARIUS and PISCES.
     */
    public static final String PISCES = "\u53cc\u9c7c\u5ea7";
    /**
     * Begins with SENT_HERE's two escapes and contains SHORT_VIDEO_TAG verbatim.
     * SENT_A_SHORT_VIDEO differs from it only in the fourth escape.
     */
    public static final String SENT_A_SHORT_VIDEO_CLIP = "\u53d1\u6765\u4e00\u6bb5[\u5c0f\u89c6\u9891]";
    public static final String EMOJI_UNLUCKY_GIF = "\u8870_GIF";
    /**
     * Opening two escapes of VIEW_DETAILS, VIEW_ALL, VIEW_PROFILE and VIEW_LARGE_IMAGE.
     */
    public static final String VIEW = "\u67e5\u770b";
    public static final String CHONGQING = "\u91cd\u5e86";
    public static final String PEER_BUSY_TAG = "[\u5bf9\u65b9\u6b63\u5fd9]";
    /**
     * Has no trailing space. TODAY, YESTERDAY_SPACED, DAY_BEFORE_YESTERDAY and A_WEEK_AGO each end
     * with one ASCII space, so text appended after them is separated by that space.
     */
    public static final String JUST_NOW = "\u521a\u521a";
    /**
     * GOLD_DIAMOND's text with two more escapes appended.
     */
    public static final String GOLD_DIAMOND_USER = "\u91d1\u94bb\u7528\u6237";
    /**
     * RECEIVED's text plus one escape. SENT_OUT_PAST adds the same escape after SEND_OUT's text.
     */
    public static final String RECEIVED_PAST = "\u6536\u5230\u4e86";
    /**
     * NETWORK_ERROR's text followed by more. NETWORK_ERROR_CHECK has the same length and differs
     * from this value in one escape, so an equality test must name the exact constant.
     */
    public static final String NETWORK_ERROR_DETECT = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u6d4b\u7f51\u7edc";
    /**
     * Contains APP_NAME's two escapes as part of its own literal.
     */
    public static final String SHARE_APP = "\u5206\u4eab\u679c\u679c";
    /**
     * The ASCII square brackets belong to the value, so comparing it with the unbracketed inner
     * text fails.
     */
    public static final String BLIND_BOX_GIFT = "[\u5bf9\u65b9\u53d1\u6765\u76f2\u76d2\u793c\u7269]";
    public static final String MACAU = "\u6fb3\u95e8";
    public static final String EMOJI_HANDSHAKE_GIF = "\u63e1\u624b_GIF";
    /**
     * Starts with SAVE's two escapes and ends with the last two of SAVE_SUCCESS, with two escapes
     * in between.
     */
    public static final String SAVE_INFO_SUCCESS = "\u4fdd\u5b58\u4fe1\u606f\u6210\u529f";
    /**
     * Its first escape equals TAG_IT. Each of the nine single-escape TAG_* values equals the first
     * escape of one category value: this one, BUSINESS_SERVICES, ENTERTAINMENT_SPORTS,
     * ENGINEERING_MANUFACTURING, CULTURE_MEDIA, TRANSPORTATION, FINANCE_INSURANCE, PUBLIC_SERVICES
     * and STUDENT.
     */
    public static final String INFORMATION_TECHNOLOGY = "\u4fe1\u606f\u6280\u672f";
    /**
     * Ends with DESTINED_PERSON's three escapes, copied into the literal rather than referenced.
     */
    public static final String UPLOAD_AVATAR_VOICE_TIPS = "\u4e0a\u4f20\u6700\u7f8e\u5934\u50cf\u548c\u5f55\u5236\u8bed\u97f3\u7b7e\u540d\uff0c\u66f4\u5bb9\u6613\u901f\u914d\u5230\u6709\u7f18\u4eba";
    /**
     * Four <name>text</name> elements separated by single spaces, with one trailing space. The
     * ASCII tag names are fixed markers around the escaped labels. MENU_TAGS_SETTING and
     * MENU_TAGS_INVITE use the same layout.
     */
    public static final String MENU_TAGS_TRUTH = "<ui_truth>\u771f\u5fc3\u8bdd</ui_truth> <ui_adwalllist>\u7cbe\u54c1\u8f6f\u4ef6</ui_adwalllist> <ui_hotsoftware>\u70ed\u95e8\u8f6f\u4ef6</ui_hotsoftware> <ui_signdayly>\u7b7e\u5230</ui_signdayly> ";
    public static final String EMOJI_WRONGED_GIF = "\u59d4\u5c48_GIF";
    public static final String PROFILE_NEEDS_COMPLETION = "\u9700\u8981\u5b8c\u5584\u8d44\u6599";
    /**
     * All seven weekday values share their first two escapes. The last escape of MONDAY through
     * SATURDAY equals CHINESE_ONE through CHINESE_SIX in order, and SUNDAY's last escape equals
     * DAY_OF_MONTH.
     */
    public static final String MONDAY = "\u661f\u671f\u4e00";
    public static final String CHOOSE_AVATAR_UPLOAD_METHOD = "\u8bf7\u9009\u62e9\u4e0a\u4f20\u5934\u50cf\u65b9\u5f0f";
    public static final String CHOOSE_METHOD = "\u8bf7\u9009\u62e9\u65b9\u5f0f";
    /**
     * Also the closing two escapes of YOUR_NUMBER, ENTER_VALID_NUMBER, ENTER_PHONE_NUMBER and
     * ENTER_11_DIGIT_PHONE.
     */
    public static final String NUMBER = "\u53f7\u7801";
    /**
     * Prefix of CHATROOM_FULL, and found in the middle of RECEIVED_CHATROOM_MESSAGE.
     */
    public static final String CHATROOM = "\u804a\u5929\u5ba4";
    /**
     * Same literal as COPIED_TO_CLIPBOARD, hence the same interned instance.
     */
    public static final String COPY_TO_CLIPBOARD = "\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f";
    public static final String EMOJI_YAWN = "\u54c8\u6b20";
    public static final String CALL_TIMED_OUT = "\u547c\u53eb\u5df2\u8d85\u65f6";
    public static final String EVERYONE = "\u6240\u6709\u4eba";
    public static final String EMOJI_SCARED = "\u5413";
    /**
     * Opens with a two-escape name that is not APP_NAME's value. The same pair opens APP_SECRETARY
     * and appears in INSTALL_CHAT_APP, CONFIRM_INSTALL_LATEST_CHAT_APP and
     * RECEIVED_CHAT_APP_MESSAGE, so these fields are unaffected by APP_NAME.
     */
    public static final String APP_NEW_MESSAGE = "\u804a\u5427\u65b0\u6d88\u606f";
    public static final String APP_SECRETARY = "\u804a\u5427\u5c0f\u79d8\u4e66";
    /**
     * SEARCH's text, then qualifiers in ASCII parentheses separated by ASCII commas with no
     * spaces. SEARCH_MALE_SAME_CITY holds the same two qualifiers in the other order, so the two
     * values are unequal and an equality lookup must use the exact variant.
     */
    public static final String SEARCH_SAME_CITY_MALE = "\u641c\u7d22(\u540c\u57ce,\u7537)";
    public static final String DELETE_FAILED = "\u5220\u9664\u5931\u8d25";
    public static final String HONG_KONG = "\u9999\u6e2f";
    public static final String DELETE_RECENT_CHAT_DIALOG_ITEM = "\u6279\u91cf\u5220\u9664\u4f1a\u8bdd";
    public static final String CHAT_MORE = "\u518d\u804a\u804a";
    /**
     * Two-escape suffix copied onto the end of many failure texts, directly after the action with
     * no separator.
     */
    public static final String FAILED = "\u5931\u8d25";
    public static final String DISMISS = "\u9690\u85cf";
    /**
     * Opens DAILY_NOT_PUBLISHED and closes DAILY_SUFFIX and MY_DAILY.
     */
    public static final String DYNAMIC = "\u65e5\u5e38";
    public static final String EMOJI_SICK = "\u751f\u75c5";
    /**
     * Same qualifiers as SEARCH_SAME_CITY_FEMALE in reversed order; the two strings are distinct.
     */
    public static final String SEARCH_FEMALE_SAME_CITY = "\u641c\u7d22(\u5973,\u540c\u57ce)";
    public static final String CHINA_UNICOM = "\u4e2d\u56fd\u8054\u901a";
    /**
     * REPLY's text with one ASCII space on each side, so name + this + name leaves exactly one
     * space on each side of the word. REPLY itself carries no spaces.
     */
    public static final String REPLY_SPACED = " \u56de\u590d ";
    /**
     * Contains SET_DO_NOT_DISTURB's four escapes between two other escapes, uses ASCII commas and
     * ends with an ASCII full stop. Changing SET_DO_NOT_DISTURB does not update this copy.
     */
    public static final String DISTURB_SETTING_TIPS = "\u5982\u679c\u89c9\u5f97\u88ab\u6253\u6270\u4e86,\u4f60\u53ef\u4ee5\u70b9\u51fb\u4e0b\u65b9\u7684\u201c\u8bbe\u7f6e\u514d\u6253\u6270\u201d\u524d\u5f80\u5f00\u542f\u514d\u6253\u6270\u529f\u80fd.";
    public static final String EMOJI_SURPRISED = "\u60ca\u8bb6";
    /**
     * Same literal as TIPS_FORWARD; both fields hold one interned instance.
     */
    public static final String FORWARD = "\u8f6c\u53d1";
    /**
     * Shares its first six escapes with MISSED_CALL_LISTEN_AGAIN; the rest includes an ASCII Q.
     */
    public static final String MISSED_CALL_JOIN_GROUP = "\u672a\u63a5\u5230\u6765\u7535\uff0c\u8bf7\u52a0\u5b98\u65b9Q\u7fa4";
    public static final String TUESDAY = "\u661f\u671f\u4e8c";
    /**
     * INSUFFICIENT_DIAMONDS is the two-escape text found after the digit in ZERO_DIAMONDS,
     * followed by this value.
     */
    public static final String INSUFFICIENT_BALANCE = "\u4f59\u989d\u4e0d\u8db3";
    public static final String RAISE_INTIMACY = "\u63d0\u5347\u4eb2\u5bc6\u5ea6";
    /**
     * Opens an ASCII square bracket but never closes it, so the caller must append the rest and a
     * ']' for a balanced tag. HI_CHATTING contains the same two escapes after its first two.
     */
    public static final String HI_CHAT_TAG_PREFIX = "[\u55e8\u804a";
    public static final String LOAD_COMPLETE = "\u52a0\u8f7d\u5b8c\u6210";
    /**
     * Inside the brackets it begins with SENT_OUT_PAST's three escapes, as do SENT_RED_FLOWER and
     * SENT_ORANGE_FLOWER; the three differ only in the escape before the last.
     */
    public static final String SENT_GOLD_FLOWER = "[\u9001\u51fa\u4e86\u91d1\u82b1]";
    /**
     * The three RECEIVED_*_FLOWER values differ only in their second-to-last escape. That escape
     * matches the one in the same slot of the SENT_*_FLOWER value named with the same colour word.
     */
    public static final String RECEIVED_RED_FLOWER = "[\u9001\u4e86\u4f60\u7ea2\u82b1]";
    /**
     * After the opening bracket, its first four escapes match those of PEER_SENT_GIFT_TAG and
     * BLIND_BOX_GIFT.
     */
    public static final String FLOATER_MSG_TIPS = "[\u5bf9\u65b9\u53d1\u6765\u65b0\u6d88\u606f]";
    /**
     * Same literal as focus, so both hold one instance. UNFOLLOW is CANCEL's text followed by this
     * value, and FOLLOW_SUCCESS, FOLLOW_FAILED and ALREADY_FOLLOWED all contain it.
     */
    public static final String FOLLOW = "\u5173\u6ce8";
    /**
     * Appears verbatim inside SENT_A_VOICE, so contains(VOICE_TAG) is true for both.
     */
    public static final String VOICE_TAG = "[\u8bed\u97f3]";
    /**
     * Between its brackets come two escapes, then SENT_HERE's text, then GIFT's text.
     */
    public static final String PEER_SENT_GIFT_TAG = "[\u5bf9\u65b9\u53d1\u6765\u793c\u7269]";
    public static final String EMOJI_QUESTION_GIF = "\u7591\u95ee_GIF";
    public static final String EMOJI_TEA = "\u8336";
    /**
     * Ends with three ASCII dots, as do MATCHING_IN_PROGRESS, REMATCHING, CONNECTING, CANCELLING,
     * STOPPING and DELETING; it also contains DESTINED_PERSON's text.
     */
    public static final String MATCHING_WAIT_FOR_CALL = "\u6b63\u5728\u901f\u914d\u6709\u7f18\u4eba\uff0c\u7b49\u5f85\u6765\u7535\u4e2d...";
    public static final String PUBLISH = "\u53d1\u5e03";
    public static final String EMOJI_RIGHT_HUMPH_GIF = "\u53f3\u54fc\u54fc_GIF";
    public static final String QUICK_SEND_PICTURE = "\u5feb\u901f\u53d1\u56fe";
    /**
     * REPLACE_HER differs from this value only in the fifth escape.
     */
    public static final String REPLACE_HIM = "\u6211\u8981\u53d6\u4ee3\u4ed6\uff0c\u5c31\u8fd9\u4e48\u4efb\u6027";
    /**
     * Starts with an ASCII @ and separates its two escapes with an ASCII slash. ALL_MENTIONS and
     * REPLY_AT put the @ at the end instead.
     */
    public static final String AT_HIM_OR_HER = "@\u4ed6/\u5979";
    public static final String MUTE = "\u7981\u8a00";
    public static final String UNMUTE = "\u89e3\u7981";
    public static final String EMOJI_SMILE = "\u5fae\u7b11";
    /**
     * Items are separated by ASCII commas with no spaces: six commas give seven items under
     * split(","). One item contains an ASCII slash, which that split leaves inside the item.
     */
    public static final String INDUSTRY_MEDIA_LIST = "\u5a92\u4f53\u51fa\u7248,\u8bbe\u8ba1,\u6587\u5316\u4f20\u64ad,\u5e7f\u544a\u521b\u610f,\u52a8\u6f2b,\u516c\u5173/\u4f1a\u5c55,\u6444\u5f71";
    public static final String NETWORK_UNAVAILABLE_SET_NOW = "\u60a8\u624b\u673a\u5f53\u524d\u7684\u7f51\u7edc\u4e0d\u53ef\u7528,\u662f\u5426\u9a6c\u4e0a\u8bbe\u7f6e\uff1f";
    /**
     * Differs from CONFIRM_INSTALL_LATEST_APP only in the two-escape name just before the final
     * ASCII question mark.
     */
    public static final String CONFIRM_INSTALL_LATEST_CHAT_APP = "\u786e\u5b9a\u8981\u5b89\u88c5\u6700\u65b0\u7248\u672c\u7684\u804a\u5427?";
    public static final String EMOJI_SLEEPY = "\u56f0";
    public static final String EMOJI_BECKON = "\u52fe\u5f15";
    /**
     * Bracketed like the other tag values, with GIFT's two escapes just before the closing
     * bracket.
     */
    public static final String GIFT4QIBITE = "[\u4e18\u6bd4\u7279\u7275\u7ebf\u793c\u7269]";
    public static final String EMOJI_SHIVER_GIF = "\u53d1\u6296_GIF";
    /**
     * SEND's text, FAILED's text and an ASCII (2). SEND_FAILED_1 differs only in the digit, so the
     * two stay distinguishable when shown or logged.
     */
    public static final String SEND_FAILED_2 = "\u53d1\u9001\u5931\u8d25(2)";
    /**
     * OPEN_PURPLE_DIAMOND is OPEN_VIP's first two escapes followed by this value.
     * VOICE_CHANGE_PURPLE_ONLY contains this value twice.
     */
    public static final String PURPLE_DIAMOND = "\u7d2b\u94bb";
    public static final String KICK_OUT_OF_ROOM = "\u8e22\u51fa\u623f\u95f4";
    public static final String BAN_ACCOUNT = "\u5c01\u53f7";
    /**
     * Shares its last two escapes with KICK_GUARD, and GUARD_HER and GUARD_HIM begin with those
     * same two.
     */
    public static final String CANCEL_GUARD = "\u89e3\u9664\u5b88\u62a4";
    public static final String EMOJI_APPLAUSE_GIF = "\u9f13\u638c_GIF";
    public static final String INSTALL_CHAT_APP = "\u5b89\u88c5\u804a\u5427";
    public static final String FEEDBACK_FAILED = "\u53cd\u9988\u5931\u8d25\uff01";
    public static final String EMOJI_EYE_ROLL_GIF = "\u767d\u773c_GIF";
    public static final String COPIED_TO_CLIPBOARD = "\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f";
    public static final String MESSAGE_UPLOADED = "\u6d88\u606f\u5df2\u4e0a\u4f20\u6210\u529f";
    public static final String EMOJI_LEFT_TAICHI_GIF = "\u5de6\u592a\u6781_GIF";
    public static final String EMOJI_CLOUD = "\u767d\u4e91";
    /**
     * First escape of BUSINESS_SERVICES.
     */
    public static final String TAG_BUSINESS = "\u5546";
    public static final String CONGRATULATIONS = "\u606d\u559c\uff0c";
    public static final String EMOJI_RED_WINE = "\u7ea2\u9152";
    public static final String VERIFICATION_SUBMITTED = "\u4f60\u5df2\u7ecf\u63d0\u4ea4\u8ba4\u8bc1\uff0c\u8bf7\u7b49\u5f85\u7cfb\u7edf\u5ba1\u6838";
    /**
     * Starts with the same escape as DAILY_SUFFIX, MEDALS_SUFFIX and VERIFICATION_SUFFIX. None of
     * these suffixes has a leading space, so a name placed before one is joined directly.
     */
    public static final String ALBUM_SUFFIX = "\u7684\u76f8\u518c";
    public static final String TAG_ENTERTAINMENT = "\u5a31";
    /**
     * RECHARGE's text followed by two escapes. RECHARGE_FAILED begins with RECHARGE's text and
     * then FAILED's.
     */
    public static final String RECHARGE_SUCCESS = "\u5145\u503c\u6210\u529f";
    public static final String EMOTICON = "\u8868\u60c5";
    public static final String EMOJI_RIGHT_TAICHI_GIF = "\u53f3\u592a\u6781_GIF";
    public static final String APP_REMINDS_YOU = "\u679c\u679c\u63d0\u793a\u60a8";
    /**
     * Ends with one ASCII space, so an appended name is separated from it; MAKE_CALL and
     * DOWNLOADED end the same way, while SEND and GIVE do not.
     */
    public static final String SEND_TO = "\u9001\u7ed9 ";
    /**
     * The count is ASCII text inside the literal. DAILY_GREET_20 is identical except that it has
     * 20 in place of 5, and neither is filled from a number at run time.
     */
    public static final String DAILY_GREET_5 = "\u6bcf\u65e5\u53ef\u54115\u4eba\u6253\u62db\u547c";
    public static final String DOWNLOADING = "\u6b63\u5728\u4e0b\u8f7d...";
    /**
     * ASCII value equal to its own field name, as with LOGIN_TYPE. The literal and the identifier
     * are independent, so renaming the field leaves the value unchanged.
     */
    public static final String IS_IN_FOLLOW_PAGE = "IS_IN_FOLLOW_PAGE";
    public static final String EMOJI_RICE_GIF = "\u996d_GIF";
    public static final String LIGHT_UP_TO_GET = "\u70b9\u4eae\u53ef\u83b7\u5f97";
    public static final String ADD_PHOTO_OR_VIDEO = "\u8bf7\u6dfb\u52a0\u7167\u7247\u6216\u89c6\u9891";
    public static final String REJECTED = "\u5df2\u62d2\u7edd";
    /**
     * The last two escapes of RE_EDIT and of SELF_RETRACT_REEDIT.
     */
    public static final String EDIT = "\u7f16\u8f91";
    /**
     * Shares its first two escapes with INSTALL_CHAT_APP. The last two are APP_NAME's text here
     * and a different name there.
     */
    public static final String INSTALL_APP = "\u5b89\u88c5\u679c\u679c";
    /**
     * First escape equals TAG_ENGINEERING.
     */
    public static final String ENGINEERING_MANUFACTURING = "\u5de5\u7a0b\u5236\u9020";
    /**
     * The opening two escapes of every SENT_A_* value, of SENT_AN_ANIMATED_EMOTICON and of
     * SENT_BURN_AFTER_READING, so startsWith(SENT_HERE) is true for each of them.
     */
    public static final String SENT_HERE = "\u53d1\u6765";
    /**
     * BECOME_HIS_GUARDIAN differs from this value in two escapes, at the same two positions; the
     * rest is identical.
     */
    public static final String BECOME_HER_GUARDIAN = "\u60f3\u6210\u4e3a\u5979\u7684\u5b88\u62a4\u5929\u4f7f\uff0c\u7ed9\u5979\u9001\u793c\u7269\u5427";
    /**
     * PORN_INFO is this value followed by two escapes.
     */
    public static final String PORN_INFO = "\u8272\u60c5\u4fe1\u606f";
    /**
     * Ends with GIFT's text in ASCII brackets. SENT_A_VOICE, SENT_A_PICTURE and SENT_A_SHORT_VIDEO
     * likewise end with VOICE_TAG, PICTURE_TAG and SHORT_VIDEO_TAG.
     */
    public static final String SENT_A_GIFT = "\u53d1\u6765\u4e00\u4e2a[\u793c\u7269]";
    public static final String SENT_A_VOICE = "\u53d1\u6765\u4e00\u6761[\u8bed\u97f3]";
    /**
     * Starts with the two diamond escapes and no number, so any amount is put in front by the
     * caller, e.g. 10 + this value. GIFT_TO_GUARD_HIM, GIFT_TO_REPLACE_HER and GIFT_TO_REPLACE_HIM
     * share its first ten escapes.
     */
    public static final String GIFT_TO_GUARD_HER = "\u94bb\u77f3\u4ee5\u4e0a\u7684\u793c\u7269\uff0c\u5c31\u80fd\u6210\u4e3a\u5979\u7684\u5b88\u62a4\u5929\u4f7f";
    public static final String CONNECTING = "\u6b63\u5728\u52aa\u529b\u8fde\u63a5\u4e2d...";
    public static final String EMOJI_SHUSH_GIF = "\u5618_GIF";
    public static final String DAILY_SUFFIX = "\u7684\u65e5\u5e38";
    /**
     * The two diamond escapes followed by INSUFFICIENT_BALANCE's four.
     */
    public static final String INSUFFICIENT_DIAMONDS = "\u94bb\u77f3\u4f59\u989d\u4e0d\u8db3";
    public static final String GODDESS_WAITING = "\u5973\u795e\u5728\u7b49\u4f60";
    public static final String VIOLENCE_GORE = "\u66b4\u529b\u8840\u8165";
    /**
     * Three ASCII commas, so split(",") yields four items, none containing a slash.
     */
    public static final String INDUSTRY_ENTERTAINMENT_LIST = "\u5f71\u89c6,\u8fd0\u52a8\u4f53\u80b2,\u97f3\u4e50,\u6a21\u7279";
    /**
     * Gives the range as the ASCII text 6-12. ENTER_PASSWORD_6_12 and PASSWORD_MUST_BE_6_12 repeat
     * it, and none of the three reads the bound from a variable, so a changed length rule means
     * editing all three.
     */
    public static final String PASSWORD_LENGTH_ONLY = "\u5bc6\u7801\u53ea\u80fd\u4e3a6-12\u4f4d";
    public static final String EMOJI_CAKE_GIF = "\u86cb\u7cd5_GIF";
    public static final String RECEIVED_ORANGE_FLOWER = "[\u9001\u4e86\u4f60\u6a59\u82b1]";
    public static final String VERIFIED_AVATAR_TIPS_FEMALE = "\u571f\u8c6a\u6700\u559c\u6b22\u8ba4\u8bc1\u5934\u50cf\u7684\u7f8e\u5973\u54e6";
    /**
     * Its last three escapes also appear in CHOOSE_DO_NOT_DISTURB_TARGET.
     */
    public static final String SET_DO_NOT_DISTURB = "\u8bbe\u7f6e\u514d\u6253\u6270";
    public static final String REQUEST_ERROR = "\u8bf7\u6c42\u5f02\u5e38";
    public static final String VOICE_PLAY_FAILED_RETRY = "\u8bed\u97f3\u64ad\u653e\u5931\u8d25,\u8bf7\u91cd\u8bd5";
    /**
     * SEARCH_MALE_VERIFIED_SAME_CITY lists MALE before this qualifier, so qualifier order varies
     * across the SEARCH_* values and each variant is its own string.
     */
    public static final String SEARCH_VERIFIED_MALE = "\u641c\u7d22(\u8ba4\u8bc1,\u7537)";
    public static final String EMOJI_KNOCK = "\u6572\u6253";
    public static final String VIEW_DETAILS = "\u67e5\u770b\u8be6\u60c5";
    public static final String KICK_GUARD = "\u8e22\u9664\u5b88\u62a4";
    /**
     * SHEETS_SUFFIX followed by PHOTO's text. A count goes in front with no space, e.g. 8 + this
     * value.
     */
    public static final String PHOTOS_COUNT_SUFFIX = "\u5f20\u7167\u7247";
    public static final String EMOJI_PROUD = "\u5f97\u610f";
    public static final String EMOJI_TORMENT_GIF = "\u6298\u78e8_GIF";
    /**
     * Two diamond escapes, an ASCII slash, then MINUTES's text. The amount goes in front, e.g. 2 +
     * this value.
     */
    public static final String DIAMONDS_PER_MINUTE = "\u94bb\u77f3/\u5206\u949f";
    public static final String EMOJI_CURSE_GIF = "\u5492\u9a82_GIF";
    public static final String SEARCH_VERIFIED_FEMALE = "\u641c\u7d22(\u8ba4\u8bc1,\u5973)";
    /**
     * UNLOCK_PAREN is this text plus an ASCII '('; SECRET_VOICE_UNLOCK_TIPS contains it too.
     */
    public static final String UNLOCK = "\u89e3\u9501";
    public static final String EMOJI_SWEAT = "\u6c57";
    public static final String MY_DAILY = "\u6211\u7684\u65e5\u5e38";
    /**
     * GIVE_GIFT's two escapes followed by a non-ASCII escape, not the ASCII '(' used by
     * LIKE_COUNT_PREFIX and UNLOCK_PAREN.
     */
    public static final String SEND_GIFT_PAREN = "\u9001\u793c\uff08";
    public static final String SELECT_AT_LEAST_ONE_MEMBER = "\u81f3\u5c11\u9009\u62e9\u4e00\u4f4d\u6210\u5458";
    public static final String LIVE = "\u76f4\u64ad";
    public static final String LIVE_CAN_NOT_ENTER_TIPS = "\u76ee\u524d\u4ec5\u5bf9\u5973\u6027\u7528\u6237\u5f00\u653e\u8be5\u529f\u80fd\uff0c\u4f60\u53ef\u4ee5\u8fdb\u5165\u5979\u4eec\u7684\u76f4\u64ad\u95f4\u4e92\u52a8\u54e6~";
    /**
     * Lower-case ASCII key equal to the field name in lower case, as are LIVE_SELECTED_GIFT and
     * LIVE_VIEWPAGER_SCROLL. IS_IN_FOLLOW_PAGE and LOGIN_TYPE keep their upper-case names instead,
     * so key casing differs between these fields.
     */
    public static final String LIVE_GIFT_FOR_ANIMATION = "live_gift_for_animation";
    public static final String LIVE_SELECTED_GIFT = "live_selected_gift";
    /**
     * Dotted value under the com.obdario.live package prefix, which keeps it apart from strings
     * defined under other prefixes. Any match against it is exact and case-sensitive.
     */
    public static final String LIVE_START = "com.obdario.live.LIVE_START";
    public static final String LIVE_VIEWPAGER_SCROLL = "live_viewpager_scroll";
    public static final String LEAVE_QUIETLY = "\u9ed8\u9ed8\u79bb\u5f00";
    /**
     * Same escape as the last character of FRIDAY.
     */
    public static final String CHINESE_FIVE = "\u4e94";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    /**
     * The four escapes between its brackets appear unbracketed in SENT_BURN_AFTER_READING, so
     * contains(BURN_AFTER_READING_TAG) is false for that message.
     */
    public static final String BURN_AFTER_READING_TAG = "[\u9605\u540e\u5373\u711a]";
    public static final String ROSE_LIST = "\u73ab\u7470\u6e05\u5355";
    public static final String IMAGE_DECODE_FAILED = "\u56fe\u7247\u4e0d\u80fd\u89e3\u7801";
    public static final String EMOJI_DESPISE_GIF = "\u9119\u89c6_GIF";
    public static final String EMOJI_SOLDIER_GIF = "\u5927\u5175_GIF";
    public static final String EMOJI_CUTE_GIF = "\u53ef\u7231_GIF";
    /**
     * Closes a big element and then a font element without opening either, so the markup balances
     * only after a prefix that opens font and then big, in that order. For example, such a prefix
     * + 3 + this value leaves the number inside both elements, with the trailing escape as plain
     * text after them.
     */
    public static final String RANK_SUFFIX_HTML = "</big></font>\u4f4d";
    public static final String EMOJI_FOOTBALL_GIF = "\u8db3\u7403_GIF";
    public static final String FRIDAY = "\u661f\u671f\u4e94";
    /**
     * Its two escapes appear in brackets near the end of SHARE_PROMO_TEXT, copied rather than
     * referenced.
     */
    public static final String EMOJI_SINISTER = "\u9634\u9669";
    /**
     * Same element layout as MENU_TAGS_TRUTH, but with a leading space as well as a trailing one,
     * so MENU_TAGS_TRUTH + this value puts two spaces between their elements.
     */
    public static final String MENU_TAGS_SETTING = " <ui_setting>\u66f4\u591a</ui_setting> <ui_feedback>\u95ee\u9898\u53cd\u9988</ui_feedback> <ui_selectmoney>\u67e5\u8be2\u804a\u8c46</ui_selectmoney> <ui_create_msg>\u521b\u5efa\u6d88\u606f</ui_create_msg> ";
    /**
     * Same literal as FATE_MATCHING, so both fields hold one interned instance; the value ends
     * with three ASCII dots.
     */
    public static final String MATCHING = "\u7f18\u5206\u901f\u914d\u4e2d...";
    /**
     * Holds a \n between its two-escape halves, so wherever newlines are honoured it shows on two
     * lines. RELEASE_TO_CANCEL has the same first half and newline, with CANCEL's text as its
     * second line where this value has SEND's.
     */
    public static final String RELEASE_TO_SEND = "\u677e\u624b\n\u53d1\u9001";
    /**
     * The three MSGLIST_* keys share the ASCII prefix msg.new. and differ only in the last
     * segment, so startsWith("msg.new.") matches all three.
     */
    public static final String MSGLIST_NEW_FANS = "msg.new.fans";
    public static final String MSGLIST_NEW_FRIEND = "msg.new.friend";
    public static final String MSGLIST_NEW_MSG = "msg.new.msg";
    public static final String TEXT_TOO_LONG = "\u4f60\u8f93\u5165\u7684\u6587\u5b57\u8d85\u8fc7\u4e86\u89c4\u5b9a\u7684\u5b57\u6570,\u8bf7\u91cd\u65b0\u7f16\u8f91";
    public static final String EMOJI_SHUT_UP_GIF = "\u95ed\u5634_GIF";
    public static final String PEER_IS_BUSY = "\u5bf9\u65b9\u6b63\u5fd9";
    public static final String EMOJI_SCARED_GIF = "\u5413_GIF";
    /**
     * Opens with the same two diamond escapes that follow the digit in ZERO_DIAMONDS.
     */
    public static final String DIAMONDS_CLOSE_PAREN = "\u94bb\u77f3\uff09";
    public static final String BLOCK_FAILED = "\u62c9\u9ed1\u5931\u8d25";
    /**
     * Last escape of ALL_PEOPLE and EVERYONE. PEOPLE_CLOSE_PAREN is this escape followed by an
     * ASCII ')'.
     */
    public static final String PEOPLE_SUFFIX = "\u4eba";
    public static final String SENT_BURN_AFTER_READING = "\u53d1\u6765\u4e00\u6761\u9605\u540e\u5373\u711a\u6d88\u606f";
    public static final String DAILY_NOT_PUBLISHED = "\u65e5\u5e38\u6682\u672a\u53d1\u5e03\u6210\u529f";
    /**
     * Ends with the same four escapes as CONTENT_EMPTY, NICKNAME_EMPTY, BIRTHDAY_EMPTY,
     * ACCOUNT_OR_PASSWORD_EMPTY, CODE_AND_PASSWORD_EMPTY and IP_PORT_EMPTY; the last two of those
     * four equal IS_EMPTY.
     */
    public static final String SIGNATURE_EMPTY = "\u7b7e\u540d\u4e0d\u80fd\u4e3a\u7a7a";
    public static final String CONTENT_EMPTY = "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a";
    public static final String SAVE_SUCCESS = "\u4fdd\u5b58\u6210\u529f";
    public static final String CODE_ALREADY_SENT_TO = "\u9a8c\u8bc1\u7801\u5df2\u7ecf\u53d1\u9001\u81f3";
    public static final String OPEN_VIP = "\u5f00\u901aVIP";
    public static final String ACCOUNT_INPUT_ERROR = "\u8d26\u53f7\u8f93\u5165\u9519\u8bef";
    public static final String ENTER_PASSWORD_6_12 = "\u8bf7\u8f93\u51656-12\u4f4d\u5bc6\u7801";
    public static final String WECHAT_MOMENTS = "\u5fae\u4fe1\u670b\u53cb\u5708";
    public static final String SEND = "\u53d1\u9001";
    /**
     * ALREADY_LIKED_IT is this text without its second and third escapes, which are TODAY's text
     * minus its trailing space; the two values are unequal.
     */
    public static final String ALREADY_LIKED_TODAY = "\u4f60\u4eca\u5929\u5df2\u7ecf\u8d5e\u8fc7\u4e86";
    /**
     * Four ASCII commas give five items under split(","); one item is the ASCII letters IT.
     */
    public static final String INDUSTRY_IT_LIST = "\u4e92\u8054\u7f51,IT,\u901a\u8baf,\u7535\u4fe1\u8fd0\u8425,\u7f51\u7edc\u6e38\u620f";
    /**
     * Same literal as other; both fields share one interned instance.
     */
    public static final String OTHERS = "\u5176\u4ed6";
    /**
     * All lower-case ASCII with no separator, unlike the dotted MSGLIST_* keys; equality tests
     * against it are case-sensitive.
     */
    public static final String NEW_FOLLOW = "newfollow";
    /**
     * VERIFY_DAILY_LIMIT_REACHED is a separate literal with two fewer escapes, so an equality test
     * against one never matches the other.
     */
    public static final String CODE_DAILY_LIMIT_REACHED = "\u4eca\u5929\u83b7\u53d6\u9a8c\u8bc1\u7801\u8d85\u8fc7\u6700\u5927\u6b21\u6570";
    public static final String MISSED_CALL_LISTEN_AGAIN = "\u672a\u63a5\u5230\u6765\u7535\uff0c\u91cd\u65b0\u6536\u542c";
    public static final String COMMENT = "\u8bc4\u8bba";
    /**
     * Same literal as UNLIMITED; both refer to one interned instance.
     */
    public static final String NO_LIMIT = "\u4e0d\u9650";
    public static final String NO_OPEN_DESC = "\u7cfb\u7edf\u7ef4\u62a4\u4e2d\uff0c\u6682\u505c\u4f7f\u7528\u8be5\u529f\u80fd";
    /**
     * Differs from RINGING_BELL only in its third escape.
     */
    public static final String RINGING = "\u6b63\u5728\u632f\u94c3";
    public static final String RECEIVED_GOLD_FLOWER = "[\u9001\u4e86\u4f60\u91d1\u82b1]";
    /**
     * In SimpleDateFormat syntax, yyyy, MM, dd and E are pattern letters. The escapes between them
     * are copied literally because they are not ASCII letters, and they equal YEAR, MONTH and
     * DAY_OF_MONTH. Two spaces precede E, which prints the weekday text for the formatter's
     * locale; MM and dd pad, so month 3 and day 7 print as 03 and 07.
     */
    public static final String DATE_FORMAT_FULL_WEEKDAY = "yyyy\u5e74MM\u6708dd\u65e5  E";
    /**
     * Opens with COPY_SUCCESS's four escapes.
     */
    public static final String COPY_SUCCESS_SHARE_TIPS = "\u590d\u5236\u6210\u529f\uff0c\u4f60\u53ef\u4ee5\u628a\u5b83\u7c98\u8d34\u5230\u8d34\u5427\u3001\u8bba\u575b\u7b49\u793e\u4ea4\u5a92\u4f53\uff0c\u4e5f\u53ef\u4ee5\u5f97\u5230\u63d0\u6210\u3002";
    /**
     * PEER_NOT_ANSWERED_TAG is this value inside ASCII square brackets.
     */
    public static final String PEER_NOT_ANSWERED = "\u5bf9\u65b9\u672a\u63a5";
    public static final String FOLLOW_SUCCESS = "\u5173\u6ce8\u6210\u529f";
    public static final String EMOJI_SHOCKED = "\u5403\u60ca";
    /**
     * Built from EMOJI_KISSES's literal, not EMOJI_KISS's, so a GIF pairing follows the literal
     * rather than the field names.
     */
    public static final String EMOJI_KISS_GIF = "\u4eb2\u4eb2_GIF";
    public static final String EMOJI_GIFT_GIF = "\u793c\u7269_GIF";
    /**
     * Another ASCII 5 fixed inside the literal and tied to no numeric field.
     */
    public static final String DAILY_SHARE_LIMIT = "\u5f53\u65e5\u5df2\u5206\u4eab\u5e76\u83b7\u8d605\u4eba\u6b21";
    public static final String FREE = "\u514d\u8d39";
    public static final String TAKE_WITH_PHONE = "\u624b\u673a\u62cd\u6444";
    /**
     * Starts with two \n characters, so when appended to another message it leaves one blank line
     * before its own text. Its segments are separated by ASCII hyphens, and one segment is a copy
     * of APP_NAME's text.
     */
    public static final String OPEN_AUTHORITY = "\n\n\u8bf7\u5728\u8bbe\u7f6e-\u5e94\u7528-\u679c\u679c-\u6743\u9650\u4e2d\u5f00\u542f\u76f8\u5173\u6743\u9650";
    /**
     * Identical to OPEN_AUTHORITY up to the escapes just before its final part, where it inserts
     * ASCII SD and further escapes; both end with the same two escapes.
     */
    public static final String OPEN_AUTHORITY_SDCARD = "\n\n\u8bf7\u5728\u8bbe\u7f6e-\u5e94\u7528-\u679c\u679c-\u6743\u9650\u4e2d\u5f00\u542fSD\u5361\u8bfb\u5199\u6743\u9650";
    /**
     * Same leading \n\n and hyphen-separated layout, with different leading segments; its last two
     * hyphen segments match OPEN_AUTHORITY's.
     */
    public static final String OPEN_AUTHORITY_SPACIL = "\n\n\u8bf7\u5728\u5b89\u5168\u4e2d\u5fc3-\u5e94\u7528\u6743\u9650\u7ba1\u7406-\u679c\u679c-\u6743\u9650\u4e2d\u5f00\u542f\u76f8\u5173\u6743\u9650";
    /**
     * OPEN_CAMERA_FOR_PHOTOS_AUTHORITY repeats this text up to its last escape, then continues.
     * Neither ends with a newline, so the leading \n\n of an OPEN_AUTHORITY value provides the
     * spacing when one is joined after them.
     */
    public static final String OPEN_CAMERA = "\u679c\u679c\u9700\u8981\u83b7\u53d6\u7167\u76f8\u673a\u6743\u9650\u3002";
    public static final String OPEN_CAMERA_FOR_PHOTOS_AUTHORITY = "\u679c\u679c\u9700\u8981\u83b7\u53d6\u7167\u76f8\u673a\u6743\u9650\uff0c\u624d\u80fd\u62cd\u7167\u3002";
    /**
     * Shares its first fourteen escapes with the other OPEN_MIC_FOR_*_AUTHORITY values, and its
     * closing escapes with OPEN_STORAGE_FOR_AUDIO_AUTHORITY.
     */
    public static final String OPEN_MIC_FOR_AUDIO_AUTHORITY = "\u679c\u679c\u9700\u8981\u83b7\u53d6\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u624d\u80fd\u5f55\u97f3\u3002";
    /**
     * OPEN_MIC_FOR_AUDIO_RECORD_NOTIME inserts five escapes after the first four and otherwise
     * matches this value, including its two copies of APP_NAME's text.
     */
    public static final String OPEN_MIC_FOR_AUDIO_RECORD_FAIL = "\u5f55\u97f3\u5931\u8d25\uff0c\u53ef\u80fd\u662f\u7981\u6b62\u4e86\u679c\u679c\u7684\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u8bf7\u8bbe\u7f6e\u5141\u8bb8\u679c\u679c\u7684\u5f55\u97f3\u6743\u9650\u3002";
    public static final String OPEN_MIC_FOR_AUDIO_RECORD_NOTIME = "\u5f55\u97f3\u5931\u8d25\u6216\u65f6\u957f\u592a\u77ed\uff0c\u53ef\u80fd\u662f\u7981\u6b62\u4e86\u679c\u679c\u7684\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u8bf7\u8bbe\u7f6e\u5141\u8bb8\u679c\u679c\u7684\u5f55\u97f3\u6743\u9650\u3002";
    public static final String OPEN_MIC_FOR_DUIDUIPENG_AUTHORITY = "\u679c\u679c\u9700\u8981\u83b7\u53d6\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u624d\u80fd\u8fdb\u884c\u8bed\u97f3\u5bf9\u5bf9\u78b0\u3002";
    public static final String OPEN_MIC_FOR_LIVE_AUTHORITY = "\u679c\u679c\u9700\u8981\u83b7\u53d6\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u624d\u80fd\u8bed\u97f3/\u89c6\u9891\u3002";
    public static final String OPEN_MIC_FOR_PHONE_AUTHORITY = "\u679c\u679c\u9700\u8981\u83b7\u53d6\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u624d\u80fd\u6253\u7535\u8bdd\u3002";
    public static final String OPEN_STORAGE_FOR_AUDIO_AUTHORITY = "\u679c\u679c\u9700\u8981\u83b7\u53d6\u50a8\u5b58\u6743\u9650\uff0c\u624d\u80fd\u5f55\u97f3\u3002";
    public static final String OVERSEAS = "\u6d77\u5916";
    public static final String SUNDAY = "\u661f\u671f\u65e5";
    public static final String EMOJI_COLD_SWEAT_GIF = "\u51b7\u6c57_GIF";
    public static final String CALL_IN_PROGRESS = "\u901a\u8bdd\u6b63\u5728\u8fdb\u884c";
    /**
     * Copied into SENT_A_GIFT, PEER_SENT_GIFT_TAG, GIFT_RECEIVED, RECEIVED_GIFTS, GIFT_SENT and
     * SEND_GIFT. Each holds its own literal, so changing GIFT leaves them untouched.
     */
    public static final String GIFT = "\u793c\u7269";
    public static final String READ = "\u5df2\u8bfb";
    public static final String EMOJI_JUMP_GIF = "\u8df3\u8df3_GIF";
    /**
     * TIPS_INFO is this value plus two escapes, and FRIENDLY_TIPS ends with it.
     */
    public static final String TIPS = "\u63d0\u793a";
    public static final String MAKE_CALL = "\u6253\u7535\u8bdd ";
    public static final String BUSY = "\u5fd9\u788c";
    public static final String STOLEN_IDENTITY = "\u76d7\u7528";
    public static final String OPERATION_SUCCESS = "\u64cd\u4f5c\u6210\u529f";
    public static final String DO_NOT_OPEN = "\u4e0d\u5f00\u901a";
    public static final String EMOJI_CAR = "\u6c7d\u8f66";
    public static final String EMOJI_EMBARRASSED_BIG = "\u7cd7\u5927\u4e86";
    public static final String UNDER_REVIEW = "\u5ba1\u6838\u4e2d";
    public static final String CHOOSE_REPORT_REASON = "\u9009\u62e9\u4e3e\u62a5\u7684\u539f\u56e0";
    public static final String EMOJI_COFFEE = "\u5496\u5561";
    /**
     * Opens with two identical bracketed escape pairs and uses ASCII ~ and - as separators. It
     * embeds APP_NAME's text, puts EMOJI_SINISTER's text in brackets and ends with ASCII >>. The
     * bracketed pairs are inline text, not references to EMOJI_* fields.
     */
    public static final String SHARE_PROMO_TEXT = "[\u82b1\u5fc3][\u82b1\u5fc3]\u5feb\u5feb\u5feb~\u4ece\u672a\u89c1\u8fc7\u7684\u5373\u65f6\u8bed\u97f3\u793e\u4ea4APP-\u679c\u679c\uff0c\u70b9\u51fb\u4f20\u9001\u95e8\uff0c\u611f\u53d7\u4e0d\u4e00\u6837\u7684\u8d85\u5feb\u611f[\u9634\u9669]>>";
    public static final String MEDALS_SUFFIX = "\u7684\u52cb\u7ae0";
    /**
     * Two escapes followed by MEDALS_SUFFIX's text, so endsWith(MEDALS_SUFFIX) holds for both.
     */
    public static final String FAMILY_MEDALS_SUFFIX = "\u5bb6\u65cf\u7684\u52cb\u7ae0";
    public static final String PASSWORD_MUST_BE_6_12 = "\u8f93\u5165\u5bc6\u7801\u5fc5\u987b\u4e3a6-12\u4f4d";
    public static final String FINANCE_INSURANCE = "\u91d1\u878d\u4fdd\u9669";
    public static final String EMOJI_OFFER_KISS_GIF = "\u732e\u543b_GIF";
    /**
     * First escape of APP_MESSAGES_SUFFIX, which continues with APP_NAME's text and two more
     * escapes.
     */
    public static final String ITEMS_SUFFIX = "\u6761";
    /**
     * Starts with OK's text and then DELETE's, the same opening as CONFIRM_DELETE, and contains
     * COMMENT's text.
     */
    public static final String CONFIRM_DELETE_COMMENT = "\u786e\u5b9a\u5220\u9664\u6b64\u6761\u8bc4\u8bba\u5417\uff1f";
    public static final String NETWORK_CONNECT_FAILED = "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25";
    /**
     * DOWNLOAD_FAILED's text, an ASCII comma and a clause. UPGRADE_DOWNLOAD_FAILED ends with this
     * entire value.
     */
    public static final String DOWNLOAD_FAILED_CHECK_NETWORK = "\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u786e\u4fdd\u7f51\u7edc\u8fde\u63a5\u6b63\u5e38";
    public static final String MISSED_CALL_TAG = "[\u672a\u63a5\u901a\u8bdd]";
    public static final String EMOJI_COFFEE_GIF = "\u5496\u5561_GIF";
    /**
     * off_line is this value inside ASCII square brackets.
     */
    public static final String PEER_OFFLINE = "\u5bf9\u65b9\u79bb\u7ebf";
    /**
     * ALL's text plus a trailing ASCII @. ALL_COMMENTS, ALL_LIKES, ALL_PEOPLE and EVERYONE also
     * start with ALL's text.
     */
    public static final String ALL_MENTIONS = "\u6240\u6709@";
    /**
     * Shares its last three escapes with PRESTIGE_BONUS.
     */
    public static final String CHARM_BONUS = "\u9b45\u529b\u503c\u52a0\u6210";
    public static final String PRESTIGE_BONUS = "\u5a01\u671b\u503c\u52a0\u6210";
    public static final String PRIVATE_PHOTO_SELF_DESTRUCT = "\u4f60\u53d1\u7684\u79c1\u7167\u5728\u5bf9\u65b9\u67e5\u770b\u540e\u81ea\u52a8\u9500\u6bc1";
    public static final String SEARCH_FEMALE = "\u641c\u7d22(\u5973)";
    public static final String CHINESE_FOUR = "\u56db";
    public static final String WEIBO_SHARE = "\u5fae\u535a\u5206\u4eab";
    public static final String EMOJI_SAD_GIF = "\u96be\u8fc7_GIF";
    public static final String EMOJI_BECKON_GIF = "\u52fe\u5f15_GIF";
    public static final String REMAKE_DIALOG_ITEM = "\u8bbe\u7f6e\u5907\u6ce8\u540d";
    /**
     * The two-escape FOLLOW text appears at its start, so startsWith(FOLLOW) is true here too.
     */
    public static final String REMAKE_DIALOG_MESSAGE = "\u5173\u6ce8\u540e\u8bbe\u7f6e\u5907\u6ce8\u540d\u66f4\u6709\u610f\u4e49\u54e6~";
    /**
     * CONFIRM's text then FOLLOW's, while REMAKE_DIALOG_TITLE holds the same two pieces in the
     * opposite order.
     */
    public static final String REMAKE_DIALOG_SURE = "\u786e\u8ba4\u5173\u6ce8";
    public static final String REMAKE_DIALOG_TITLE = "\u5173\u6ce8\u786e\u8ba4";
    /**
     * RETRACT_RECHARGE begins with this exact text and appends a further clause, so
     * startsWith(RETRACT) is true for both and only equals tells them apart.
     */
    public static final String RETRACT = "\u5bf9\u65b9\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f";
    public static final String RETRACT_RECHARGE = "\u5bf9\u65b9\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f\uff08\u5bf9\u65b9\u64a4\u56de\u6d88\u606f\u4e0d\u5f71\u54cd\u6536\u76ca\uff09";
    public static final String RE_EDIT = "\u91cd\u65b0\u7f16\u8f91";
    public static final String SECRET_VOICE_UNLOCK_TIPS = "\u5bf9\u65b9\u53d1\u6765\u4e00\u6761\u79d8\u5bc6\u8bed\u97f3\uff0c\u9700\u89815\u94bb\u77f3\u89e3\u9501\u624d\u80fd\u6536\u542c";
    public static final String DELIVERED = "\u9001\u8fbe";
    public static final String POINTS_EXCHANGE = "\u79ef\u5206\u5151\u6362";
    /**
     * UNLOCK's text followed by further escapes and no closing piece; the caller appends the rest.
     */
    public static final String UNLOCK_PRIVATE_PHOTO_PREFIX = "\u89e3\u9501\u79c1\u7167\uff08\u9700";
    /**
     * The literal escape after MM in both date patterns.
     */
    public static final String MONTH = "\u6708";
    /**
     * PLEASE_UPLOAD_AVATAR is one escape followed by this value.
     */
    public static final String UPLOAD_AVATAR = "\u4e0a\u4f20\u5934\u50cf";
    public static final String MOBILE_CARRIER = "\u79fb\u52a8";
    public static final String OPEN_SUCCESS = "\u5f00\u901a\u6210\u529f";
    public static final String GOLD_DIAMOND = "\u91d1\u94bb";
    /**
     * Prefix of EXIT_PROFILE_EDIT and EXIT_MATCHING_FAILED; CONFIRM_EXIT contains it after three
     * escapes.
     */
    public static final String EXIT = "\u9000\u51fa";
    public static final String EMOJI_NAUGHTY = "\u8c03\u76ae";
    public static final String EMOJI_EMBARRASSED_BIG_GIF = "\u7cd7\u5927\u4e86_GIF";
    public static final String PHONE_CALL = "\u7535\u8bdd";
    /**
     * Its first escape equals TAG_STUDENT.
     */
    public static final String STUDENT = "\u5b66\u751f";
    public static final String EMOJI_CRY_LOUD_GIF = "\u5927\u54ed_GIF";
    public static final String EMOJI_HAPPY = "\u5f00\u5fc3";
    /**
     * Begins with PLEASE_CHOOSE's text, as do CHOOSE_METHOD, CHOOSE_AVATAR_UPLOAD_METHOD,
     * CHOOSE_GENDER, CHOOSE_MAIL_APP and CHOOSE_BIRTH_DATE. CHOOSE_REPORT_REASON and
     * CHOOSE_DO_NOT_DISTURB_TARGET lack its first escape.
     */
    public static final String CHOOSE_PAYMENT_METHOD = "\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f";
    public static final String DIAMONDS_CLAIMED = "\u6210\u529f\u9886\u53d6\u94bb\u77f3";
    public static final String UNLIMITED = "\u4e0d\u9650";
    /**
     * Nine ASCII digits held as a String, so comparisons are textual. The number 100000001 fits in
     * an int, so Integer.parseInt accepts it where a numeric form is needed.
     */
    public static final String SECRETARY_QQ = "100000001";
    public static final String SECRET_PERSON = "\u795e\u79d8\u4eba";
    /**
     * SELF_RETRACT_REEDIT is this value, one ASCII space, then RE_EDIT's text.
     */
    public static final String SELF_RETRACT = "\u4f60\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f";
    public static final String SELF_RETRACT_REEDIT = "\u4f60\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f \u91cd\u65b0\u7f16\u8f91";
    public static final String RECEIVED_CHAT_APP_MESSAGE = "\u60a8\u6536\u5230\u4e86\u4e00\u6761\u804a\u5427\u6d88\u606f";
    public static final String ENTER_VALID_NUMBER = "\u8bf7\u8f93\u5165\u6709\u6548\u53f7\u7801";
    /**
     * First escape of ENGINEERING_MANUFACTURING.
     */
    public static final String TAG_ENGINEERING = "\u5de5";
    /**
     * OK's text, DELETE's text, then two escapes. CONFIRM_DELETE_COMMENT opens with the same
     * OK-then-DELETE pair, and CONFIRM_DELETE_PHOTO has one extra escape between them.
     */
    public static final String CONFIRM_DELETE = "\u786e\u5b9a\u5220\u9664\u5417\uff1f";
    /**
     * First escape of MINUTES.
     */
    public static final String MINUTE_SHORT = "\u5206";
    public static final String NOT_REGISTERED = "\u5c1a\u672a\u6ce8\u518c\uff0c\u8bf7\u5148\u6ce8\u518c\u8d26\u53f7";
    public static final String PARAMETER_ERROR = "\u53c2\u6570\u9519\u8bef";
    /**
     * One escape followed by RECHARGE's text.
     */
    public static final String GO_RECHARGE = "\u53bb\u5145\u503c";
    public static final String EMOJI_BEER = "\u5564\u9152";
    public static final String SERVER_ERROR = "\u670d\u52a1\u5668\u5f02\u5e38";
    public static final String STOP_MATCHING = "\u505c\u6b62\u901f\u914d";
    /**
     * EMOJI_BAD_GIF adds a second escape before _GIF, so EMOJI_BAD + "_GIF" does not equal that
     * field.
     */
    public static final String EMOJI_BAD = "\u5dee";
    public static final String PEER_NO_RESPONSE = "\u5bf9\u65b9\u65e0\u5e94\u7b54";
    public static final String EMOJI_POUT = "\u6487\u5634";
    public static final String GIFT_TO_REPLACE_HIM = "\u94bb\u77f3\u4ee5\u4e0a\u7684\u793c\u7269\uff0c\u5c31\u80fd\u628a\u4ed6\u6324\u8d70";
    public static final String HOLD_TO_VIEW = "\u6309\u4f4f\u67e5\u770b";
    public static final String SEND_OUT = "\u9001\u51fa";
    /**
     * ASCII ID followed by three escapes, the same suffix that the config-derived
     * MS_CODE_NOT_EXIST adds after its label.
     */
    public static final String ID_NOT_EXIST = "ID\u4e0d\u5b58\u5728";
    public static final String NOT_FILLED = "\u672a\u586b\u5199";
    public static final String EMOJI_LEFT_HUMPH_GIF = "\u5de6\u54fc\u54fc_GIF";
    public static final String SHORTCUT = "\u5feb\u6377\u65b9\u5f0f";
    public static final String TIPS_ADD_EXPRESS = "\u6dfb\u52a0\u8868\u60c5";
    /**
     * Same literal as DELETE, so both fields hold one interned instance.
     */
    public static final String TIPS_DELETE = "\u5220\u9664";
    public static final String TIPS_FORWARD = "\u8f6c\u53d1";
    public static final String RELEASE_TO_CANCEL = "\u677e\u624b\n\u53d6\u6d88";
    public static final String EMOJI_PITIFUL_GIF = "\u53ef\u601c_GIF";
    public static final String CONFIRM_INSTALL_LATEST_APP = "\u786e\u5b9a\u8981\u5b89\u88c5\u6700\u65b0\u7248\u672c\u7684\u679c\u679c?";
    public static final String NETWORK_ERROR_TRY_LATER = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
    public static final String TRANSLATE = "\u8f6c\u6587\u5b57";
    public static final String EMOJI_TERRIFIED_GIF = "\u60ca\u6050_GIF";
    /**
     * One escape followed by IS_EMPTY's text. Since IS_EMPTY is a suffix of this value,
     * endsWith(IS_EMPTY) alone cannot tell the two apart.
     */
    public static final String NOT_EMPTY = "\u4e0d\u4e3a\u7a7a";
    public static final String YOUR_NUMBER = "\u4f60\u586b\u5199\u7684\u53f7\u7801";
    public static final String IS_EMPTY = "\u4e3a\u7a7a";
    public static final String FOLLOW_FAILED = "\u5173\u6ce8\u5931\u8d25";
    public static final String EMOJI_EXCITED_GIF = "\u6fc0\u52a8_GIF";
    public static final String AUTO_SELECT = "\u81ea\u52a8\u9009\u62e9";
    /**
     * GIVE_GIFT's two escapes followed by GIFT's second escape.
     */
    public static final String SEND_GIFT = "\u9001\u793c\u7269";
    public static final String SD_CARD_UNAVAILABLE = "SD\u5361\u4e0d\u53ef\u7528,\u8bf7\u5148\u63d2\u5165SD\u5361";
    public static final String EMOJI_CLOUDY = "\u591a\u4e91";
    public static final String EMOJI_SWEATING = "\u6d41\u6c57";
    /**
     * Shares its last four escapes with ACCOUNT_INPUT_ERROR.
     */
    public static final String AGE_INPUT_ERROR = "\u5e74\u9f84\u8f93\u5165\u9519\u8bef";
    public static final String EMOJI_SMILE_GIF = "\u5fae\u7b11_GIF";
    public static final String VIEW_ALL = "\u67e5\u770b\u5168\u90e8";
    public static final String MEMBER_LIST = "\u6210\u5458\u5217\u8868";
    public static final String UPGRADE_LATEST_TIPS = "\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c";
    /**
     * REPLY_SPACED, REPLY_AT and REPLY_SUCCESS all contain this text as separate copies.
     */
    public static final String REPLY = "\u56de\u590d";
    public static final String STRANGER = "\u964c\u751f\u4eba";
    public static final String OPEN_PURPLE_DIAMOND = "\u5f00\u901a\u7d2b\u94bb";
    /**
     * Differs from GODDESS_WAITING_FOR_YOU only in its first escape. Both end with two ASCII dots,
     * while GOD_WAITING and GODDESS_WAITING are shorter literals without dots.
     */
    public static final String GOD_WAITING_FOR_YOU = "\u7537\u795e\u6b63\u5728\u7b49\u5f85\u4f60..";
    public static final String SEARCH_MALE_VERIFIED_SAME_CITY = "\u641c\u7d22(\u7537,\u8ba4\u8bc1,\u540c\u57ce)";
    public static final String PERSONAL_SIGNATURE = "\u4e2a\u6027\u7b7e\u540d";
    /**
     * Prefix of SET_IP (followed by ASCII ip), SETTING_SUCCESS and SET_DO_NOT_DISTURB, and the
     * tail of NOT_SET.
     */
    public static final String SETTINGS = "\u8bbe\u7f6e";
    /**
     * Shares its first two escapes with FRIENDLY_TIPS, whose last two are TIPS's text; the two
     * values are different.
     */
    public static final String FRIENDLY_REMINDER = "\u6e29\u99a8\u63d0\u9192";
    public static final String SCORPIO = "\u5929\u874e\u5ea7";
    public static final String ENTER_VALID_INVITE_CODE = "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9080\u8bf7\u7801";
    public static final String BIRTHDAY_EMPTY = "\u751f\u65e5\u4e0d\u80fd\u4e3a\u7a7a";
    public static final String OPEN_PRIVILEGE = "\u5f00\u901a\u7279\u6743";
    /**
     * Shares its first five escapes with BACKGROUND_MATCHING_ANSWER_CALL. This one continues after
     * an ASCII comma and ends with three ASCII dots; that one continues after a non-ASCII escape
     * and ends with two.
     */
    public static final String BACKGROUND_MATCHING_WAIT = "\u540e\u53f0\u901f\u914d\u4e2d,\u8bf7\u8010\u5fc3\u7b49\u5f85...";
    public static final String EMOJI_PIG_HEAD_GIF = "\u732a\u5934_GIF";
    public static final String EMOJI_LUSTFUL = "\u8272";
    public static final String CANCELLED = "\u5df2\u53d6\u6d88";
    public static final String REMOVE_SUCCESS = "\u79fb\u51fa\u6210\u529f";
    public static final String SHORT_VIDEO_TAG = "[\u5c0f\u89c6\u9891]";
    /**
     * Does not start with SENT_HERE, unlike the SENT_A_* values, so a startsWith(SENT_HERE) test
     * skips it.
     */
    public static final String SENT_FLOWERS = "\u9001\u6765[\u9c9c\u82b1]";
    public static final String VIDEO_CHATING = "\u6b63\u5728\u89c6\u9891\u901a\u8bdd\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
    /**
     * Ends with no number or trailing space; the caller appends the count and any unit, e.g. this
     * value followed by 9.
     */
    public static final String MAX_UPLOAD_PREFIX = "\u6700\u591a\u5141\u8bb8\u4e0a\u4f20";
    public static final String GENTLE_WOMAN = "\u6e29\u67d4\u591a\u60c5\u7684\u5973\u5b50";
    public static final String MINUTES = "\u5206\u949f";
    public static final String I_SEE = "\u6211\u77e5\u9053\u4e86";
    public static final String UPLOAD_PHOTO = "\u4e0a\u4f20\u7167\u7247";
    public static final String CHINA = "\u4e2d\u56fd";
    public static final String SEARCH_SAME_CITY_VERIFIED = "\u641c\u7d22(\u540c\u57ce,\u8ba4\u8bc1)";
    /**
     * Starts with MINUTES's text, so the number goes in front: 5 + this value.
     */
    public static final String RETRY_IN_MINUTES = "\u5206\u949f\u540e\u518d\u8bd5";
    /**
     * Ends with RECHARGE_DIAMONDS's text, as does CONNECTION_RECHARGE, and both open with the same
     * two escapes.
     */
    public static final String PRIVATE_TALK_RECHARGE = "\u65e0\u6cd5\u53d1\u8d77\u79c1\u5bc6\u8bdd\uff0c\u8bf7\u5145\u503c\u94bb\u77f3";
    public static final String FROM_APP = "\u6765\u81ea\u679c\u679c";
    public static final String SEND_FAILED_1 = "\u53d1\u9001\u5931\u8d25(1)";
    public static final String CALL_ENDED_ABNORMALLY = "\u901a\u8bdd\u5f02\u5e38\u7ed3\u675f";
    public static final String MATCHING_IN_PROGRESS = "\u6b63\u5728\u901f\u914d\u4e2d...";
    /**
     * CALL's text followed by END's. CALL_ENDED_ABNORMALLY inserts two escapes between those same
     * pieces.
     */
    public static final String CALL_ENDED = "\u901a\u8bdd\u7ed3\u675f";
    public static final String YOU_VIEWED = "\u4f60\u770b\u8fc7";
    public static final String EXIT_PROFILE_EDIT = "\u9000\u51fa\u7f16\u8f91\u8d44\u6599";
    public static final String ENTER_PHONE_NUMBER = "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801";
    /**
     * First escape of PUBLIC_SERVICES.
     */
    public static final String TAG_PUBLIC = "\u516c";
    public static final String EMOJI_LOVE_HEART_GIF = "\u7231\u5fc3_GIF";
    public static final String SENT_RED_FLOWER = "[\u9001\u51fa\u4e86\u7ea2\u82b1]";
    public static final String TELECOM_CARRIER = "\u7535\u4fe1";
    public static final String HI_CHATTING = "\u6b63\u5728\u55e8\u804a\u4e2d..";
    /**
     * The ASCII 16 is literal text, tied to no numeric age bound here.
     */
    public static final String AGE_OVER_16 = "\u5e74\u9f84\u8981\u5927\u4e8e16\u5c81";
    public static final String NONE = "\u65e0";
    public static final String SEARCH_FEMALE_VERIFIED_SAME_CITY = "\u641c\u7d22(\u5973,\u8ba4\u8bc1,\u540c\u57ce)";
    public static final String NO_FEELING = "\u6ca1\u4ec0\u4e48\u611f\u89c9\u54e6";
    public static final String MALICIOUS_HARASSMENT = "\u6076\u610f\u9a9a\u6270";
    public static final String EMOJI_TEARS_GIF = "\u6d41\u6cea_GIF";
    public static final String NICKNAME_EMPTY = "\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a";
    public static final String EMOJI_KNOCK_GIF = "\u6572\u6253_GIF";
    public static final String GEMINI = "\u53cc\u5b50\u5ea7";
    /**
     * Same literal as TOTAL; both fields hold one interned instance.
     */
    public static final String TOTAL_PREFIX = "\u5171";
    public static final String EMOJI_MOON_GIF = "\u6708\u4eae_GIF";
    public static final String ALL_COMMENTS = "\u6240\u6709\u8bc4\u8bba";
    public static final String NETWORK_ERROR_CHECK = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc";
    public static final String ON = "\u5f00";
    public static final String EMOJI_DAZE = "\u53d1\u5446";
    public static final String EMOJI_LAUGH = "\u5927\u7b11";
    public static final String ENTER_NICKNAME = "\u8bf7\u8f93\u5165\u6635\u79f0";
    public static final String TAP_TO_RECORD = "\u70b9\u51fb\u5f00\u59cb\u5f55\u97f3";
    public static final String EMOJI_YAWN_GIF = "\u54c8\u6b20_GIF";
    public static final String USER_AUTH_FAILED = "\u7528\u6237\u8ba4\u8bc1\u5931\u8d25";
    public static final String WRITE_COMMENT = "\u5199\u8bc4\u8bba";
    public static final String EMOJI_POOP_GIF = "\u4fbf\u4fbf_GIF";
    public static final String VIEW_LARGE_IMAGE = "\u67e5\u770b\u5927\u56fe";
    public static final String DOWNLOADED = "\u5df2\u4e0b\u8f7d ";
    public static final String TIMEOUT_CLOSE_SCREEN = "\u8d85\u65f6\u5173\u95ed\u754c\u9762";
    /**
     * UNLOCK's text and an ASCII '(' with no ')'; the caller supplies what follows and the closing
     * parenthesis.
     */
    public static final String UNLOCK_PAREN = "\u89e3\u9501(";
    public static final String REPORT_SUCCESS = "\u4e3e\u62a5\u6210\u529f";
    public static final String BUSINESS_SERVICES = "\u5546\u4e1a\u670d\u52a1";
    /**
     * CANCEL's text followed by la_hei's. BLOCK_SUCCESS, BLOCK_FAILED and CONFIRM_BLOCK also
     * contain la_hei's two escapes.
     */
    public static final String UNBLOCK = "\u53d6\u6d88\u62c9\u9ed1";
    public static final String UNICOM_CARRIER = "\u8054\u901a";
    public static final String NOT_ENABLED = "\u672a\u5f00\u542f";
    public static final String EMOJI_VOMIT_GIF = "\u5410_GIF";
    public static final String EMOJI_HAMBURGER = "\u6c49\u5821";
    public static final String SPAM_ADS = "\u5783\u573e\u5e7f\u544a";
    public static final String EMOJI_POUT_GIF = "\u6487\u5634_GIF";
    /**
     * One escape followed by SAVE's text.
     */
    public static final String DO_NOT_SAVE = "\u4e0d\u4fdd\u5b58";
    /**
     * The literal escape after dd in both date patterns, and the last escape of SUNDAY.
     */
    public static final String DAY_OF_MONTH = "\u65e5";
    public static final String RELEASE_FINGER_TO_CANCEL = "\u677e\u5f00\u624b\u6307\uff0c\u53d6\u6d88\u53d1\u9001";
    public static final String EMOJI_CLEAVER_GIF = "\u83dc\u5200_GIF";
    public static final String EMOJI_NOODLES = "\u9762\u6761";
    public static final String SELECT_PEOPLE = "\u9009\u4eba";
    public static final String SENT_A_SHORT_VIDEO = "\u53d1\u6765\u4e00\u6761[\u5c0f\u89c6\u9891]";
    /**
     * No other field refers to APP_NAME. Every constant that shows this two-escape name holds its
     * own copy, so changing it here updates this field alone.
     */
    public static final String APP_NAME = "\u679c\u679c";
    /**
     * Starts with lower-case ASCII post and, like OWN_PROFILE_REQUEST_RESULT, has no trailing
     * separator, so an appended value follows directly; the two share a two-escape run.
     */
    public static final String POST_REQUEST_RESULT = "post\u8bf7\u6c42\u7ed3\u679c";
    public static final String MORE_ACTIONS = "\u66f4\u591a\u64cd\u4f5c";
    public static final String QQ_FRIENDS = "QQ\u597d\u53cb";
    public static final String LIKE = "\u70b9\u8d5e";
    public static final String EMOJI_COOL = "\u9177";
    public static final String PLEASE_UPLOAD_AVATAR = "\u8bf7\u4e0a\u4f20\u5934\u50cf";
    /**
     * An ASCII '|' followed by SECONDS's text, just as MINUTES_SEPARATOR is '|' plus MINUTES's.
     * String.split takes a regular expression in which '|' means alternation, so splitting on the
     * bar needs split("\\|"), not split("|").
     */
    public static final String SECONDS_SEPARATOR = "|\u79d2";
    public static final String EMOJI_GOOD_NIGHT = "\u665a\u5b89";
    public static final String AVATAR_SAVE_FAILED = "\u5934\u50cf\u6587\u4ef6\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";
    public static final String VERIFY_DAILY_LIMIT_REACHED = "\u4eca\u5929\u83b7\u53d6\u9a8c\u8d85\u8fc7\u6700\u5927\u6b21\u6570";
    public static final String DAILY_GREET_20 = "\u6bcf\u65e5\u53ef\u541120\u4eba\u6253\u62db\u547c";
    public static final String EMOJI_ROSE_GIF = "\u73ab\u7470_GIF";
    public static final String EMOJI_SHY = "\u5bb3\u7f9e";
    public static final String DELETE_ALL_MESSAGES = "\u5220\u9664\u5168\u90e8\u6d88\u606f";
    public static final String EMOJI_BASKETBALL_GIF = "\u7bee\u7403_GIF";
    public static final String SAGITTARIUS = "\u5c04\u624b\u5ea7";
    public static final String EMOJI_BYE = "\u518d\u89c1";
    public static final String EMOJI_RAIN = "\u4e0b\u96e8";
    public static final String EMOJI_SMIRK_GIF = "\u574f\u7b11_GIF";
    public static final String GET_CODE_FAILED = "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25";
    /**
     * Contains EXIT's text twice, has an ASCII comma mid-sentence and ends with an ASCII question
     * mark, unlike CONFIRM_EXIT.
     */
    public static final String CONFIRM_EXIT_ENDS_CALL = "\u9000\u51fa\u5c06\u4f1a\u5bfc\u81f4\u5f53\u524d\u901a\u8bdd\u7ed3\u675f,\u786e\u5b9a\u8981\u9000\u51fa\u5417?";
    public static final String IN_CALL_TRY_LATER = "\u901a\u8bdd\u4e2d\uff0c\u8bf7\u7ed3\u675f\u540e\u518d\u8bd5";
    public static final String EMOJI_SANDWICH = "\u4e09\u660e\u6cbb";
    public static final String EMOJI_CHEER = "\u52a0\u6cb9";
    /**
     * chat_msg_untop is CANCEL's text followed by this value's first two escapes.
     */
    public static final String chat_msg_top = "\u7f6e\u9876\u6d88\u606f";
    public static final String chat_msg_untop = "\u53d6\u6d88\u7f6e\u9876";
    public static final String TIPS_INFO = "\u63d0\u793a\u4fe1\u606f";
    public static final String CONTINUE_RECOVERY = "\u7ee7\u7eed\u627e\u56de";
    public static final String clear_talk_record = "\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55";
    /**
     * First escape of CULTURE_MEDIA.
     */
    public static final String TAG_CULTURE = "\u6587";
    public static final String ENTER_FEEDBACK = "\u8bf7\u8f93\u5165\u53cd\u9988\u5185\u5bb9";
    /**
     * The literal escape after yyyy in DATE_FORMAT_FULL_WEEKDAY.
     */
    public static final String YEAR = "\u5e74";
    public static final String EMOJI_AWKWARD_GIF = "\u5c34\u5c2c_GIF";
    public static final String SEARCH = "\u641c\u7d22";
    public static final String EMOJI_SKULL_GIF = "\u9ab7\u9ac5_GIF";
    public static final String TAURUS = "\u91d1\u725b\u5ea7";
    /**
     * Puts two escapes in front of UNFOLLOW's text. FOLLOW_SUCCESS puts the same two after
     * FOLLOW's, so an endsWith test on those two escapes misses this value.
     */
    public static final String UNFOLLOW_SUCCESS = "\u6210\u529f\u53d6\u6d88\u5173\u6ce8";
    public static final String DAY_BEFORE_YESTERDAY = "\u524d\u5929 ";
    public static final String EMOJI_PITIFUL = "\u53ef\u601c";
    public static final String SINA_WEIBO = "\u65b0\u6d6a\u5fae\u535a";
    /**
     * Appears in the qualifiers of the male SEARCH_* variants, but also as part of longer text
     * such as GOD_WAITING and ONLY_MALE, so contains(MALE) matches those too.
     */
    public static final String MALE = "\u7537";
    /**
     * Appears in the female SEARCH_* qualifiers and also inside GODDESS_WAITING, ONLY_FEMALE and
     * GENTLE_WOMAN, so contains(FEMALE) matches those as well.
     */
    public static final String FEMALE = "\u5973";
    public static final String ALREADY_FOLLOWED = "\u5df2\u7ecf\u5173\u6ce8";
    public static final String NOT_VERIFIED = "\u672a\u8ba4\u8bc1";
    /**
     * RECHARGE's text, FAILED's text, then the same tail that NETWORK_ERROR_TRY_LATER has after
     * its first four escapes.
     */
    public static final String RECHARGE_FAILED = "\u5145\u503c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
    public static final String PURCHASE_FAILED = "\u8d2d\u4e70\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";
    public static final String EMOJI_BROKEN_HEART = "\u5fc3\u788e";
    public static final String EMOJI_STRIVE_GIF = "\u594b\u6597_GIF";
    public static final String EMOJI_GREAT = "\u68d2";
    public static final String REPLY_AT = "\u56de\u590d@";
    public static final String VERIFICATION_SUFFIX = "\u7684\u8ba4\u8bc1";
    public static final String MINUTES_TO_VIEW_AVATAR = "\u5206\u949f\u540e\u624d\u80fd\u67e5\u770b\u5bf9\u65b9\u5934\u50cf";
    public static final String WEDNESDAY = "\u661f\u671f\u4e09";
    /**
     * Differs from ONLY_MALE only in its third escape.
     */
    public static final String ONLY_FEMALE = "\u53ea\u770b\u5973\u751f";
    public static final String EMOJI_WEAK = "\u5f31";
    public static final String GIVE = "\u8d60\u9001";
    /**
     * First escape equals TAG_CULTURE.
     */
    public static final String CULTURE_MEDIA = "\u6587\u5316\u4f20\u5a92";
    public static final String EMOJI_PROUD_GIF = "\u5f97\u610f_GIF";
    public static final String CODE_SENT_TO = "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u5230";
    public static final String CHOOSE_BIRTH_DATE = "\u8bf7\u9009\u62e9\u4f60\u7684\u51fa\u751f\u5e74\u6708";
    public static final String DELETE_SUCCESS = "\u5220\u9664\u6210\u529f";
    public static final String GUARD_HER = "\u5b88\u62a4\u5979";
    public static final String RINGING_BELL = "\u6b63\u5728\u54cd\u94c3";
    public static final String AQUARIUS = "\u6c34\u74f6\u5ea7";
    public static final String EMOJI_ANGRY = "\u53d1\u6012";
    public static final String PHOTO = "\u7167\u7247";
    public static final String EMOJI_ALMOST_CRY_GIF = "\u5feb\u54ed\u4e86_GIF";
    public static final String EMOJI_WIPE_SWEAT = "\u64e6\u6c57";
    public static final String RECORDING_PLAY_FAILED = "\u5f55\u97f3\u64ad\u653e\u5931\u8d25";
    public static final String EMOJI_SNOW = "\u4e0b\u96ea";
    public static final String UPLOADING = "\u4e0a\u4f20\u4e2d";
    /**
     * Prefix of NETWORK_ERROR_DETECT, NETWORK_ERROR_CHECK and NETWORK_ERROR_TRY_LATER.
     * NETWORK_UNAVAILABLE, NETWORK_CONNECT_FAILED, NETWORK_FAULT_CHECK and NETWORK_ABNORMAL_RETRY
     * share only its first two escapes.
     */
    public static final String NETWORK_ERROR = "\u7f51\u7edc\u5f02\u5e38";
    public static final String EMOJI_FIST_GIF = "\u62f3\u5934_GIF";
    public static final String RECEIVED = "\u6536\u5230";
    /**
     * Begins with SHARE_APP's four escapes.
     */
    public static final String SHARE_TO_GET_DIAMONDS = "\u5206\u4eab\u679c\u679c\uff0c\u514d\u8d39\u9886\u53d6\u94bb\u77f3\u540e\uff0c\u624d\u80fd\u4e0e\u5bf9\u65b9\u53d1\u6d88\u606f\u54df\u3002";
    public static final String CHOOSE_DO_NOT_DISTURB_TARGET = "\u9009\u62e9\u514d\u6253\u6270\u5bf9\u8c61";
    public static final String THURSDAY = "\u661f\u671f\u56db";
    public static final String ALREADY_TO = "\u5df2\u5411";
    public static final String EMOJI_DAZE_GIF = "\u53d1\u5446_GIF";
    public static final String WECHAT = "\u5fae\u4fe1";
    public static final String EMOJI_SLEEPY_GIF = "\u56f0_GIF";
    public static final String focus = "\u5173\u6ce8";
    public static final String EMOJI_SUN_GIF = "\u592a\u9633_GIF";
    public static final String CANCEL_PRIVATE_PHOTO = "\u53d6\u6d88\u79c1\u7167";
    public static final String ARRIVED = "\u6765\u4e86";
    /**
     * SECONDS's text followed by an ASCII ')', with no opening parenthesis of its own.
     */
    public static final String SECONDS_CLOSE_PAREN = "\u79d2)";
    /**
     * Equals the first escape of STUDENT.
     */
    public static final String TAG_STUDENT = "\u5b66";
    public static final String TIANJIN = "\u5929\u6d25";
    public static final String BEIJING = "\u5317\u4eac";
    public static final String EMOJI_KISS = "\u543b";
    /**
     * Shares its last escape with INCOMING_CALL; the two differ only in the first.
     */
    public static final String OUTGOING_CALL = "\u53bb\u7535";
    public static final String GIFT_RECEIVED = "\u6536\u5230\u793c\u7269";
    public static final String EMOJI_SILLY_GRIN = "\u61a8\u7b11";
    /**
     * Base text of EMOJI_KISS_GIF, which this literal plus _GIF equals.
     */
    public static final String EMOJI_KISSES = "\u4eb2\u4eb2";
    public static final String BACKGROUND_MATCHING_ANSWER_CALL = "\u540e\u53f0\u901f\u914d\u4e2d\uff0c\u8bf7\u6ce8\u610f\u63a5\u542c\u6765\u7535..";
    public static final String PHONE_NOT_REGISTERED = "\u624b\u673a\u53f7\u7801\u672a\u6ce8\u518c";
    public static final String HOURS = "\u5c0f\u65f6";
    /**
     * First escape equals TAG_ENTERTAINMENT.
     */
    public static final String ENTERTAINMENT_SPORTS = "\u5a31\u4e50\u4f53\u80b2";
    public static final String SEARCH_VERIFIED = "\u641c\u7d22(\u8ba4\u8bc1)";
    public static final String GODDESS_WAITING_FOR_YOU = "\u5973\u795e\u6b63\u5728\u7b49\u5f85\u4f60..";
    /**
     * The ASCII 11 is fixed text, not read from any length check. ENTER_PHONE_NUMBER lacks the 11
     * and the escape after it but is otherwise the same.
     */
    public static final String ENTER_11_DIGIT_PHONE = "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801";
    /**
     * NEVER_MEET_HIM_AGAIN differs only in the last escape.
     */
    public static final String NEVER_MEET_HER_AGAIN = "\u4e0b\u6b21\u53ef\u5343\u4e07\u522b\u9047\u5230\u5979";
    public static final String FILTER = "\u7b5b\u9009";
    public static final String EMOJI_BEER_GIF = "\u5564\u9152_GIF";
    public static final String EMOJI_QUESTION = "\u7591\u95ee";
    public static final String VERSION_UPDATE = "\u7248\u672c\u66f4\u65b0";
    public static final String EMOJI_TEARS = "\u6d41\u6cea";
    public static final String SHANGHAI = "\u4e0a\u6d77";
    public static final String MOVE_HIM_WITH_VOICE = "\u7528\u58f0\u97f3\u6253\u52a8\u4ed6";
    public static final String ENTER_CONTENT = "\u8bf7\u8f93\u5165\u5185\u5bb9";
    public static final String EMOJI_LOVE_YOU_GIF = "\u7231\u4f60_GIF";
    public static final String VERIFICATION_FAILED = "\u8ba4\u8bc1\u5931\u8d25";
    public static final String EMOJI_BEAUTY_GIF = "\u7f8e\u5973_GIF";
    public static final String EMOJI_PICK_NOSE = "\u62a0\u9f3b";
    public static final String EMOJI_DIZZY = "\u6655";
    public static final String OWN_PROFILE_REQUEST_RESULT = "\u8bf7\u6c42\u81ea\u5df1\u7684\u8be6\u60c5\u8d44\u6599\u4e3a";
    public static final String ACCOUNT_OR_PASSWORD_EMPTY = "\u8d26\u53f7\u6216\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a";
    public static final String EMOJI_DESPISE = "\u9119\u89c6";
    public static final String CAPRICORN = "\u6469\u7faf\u5ea7";
    public static final String ONLINE = "\u5728\u7ebf";
    public static final String GIVE_GIFT = "\u9001\u793c";
    public static final String CANNOT_FOLLOW_BY_SETTING = "\u56e0\u5bf9\u65b9\u8bbe\u7f6e\uff0c\u65e0\u6cd5\u5173\u6ce8";
    public static final String PORN = "\u8272\u60c5";
    public static final String EMOJI_WIPE_SWEAT_GIF = "\u64e6\u6c57_GIF";
    public static final String MUTUAL_FOLLOW_TO_CALL = "\u4e92\u76f8\u5173\u6ce8\u540e\u624d\u80fd\u547c\u53eb\u5bf9\u65b9";
    /**
     * Four ASCII commas, so split(",") gives five items, one of which keeps an ASCII slash inside
     * it.
     */
    public static final String INDUSTRY_TRANSPORT_LIST = "\u822a\u7a7a,\u94c1\u8def,\u822a\u8fd0/\u8239\u8236,\u516c\u5171\u4ea4\u901a,\u7269\u6d41\u8fd0\u8f93";
    public static final String ALREADY_REGISTERED = "\u5df2\u6ce8\u518c\uff0c\u8bf7\u76f4\u63a5\u767b\u5f55";
    public static final String LIBRA = "\u5929\u79e4\u5ea7";
    public static final String POLITICS = "\u653f\u6cbb";
    public static final String SECONDS = "\u79d2";
    /**
     * Same literal as TIPS_DELETE, so both refer to one interned instance.
     */
    public static final String DELETE = "\u5220\u9664";
    /**
     * Differs from LIKE_COUNT_PREFIX in its first escape only, with the same open ASCII
     * parenthesis that the caller must close.
     */
    public static final String LIKED_COUNT_PREFIX = "\u88ab\u8d5e(";
    public static final String CALL = "\u901a\u8bdd";
    public static final String EMOJI_CRAZY_GIF = "\u6293\u72c2_GIF";
    public static final String EMOJI_SNICKER_GIF = "\u5077\u7b11_GIF";
    public static final String UPGRADE_TIPS = "\u5347\u7ea7\u63d0\u793a";
    public static final String CODE_AND_PASSWORD_EMPTY = "\u9a8c\u8bc1\u7801\u548c\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a";
    public static final String SEARCHING_FOR_HER = "\u4f17\u91cc\u5bfb\u5979\u5343\u767e\u5ea6...";
    public static final String PEER_NOT_ANSWERED_TAG = "[\u5bf9\u65b9\u672a\u63a5]";
    public static final String EARN_FREE_DIAMONDS = "\u514d\u8d39\u8d5a\u94bb\u77f3";
    /**
     * Seven ASCII commas, so split(",") returns eight items, none containing a slash.
     */
    public static final String INDUSTRY_ENGINEERING_LIST = "\u5efa\u7b51,\u571f\u6728\u5de5\u7a0b,\u673a\u68b0\u5236\u9020,\u7535\u5b50,\u751f\u7269\u533b\u836f,\u98df\u54c1,\u670d\u88c5,\u80fd\u6e90";
    public static final String UNFOLLOW_FAILED = "\u53d6\u6d88\u5173\u6ce8\u5931\u8d25";
    public static final String PEER_DECLINED_CALL = "\u5bf9\u65b9\u62d2\u7edd\u63a5\u542c";
    public static final String EMOJI_TERRIFIED = "\u60ca\u6050";
    /**
     * Starts with the ASCII text userID+ and ends with escapes; the plus sign is a literal
     * character in the value, not an operator.
     */
    public static final String USER_ID_TIMESTAMP = "userID+\u65f6\u95f4\u6233";
    public static final String EMOJI_SLEEP_GIF = "\u7761_GIF";
    public static final String EMOJI_SHOW_LOVE_GIF = "\u793a\u7231_GIF";
    public static final String SEND_PICTURE = "\u53d1\u9001\u56fe\u7247";
    /**
     * EMOTICON's text inside ASCII square brackets.
     */
    public static final String EMOTICON_TAG = "[\u8868\u60c5]";
    public static final String EMOJI_KOWTOW_GIF = "\u78d5\u5934_GIF";
    public static final String CONFIRM_EXIT = "\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f";
    public static final String GIVE_UP_TOO_STRONG = "\u5bf9\u65b9\u592a\u5f3a\uff0c\u6211\u9009\u62e9\u653e\u5f03";
    public static final String SAVE_PROFILE_CHANGES = "\u662f\u5426\u5bf9\u4fee\u6539\u7684\u8d44\u6599\u8fdb\u884c\u4fdd\u5b58\uff1f";
    public static final String EMOJI_TRAIN = "\u706b\u8f66";
    public static final String BLOCK_SUCCESS = "\u62c9\u9ed1\u6210\u529f";
    public static final String PHONE_PHOTOS = "\u624b\u673a\u7167\u7247";
    public static final String FANS = "\u7c89\u4e1d";
    public static final String TAG_IT = "\u4fe1";
    public static final String IP_PORT_EMPTY = "ip\u7aef\u53e3\u4e0d\u80fd\u4e3a\u7a7a";
    public static final String GIFT_RAISES_INTIMACY = "\u9001\u793c\u7269\u53ef\u4ee5\u7ee7\u7eed\u63d0\u5347\u4eb2\u5bc6\u5ea6\u5594\uff01\u4eb2\u5bc6\u5ea6\u8d8a\u9ad8\u5b88\u62a4\u65f6\u95f4\u8d8a\u957f\u3002";
    /**
     * Month and day only, each zero-padded, with MONTH's and DAY_OF_MONTH's escapes copied
     * literally after them. Month 11 and day 5 print as 11, the month escape, 05, then the day
     * escape.
     */
    public static final String DATE_FORMAT_MONTH_DAY = "MM\u6708dd\u65e5";
    public static final String EMOJI_HUG_GIF = "\u62e5\u62b1_GIF";
    public static final String ARE_YOU_DISTURBED = "\u4f60\u88ab\u6253\u6270\u4e86\u5417?";
    public static final String EMOJI_GRIN = "\u5472\u7259";
    public static final String RECEIVED_GIFTS = "\u6536\u5230\u7684\u793c\u7269";
    public static final String EMOJI_POOP = "\u4fbf\u4fbf";
    public static final String SENT_A_PICTURE = "\u53d1\u6765\u4e00\u5f20[\u56fe\u7247]";
    /**
     * Its bracketed part holds two escapes before EMOTICON's text, so contains(EMOTICON_TAG) is
     * false for it while contains(EMOTICON) is true.
     */
    public static final String SENT_AN_ANIMATED_EMOTICON = "\u53d1\u6765\u4e00\u4e2a[\u52a8\u753b\u8868\u60c5]";
    public static final String la_hei = "\u62c9\u9ed1";
    public static final String TOPIC_PUBLISHED = "\u8bdd\u9898\u53d1\u5e03\u6210\u529f";
    public static final String SENT_OUT_PAST = "\u9001\u51fa\u4e86";
    public static final String EMOJI_STRONG_GIF = "\u5f3a_GIF";
    public static final String END = "\u7ed3\u675f";
    public static final String UPLOAD_SUCCESS_PENDING_REVIEW = "\u4e0a\u4f20\u6210\u529f\uff0c\u7b49\u5f85\u540e\u53f0\u5ba1\u6838";
    public static final String EMOJI_CAKE = "\u86cb\u7cd5";
    public static final String EMOJI_STREET_DANCE_GIF = "\u8857\u821e_GIF";
    public static final String EMOJI_LUSTFUL_GIF = "\u8272_GIF";
    /**
     * COPY's text followed by two escapes; it is also the opening of COPY_SUCCESS_SHARE_TIPS.
     */
    public static final String COPY_SUCCESS = "\u590d\u5236\u6210\u529f";
    /**
     * Four space-separated elements with a trailing space and no leading one. Only the first
     * element's tag starts with ui_; the other three share a different ASCII prefix, so filtering
     * on ui_ keeps only the first.
     */
    public static final String MENU_TAGS_INVITE = "<ui_invite>\u5206\u4eab</ui_invite> <adwall_lmmob>\u529b\u7f8e</adwall_lmmob> <adwall_dianjin>\u70b9\u91d1</adwall_dianjin> <adwall_youmi>\u6709\u7c73</adwall_youmi> ";
    public static final String DOWNLOADING_LATEST_VERSION = "\u6b63\u5728\u4e0b\u8f7d\u6700\u65b0\u7248\u672c\uff0c\u8bf7\u7a0d\u5019...";
    public static final String CHINESE_TWO = "\u4e8c";
    public static final String GOD_WAITING = "\u7537\u795e\u5728\u7b49\u4f60";
    public static final String CHINA_TELECOM = "\u4e2d\u56fd\u7535\u4fe1";
    public static final String SAVING_RECORDING = "\u6b63\u5728\u4fdd\u5b58\u5f55\u97f3...";
    public static final String ARIES = "\u767d\u7f8a\u5ea7";
    public static final String SETTING_SUCCESS = "\u8bbe\u7f6e\u6210\u529f";
    public static final String OCCUPATION = "\u804c\u4e1a";
    public static final String HEIGHT = "\u8eab\u9ad8";
    public static final String EDUCATION = "\u5b66\u5386";
    /**
     * The opening two escapes of UNFOLLOW, UNLIKE, UNBLOCK, UNMATCH, chat_msg_untop and
     * CANCEL_PRIVATE_PHOTO.
     */
    public static final String CANCEL = "\u53d6\u6d88";
    public static final String CHINESE_THREE = "\u4e09";
    public static final String FATE_MATCHING = "\u7f18\u5206\u901f\u914d\u4e2d...";
    public static final String CHOOSE_MAIL_APP = "\u8bf7\u9009\u62e9\u90ae\u4ef6\u53d1\u9001\u8f6f\u4ef6";
    public static final String SMS_INVITE = "\u77ed\u4fe1\u9080\u8bf7";
    public static final String SHOOT = "\u62cd\u6444";
    public static final String NEVER_MEET_HIM_AGAIN = "\u4e0b\u6b21\u53ef\u5343\u4e07\u522b\u9047\u5230\u4ed6";
    /**
     * I_SEE is one escape followed by this value.
     */
    public static final String GOT_IT = "\u77e5\u9053\u4e86";
    public static final String EMOJI_LIQUOR = "\u767d\u9152";
    public static final String SHARE_TO_MOMENTS = "\u5206\u4eab\u5230\u670b\u53cb\u5708";
    public static final String PEER_BUSY_CALL_PAUSED = "\u5bf9\u65b9\u6b63\u5fd9\uff0c\u901a\u8bdd\u6682\u505c\u4e2d...";
    public static final String NOT_SET = "\u672a\u8bbe\u7f6e";
    public static final String DELETE_PHOTO = "\u5220\u9664\u7167\u7247";
    public static final String MATCHING_FAILED = "\u901f\u914d\u5931\u8d25";
    public static final String RECEIVED_CHATROOM_MESSAGE = "\u4f60\u6536\u5230\u4e00\u6761\u804a\u5929\u5ba4\u6d88\u606f";
    public static final String FOLLOWING_IN_PROGRESS = "\u6b63\u5728\u5173\u6ce8...";
    public static final String BECOME_HIS_GUARDIAN = "\u60f3\u6210\u4e3a\u4ed6\u7684\u5b88\u62a4\u5929\u4f7f\uff0c\u7ed9\u4ed6\u9001\u793c\u7269\u5427";
    public static final String ALL_LIKES = "\u6240\u6709\u8d5e";
    public static final String CLOSE = "\u5173\u95ed";
    public static final String GIFT_SENT = "\u53d1\u51fa\u793c\u7269";
    public static final String CHINESE_SIX = "\u516d";
    public static final String REPLY_SUCCESS = "\u56de\u590d\u6210\u529f";
    public static final String EMOJI_SUN = "\u592a\u9633";
    /**
     * Has no trailing space or closing text, so whatever the caller appends follows the last
     * escape directly.
     */
    public static final String VOICE_CODE_CALL_PREFIX = "\u547c\u51fa\u8bed\u97f3\u9a8c\u8bc1\u7801\u7535\u8bdd\uff0c\u8bf7";
    public static final String FRAUD = "\u8bc8\u9a97\u6b3a\u8bc8";
    public static final String off_line = "[\u5bf9\u65b9\u79bb\u7ebf]";
    public static final String SEARCH_SAME_CITY_FEMALE = "\u641c\u7d22(\u540c\u57ce,\u5973)";
    public static final String other = "\u5176\u4ed6";
    public static final String REPLACE_HER = "\u6211\u8981\u53d6\u4ee3\u5979\uff0c\u5c31\u8fd9\u4e48\u4efb\u6027";
    public static final String CHINA_MOBILE = "\u4e2d\u56fd\u79fb\u52a8";
    public static final String GENDER_MISMATCH = "\u6027\u522b\u4e0d\u7b26";
    public static final String END_AND_RETURN = "\u7ed3\u675f\u5e76\u8fd4\u56de";
    public static final String CLEAN_UP = "\u6e05\u7406";
    /**
     * Four ASCII commas give five items under split(","), and two of those items contain an ASCII
     * slash.
     */
    public static final String INDUSTRY_FINANCE_LIST = "\u6295\u8d44,\u80a1\u7968/\u57fa\u91d1,\u4fdd\u9669,\u94f6\u884c,\u4fe1\u6258/\u62c5\u4fdd";
    public static final String EMOJI_FUNNY_FACE = "\u9b3c\u8138";
    public static final String IMAGE_SAVE_FAILED = "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5!";
    public static final String RESEND = "\u91cd\u65b0\u53d1\u9001";
    public static final String SEND_PRIVATE_PHOTO = "\u53d1\u9001\u79c1\u7167";
    public static final String EMOJI_LOOK_BACK_GIF = "\u56de\u5934_GIF";
    public static final String GIFT_FAILED = "\u9001\u793c\u5931\u8d25";
    /**
     * First escape of TRANSPORTATION.
     */
    public static final String TAG_TRANSPORT = "\u4ea4";
    public static final String DOWNLOAD_FAILED = "\u4e0b\u8f7d\u5931\u8d25";
    public static final String RECHARGE_DIAMONDS = "\u5145\u503c\u94bb\u77f3";
    public static final String EMOJI_COLD_SWEAT = "\u51b7\u6c57";
    public static final String EMOJI_HUNGRY_GIF = "\u9965\u997f_GIF";
    public static final String OPERATION_FAILED = "\u64cd\u4f5c\u5931\u8d25";
    /**
     * Ends with the same two escapes as UNLIKE.
     */
    public static final String ALREADY_LIKED = "\u5df2\u559c\u6b22";
    public static final String GUARD_HIM = "\u5b88\u62a4\u4ed6";
    public static final String EMOJI_FIST_SALUTE_GIF = "\u62b1\u62f3_GIF";
    /**
     * Opening two escapes of CONFIRM_DELETE and several other texts. CONFIRM is a different
     * literal that shares only this value's first escape.
     */
    public static final String OK = "\u786e\u5b9a";
    public static final String CONFIRM_DELETE_PHOTO = "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u76f8\u7247\u5417\uff1f";
    public static final String SATURDAY = "\u661f\u671f\u516d";
    public static final String EMOJI_WAVE_GIF = "\u6325\u624b_GIF";
    public static final String DAYS = "\u5929";
    public static final String DARE_TO_TRY = "\u5982\u6b64\u4e4b\u5feb\u4f60\u6562\u8bd5\u5417\uff1f";
    public static final String EMOJI_GRIN_GIF = "\u5472\u7259_GIF";
    public static final String INCOMING_CALL = "\u6765\u7535";
    public static final String EMOJI_FURIOUS = "\u6124\u6012";
    public static final String EMOJI_AWKWARD = "\u5c34\u5c2c";
    /**
     * Two escapes followed by DESTROYED's text.
     */
    public static final String PEER_DESTROYED = "\u5bf9\u65b9\u5df2\u9500\u6bc1";
    public static final String BLOCK_EXPLANATION = "\u62c9\u9ed1\u540e\u4f60\u5c06\u4e0d\u518d\u6536\u5230\u5bf9\u65b9\u7684\u6d88\u606f\u548c\u547c\u53eb\uff0c\u4e14\u5728\u597d\u53cb\u5217\u8868\u4e92\u76f8\u770b\u4e0d\u5230\u5bf9\u65b9";
    public static final String EMOJI_KNIFE_GIF = "\u5200_GIF";
    /**
     * Ends with CANCEL's text then SEND's on a single line, whereas RELEASE_TO_CANCEL splits its
     * halves with a newline. RELEASE_FINGER_TO_CANCEL shares these last five escapes.
     */
    public static final String SWIPE_UP_TO_CANCEL = "\u624b\u6307\u4e0a\u6ed1\uff0c\u53d6\u6d88\u53d1\u9001";
    public static final String CHATROOM_FULL = "\u804a\u5929\u5ba4\u4eba\u6ee1\u4e86\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002";
    public static final String START_DOWNLOAD = "\u5f00\u59cb\u4e0b\u8f7d";
    public static final String SEARCH_SAME_CITY = "\u641c\u7d22(\u540c\u57ce)";
    public static final String EMOJI_PICK_NOSE_GIF = "\u62a0\u9f3b_GIF";
    public static final String EMOJI_WEAK_GIF = "\u5f31_GIF";
    public static final String REMATCHING = "\u6b63\u5728\u91cd\u65b0\u901f\u914d...";
    public static final String APP_MESSAGE = "\u679c\u679c\u6d88\u606f";
    public static final String EMOJI_ANGRY_GIF = "\u53d1\u6012_GIF";
    public static final String EMOJI_VICTORY_GIF = "\u80dc\u5229_GIF";
    public static final String PEER_VERSION_TOO_LOW = "\u5bf9\u65b9\u7248\u672c\u8fc7\u4f4e\uff0c\u4e0d\u652f\u6301\u6b64\u529f\u80fd";
    public static final String report = "\u4e3e\u62a5";
    public static final String EMOJI_SNICKER = "\u5077\u7b11";
    public static final String APP_MESSAGES_SUFFIX = "\u6761\u679c\u679c\u6d88\u606f";
    /**
     * Starts with CALL's text and ends right after its last escape, so an appended duration
     * follows directly.
     */
    public static final String CALL_EXCEEDED = "\u901a\u8bdd\u8d85\u8fc7";
    public static final String LOGOUT_TIPS = "\u9000\u51fa\u540e\u4e0d\u4f1a\u5220\u9664\u5386\u53f2\u6570\u636e\uff0c\u4e0b\u6b21\u767b\u5f55\u65f6\u9700\u8981\u624b\u52a8\u8f93\u5165\u8d26\u53f7\u548c\u5bc6\u7801";
    public static final String CONFIRM_QUIT_FAMILY = "\u786e\u5b9a\u9000\u51fa\u5bb6\u65cf\u5417\uff1f";
    public static final String QUIT_FAMILY_REASON = "\u9000\u51fa\u5bb6\u65cf\u7406\u7531";
    public static final String CONFIRM_SUBMIT_QUIT_REQUEST = "\u786e\u5b9a\u63d0\u4ea4\u9000\u51fa\u7533\u8bf7\u5417\uff1f";
    /**
     * States 24 as literal ASCII digits. QUIT_FAMILY_AUTO_APPROVE_TIPS repeats the number in its
     * own literal, and neither is linked to a numeric constant.
     */
    public static final String QUIT_FAMILY_WARNING = "\u9000\u51fa\u5bb6\u65cf\u540e\u5c06\u572824\u5c0f\u65f6\u5185\u65e0\u6cd5\u52a0\u5165\u4efb\u4f55\u5bb6\u65cf\u3002\u4e14\u5728\u5f53\u524d\u5bb6\u65cf\u4e2d\u7684\u6240\u6709\u6570\u636e\u5c06\u88ab\u6e05\u96f6\u3002\u786e\u8ba4\u9000\u51fa\u5f53\u524d\u5bb6\u65cf\u5417\uff1f";
    public static final String QUIT_FAMILY_REQUEST_WARNING = "\u5f53\u65cf\u957f\u540c\u610f\u4f60\u7684\u9000\u51fa\u7533\u8bf7\u540e\uff0c\u4f60\u5c06\u9000\u51fa\u672c\u5bb6\u65cf\u4e14\u76f8\u5173\u8d21\u732e\u8bb0\u5f55\u5c06\u88ab\u6e05\u96f6\u3002\u786e\u5b9a\u63d0\u4ea4\u7533\u8bf7\u5417\uff1f";
    /**
     * Starts with a single \n, so when appended to another message it begins on a new line with no
     * blank line between, unlike the two-newline OPEN_AUTHORITY values.
     */
    public static final String QUIT_FAMILY_AUTO_APPROVE_TIPS = "\n\u7533\u8bf724\u5c0f\u65f6\u5185\u672a\u88ab\u5904\u7406\u5c06\u4f1a\u81ea\u52a8\u5904\u7406\u4e3a\u540c\u610f\u9000\u51fa\u5bb6\u65cf\u3002";
    public static final String PICTURE_TAG = "[\u56fe\u7247]";
    public static final String ALL = "\u6240\u6709";
    public static final String EARN_PHONE_CREDIT = "\u8d5a\u8bdd\u8d39";
    public static final String A_WEEK_AGO = "\u4e00\u5468\u524d ";
    public static final String PEER_NOT_ONLINE = "\u5bf9\u65b9\u4e0d\u5728\u7ebf";
    public static final String NETWORK_UNAVAILABLE = "\u7f51\u7edc\u4e0d\u53ef\u7528";
    public static final String NO_PICTURES = "\u4e00\u5f20\u56fe\u7247\u90fd\u6ca1\u6709~";
    public static final String PEOPLE_CLOSE_PAREN = "\u4eba)";
    /**
     * Begins directly with an escape, with no leading space or number, so text placed before it
     * joins with nothing between.
     */
    public static final String CODE_NOT_RECEIVED_LISTEN_AGAIN = "\u5185\u672a\u6536\u5230\u9a8c\u8bc1\u7801\u53ef\u91cd\u65b0\u6536\u542c";
    public static final String ALREADY_LIKED_IT = "\u4f60\u5df2\u7ecf\u8d5e\u8fc7\u4e86";
    public static final String EARPIECE_TIPS = "\u624b\u673a\u8d34\u8fd1\u8033\u6735\uff0c\u58f0\u97f3\u4f1a\u81ea\u52a8\u5185\u653e";
    public static final String EMOJI_BYE_GIF = "\u518d\u89c1_GIF";
    /**
     * Only its last escape is the base of EMOJI_VOMIT_GIF, so EMOJI_VOMIT + "_GIF" does not equal
     * that field.
     */
    public static final String EMOJI_VOMIT = "\u5455\u5410";
    public static final String PHOTO_VIEWER = "\u7167\u7247\u67e5\u770b";
    public static final String share = "\u5206\u4eab";
    public static final String VOICE_VERIFICATION_CODE = "\u8bed\u97f3\u6536\u542c\u9a8c\u8bc1\u7801";
    public static final String MINUTES_TO_INVITE_VERIFICATION = "\u5206\u949f\u624d\u80fd\u9080\u8bf7\u8ba4\u8bc1";
    public static final String DESTROYED = "\u5df2\u9500\u6bc1";
    /**
     * EMOJI_LOVE_HEART ends with this escape and EMOJI_BROKEN_HEART starts with it, so
     * contains(EMOJI_HEART) matches both of them.
     */
    public static final String EMOJI_HEART = "\u5fc3";
    public static final String EMOJI_PIG_HEAD = "\u732a\u5934";
    public static final String CALLING = "\u6b63\u5728\u547c\u53eb";
    public static final String ONLY_MALE = "\u53ea\u770b\u7537\u751f";
    public static final String ENTER_VERIFICATION_CODE = "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801";
    public static final String EMOJI_VICTORY = "\u80dc\u5229";
    public static final String SEARCH_MALE_SAME_CITY = "\u641c\u7d22(\u7537,\u540c\u57ce)";
    public static final String CALLEE_CHECK_TIMEOUT = "\u88ab\u53eb\u4e3b\u52a8\u68c0\u6d4b\u5bfc\u81f4\u8d85\u65f6";
    public static final String SAVE = "\u4fdd\u5b58";
    public static final String EMOJI_ROMANCE_GIF = "\u7231\u60c5_GIF";
    public static final String SHEETS_SUFFIX = "\u5f20";
    /**
     * Bracketed; inside are CANCEL's text and two more escapes.
     */
    public static final String CALL_CANCELLED_TAG = "[\u53d6\u6d88\u547c\u53eb]";
    public static final String QZONE = "QQ\u7a7a\u95f4";
    public static final String LEO = "\u72ee\u5b50\u5ea7";
    public static final String FILL_IN_COMMENT = "\u8bf7\u586b\u5199\u8bc4\u8bba\u5185\u5bb9";
    public static final String REFRESH_SUCCESS = "\u5237\u65b0\u6210\u529f";
    public static final String TALKING = "\u6b63\u5728\u901a\u8bdd";
    public static final String EMOJI_WITHER_GIF = "\u51cb\u8c22_GIF";
    public static final String EMOJI_COOL_GIF = "\u9177_GIF";
    public static final String EMOJI_SHY_GIF = "\u5bb3\u7f9e_GIF";
    public static final String MULTIPLE_PEOPLE = "\u591a\u4eba";
    public static final String SHARE_INVITE_TEXT = "\u679c\u679c\u8fd9\u4e2aAPP\u4e0d\u9519\uff0c\u8981\u4e0d\u8981\u8bd5\u8bd5\uff1f\u5f88\u4e0d\u4e00\u6837\u7684\u8bed\u97f3\u804a\uff0c\u5f88\u55e8\uff01";
    public static final String FRIENDLY_TIPS = "\u6e29\u99a8\u63d0\u793a";
    public static final String EMOJI_ANNOYED_GIF = "\u6004\u706b_GIF";
    public static final String TOTAL = "\u5171";
    public static final String EMOJI_SILLY_GRIN_GIF = "\u61a8\u7b11_GIF";
    public static final String GIFT_TO_GUARD_HIM = "\u94bb\u77f3\u4ee5\u4e0a\u7684\u793c\u7269\uff0c\u5c31\u80fd\u6210\u4e3a\u4ed6\u7684\u5b88\u62a4\u5929\u4f7f";
    public static final String EMOJI_SAD = "\u96be\u8fc7";
    public static final String EMOJI_STRONG = "\u5f3a";
    public static final String PLEASE_CHOOSE = "\u8bf7\u9009\u62e9";
    public static final String EMOJI_COCKTAIL = "\u9e21\u5c3e\u9152";
    /**
     * CALL's text, two escapes and a final escape with nothing after it; the caller appends the
     * duration directly.
     */
    public static final String CALL_DURATION = "\u901a\u8bdd\u65f6\u957f\uff1a";
    /**
     * First escape equals TAG_TRANSPORT.
     */
    public static final String TRANSPORTATION = "\u4ea4\u901a\u8fd0\u8f93";
    public static final String VIRGO = "\u5904\u5973\u5ea7";
    public static final String CANCELLING = "\u6b63\u5728\u53d6\u6d88...";
    public static final String PEER_REJECTED = "\u5bf9\u65b9\u62d2\u63a5";
    public static final String TODAY = "\u4eca\u5929 ";
    public static final String CHARMING_MAN = "\u8ba9\u4eba\u7740\u8ff7\u7684\u7537\u5b50";
    public static final String GIFT_TO_REPLACE_HER = "\u94bb\u77f3\u4ee5\u4e0a\u7684\u793c\u7269\uff0c\u5c31\u80fd\u628a\u5979\u6324\u8d70";
    /**
     * First escape of FINANCE_INSURANCE, and also of GOLD_DIAMOND and GOLD_DIAMOND_USER, so
     * startsWith(TAG_FINANCE) matches those too.
     */
    public static final String TAG_FINANCE = "\u91d1";
    public static final String VERIFIED_AVATAR_TIPS_MALE = "\u7f8e\u5973\u559c\u6b22\u8ba4\u8bc1\u5934\u50cf\u7684\u5e05\u54e5\u54e6";
    public static final String NOT_CONNECTED = "\u672a\u63a5\u901a";
    public static final String UNFOLLOW = "\u53d6\u6d88\u5173\u6ce8";
    public static final String UNLIKE = "\u53d6\u6d88\u559c\u6b22";
    public static final String UNMATCH = "\u53d6\u6d88\u5339\u914d";
    public static final String MINUTES_SEPARATOR = "|\u5206\u949f";
    public static final String EMOJI_WATERMELON_GIF = "\u897f\u74dc_GIF";
    public static final String EMOJI_SURPRISED_GIF = "\u60ca\u8bb6_GIF";
    public static final String EMOJI_SWEATING_GIF = "\u6d41\u6c57_GIF";
    public static final String CHOOSE_GENDER = "\u8bf7\u9009\u62e9\u6027\u522b";
    public static final String TAIWAN = "\u53f0\u6e7e";
    public static final String CONNECTION_RECHARGE = "\u65e0\u6cd5\u5efa\u7acb\u8fde\u63a5\uff0c\u8bf7\u5145\u503c\u94bb\u77f3";
    public static final String UNKNOWN_TEXT = "\u672a\u77e5";
    public static final String EXIT_MATCHING_FAILED = "\u9000\u51fa\u901f\u914d\u5931\u8d25";
    public static final String NETWORK_ABNORMAL_RETRY = "\u7f51\u7edc\u4e0d\u6b63\u5e38,\u8bf7\u91cd\u8bd5";
    /**
     * Ends with an ASCII '(' and holds no count or ')'. Its two escapes are the last two of
     * MEDALS_SUFFIX.
     */
    public static final String MEDALS_PREFIX = "\u52cb\u7ae0(";
    /**
     * Ends without a separator, so an appended path follows its last escape directly.
     */
    public static final String IMAGE_SAVED_TO = "\u56fe\u7247\u5df2\u4fdd\u5b58\u5230";
    public static final String EMOJI_BAD_GIF = "\u5dee\u52b2_GIF";
    public static final String CONFIRM = "\u786e\u8ba4";
    public static final String VOICE_CHANGE_PURPLE_ONLY = "\u53d8\u58f0\u7535\u8bdd\u662f\u7d2b\u94bb\u7684\u72ec\u4eab\u7279\u6743\uff0c\u8bf7\u5148\u5f00\u901a\u7d2b\u94bb\u518d\u5c1d\u8bd5";
    public static final String DELETE_THIS_MESSAGE = "\u5220\u9664\u672c\u6761\u6d88\u606f";
    public static final String HAVE = "\u6709";
    public static final String withdrawCash = "\u9009\u62e9\u63d0\u73b0\u65b9\u5f0f";
    public static final String EARNING_GUIDE = "\u8d5a\u94b1\u653b\u7565";
    public static final String EMOJI_PING_PONG_GIF = "\u4e52\u4e53_GIF";
    public static final String EMOJI_AIRPLANE = "\u98de\u673a";
    public static final String EMOJI_BLOW_KISS_GIF = "\u98de\u543b_GIF";
    public static final String GREETING_DATE_TODAY = "Hi~~\u4eca\u5929\u4f60\u7ea6\u4e86\u5417\uff1f";
    public static final String EMOJI_BOMB_GIF = "\u70b8\u5f39_GIF";
    /**
     * Shares its last two escapes with NOT_VERIFIED, so a contains or endsWith test on those two
     * matches both.
     */
    public static final String VERIFIED = "\u5df2\u8ba4\u8bc1";
    public static final String EMOJI_SPIN_GIF = "\u8f6c\u5708_GIF";
    public static final String DESTINED_PERSON = "\u6709\u7f18\u4eba";
    public static final String SHARE_SLOGAN_TEXT = "\u6700\u771f\u5b9e\u3001\u6700\u5373\u65f6\u7684\u8bed\u97f3\u793e\u533aAPP-\u679c\u679c\uff0c\u6211\u90fd\u88ab\u5b83\u60ca\u5446\u4e86\uff01";
    public static final String GENDER_CANNOT_CHANGE = "\u6ce8\u518c\u5b8c\u6210\u540e\u4e0d\u80fd\u4fee\u6539\u6027\u522b";
    public static final String CALL_REJECTED_TAG = "[\u62d2\u7edd\u901a\u8bdd]";
    /**
     * YESTERDAY's text plus one trailing ASCII space; the two fields are unequal.
     */
    public static final String YESTERDAY_SPACED = "\u6628\u5929 ";
    public static final String RECHARGE = "\u5145\u503c";
    public static final String STOPPING = "\u6b63\u5728\u505c\u6b62...";
    /**
     * Ten ASCII commas give eleven items under split(","); only the last item contains an ASCII
     * slash.
     */
    public static final String INDUSTRY_SERVICE_LIST = "\u54a8\u8be2,\u4e2a\u4f53\u7ecf\u8425,\u7f8e\u5bb9\u7f8e\u53d1,\u65c5\u6e38,\u9152\u5e97\u9910\u996e,\u4f11\u95f2\u5a31\u4e50,\u8d38\u6613,\u6c7d\u8f66,\u623f\u5730\u4ea7,\u7269\u4e1a\u7ba1\u7406,\u88c5\u4fee/\u88c5\u6f62";
    public static final String CALL_FAILED_CHECK_NETWORK = "\u547c\u53eb\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc";
    public static final String LOCAL_PICTURES = "\u672c\u5730\u56fe\u7247";
    public static final String LOCATION = "\u6240\u5728\u5730";
    public static final String LIKE_FAILED = "\u70b9\u8d5e\u5931\u8d25";
    public static final String SET_IP = "\u8bbe\u7f6eip";
    public static final String INVITE_SUCCESS = "\u9080\u8bf7\u6210\u529f";
    public static final String EMOJI_CRY_LOUD = "\u5927\u54ed";
    /**
     * Five ASCII commas, so split(",") gives six items, none containing a slash.
     */
    public static final String INDUSTRY_PUBLIC_LIST = "\u533b\u7597,\u6cd5\u5f8b,\u6559\u80b2,\u653f\u5e9c\u673a\u5173,\u79d1\u7814,\u516c\u76ca";
    public static final String COPY = "\u590d\u5236";
    public static final String VIEW_PROFILE = "\u67e5\u770b\u8d44\u6599";
    public static final String UPDATING = "\u6b63\u5728\u66f4\u65b0";
    public static final String LOCATE_WHEN_CONDITION_MET = "\u6ee1\u8db3\u6761\u4ef6\u6267\u884c\u5b9a\u4f4d";
    public static final String EMOJI_HANDSHAKE = "\u63e1\u624b";
    public static final String EMOJI_SINISTER_GIF = "\u9634\u9669_GIF";
    public static final String CLAIM_FAILED = "\u9886\u53d6\u5931\u8d25";
    public static final String CANCER = "\u5de8\u87f9\u5ea7";
    public static final String EMOJI_JUMP_ROPE_GIF = "\u8df3\u7ef3_GIF";
    public static final String INVITE_VERIFICATION = "\u9080\u8bf7\u5bf9\u65b9\u8ba4\u8bc1";
    public static final String YESTERDAY = "\u6628\u5929";
    public static final String EMOJI_GOOD = "\u597d";
    public static final String HOBBIES = "\u5174\u8da3\u7231\u597d";
    /**
     * First escape equals TAG_PUBLIC.
     */
    public static final String PUBLIC_SERVICES = "\u516c\u5171\u4e8b\u4e1a";
    public static final String SENT_ORANGE_FLOWER = "[\u9001\u51fa\u4e86\u6a59\u82b1]";
    public static final String APP_AGREEMENT = "\u679c\u679c\u534f\u8bae";
    public static final String PEER_UNREACHABLE = "\u5bf9\u65b9\u6682\u65f6\u65e0\u6cd5\u63a5\u901a";
    /**
     * Shares its last two escapes with STOP_MATCHING and differs in the first two.
     */
    public static final String START_MATCHING = "\u5f00\u59cb\u901f\u914d";
    public static final String UPGRADE_DOWNLOAD_FAILED = "\u5347\u7ea7\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u786e\u4fdd\u7f51\u7edc\u8fde\u63a5\u6b63\u5e38";
    /**
     * PEOPLE_SUFFIX's escape followed by more, with no leading number, so a count goes in front,
     * e.g. 7 + this value.
     */
    public static final String VISITORS_SUFFIX = "\u4eba\u6765\u770b\u8fc7\u4f60";
    public static final String NETWORK_FAULT_CHECK = "\u7f51\u7edc\u6545\u969c\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc";
    public static final String EMOJI_ARROGANT_GIF = "\u50b2\u6162_GIF";
    public static final String EMOJI_APPLAUSE = "\u9f13\u638c";
    /**
     * Also the last escape of MONDAY and the first of A_WEEK_AGO.
     */
    public static final String CHINESE_ONE = "\u4e00";
    public static final String EMOJI_RICE = "\u996d";
    public static final String SEARCH_MALE = "\u641c\u7d22(\u7537)";
    /**
     * Last literal-initialized field. The config-derived field after it is not a compile-time
     * constant, so it alone is read from this class at run time rather than copied into callers.
     */
    public static final String DELETING = "\u6b63\u5728\u5220\u9664...";
    // Resolved when the class loads, from the configured account-code label.
    public static final String MS_CODE_NOT_EXIST = MajiabaoConfig.getTextConfig().getMsCode() + "\u4e0d\u5b58\u5728";
}
