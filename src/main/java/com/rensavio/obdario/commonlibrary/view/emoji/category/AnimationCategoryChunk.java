/*
 * Supplies the fixed table of 78 animated emoji that AnimationCategory loads into DATA and that
 * RensaVioEmojiImageConstats.initImageEmojiMap later walks to build its hex-to-name map. Each row
 * ties together a decimal code point, a drawable resource, a bracketed text tag and a resource
 * name string. The last constructor argument is false on every row. The table feeds both the
 * category's getEmojis and the code-point lookup map, so one edit here changes both.
 */
package com.rensavio.obdario.commonlibrary.view.emoji.category;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;

/**
 * Holds no state and exists only to host the static factory get(), which is package-private so
 * only classes in this package can build the table.
 */
public class AnimationCategoryChunk {

    /**
     * Each call builds a new array. AnimationCategory calls it once and keeps the result in DATA.
     * The decimal code points are chosen so their hex form ends in the entry's number. 122881 is
     * 0x1E001 for emoji_rensavio_1, 122896 is 0x1E010 for emoji_rensavio_10, and 123000 is 0x1E078 for
     * emoji_rensavio_78. That is why the values jump from 122889 to 122896 and from 122905 to
     * 122912: the hex forms 0x1E00A to 0x1E00F are never used. Following this pattern, a 79th
     * entry would take 123001 (0x1E079) and an 80th would take 123008 (0x1E080), not 123002.
     * initImageEmojiMap keys its map on that hex form, so two entries with the same code point
     * would leave only the later name. Each bracketed text, such as "[微笑]", sits next to its
     * drawable and resource name. Keep all three in step when adding or reordering entries,
     * because DATA order is also the order of imageEmojiUniFied.
     */
    static RensaVioEmoji[] get() {
        // Constructor arguments are, in order: the decimal code point, the drawable id, the
        // bracketed text tag, the resource name and a boolean that is false on every row here. The
        // resource name string repeats the drawable's field name, so renaming a drawable means
        // editing both on the same row. The code points rise strictly down the table. In
        // initImageEmojiMap, Integer.toHexString gives lowercase digits with no 0x prefix, so
        // 122881 becomes the key "1e001" and 122896 becomes "1e010". Any lookup against that map
        // must use the same lowercase, unprefixed form.
        return new RensaVioEmoji[]{
                new RensaVioEmoji(122881, R.drawable.emoji_rensavio_1, "[微笑]", "emoji_rensavio_1",false),
                new RensaVioEmoji(122882, R.drawable.emoji_rensavio_2, "[撇嘴]", "emoji_rensavio_2",false),
                new RensaVioEmoji(122883, R.drawable.emoji_rensavio_3, "[色]", "emoji_rensavio_3",false),
                new RensaVioEmoji(122884, R.drawable.emoji_rensavio_4, "[发呆]", "emoji_rensavio_4",false),
                new RensaVioEmoji(122885, R.drawable.emoji_rensavio_5, "[酷]", "emoji_rensavio_5",false),
                new RensaVioEmoji(122886, R.drawable.emoji_rensavio_6, "[流泪]", "emoji_rensavio_6",false),
                new RensaVioEmoji(122887, R.drawable.emoji_rensavio_7, "[害羞]", "emoji_rensavio_7",false),
                new RensaVioEmoji(122888, R.drawable.emoji_rensavio_8, "[闭嘴]", "emoji_rensavio_8",false),
                new RensaVioEmoji(122889, R.drawable.emoji_rensavio_9, "[睡觉]", "emoji_rensavio_9",false),
                new RensaVioEmoji(122896, R.drawable.emoji_rensavio_10, "[大哭]", "emoji_rensavio_10",false),
                new RensaVioEmoji(122897, R.drawable.emoji_rensavio_11, "[尴尬]", "emoji_rensavio_11",false),
                new RensaVioEmoji(122898, R.drawable.emoji_rensavio_12, "[怒]", "emoji_rensavio_12",false),
                new RensaVioEmoji(122899, R.drawable.emoji_rensavio_13, "[调皮]", "emoji_rensavio_13",false),
                new RensaVioEmoji(122900, R.drawable.emoji_rensavio_14, "[呲牙]", "emoji_rensavio_14",false),
                new RensaVioEmoji(122901, R.drawable.emoji_rensavio_15, "[惊讶]", "emoji_rensavio_15",false),
                new RensaVioEmoji(122902, R.drawable.emoji_rensavio_16, "[难过]", "emoji_rensavio_16",false),
                new RensaVioEmoji(122903, R.drawable.emoji_rensavio_17, "[囧]", "emoji_rensavio_17",false),
                new RensaVioEmoji(122904, R.drawable.emoji_rensavio_18, "[抓狂]", "emoji_rensavio_18",false),
                new RensaVioEmoji(122905, R.drawable.emoji_rensavio_19, "[呕吐]", "emoji_rensavio_19",false),
                new RensaVioEmoji(122912, R.drawable.emoji_rensavio_20, "[偷笑]", "emoji_rensavio_20",false),
                new RensaVioEmoji(122913, R.drawable.emoji_rensavio_21, "[可爱]", "emoji_rensavio_21",false),
                new RensaVioEmoji(122914, R.drawable.emoji_rensavio_22, "[白眼]", "emoji_rensavio_22",false),
                new RensaVioEmoji(122915, R.drawable.emoji_rensavio_23, "[傲慢]", "emoji_rensavio_23",false),
                new RensaVioEmoji(122916, R.drawable.emoji_rensavio_24, "[困]", "emoji_rensavio_24",false),
                new RensaVioEmoji(122917, R.drawable.emoji_rensavio_25, "[惊恐]", "emoji_rensavio_25",false),
                new RensaVioEmoji(122918, R.drawable.emoji_rensavio_26, "[憨笑]", "emoji_rensavio_26",false),
                new RensaVioEmoji(122919, R.drawable.emoji_rensavio_27, "[得意]", "emoji_rensavio_27",false),
                new RensaVioEmoji(122920, R.drawable.emoji_rensavio_28, "[咒骂]", "emoji_rensavio_28",false),
                new RensaVioEmoji(122921, R.drawable.emoji_rensavio_29, "[疑问]", "emoji_rensavio_29",false),
                new RensaVioEmoji(122928, R.drawable.emoji_rensavio_30, "[嘘]", "emoji_rensavio_30",false),
                new RensaVioEmoji(122929, R.drawable.emoji_rensavio_31, "[晕]", "emoji_rensavio_31",false),
                new RensaVioEmoji(122930, R.drawable.emoji_rensavio_32, "[衰]", "emoji_rensavio_32",false),
                new RensaVioEmoji(122931, R.drawable.emoji_rensavio_33, "[骷髅]", "emoji_rensavio_33",false),
                new RensaVioEmoji(122932, R.drawable.emoji_rensavio_34, "[敲打]", "emoji_rensavio_34",false),
                new RensaVioEmoji(122933, R.drawable.emoji_rensavio_35, "[再见]", "emoji_rensavio_35",false),
                new RensaVioEmoji(122934, R.drawable.emoji_rensavio_36, "[擦汗]", "emoji_rensavio_36",false),
                new RensaVioEmoji(122935, R.drawable.emoji_rensavio_37, "[抠鼻]", "emoji_rensavio_37",false),
                new RensaVioEmoji(122936, R.drawable.emoji_rensavio_38, "[鼓掌]", "emoji_rensavio_38",false),
                new RensaVioEmoji(122937, R.drawable.emoji_rensavio_39, "[坏笑]", "emoji_rensavio_39",false),
                new RensaVioEmoji(122944, R.drawable.emoji_rensavio_40, "[左哼哼]", "emoji_rensavio_40",false),
                new RensaVioEmoji(122945, R.drawable.emoji_rensavio_41, "[右哼哼]", "emoji_rensavio_41",false),
                new RensaVioEmoji(122946, R.drawable.emoji_rensavio_42, "[鄙视]", "emoji_rensavio_42",false),
                new RensaVioEmoji(122947, R.drawable.emoji_rensavio_43, "[委屈]", "emoji_rensavio_43",false),
                new RensaVioEmoji(122948, R.drawable.emoji_rensavio_44, "[快哭了]", "emoji_rensavio_44",false),
                new RensaVioEmoji(122949, R.drawable.emoji_rensavio_45, "[阴险]", "emoji_rensavio_45",false),
                new RensaVioEmoji(122950, R.drawable.emoji_rensavio_46, "[亲亲]", "emoji_rensavio_46",false),
                new RensaVioEmoji(122951, R.drawable.emoji_rensavio_47, "[可怜]", "emoji_rensavio_47",false),
                new RensaVioEmoji(122952, R.drawable.emoji_rensavio_48, "[生病]", "emoji_rensavio_48",false),
                new RensaVioEmoji(122953, R.drawable.emoji_rensavio_49, "[红脸]", "emoji_rensavio_49",false),
                new RensaVioEmoji(122960, R.drawable.emoji_rensavio_50, "[破涕为笑]", "emoji_rensavio_50",false),
                new RensaVioEmoji(122961, R.drawable.emoji_rensavio_51, "[恐惧]", "emoji_rensavio_51",false),
                new RensaVioEmoji(122962, R.drawable.emoji_rensavio_52, "[失望]", "emoji_rensavio_52",false),
                new RensaVioEmoji(122963, R.drawable.emoji_rensavio_53, "[无语]", "emoji_rensavio_53",false),
                new RensaVioEmoji(122964, R.drawable.emoji_rensavio_54, "[哈嘿]", "emoji_rensavio_54",false),
                new RensaVioEmoji(122965, R.drawable.emoji_rensavio_55, "[捂脸]", "emoji_rensavio_55",false),
                new RensaVioEmoji(122966, R.drawable.emoji_rensavio_56, "[奸笑]", "emoji_rensavio_56",false),
                new RensaVioEmoji(122967, R.drawable.emoji_rensavio_57, "[机智]", "emoji_rensavio_57",false),
                new RensaVioEmoji(122968, R.drawable.emoji_rensavio_58, "[皱眉]", "emoji_rensavio_58",false),
                new RensaVioEmoji(122969, R.drawable.emoji_rensavio_59, "[耶]", "emoji_rensavio_59",false),
                new RensaVioEmoji(122976, R.drawable.emoji_rensavio_60, "[吃瓜]", "emoji_rensavio_60",false),
                new RensaVioEmoji(122977, R.drawable.emoji_rensavio_61, "[加油]", "emoji_rensavio_61",false),
                new RensaVioEmoji(122978, R.drawable.emoji_rensavio_62, "[汗]", "emoji_rensavio_62",false),
                new RensaVioEmoji(122979, R.drawable.emoji_rensavio_63, "[天啊]", "emoji_rensavio_63",false),
                new RensaVioEmoji(122980, R.drawable.emoji_rensavio_64, "[EMM]", "emoji_rensavio_64",false),
                new RensaVioEmoji(122981, R.drawable.emoji_rensavio_65, "[社会]", "emoji_rensavio_65",false),
                new RensaVioEmoji(122982, R.drawable.emoji_rensavio_66, "[旺柴]", "emoji_rensavio_66",false),
                new RensaVioEmoji(122983, R.drawable.emoji_rensavio_67, "[好的]", "emoji_rensavio_67",false),
                new RensaVioEmoji(122984, R.drawable.emoji_rensavio_68, "[打脸]", "emoji_rensavio_68",false),
                new RensaVioEmoji(122985, R.drawable.emoji_rensavio_69, "[哇]", "emoji_rensavio_69",false),
                new RensaVioEmoji(122992, R.drawable.emoji_rensavio_70, "[翻白眼]", "emoji_rensavio_70",false),
                new RensaVioEmoji(122993, R.drawable.emoji_rensavio_71, "[666]", "emoji_rensavio_71",false),
                new RensaVioEmoji(122994, R.drawable.emoji_rensavio_72, "[让我看看]", "emoji_rensavio_72",false),
                new RensaVioEmoji(122995, R.drawable.emoji_rensavio_73, "[叹气]", "emoji_rensavio_73",false),
                new RensaVioEmoji(122996, R.drawable.emoji_rensavio_74, "[苦涩]", "emoji_rensavio_74",false),
                new RensaVioEmoji(122997, R.drawable.emoji_rensavio_75, "[裂开]", "emoji_rensavio_75",false),
                new RensaVioEmoji(122998, R.drawable.emoji_rensavio_76, "[点赞]", "emoji_rensavio_76",false),
                new RensaVioEmoji(122999, R.drawable.emoji_rensavio_77, "[女抱抱]", "emoji_rensavio_77",false),
                new RensaVioEmoji(123000, R.drawable.emoji_rensavio_78, "[男抱抱]", "emoji_rensavio_78",false)
        };
    }

    /**
     * Stops instances being made, since the table is only reached through the static get().
     */
    private AnimationCategoryChunk() {
    }
}
