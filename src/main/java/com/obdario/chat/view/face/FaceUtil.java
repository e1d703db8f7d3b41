/*
 * Converts chat text containing face codes written as "[/name]" into Android Spanned text with
 * inline images, and converts edited text back again. Incoming text goes through GetExplainedIn,
 * which rewrites recognised codes into img tags. Html.fromHtml then asks
 * MyFaceImageGetter.getDrawable for each tag, and that method resolves the name through GetFace to
 * a drawable resource id. GetExplainedOut reverses the process on edited HTML, and
 * removeEditTextFaceString deletes a whole code at the cursor on backspace. All lookups share
 * static LinkedHashMaps keyed by face name and chosen per FaceType, and a returned id of 0 means
 * the name was not found.
 */
package com.obdario.chat.view.face;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.chat.view.gif.GifFrame;
import com.obdario.chat.view.gif.GifOpenHelper;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.TextViewContextListener;
import com.obdario.control.phone.SystemPlatform;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.Function;
import com.obdario.control.util.Size;
import com.obdario.view.ViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtil {

    /**
     * Unscaled edge length of a default face; it goes through ViewConfig.GetScreenScaleSize before
     * it is used as image bounds.
     */
    static final int INT_FACE_SIZE = 20;

    public enum FaceType {
        NONE(-1),
        DefaultFace(0),//PNG
        BigFace_1(1),
        BigFace_2(2),
        DefaultGifFace(3),//GIF
        DefaultFace2(4),
        DefaultGifFace2(5),
        WXFace(6);//微信表情

        private int code = -1;

        FaceType(int c) {
            this.code = c;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear search over all constants, so an unknown code yields NONE rather than null; for
         * example 6 gives WXFace and 7 gives NONE.
         */
        public static FaceType valueOfDefault(int code) {
            for (FaceType item : FaceType.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return NONE;
        }
    }

    static final int faceMapMaxKeyLenght = 7;
    /**
     * Name-to-resource map for DefaultFace lookups; it is also the source that the DefaultFace2
     * copy is built from.
     */
    static LinkedHashMap<String, Integer> FaceMap = new LinkedHashMap<>(82);
    static LinkedHashMap<String, Integer> WXFaceMap = new LinkedHashMap<>();
    static LinkedHashMap<String, Integer> default_gifFaceMap_1 = new LinkedHashMap<>(82);
    /**
     * Second hop of every GIF lookup: GetFace maps a name through default_gifFaceMap_1 to a key
     * here, and the value stored here is the returned resource id.
     */
    static LinkedHashMap<Integer, Integer> qqPng2GifMap = new LinkedHashMap<>();//PNG表情和对应的GIF表情

    public static LinkedHashMap<String, Integer> default_FaceMap_1 = new LinkedHashMap<>(60);
    static LinkedHashMap<String, Integer> default_FaceMap_2 = new LinkedHashMap<>(60);

    public static LinkedHashMap<String, Integer> default_FaceMap_listview = new LinkedHashMap<>(60);

    /**
     * Returns the shared default_FaceMap_1 instance in both branches, so changes a caller makes to
     * it affect every later BigFace lookup.
     */
    public static LinkedHashMap<String, Integer> initBigFaceMap() {
        if (default_FaceMap_1 != null && default_FaceMap_1.size() > 0) {
            return default_FaceMap_1;
        }
        return default_FaceMap_1;
    }

    /**
     * Hands out the shared listview map itself, not a copy.
     */
    public static LinkedHashMap<String, Integer> getDefault_FaceMap_listview() {
        default_FaceMap_listview.size();
        return default_FaceMap_listview;
    }

    private static LinkedHashMap<String, Integer> initWXFaceMap() {
        if (WXFaceMap.size() > 0) {
            return WXFaceMap;
        }
        return WXFaceMap;
    }

    private static LinkedHashMap<String, Integer> initFaceMap() {
        if (FaceMap != null && FaceMap.size() > 0) {
            return FaceMap;
        }
        return FaceMap;
    }

    /**
     * For most types this returns the shared static map itself. DefaultFace2 and DefaultGifFace2
     * instead get a fresh copy with the DE entries removed, and NONE returns null, so
     * GetFaceMap(NONE) also yields null.
     */
    static LinkedHashMap<String, Integer> InitFaceMap(FaceType type) {

        switch (type) {
            case DefaultFace:
                return initFaceMap();
            case WXFace:
                return initWXFaceMap();
            case DefaultFace2: {
                // The entries are removed from a copy because FaceMap still backs DefaultFace
                // lookups in GetFace, and deleting them there would make those faces unresolvable
                // everywhere. LinkedHashMap.putAll keeps the original order in the copy.
                LinkedHashMap<String, Integer> tempFaceMap = new LinkedHashMap<>();
                initFaceMap();
                tempFaceMap.putAll(FaceMap);
                tempFaceMap.remove("DE1");
                tempFaceMap.remove("DE2");
                tempFaceMap.remove("DE3");
                tempFaceMap.remove("DE4");
                tempFaceMap.remove("DE5");
                return tempFaceMap;
            }
            case BigFace_1:
                if (default_FaceMap_1 != null && default_FaceMap_1.size() > 0) {
                    return default_FaceMap_1;
                }
                initBigFaceMap();
                return default_FaceMap_1;
            case BigFace_2:
                if (default_FaceMap_2 != null && default_FaceMap_2.size() > 0) {
                    return default_FaceMap_2;
                }
                return default_FaceMap_2;
            case DefaultGifFace:
                return initDefaultGifFaceMap();
            case DefaultGifFace2: {
                LinkedHashMap<String, Integer> tempFaceMap = new LinkedHashMap<>();
                initDefaultGifFaceMap();
                tempFaceMap.putAll(default_gifFaceMap_1);
                tempFaceMap.remove("DE1_GIF");
                tempFaceMap.remove("DE2_GIF");
                tempFaceMap.remove("DE3_GIF");
                tempFaceMap.remove("DE4_GIF");
                tempFaceMap.remove("DE5_GIF");
                tempFaceMap.remove("DE6_GIF");
                return tempFaceMap;
            }
            default:
                break;
        }
        return null;
    }

    private static LinkedHashMap<String, Integer> initDefaultGifFaceMap() {
        if (default_gifFaceMap_1 != null && default_gifFaceMap_1.size() > 0) {
            return default_gifFaceMap_1;
        }
        return default_gifFaceMap_1;
    }

    public static int GetFace(String faceId, FaceType faceModel) {
        return GetFace(faceId, faceModel, false);
    }

    static int GetFace(String faceId, FaceType faceModel, boolean isCheckGif) {
        return GetFace(faceId, faceModel, isCheckGif, false);
    }

    /**
     * Returns a drawable resource id, or 0 when nothing matches. DefaultFace checks FaceMap, or
     * only WXFaceMap when wxfirst is set, then the GIF maps if isCheckGif. BigFace_1 and BigFace_2
     * both search default_FaceMap_1 before default_FaceMap_2, so a name present in both resolves
     * from the first map even under BigFace_2. DefaultFace2, DefaultGifFace2 and NONE reach the
     * default branch and return 0.
     */
    static int GetFace(String faceId, FaceType faceModel, boolean isCheckGif, boolean wxfirst) {
        InitFaceMap(faceModel);
        switch (faceModel) {
            case DefaultFace:
                if (!wxfirst) {
                    if (FaceMap.containsKey(faceId)) {
                        return FaceMap.get(faceId);
                    }
                } else {
                    if (WXFaceMap.containsKey(faceId)) {
                        return WXFaceMap.get(faceId);
                    }
                }
                if (isCheckGif) {
                    if (default_gifFaceMap_1.containsKey(faceId)) {
                        // If qqPng2GifMap has no entry for the intermediate key, get returns null,
                        // and unboxing it to int throws NullPointerException to the caller.
                        return qqPng2GifMap.get(default_gifFaceMap_1.get(faceId));
                    }
                }
                break;
            case BigFace_1:
            case BigFace_2:
                if (default_FaceMap_1.containsKey(faceId)) {
                    return default_FaceMap_1.get(faceId);
                }
                if (default_FaceMap_2.containsKey(faceId)) {
                    return default_FaceMap_2.get(faceId);
                }
                break;
            case DefaultGifFace:
                if (default_gifFaceMap_1.containsKey(faceId)) {
                    return qqPng2GifMap.get(default_gifFaceMap_1.get(faceId));
                }
                break;
            case WXFace:
                if (WXFaceMap.containsKey(faceId)) {
                    return WXFaceMap.get(faceId);
                }
                break;
            default:
                break;
        }

        return 0;
    }

    public static HashMap<String, Integer> GetFaceMap(FaceType faceModel) {
        return InitFaceMap(faceModel);
    }

    /**
     * Builds the list in the map's iteration order, which for the LinkedHashMaps here is insertion
     * order.
     */
    public static List<ExpressionImageInfo> GetFaceMapClone(HashMap<String, Integer> map) {
        List<ExpressionImageInfo> al = null;
        al = new ArrayList<ExpressionImageInfo>(map.size());
        for (Map.Entry<String, Integer> item : map.entrySet()) {
            al.add(new ExpressionImageInfo(item.getKey(), item.getValue()));
        }
        return al;
    }

    /**
     * Produces the double-quoted src form that FormatFaceData later reads back.
     */
    static String GetFaceImageText(String FaceId) {
        return "<img src=\"" + FaceId + "\" >";
    }

    /**
     * A null Text becomes "", and newlines become <br/> only when isChangeLine is set. A null
     * getter returns the text after that step with no face handling. Face codes are handled only
     * in the DefaultFace, WXFace and BigFace modes, and any other mode returns the text unchanged.
     */
    static String GetExplainedIn(String Text, MyFaceImageGetter imagegetter, boolean isChangeLine, FaceGifHelper.FaceGiftItemInfo gifFaceInfo) {
        if (Text == null) {
            return "";
        }
        if (isChangeLine) {
            Text = Text.replace("\n", "<br/>");
        }
        if (imagegetter == null) {
            return Text;
        }

        if (imagegetter.m_faceModel == FaceType.DefaultFace) {
            //\\[/[\\w\\u4e00-\\u9fa5]+\\] 字母 数字 下划线 汉字
            String r = "\\[/[\\w\\u4e00-\\u9fa5]+\\]";
            try {
                Pattern reg = Pattern.compile(r);
                Matcher ms = reg.matcher(Text);
                // The matcher scans the original string while Text is reassigned, so match
                // positions stay valid. Each replace swaps every occurrence of that code at once,
                // which means later matches of the same code find nothing left to replace.
                while (ms.find()) {
                    try {
                        // Strips the two-character prefix and the closing bracket, so "[/smile]"
                        // becomes "smile".
                        String itemFaceText = ms.group().substring(2, ms.group().length() - 1);
                        int faceReceId = GetFace(itemFaceText, FaceType.DefaultGifFace);
                        // A GIF face is counted in gifFaceInfo either way, but it becomes an img
                        // tag only when the getter allows GIF fallback; otherwise it stays as
                        // literal "[/name]" text.
                        if (faceReceId > 0) {
                            if (gifFaceInfo != null) {
                                ++gifFaceInfo.m_gifCount;
                            }
                            if (imagegetter.m_checkfaceToGif) {
                                Text = Text.replace(ms.group(), "<img src=\"" + itemFaceText + "\" />");
                            }
                            // Skipping here keeps a GIF-known name from also being turned into a
                            // static image by the checks below.
                            continue;
                        } else {
                            if (GetFace(itemFaceText, FaceType.DefaultFace) > 0) {
                                Text = Text.replace(ms.group(), "<img src=\"" + itemFaceText + "\" />");
                            }
                            // If the previous check already replaced this code, this replace finds
                            // nothing, so no second tag is added.
                            if (GetFace(itemFaceText, FaceType.WXFace) > 0) {
                                Text = Text.replace(ms.group(), "<img src=\"" + itemFaceText + "\" />");
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
        } else if (imagegetter.m_faceModel == FaceType.WXFace) {
            String r = "\\[/[\\w\\u4e00-\\u9fa5]+\\]";
            try {
                Pattern reg = Pattern.compile(r);
                Matcher ms = reg.matcher(Text);
                while (ms.find()) {
                    try {
                        String itemFaceText = ms.group().substring(2, ms.group().length() - 1);
                        int faceReceId = GetFace(itemFaceText, FaceType.DefaultGifFace);
                        if (faceReceId > 0) {
                            if (gifFaceInfo != null) {
                                ++gifFaceInfo.m_gifCount;
                            }
                            if (imagegetter.m_checkfaceToGif) {
                                Text = Text.replace(ms.group(), "<img src=\"" + itemFaceText + "\" />");
                            }
                            continue;
                        } else {
                            if (GetFace(itemFaceText, FaceType.WXFace) > 0) {
                                Text = Text.replace(ms.group(), "<img src=\"" + itemFaceText + "\" />");
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
        }
        else if (imagegetter.m_faceModel == FaceType.BigFace_1
                || imagegetter.m_faceModel == FaceType.BigFace_2) {
            // In the big-face modes the whole text is one face name, so "cat" becomes <img
            // src="cat" />.
            Text = "<img src=\"" + Text + "\" />";
        }
        return Text;
    }

    /**
     * Records where each GIF-known code sits in the span's plain text and appends the records to
     * gifFaceInfo.m_faceParmes, creating that list on first use. Per-match failures are skipped,
     * and the method returns true in every case.
     */
    public static boolean FormatGifFace(Spanned span, FaceGifHelper.FaceGiftItemInfo gifFaceInfo) {
        try {
            int removeCount = 0;
            String r = "\\[/[\\w\\u4e00-\\u9fa5]+\\]";
            Pattern reg = Pattern.compile(r);
            Matcher ms = reg.matcher(span.toString());
            while (ms.find()) {
                try {
                    String itemFaceText = ms.group().substring(2, ms.group().length() - 1);
                    int faceReceId = GetFace(itemFaceText, FaceType.DefaultGifFace);
                    if (faceReceId > 0) {
                        if (gifFaceInfo.m_faceParmes == null) {
                            gifFaceInfo.m_faceParmes = new ArrayList<>(3);
                        }
                        FaceGifHelper.FaceGifParme gifParme = new FaceGifHelper.FaceGifParme();
                        gifParme.m_faceId = itemFaceText;
                        gifParme.m_faceRecsId = faceReceId;
                        // removeCount stays 0, so these are the raw Matcher offsets, start
                        // inclusive and end exclusive; in "hi [/a]" the code spans 3 to 7.
                        gifParme.m_start = ms.start() - removeCount;
                        gifParme.m_end = ms.end() - removeCount;
                        gifFaceInfo.m_faceParmes.add(gifParme);
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {

        }
        return true;
    }


    /**
     * Serialises the editable text to HTML, replaces each <img ...> tag with its "[/name]" code
     * via FormatFaceData, then parses the result back to plain text. Text without any image tag
     * skips the round trip and is returned as-is.
     */
    public static String GetExplainedOut(Editable OutPutData) {
        String html = Html.toHtml(OutPutData);
        String tName = "<img";
        int s_num = html.indexOf(tName);
        if (s_num >= 0) {
            StringBuilder st = new StringBuilder();
            do {
                st.append(html.substring(0, s_num));
                html = html.substring(s_num);
                // The tag is taken to end at the first ">" after "<img".
                s_num = html.indexOf(">");
                st.append(FormatFaceData(html.substring(0, s_num + 1)));
                html = html.substring(s_num + 1);
                s_num = html.indexOf(tName);
            } while (s_num >= 0);
            st.append(html);
            html = Html.fromHtml(st.toString()).toString();
            // Drops the last two characters, which the paragraph markup from Html.toHtml leaves as
            // trailing line breaks after Html.fromHtml.
            return html.substring(0, html.length() - 2);
        } else {
            return OutPutData.toString();
        }
    }

    /**
     * Takes the text between the first two double quotes, so <img src="smile"> becomes "[/smile]".
     * A tag with no double quotes throws StringIndexOutOfBoundsException.
     */
    public static String FormatFaceData(String imgHtml) {
        String data = "[/";
        String s = imgHtml.substring(imgHtml.indexOf("\"") + 1);
        data = data + s.substring(0, s.indexOf("\""));
        return data + "]";
    }

    public static String getFaceFormatData(String imgKey) {
        return "[/" + imgKey + "]";
    }

    /**
     * Supplies drawables to Html.fromHtml and also carries the mode and GIF-fallback flags that
     * GetExplainedIn reads. The same instance therefore has to drive both the text rewriting and
     * the drawing, which GetFaceShowString does.
     */
    public static class MyFaceImageGetter implements Html.ImageGetter {
        /**
         * Created on the first GIF decode and reused by later calls on this getter.
         */
        GifOpenHelper gHelper = null;
        public boolean m_checkfaceToGif = false;
        Size m_imageSize = new Size(ViewConfig.GetScreenScaleSize(INT_FACE_SIZE), ViewConfig.GetScreenScaleSize(INT_FACE_SIZE));
        public FaceType m_faceModel = FaceType.DefaultFace;
        private boolean wxfirst;

        public MyFaceImageGetter() {

        }

        public MyFaceImageGetter(boolean checkfaceToGifFace) {
            m_checkfaceToGif = checkfaceToGifFace;
        }

        public MyFaceImageGetter(boolean checkfaceToGifFace, boolean wxfirst) {
            m_checkfaceToGif = checkfaceToGifFace;
            this.wxfirst = wxfirst;
        }

        /**
         * Uses the value as pixels with no screen scaling, unlike setImageSize.
         */
        public void setImageSizeBySystemSize(int size) {
            m_imageSize.Width = size;
            m_imageSize.Height = size;
        }

        public void setImageSize(int width, int height) {
            m_imageSize.Width = ViewConfig.GetScreenScaleSize(width);
            m_imageSize.Height = ViewConfig.GetScreenScaleSize(height);
        }

        public void setFaceType(FaceType m_model) {
            m_faceModel = m_model;
        }

        /**
         * When setFaceModelToSize is set, DefaultFace gets 20 scaled units and the big-face types
         * get 100. Other types keep the current size, and the Size object is replaced rather than
         * mutated.
         */
        public void setFaceType(FaceType faceModel, boolean setFaceModelToSize) {
            m_faceModel = faceModel;
            switch (faceModel) {
                case DefaultFace:
                    if (setFaceModelToSize)
                        m_imageSize = new Size(ViewConfig.GetScreenScaleSize(INT_FACE_SIZE), ViewConfig.GetScreenScaleSize(INT_FACE_SIZE));
                    break;
                case BigFace_1:
                case BigFace_2:
                    if (setFaceModelToSize)
                        m_imageSize = new Size(ViewConfig.GetScreenScaleSize(100), ViewConfig.GetScreenScaleSize(100));
                    break;
                default:
                    break;
            }
        }

        /**
         * First tries a static lookup that honours wxfirst. If that finds nothing and GIF fallback
         * is on, it retries with GIF checking, where wxfirst is false, so DefaultFace then checks
         * FaceMap and then the GIF maps. Unknown names and any exception fall through to the
         * transparent resource.
         */
        @Override
        public Drawable getDrawable(String source) {
            try {
                int did = GetFace(source, m_faceModel, false, wxfirst);
                Drawable d = null;
                if (did > 0) {
                    d = Function.GetResourcesDrawable(did);
                    if (d != null) {
                        d.setBounds(0, 0, m_imageSize.Width, m_imageSize.Height);
                        return d;
                    }
                }

                if (m_checkfaceToGif) {
                    did = GetFace(source, m_faceModel, m_checkfaceToGif);
                    if (did > 0) {
                        // use the first GIF frame as a static image where supported
                        if (SystemPlatform.getSupperPlatformType() > 0) {
                            if (gHelper == null) {
                                gHelper = new GifOpenHelper();
                                gHelper.m_decodeFrishImage = true;
                            }
                            // On supported platforms the GIF is decoded and its frame 0 becomes
                            // the bitmap; if that frame is missing or its bitmap is empty, the raw
                            // resource drawable is used instead.
                            gHelper.setGifData(did);
                            gHelper.Decode();
                            GifFrame thisItem = gHelper.getFrame(0);
                            if (thisItem != null && !BitmapOperate.checkBitmapIsNULL(thisItem.image)) {
                                d = BitmapOperate.bitmapToDrawable(thisItem.image);
                            }
                        }
                        if (d == null) {
                            d = Function.GetResourcesDrawable(did);
                        }
                        if (d != null) {
                            // GIF-derived images are drawn 2 pixels larger on each axis than
                            // static faces.
                            d.setBounds(0, 0, m_imageSize.Width + 2, m_imageSize.Height + 2);
                            return d;
                        }

                    }
                }

            } catch (Exception e) {

            }
            return Function.GetResourcesDrawable(R.drawable.transparent);
        }
    }

    public static Spanned GetFaceShowString(String inputStr, MyFaceImageGetter imagegetter, boolean isChangeLine) {
        return GetFaceShowString(inputStr, imagegetter, isChangeLine, null, null);
    }

    /**
     * Input that starts with "<tag" after trimming is wrapped in a body element before parsing,
     * and Html.fromHtml passes tags it does not know to appTextTag.
     */
    public static Spanned GetFaceShowString(String inputStr, MyFaceImageGetter imagegetter, boolean isChangeLine, FaceGifHelper.FaceGiftItemInfo gifFaceInfo, TextViewContextListener.MyAppTextTag appTextTag) {
        if (!TextUtils.isEmpty(inputStr) && inputStr.trim().startsWith("<tag")) {
            inputStr = "<body>" + inputStr + "</body>";
        }
        String cstr = GetExplainedIn(inputStr, imagegetter, isChangeLine, gifFaceInfo);
        return Html.fromHtml(cstr, imagegetter, appTextTag);
    }

    /**
     * Renders a single face by name, with the src attribute in single quotes.
     */
    public static Spanned GetFaceIndexString(String FaceId, MyFaceImageGetter imagegetter) {
        String cstr = "<img src='" + FaceId + "'/>";
        return Html.fromHtml(cstr, imagegetter, null);
    }

    /**
     * Uses a fresh DefaultFace getter with GIF fallback off, so GIF-only codes remain as text.
     */
    public static Spanned getDefaultFaceString(String inputStr, boolean isChangeLine) {
        MyFaceImageGetter m_faceDefaultGetter = new MyFaceImageGetter();
        return GetFaceShowString(inputStr, m_faceDefaultGetter, isChangeLine);
    }

    /**
     * 退格删除表情
     */
    public static boolean removeEditTextFaceString(EditText et, boolean checkGif) {
        return removeEditTextFaceString(et, checkGif, null);
    }

    /**
     * 退格删除表情
     */
    public static boolean removeEditTextFaceString(EditText et, boolean checkGif, FastCallBack callBack) {

        // A cursor at position 0, or at -1 when there is no selection, has nothing before it to
        // delete.
        if (et.getSelectionStart() <= 0) {
            return false;
        }
        try {
            int selectIndex = et.getSelectionStart();
            // The shortest possible code, such as "[/x]", is 4 characters long; below that the
            // method simply deletes one character.
            if (selectIndex >= 4) {
                String string = et.getText().subSequence(selectIndex - 1, selectIndex).toString();
                if ("]".equals(string)) {
                    // For "hi[/smile]" with the cursor at 10, lastIndex is 2, the name is
                    // characters 4 to 9 ("smile"), and delete(2, 10) removes the whole code.
                    int lastIndex = et.getText().subSequence(0, selectIndex).toString().lastIndexOf("[/");
                    if (lastIndex > -1) {
                        // Checks FaceMap first, then WXFaceMap, and the GIF map only when checkGif
                        // is set.
                        if (GetFace(et.getText().subSequence(lastIndex + 2, selectIndex - 1).toString(), FaceType.DefaultFace) > 0) {
                            et.getText().delete(lastIndex, selectIndex);
                            return true;
                        } else if (GetFace(et.getText().subSequence(lastIndex + 2, selectIndex - 1).toString(), FaceType.WXFace) > 0) {
                            et.getText().delete(lastIndex, selectIndex);
                            return true;
                        } else if (checkGif && GetFace(et.getText().subSequence(lastIndex + 2, selectIndex - 1).toString(), FaceType.DefaultGifFace) > 0) {
                            et.getText().delete(lastIndex, selectIndex);
                            if (callBack != null) {
                                // Only GIF removals notify the callback, passing code 3 together
                                // with true.
                                callBack.callback(FaceType.DefaultGifFace.getCode(), true);
                            }
                            return true;
                        }
                    }
                }
            }

            // Any other character before the cursor is deleted singly. Exceptions return false,
            // and every other path returns true.
            et.getText().delete(selectIndex - 1, selectIndex);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
