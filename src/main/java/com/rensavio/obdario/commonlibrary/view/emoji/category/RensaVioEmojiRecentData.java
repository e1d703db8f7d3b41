package com.rensavio.obdario.commonlibrary.view.emoji.category;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;

import java.io.Serializable;
import java.util.List;

/**
 * 最近使用的表情（按用户保存）
 */
public class RensaVioEmojiRecentData implements Serializable {
    public List<RensaVioEmojiData> data;
}
