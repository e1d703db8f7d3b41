/*
 * Independent static helpers with no shared state. They swap emoji in an EditText for images, read
 * stored settings (the site realm and two message-read switches), and read an asset file as text.
 * They also check Universal Image Loader's memory and disk caches, test strings for Chinese
 * characters or an http(s) prefix, split a single <tag ... url="...">text</tag> wrapper into a
 * TagUrlModel, and test whether a Context is a finishing or destroyed Activity. Several read the
 * SharePreferenceHelper singleton or the application context from the SDK config.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.EditText;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.TagUrlModel;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.vanniktech.emoji.EmojiManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommUtils {


    public static void replaceWithImages(EditText editText, float emjiSize) {
        if (editText != null) {
            Paint paint = editText.getPaint();
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Height of one text line from ascent to descent. It is used as the emoji size when
            // the caller passes 0 or a negative value, so the emoji match the text.
            float textHeight = fm.descent - fm.ascent;
            if (emjiSize <= 0) {
                emjiSize = textHeight;
            }
            EmojiManager.getInstance().replaceWithImages(editText.getContext(), editText.getText(), emjiSize);
        }
    }

    public static String getObdario520RealmName() {
        // Falls back to "web.example" both when the key is missing and when the stored value is
        // empty.
        String realm = SharePreferenceHelper.getInstance().getStringValue("website_url", "web.example");
        if (TextUtils.isEmpty(realm)){
            realm="web.example";
        }
        return realm;
    }

    //读取assets下指定文件的内容
    public static String getJsonData(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            /**获取assets资源管理器*/
            AssetManager assetManager = RensaVioConfig.mContext.getAssets();
            /**通过管理器打开文件并读取*/
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                // readLine drops line breaks, and lines are joined with nothing between them, so
                // "{\n\"a\":1\n}" is returned as "{\"a\":1}".
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // On failure, returns whatever was read so far, which may be "".
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static boolean isImageInCache(String url) {
        // The memory cache is checked first. Any key for this URI, such as one stored at a
        // different size, counts as cached.
        List<String> keys = MemoryCacheUtils.findCacheKeysForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        if (com.rensavio.android.sdk.utils.CheckNullUtils.isNotEmpty(keys)){
            return true;
        }
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        // A disk entry counts as cached only if its file is non-empty.
        return file != null && file.length() > 0;
    }

    /**
     * 描述： 检查字符串中是否包含中文.
     */
    public static boolean checkContainChinese(String str) {
        if (str == null) {
            return false;
        }
        if (str.isEmpty()) {
            return false;
        }
        // One character from U+4E00 to U+9FA5 is enough, so "abc中" returns true.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");// 汉字
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 是否显示消息已读
     *
     * @return
     */
    public static boolean openMsgReadShow() {
        String isOpen = SharePreferenceHelper.getInstance().getStringValue("common_key_message_read");
        // Only the exact value "1" turns this on; a missing value or any other text gives false.
        return "1".equals(isOpen);
    }

    /**
     * 是否发送消息已读
     *
     * @return
     */
    public static boolean openMsgReadSend() {
        String isOpen = SharePreferenceHelper.getInstance().getStringValue("common_key_send_read_message");
        return "1".equals(isOpen);
    }

    public static boolean checkUrlValid(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }
        return false;
    }


    public static TagUrlModel loadTagData(String data) {
        if (StringUtils.isEmpty(data)) {
            return new TagUrlModel("", "");
        }

        // Text that is not wrapped in <tag ...>...</tag> skips the regex and comes back as a model
        // built from the raw text and "".
        if (!data.startsWith("<tag") || !data.endsWith("</tag>")) {
            return new TagUrlModel(data, "");
        }

        try {
            String exp = "<tag(.*?)url=\"(.*?)\"(.*?)>(.*?)</tag>";
            Pattern p = Pattern
                    .compile(exp);
            Matcher m = p.matcher(data);

            if (m.find()) {
                TagUrlModel urlModel = new TagUrlModel(data, "");
                urlModel.setUrl(m.group(2));
                urlModel.setContent(m.group(4));
                return urlModel;
            }
        } catch (Exception e) {
            return new TagUrlModel(data, "");
        }

        // Reached when the wrapper matches but the regex does not, for example when there is no
        // url attribute.
        return new TagUrlModel(data, "");
    }

    public static boolean checkContextInvalid(Context ct) {
        // A null context counts as invalid, so callers should skip any UI work with it.
        if (ct == null) {
            return true;
        }
        if (ct instanceof Activity) {
            // An Activity is invalid once it is finishing or destroyed; any other kind of Context
            // counts as valid.
            return ((Activity) ct).isFinishing() || ((Activity) ct).isDestroyed();
        }
        return false;
    }
}
