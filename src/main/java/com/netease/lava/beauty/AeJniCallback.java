/*
 * Renders multi-line text into ARGB bitmaps, loads and caches image files and font files, and
 * wraps AudioTrack creation and control, all through one lazily created shared instance. For text,
 * textAsBitmap optionally searches for a font size with CheckFontSize or CheckFontSizeV. It then
 * splits each paragraph into wrapped lines with MeasureLine or MeasureLineV, which fill shared
 * line, width and per-character lists. Finally it draws the lines through drawBorder, placed by
 * GetLineOffset and GetVLineOffset. It also writes per-character rectangles into a caller-supplied
 * ByteBuffer, and textLayout fills a similar buffer with line lengths only. The bitmap and font
 * caches are plain HashMaps shared by every caller, and only getInstance is synchronized; the
 * sample methods forward events to whichever listeners were last registered.
 */
package com.netease.lava.beauty;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.Layout.Alignment;
import android.text.TextPaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AeJniCallback
{
    /**
     * Listener invoked by videoSample with no payload; only the most recently registered listener
     * is kept.
     */
    public interface OnVideoSample{
        void onVideo();
    };

    /**
     * Listener invoked by audioSample; length is always the full chunk length.
     */
    public interface OnAudioSample{
        void onAudioSample(byte[] chunk, int length, long pts);
    };

    /**
     * Created on first use by getInstance and never replaced afterwards.
     */
    private static AeJniCallback gInstance = null;
    /**
     * Scales letter spacing down when the text has no Chinese character. For example, letterSpace
     * 8 with a line height of 40 gives 0.2 em, and this scale reduces it to 0.05 em.
     */
    private static final float SPACESCALE = 0.25f;
    /**
     * Added to the spacing multiplier in textLineSpace, so a multiplier of 1.0 yields a gap of
     * 0.06 times the font size.
     */
    private static final float LINESPACE = 0.06f;
    /**
     * Cap on per-character records written by textAsBitmap. Each record is four floats (16 bytes)
     * after a 4-byte count, so a full buffer needs 4 + 200 * 16 = 3204 bytes.
     */
    private static final int MAX_LAYOUT_CHAR = 200;
    /**
     * Path-to-bitmap map filled only by addCache; openBmp returns hits from it, and closeBmp
     * refuses to recycle anything stored here.
     */
    private Map<String, Bitmap> mCacheBmp = new HashMap<String, Bitmap>();
    /**
     * Font-file path to Typeface map, filled by getTypeface and emptied by clearTypeface or
     * removeTypeface.
     */
    private Map<String, Typeface> mCacheFont = new HashMap<String, Typeface>();
    private OnVideoSample mOnVideoSample = null;
    private OnAudioSample mOnAudioSample = null;

    /**
     * Command codes accepted by controlAudioTrack; any other value is ignored there.
     */
    private static final int	AUDIOTRACK_PLAY		= 1;
    private static final int	AUDIOTRACK_PAUSE	= 2;
    private static final int	AUDIOTRACK_STOP		= 3;
    private static final int	AUDIOTRACK_FLUSH	= 4;
    private static final int	AUDIOTRACK_RELEASE	= 5;

    /**
     * Private so that getInstance is the only way to obtain the shared caches and listeners.
     */
    private AeJniCallback()
    {

    }

    /**
     * Writes the bitmap as a JPEG at quality 90, replacing any existing file at that path. I/O
     * errors are printed and swallowed, so the caller cannot tell whether the write succeeded.
     */
    public void saveBitmap( Bitmap bm, String picName )
    {
        File file = new File( picName );
        if ( file.exists() ) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bm.compress( CompressFormat.JPEG, 90, out );
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only drops the map's references; the cached bitmaps are not recycled here.
     */
    public void clearCache() {
        mCacheBmp.clear();
    }

    /**
     * The first bitmap stored for a path wins, and later calls with the same path are ignored.
     */
    public void addCache(String path, Bitmap bmp ) {
        if ( !mCacheBmp.containsKey(path) ) {
            mCacheBmp.put(path, bmp );
        }
    }

    public void setOnVideoSample(OnVideoSample onVideo) {
        mOnVideoSample = onVideo;
    };

    public void setOnAudioSample(OnAudioSample onAudio) {
        mOnAudioSample = onAudio;
    };

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AeJniCallback getInstance()
    {
        if (gInstance == null)
            gInstance = new AeJniCallback();
        return gInstance;
    }

    /**
     * Maps 0, 1 and 2 to normal, center and opposite alignment; any other value falls back to
     * normal.
     */
    public Alignment AlignFromInt( int align )
    {
        Alignment res = Alignment.ALIGN_NORMAL;
        switch ( align ) {
            case 0: res = Alignment.ALIGN_NORMAL;
                    break;
            case 1: res = Alignment.ALIGN_CENTER;
                    break;
            case 2: res = Alignment.ALIGN_OPPOSITE;
                    break;
            default:break;
        }
        return res;
    }

    /**
     * A font path takes priority over a font name. Fonts loaded from files are cached by path,
     * while fonts created by name are rebuilt on every call and never cached. A file that fails to
     * load returns null and is not cached, so it is retried on the next call. If both arguments
     * are null, the result is null.
     */
    public Typeface getTypeface( String fontName, String fontPath )
    {
        Typeface tf = null;
        if ( fontPath != null ) {
            tf = mCacheFont.get( fontPath );
            if ( tf != null ) {
                return tf;
            }
            // Any exception from loading the file is swallowed, leaving tf null.
            try {
                tf = Typeface.createFromFile( fontPath );
            } catch ( Exception e ) {
            }
            if ( tf != null ) {
                mCacheFont.put( fontPath, tf );
            }
        } else if ( fontName != null ) {
            return Typeface.create( fontName, Typeface.NORMAL );
        }
        return tf;
    }

    public void clearTypeface()
    {
        mCacheFont.clear();
    }

    public void removeTypeface(String fontPath)
    {
        mCacheFont.remove(fontPath);
    }

    public float GetLineOffset( int align, float lineWidth, float layoutWidth )
    {
        float off = 0.0f;
        switch ( align ) {
            case 0: off=0.0f;
                    break;
            case 1: off=(layoutWidth-lineWidth)*0.5f;
                    break;
            case 2: off=layoutWidth-lineWidth;
                    break;
            default:break;
        }
        return off;
    }

    /**
     * Offset of a text block inside the layout height for valign 0, 1 or 2, computed only from the
     * two heights. Example: layout 200, block 120 gives 0, 40 or 80.
     */
    public float GetVLineOffset( int valign, float lineHeight, float layoutHeight, float lineSpace )
    {
        float off = 0.0f;
        switch ( valign ) {
            case 0: off=0.0f;
                    break;
            case 1: off=(layoutHeight-lineHeight)*0.5f;
                    break;
            case 2: off=(layoutHeight-lineHeight);
                    break;
            default:break;
        }
        return off;
    }

    /**
     * Vertical-writing variant of MeasureLine. Along a column, each Chinese character takes a
     * square cell of lineHeight, while other characters take their measured advance. Finished
     * lines go into lineList and lineWidth, and each placed character's extent goes into charInfo.
     * The method returns true once the paragraph ends on the last line that fits, which tells the
     * caller to stop adding paragraphs.
     */
    public boolean MeasureLineV( TextPaint textPaint, String line, Float yOff, float lineHeight, float lineSpace,
    float height, float width, float threeDash, List<String> lineList, List<Float> lineWidth,
    List<Float> charInfo, boolean moreLine )
    {
        boolean lastLine = false;
        // This is the last usable line when one more line plus its gap would pass the height
        // limit. Example: yOff 0, lineHeight 40, lineSpace 5, height 80 gives 85 > 80, so the
        // first line is already the last.
        float tmpNextHeight = yOff + lineHeight+lineSpace + lineHeight;
        if ( tmpNextHeight > height ) {
            lastLine = true;
        }
        float allWidth = 0.0f;
        // notChi is true after a space until a Chinese character appears. Together with
        // lastEmptyIdx, it enables breaking at the last space instead of inside a word.
        boolean notChi = false;
        int lastEmptyIdx = -1;
        for ( int j = 0; j < line.length(); j++ ) {
            char curChar = line.charAt(j);
            if ( curChar==' ' ) {
                notChi = true;
                lastEmptyIdx = j;
            } else if ( isChinese( curChar ) ) {
                notChi = false;
            }
            float charWidth = isChinese( line.charAt(j) ) ? lineHeight : textPaint.measureText(line, j, j+1);
            allWidth += charWidth;
            // On the last line nothing wraps: overflowing text is cut and ended with an ellipsis.
            if ( lastLine ) {
                if ( allWidth > width ) {
                    // Even the first character does not fit, so no line is added for this
                    // paragraph.
                    if ( j==0 ) {
                        return true;
                    }
                    // The overflowing character is replaced by the ellipsis width, then already
                    // placed characters are popped from charInfo until the line fits. Example:
                    // width 100, three characters of 30 placed, and a fourth character of 30
                    // arrives. The total becomes 90 + 15 for the ellipsis = 105, one pop brings it
                    // to 75, and the line becomes the first 2 characters plus "...".
                    allWidth = allWidth-charWidth+threeDash;
                    int delCount = 0;
                    while ( allWidth>width && charInfo.size()>0 ) {
                        ++delCount;
                        float lastWidth = charInfo.get(charInfo.size()-1);
                        charInfo.remove(charInfo.size()-1);
                        allWidth -= lastWidth;
                    }
                    int tmpCount = Math.max(j-delCount,0);
                    lineList.add( line.substring(0, tmpCount)+"..." );
                    lineWidth.add( allWidth );
                    // The ellipsis is recorded as a single charInfo entry, so drawing treats the
                    // trailing three dots as one glyph.
                    charInfo.add( threeDash );
                    return true;
                }
                charInfo.add( charWidth );
                if ( j == line.length()-1 ) {
                    // When later paragraphs exist but this is the last line, "..." is appended to
                    // signal the dropped text, and its width is counted.
                    if ( moreLine ) {
                        allWidth += threeDash;
                        charInfo.add( threeDash );
                        line += "...";
                    }
                    break;
                }
                continue;
            }
            if ( allWidth > width ) {
                // Word wrap applies only after a space that is not at index 0, with no Chinese
                // character since that space and the current character not being a space. The
                // sublist spans the characters between the space and j, which is j - lastEmptyIdx
                // - 1 entries; the current character has not been added to charInfo yet.
                if ( notChi && curChar!=' ' && lastEmptyIdx>0 && lastEmptyIdx!=j ) {
                    List<Float> delList = charInfo.subList( charInfo.size()-(j-lastEmptyIdx)+1, charInfo.size() );
                    for (int t = 0; t < delList.size(); ++t) {
                        allWidth -= delList.get(t);
                    }
                    delList.clear();
                    // The emitted line keeps its trailing space. The width excludes the moved
                    // characters and the current one, and the rest of the word is re-measured on
                    // the next line.
                    lineList.add( line.substring(0, lastEmptyIdx+1));
                    lineWidth.add( allWidth-charWidth );
                    Float yOff1 = yOff + (lineHeight + lineSpace);
                    return MeasureLineV(textPaint, line.substring(lastEmptyIdx+1, line.length()), yOff1, lineHeight, lineSpace,
                                   height, width, threeDash, lineList, lineWidth, charInfo, moreLine);
                }
                // Hard break: the current character starts the next line, unless it is a space, in
                // which case it is dropped. A dropped trailing space leaves nothing to carry over.
                lineList.add( line.substring( 0, j ) );
                lineWidth.add(allWidth-charWidth);

                Float yOff1 = yOff + (lineHeight + lineSpace);
                if (curChar == ' ') {
                    if (j != line.length() - 1) {
                        return MeasureLineV(textPaint, line.substring(j + 1, line.length()), yOff1, lineHeight, lineSpace,
                                       height, width, threeDash, lineList, lineWidth, charInfo, moreLine);
                    }
                    return lastLine;
                }
                return MeasureLineV(textPaint, line.substring(j, line.length()), yOff1, lineHeight, lineSpace,
                               height, width, threeDash, lineList, lineWidth, charInfo, moreLine);
            } else {
                charInfo.add( charWidth );
            }
        }
        // The remaining text fits on this line, or it ended on the last line, possibly with "..."
        // appended.
        lineList.add(line);
        lineWidth.add(allWidth);
        return lastLine;
    }

    /**
     * Horizontal line splitter. It uses the same wrapping, truncation and recursion rules as
     * MeasureLineV, but every character's width is measured with the paint, including Chinese
     * characters. Each recursive call moves yOff down by one line plus its gap, and all calls
     * share the three output lists.
     */
    public boolean MeasureLine( TextPaint textPaint, String line, Float yOff, float lineHeight,float lineSpace,
                                float height, float width, float threeDash, List<String> lineList, List<Float> lineWidth,
                                List<Float> charInfo, boolean moreLine )
    {
        boolean lastLine = false;
        float tmpNextHeight = yOff + lineHeight+lineSpace + lineHeight;
        if ( tmpNextHeight > height ) {
            lastLine = true;
        }
        float allWidth = 0.0f;
        boolean notChi = false;
        int lastEmptyIdx = -1;
        for ( int j = 0; j < line.length(); j++ ) {
            char curChar = line.charAt(j);
            if ( curChar==' ' ) {
                notChi = true;
                lastEmptyIdx = j;
            } else if ( isChinese( curChar ) ) {
                notChi = false;
            }
            float charWidth = textPaint.measureText(line, j, j+1);
            allWidth += charWidth;
            // Used only on the last line to decide whether an ellipsis must be appended for
            // following paragraphs.
            boolean lastLetter = j == line.length()-1;
            if ( lastLine ) {
                if ( allWidth > width ) {
                    if ( j==0 ) {
                        return true;
                    }
                    allWidth = allWidth-charWidth+threeDash;
                    int delCount = 0;
                    while ( allWidth>width && charInfo.size()>0 ) {
                        ++delCount;
                        float lastWidth = charInfo.get(charInfo.size()-1);
                        charInfo.remove(charInfo.size()-1);
                        allWidth -= lastWidth;
                    }
                    int tmpCount = Math.max(j-delCount,0);
                    lineList.add( line.substring(0, tmpCount)+"..." );
                    lineWidth.add( allWidth );
                    charInfo.add( threeDash );
                    return true;
                }
                charInfo.add( charWidth );
                if ( lastLetter ) {
                    if ( moreLine ) {
                        allWidth += threeDash;
                        charInfo.add( threeDash );
                        line += "...";
                    }
                    break;
                }
                continue;
            }
            // Overflow on a line that is not the last: break at the last space if word-wrap
            // conditions hold, otherwise break at the current character.
            if ( allWidth > width ) {
                if ( notChi && curChar!=' ' && lastEmptyIdx>0 && lastEmptyIdx!=j ) {
                    List<Float> delList = charInfo.subList( charInfo.size()-(j-lastEmptyIdx)+1, charInfo.size() );
                    for (int t = 0; t < delList.size(); ++t) {
                        allWidth -= delList.get(t);
                    }
                    delList.clear();
                    lineList.add( line.substring(0, lastEmptyIdx+1));
                    lineWidth.add( allWidth-charWidth );
                    Float yOff1 = yOff + (lineHeight + lineSpace);
                    return MeasureLine(textPaint, line.substring(lastEmptyIdx+1, line.length()), yOff1, lineHeight, lineSpace,
                            height, width, threeDash, lineList, lineWidth, charInfo, moreLine);
                } else {
                    lineList.add( line.substring( 0, j ) );
                    lineWidth.add( allWidth-charWidth );
                    Float yOff1 = yOff + ( lineHeight + lineSpace );
                    if ( curChar==' ' ) {
                        if ( j != line.length()-1 ) {
                            return MeasureLine(textPaint, line.substring(j+1, line.length()), yOff1, lineHeight, lineSpace,
                                    height, width, threeDash, lineList, lineWidth, charInfo, moreLine );
                        } else {
                            return lastLine;
                        }
                    } else {
                        return MeasureLine(textPaint, line.substring(j, line.length()), yOff1, lineHeight, lineSpace,
                                height, width, threeDash, lineList, lineWidth, charInfo, moreLine );
                    }
                }
            } else {
                charInfo.add( charWidth );
            }
        }
        lineList.add(line);
        lineWidth.add(allWidth);
        return lastLine;
    }

    /**
     * Dry run of MeasureLine that records nothing. It returns true if the text cannot fit at the
     * paint's current size, and false if every line fits. It reports failure when the last usable
     * line overflows, or when this paragraph starts on the last usable line while more paragraphs
     * follow.
     */
    public boolean CheckFontSize( TextPaint textPaint, String line, Float yOff, float lineHeight,float lineSpace,
    float height, float width, boolean moreLine, float letterSpace )
    {
        boolean lastLine = false;
        float tmpNextHeight = yOff + lineHeight+lineSpace + lineHeight;
        if ( tmpNextHeight > height ) {
            lastLine = true;
            // The following paragraph would have no room left, so this size is rejected without
            // measuring.
            if ( moreLine ) {
                return true;
            }
        }
        float allWidth = 0.0f;
        boolean notChi = false;
        int lastEmptyIdx = -1;
        for ( int j = 0; j < line.length(); j++ ) {
            char curChar = line.charAt(j);
            if ( curChar==' ' ) {
                notChi = true;
                lastEmptyIdx = j;
            } else if ( isChinese( curChar ) ) {
                notChi = false;
            }
            float charWidth = textPaint.measureText(line, j, j+1);
            allWidth += charWidth;
            if ( lastLine ) {
                if ( allWidth > width ) {
                    return true;
                }
                continue;
            }
            if ( allWidth > width ) {
                // Wrapping mirrors MeasureLine, so the fit test breaks lines exactly where drawing
                // will break them.
                if ( notChi && curChar!=' ' && lastEmptyIdx>0 && lastEmptyIdx!=j ) {
                    Float yOff1 = yOff + ( lineHeight + lineSpace );
                    return CheckFontSize(textPaint, line.substring(lastEmptyIdx+1, line.length()), yOff1, lineHeight, lineSpace,
                            height, width, moreLine, 0.0f );
                } else {
                    Float yOff1 = yOff + ( lineHeight + lineSpace );
                    return CheckFontSize(textPaint, line.substring(j, line.length()), yOff1, lineHeight, lineSpace,
                            height, width, moreLine, 0.0f );
                }
            }
        }
        return false;
    }

    /**
     * Fit test matching MeasureLineV, with Chinese characters counted as square cells of
     * lineHeight.
     */
    public boolean CheckFontSizeV( TextPaint textPaint, String line, Float yOff, float lineHeight, float lineSpace,
    float height, float width, boolean moreLine, float letterSpace )
    {
        boolean lastLine = false;
        float tmpNextHeight = yOff + lineHeight+lineSpace + lineHeight;
        if ( tmpNextHeight > height ) {
            lastLine = true;
            if ( moreLine ) {
                return true;
            }
        }
        float allWidth = 0.0f;
        boolean notChi = false;
        int lastEmptyIdx = -1;
        for ( int j = 0; j < line.length(); j++ ) {
            char curChar = line.charAt(j);
            boolean isChi = isChinese( curChar );
            if ( curChar==' ' ) {
                notChi = true;
                lastEmptyIdx = j;
            } else if ( isChi ) {
                notChi = false;
            }
            float charWidth = isChi ? lineHeight : textPaint.measureText(line, j, j+1);
            allWidth += charWidth;
            if ( lastLine ) {
                if ( allWidth > width ) {
                    return true;
                }
                continue;
            }
            if ( allWidth > width ) {
                if ( notChi && curChar!=' ' && lastEmptyIdx>0 && lastEmptyIdx!=j ) {
                    Float yOff1 = yOff + ( lineHeight + lineSpace );
                    return CheckFontSizeV(textPaint, line.substring(lastEmptyIdx+1, line.length()), yOff1, lineHeight, lineSpace,
                            height, width, moreLine, 0.0f );
                } else {
                    Float yOff1 = yOff + ( lineHeight + lineSpace );
                    return CheckFontSizeV(textPaint, line.substring(j, line.length()), yOff1, lineHeight, lineSpace,
                            height, width, moreLine, 0.0f );
                }
            }
        }
        return false;
    }

    /**
     * Inclusive range test on a single UTF-16 unit. Surrogate halves fall outside it, so
     * characters outside the basic plane never count as Chinese here.
     */
    public boolean isChinese(char c)
    {
       if ( c>=0x4E00 && c<=0x9FA5 )
       {
          return true;
       }
       return false;
    }

    /**
     * The gap depends only on font size and multiplier. Example: size 40 with multiplier 1.0 gives
     * 2.4, and multiplier 1.5 gives 22.4. Multipliers below 0.94 give a negative gap, so lines
     * overlap.
     */
    public float textLineSpace( float lineHeight,int fontSize, float lineSpace )
    {
        return fontSize * ( LINESPACE+lineSpace-1.0f );
    }

    /**
     * Draws one string with an optional border in two passes. For an outer border, the stroke is
     * drawn first and the fill on top, so the fill hides the inner half of the stroke; for an
     * inner border, the order is reversed. The paint's color and style are left as set by the
     * final pass.
     */
    private void drawBorder(TextPaint textPaint, Canvas canvas, int color, int borderColor,
                            String lineStr, float xOffset, float yOffset, boolean hasBorder, boolean isOutBorder) {
        if (hasBorder) {
            if (isOutBorder) {
                 textPaint.setColor(borderColor);
                 textPaint.setStyle(Paint.Style.STROKE);
                 canvas.drawText(lineStr, xOffset, yOffset, textPaint);

                 textPaint.setColor(color);
                 textPaint.setStyle(Paint.Style.FILL);
                 canvas.drawText(lineStr, xOffset, yOffset, textPaint);
            } else {
                textPaint.setColor(color);
                textPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(lineStr, xOffset, yOffset, textPaint);

                textPaint.setColor(borderColor);
                textPaint.setStyle(Paint.Style.STROKE);
                canvas.drawText(lineStr, xOffset, yOffset, textPaint);
            }
        } else {
            canvas.drawText(lineStr, xOffset, yOffset, textPaint);
        }
    }

    /**
     * Renders text into a width by height bitmap and returns it. A textSize of -1 triggers an
     * automatic size search. The text is then split into lines, drawn horizontally or in
     * right-to-left columns when vertical is 1, and each character's rectangle is written into
     * layoutInfo. The caller must supply layoutInfo with room for a 4-byte count plus 16 bytes for
     * each of up to 200 characters.
     */
    public Bitmap textAsBitmap(String text, String fontName, String fontPath, ByteBuffer layoutInfo, ByteBuffer autosize, int textSize,
    int color, int align, int valign, int bold, int vertical, int underLine, int width, int height, float spacingmult, int letterSpace,
    int borderColor, float borderWidth )
    {
        boolean isOutBorder = false;
        boolean hasBorder = false;
        // The sign of borderWidth selects an outer border, and its magnitude is a percentage of
        // the text size. Example: size 50 with borderWidth -4 gives a 2 px outer stroke.
        if (borderWidth < 0) {
            borderWidth = -borderWidth;
            isOutBorder = true;
        }
        if (borderWidth > 0) {
            hasBorder = true;
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(color);
        textPaint.setAntiAlias(true);
        if ( 1 == underLine )
            textPaint.setUnderlineText(true);
        if ( 1 == bold )
            textPaint.setFakeBoldText(true);
        // A typeface is applied only when fontName is non-null; a fontPath alone is ignored.
        if ( fontName!=null ) {
            Typeface tf = getTypeface( fontName, fontPath );
            if ( tf!= null ) {
                textPaint.setTypeface( tf );
            }
        }
        int tmpheight = height;
        text = text.replace("\r\n", "\n");
        // String.split drops trailing empty strings, so trailing newlines do not create empty
        // paragraphs, although blank lines in the middle do.
        String lineText[] = text.split("\n");
        List<String> tmpList = new ArrayList<String>();
        List<Float> tmpCharInfo = new ArrayList<Float>();
        List<Float> tmpLineWidth = new ArrayList<Float>();
        // Bitmap.createBitmap rejects zero or negative sizes, so both dimensions must be positive.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        boolean allNoChi = true;
        // The scan only matters when letter spacing is requested, because allNoChi is read only
        // then.
        if ( letterSpace > 0 ) {
            for ( int c = 0; c < text.length(); c++ ) {
                if ( isChinese(text.charAt(c)) ) {
                    allNoChi = false;
                }
            }
        }

        if ( textSize == -1 ) {
            if ( 1 == vertical ) {
                // autosize holds native-order ints that are tried as candidate sizes in order.
                // Absolute getInt reads ignore the buffer position, and capacity 16 gives 4
                // candidates. The first candidate that fits is kept, and the last one is used
                // without testing.
                if (autosize != null) {
                    autosize.order(ByteOrder.nativeOrder());
                    int cap = autosize.capacity();
                    autosize.limit(cap);
                    cap >>= 2;
                    for (int j = 0; j < cap; ++j) {
                        textSize = autosize.getInt(j << 2);
                        textPaint.setTextSize(textSize);
                        if (borderWidth > 0) {
                            textPaint.setStrokeWidth(textSize * borderWidth * 0.01f);
                            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        }
                        if (j == cap - 1) {
                            break;
                        }
                        float tmplineHeight = textPaint.descent() - textPaint.ascent();
                        float tmplineSpace = textLineSpace(tmplineHeight, textSize, spacingmult);
                        // Letter spacing is set in ems: pixel spacing divided by line height,
                        // scaled by SPACESCALE for text without Chinese characters.
                        if (tmplineHeight > 0 && letterSpace > 0) {
                            float tmpSpace = letterSpace / tmplineHeight;
                            if (allNoChi)
                                textPaint.setLetterSpacing(tmpSpace * SPACESCALE);
                            else
                                textPaint.setLetterSpacing(tmpSpace);
                        }
                        boolean fitSized = true;
                        Float tmpyOff = 0.0f;
                        for (int li = 0; li < lineText.length; ++li) {
                            String line = lineText[li];
                            // The height limit receives the bitmap width and the width limit
                            // receives the height, because columns stack across the width while
                            // characters run down the height.
                            if (CheckFontSizeV(textPaint, line, tmpyOff, tmplineHeight, tmplineSpace,
                                    width, height, li != lineText.length - 1, 0.0f)) {
                                fitSized = false;
                                break;
                            }
                            tmpyOff += tmplineHeight + tmplineSpace;
                        }
                        if (!fitSized) {
                            continue;
                        }
                        // A size is accepted only if every paragraph passed and the summed height
                        // is at most the bitmap width. That sum includes one line space after the
                        // last line.
                        if (tmpyOff <= width) {
                            break;
                        }
                    }
                } else {                                // 未传入autosize时，从80开始逐步缩小字号
                    textSize = 80;
                    while (true) {
                        textPaint.setTextSize(textSize);
                        if (borderWidth > 0) {
                            textPaint.setStrokeWidth(textSize * borderWidth * 0.01f);
                            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        }
                        float tmplineHeight = textPaint.descent() - textPaint.ascent();
                        float tmplineSpace = textLineSpace(tmplineHeight, textSize, spacingmult);
                        if (tmplineHeight > 0 && letterSpace > 0) {
                            float tmpSpace = letterSpace / tmplineHeight;
                            if (allNoChi)
                                textPaint.setLetterSpacing(tmpSpace * SPACESCALE);
                            else
                                textPaint.setLetterSpacing(tmpSpace);
                        }
                        boolean fitSized = true;
                        Float tmpyOff = 0.0f;
                        for (int li = 0; li < lineText.length; ++li) {
                            String line = lineText[li];
                            if (CheckFontSizeV(textPaint, line, tmpyOff, tmplineHeight, tmplineSpace,
                                    width, height, li != lineText.length - 1, 0.0f)) {
                                fitSized = false;
                                break;
                            }
                            tmpyOff += tmplineHeight + tmplineSpace;
                        }
                        if (!fitSized) {
                            // Each failed size shrinks by 10% with truncation, for example 80, 72,
                            // 64, 57, 51 and so on.
                            textSize = (int) (textSize * 0.9f);
                            continue;
                        }
                        if (tmpyOff <= width) {
                            break;
                        }
                        textSize = (int) (textSize * 0.9f);
                    }
                }
            } else {
                // Horizontal counterpart of the candidate search, using CheckFontSize against the
                // bitmap height and width in their natural roles.
                if (autosize != null) {
                    autosize.order(ByteOrder.nativeOrder());
                    int cap = autosize.capacity();
                    autosize.limit(cap);
                    cap >>= 2;
                    for (int j = 0; j < cap; ++j) {
                        textSize = autosize.getInt(j << 2);
                        textPaint.setTextSize(textSize);
                        if (j == cap - 1) {
                            break;
                        }
                        float tmplineHeight = textPaint.descent() - textPaint.ascent();
                        float tmplineSpace = textLineSpace(tmplineHeight, textSize, spacingmult);
                        if (tmplineHeight > 0 && letterSpace > 0) {
                            float tmpSpace = letterSpace / tmplineHeight;
                            if (allNoChi)
                                textPaint.setLetterSpacing(tmpSpace * SPACESCALE);
                            else
                                textPaint.setLetterSpacing(tmpSpace);
                        }
                        boolean fitSized = true;
                        Float tmpyOff = 0.0f;
                        for (int li = 0; li < lineText.length; ++li) {
                            String line = lineText[li];
                            if (CheckFontSize(textPaint, line, tmpyOff, tmplineHeight, tmplineSpace,
                                    height, width, li != lineText.length - 1, 0.0f)) {
                                fitSized = false;
                                break;
                            }
                            tmpyOff += tmplineHeight + tmplineSpace;
                        }
                        if (!fitSized) {
                            continue;
                        }
                        if (tmpyOff <= height) {
                            break;
                        }
                    }
                }
                else {
                        textSize = 80;
                        while (true) {
                            textPaint.setTextSize(textSize);
                            if (borderWidth > 0) {
                                textPaint.setStrokeWidth(textSize * borderWidth * 0.01f);
                                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                            }
                            float tmplineHeight = textPaint.descent() - textPaint.ascent();
                            float tmplineSpace = textLineSpace(tmplineHeight, textSize, spacingmult);
                            if (tmplineHeight > 0 && letterSpace > 0) {
                                float tmpSpace = letterSpace / tmplineHeight;
                                if (allNoChi)
                                    textPaint.setLetterSpacing(tmpSpace * SPACESCALE);
                                else
                                    textPaint.setLetterSpacing(tmpSpace);
                            }
                            boolean fitSized = true;
                            Float tmpyOff = 0.0f;
                            for (int li = 0; li < lineText.length; ++li) {
                                String line = lineText[li];
                                if (CheckFontSize(textPaint, line, tmpyOff, tmplineHeight, tmplineSpace,
                                        height, width, li != lineText.length - 1, 0.0f)) {
                                    fitSized = false;
                                    break;
                                }
                                tmpyOff += tmplineHeight + tmplineSpace;
                            }
                            if (!fitSized) {
                                textSize = (int) (textSize * 0.9f);
                                continue;
                            }
                            if (tmpyOff <= height) {
                                break;
                            }
                            textSize = (int) (textSize * 0.9f);
                        }

                }
            }
        }

        // Applies the chosen or given size. Stroke width is set here again because the size may
        // have changed since the search.
        textPaint.setTextSize(textSize);
        if (borderWidth > 0) {
            textPaint.setStrokeWidth(textSize * borderWidth * 0.01f);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        float blankWidth = textPaint.measureText(" ");
        textPaint.getFontMetrics();
        float lineHeight = textPaint.descent() - textPaint.ascent();
        // Descent is captured before the stroke is added to the line height, so it stays the pure
        // font descent.
        float yBottom = textPaint.descent();
        if ( lineHeight > 0 && letterSpace > 0 ) {
            float dstLetterSpace = letterSpace;
            if ( allNoChi )
                dstLetterSpace *= SPACESCALE;
            textPaint.setLetterSpacing( dstLetterSpace/lineHeight );
        }
        // A stroked paint adds the full stroke width to each line's height. Example: 40 + 2 gives
        // 42.
        if (textPaint.getStyle() == Paint.Style.FILL_AND_STROKE || textPaint.getStyle() == Paint.Style.STROKE)
            lineHeight += textPaint.getStrokeWidth();
        // The ellipsis is measured after letter spacing is set, so truncation widths match what is
        // drawn.
        float threeDash = textPaint.measureText("...");
        float lineSpace = textLineSpace(lineHeight, textSize, spacingmult);
        if ( 1 == vertical ) {
            Float yOff = 0.0f;
            for ( int li = 0; li < lineText.length; ++li ) {
                String line = lineText[li];
                if ( MeasureLineV(textPaint, line, yOff, lineHeight, lineSpace,
                                width, tmpheight, threeDash, tmpList, tmpLineWidth, tmpCharInfo, li != lineText.length-1) ) {
                    break;
                }
                yOff += lineHeight + lineSpace;
            }
            // In vertical mode this is the total width of the columns. Example: 3 columns of 40
            // with gaps of 2 gives 124.
            float textHeight = tmpLineWidth.size() * lineHeight + (tmpLineWidth.size() - 1) * lineSpace;
            float yOffset = lineHeight - textPaint.descent();
            float xOffset = 0.0f;
            if ( textHeight < width ) {
                // Horizontal placement of the column block uses align, while valign positions each
                // column further below.
                xOffset += GetVLineOffset(align, textHeight, width, lineSpace);
            }
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // The record format is a native-order int count, then 4 floats per character. The
            // buffer is written from its current position, and the flip at the end exposes exactly
            // the written bytes.
            layoutInfo.order(ByteOrder.nativeOrder());
            int dstCharNum = Math.min(tmpCharInfo.size(), MAX_LAYOUT_CHAR);
            layoutInfo.putInt(dstCharNum);
            int charIdx = 0;
            float lastCharWidth = 0;
            // Drawing starts at the rightmost column and steps left by one line plus its gap for
            // each column.
            xOffset += (lineHeight + lineSpace) * (tmpList.size() - 1);
            for ( int li = 0; li < tmpList.size(); ++li ) {
                String lineStr = tmpList.get(li);
                float lineWidth = tmpLineWidth.get(li);
                // Each column is positioned down the height by valign, according to its own
                // length.
                float yOffsetTmp = GetLineOffset(valign, lineWidth, height) + yOffset;
                for ( int j = 0; j < lineStr.length(); ++j ) {
                    boolean isChi = isChinese(lineStr.charAt(j));
                    // Chinese characters are drawn upright. Other characters are rotated 90
                    // degrees about the top of their cell and drawn at the translated origin.
                    if ( isChi ) {
                        drawBorder(textPaint, canvas, color, borderColor, lineStr.substring(j, j+1), xOffset, yOffsetTmp, hasBorder, isOutBorder);
                    } else {
                        // The final "..." of a truncated text has a single charInfo entry, so its
                        // three dots are drawn as one rotated run and the index skips past them.
                        boolean isDash = (charIdx == tmpCharInfo.size() - 1) && (j == lineStr.length() - 3);
                        canvas.save();
                        canvas.translate(xOffset, yOffsetTmp - lineHeight + textPaint.descent() );
                        canvas.rotate(90.0f);
                        drawBorder(textPaint, canvas, color, borderColor, lineStr.substring(j, isDash ? j + 3 : j + 1),
                                     0.0f, 0.0f, hasBorder, isOutBorder);
                        canvas.restore();
                        if (isDash)
                            j += 2;
                    }
                    // Vertical records hold x, top y, lineHeight and the character's extent down
                    // the column. Non-Chinese characters have x shifted left by the descent to
                    // match their rotated placement.
                    if ( charIdx < dstCharNum ) {
                        float tmpYPos = yOffsetTmp - lineHeight + textPaint.descent();
                        lastCharWidth = tmpCharInfo.get(charIdx);
                        float tmpXPos = isChi ? xOffset : (xOffset-textPaint.descent());
                        layoutInfo.putFloat( tmpXPos );
                        layoutInfo.putFloat( tmpYPos );
                        layoutInfo.putFloat( lineHeight );
                        layoutInfo.putFloat( lastCharWidth );
                        charIdx += 1;
                    }
                    yOffsetTmp += lastCharWidth;
                }
                xOffset -= lineHeight + lineSpace;
            }
        }
        else {
            Float yOff = 0.0f;
            for ( int li = 0; li < lineText.length; ++li ) {
                String line = lineText[li];
                if ( MeasureLine(textPaint, line, yOff, lineHeight, lineSpace,
                                 height, width, threeDash, tmpList, tmpLineWidth, tmpCharInfo, li != lineText.length-1) ) {
                    break;
                }
                yOff += lineHeight + lineSpace;
            }
            float textHeight = tmpLineWidth.size()*lineHeight + (tmpLineWidth.size()-1)*lineSpace;
            // Baseline of the first line: the line height minus the pure descent, so a stroke adds
            // room above the glyphs.
            float yOffset = lineHeight - yBottom;
            if ( textHeight < height ) {
                yOffset += GetVLineOffset(valign, textHeight, height, lineSpace);
            }
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            layoutInfo.order(ByteOrder.nativeOrder());
            int dstCharNum = Math.min( tmpCharInfo.size(), MAX_LAYOUT_CHAR );
            layoutInfo.putInt( dstCharNum );
            int charIdx = 0;
            float alignOffset = 0.0f;
            // Align 3 centers the block as a whole and keeps lines left-aligned to each other.
            // Example: width 300 with line widths 200 and 120 gives an offset of 50 for both
            // lines.
            if (align == 3) {
                float maxWidth = 0.0f;
                for (int li = 0; li < tmpList.size(); ++li) {
                    maxWidth = Math.max(maxWidth, tmpLineWidth.get(li));
                }
                if (maxWidth < width)
                    alignOffset = (width - maxWidth) * 0.5f;
            }

            for ( int li = 0; li < tmpList.size(); ++li ) {
                String lineStr = tmpList.get(li);
                // The continue also skips the yOffset advance, so an empty line takes no vertical
                // room.
                if (lineStr.length() == 0) {
                    continue;
                }
                float lineWidth = tmpLineWidth.get(li);
                // A trailing space kept by word wrap is excluded from the width used for
                // alignment, so right- or center-aligned lines are not pushed by it.
                if ( lineStr.charAt(lineStr.length()-1)==' ' ) {
                    lineWidth -= blankWidth;
                }
                float xOffset = (align == 3) ? alignOffset : GetLineOffset(align, lineWidth, width);
                drawBorder(textPaint, canvas, color, borderColor, lineStr, xOffset, yOffset, hasBorder, isOutBorder);
                float tmpYPos = yOffset - lineHeight + yBottom;
                // charIdx runs across all lines, so records follow drawing order and stop at the
                // cap even in the middle of a line. Horizontal records hold x, top y, width and
                // lineHeight.
                for ( int j = 0; j < lineStr.length() && charIdx < dstCharNum; ++charIdx, ++j ) {
                    float charWidth = tmpCharInfo.get( charIdx );
                    layoutInfo.putFloat( xOffset );
                    layoutInfo.putFloat( tmpYPos );
                    layoutInfo.putFloat( charWidth );
                    layoutInfo.putFloat( lineHeight );
                    xOffset += charWidth;
                }
                yOffset += lineHeight + lineSpace;
            }
        }
        layoutInfo.flip();
        return bitmap;
    }

    /**
     * Measures text without drawing and writes the line count, then each line's character count,
     * as native-order ints into layoutInfo. Counts include any "..." added by truncation.
     */
    public void textLayout( String text, String fontName, String fontPath, ByteBuffer layoutInfo, int textSize,
    int bold, int width, int letterSpace, float borderwidth )
    {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        if (borderwidth > 0) {
            textPaint.setStrokeWidth(textSize * borderwidth * 0.01f);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        if ( 1 == bold )
            textPaint.setFakeBoldText(true);
        if ( fontName!=null ) {
            Typeface tf = getTypeface( fontName, fontPath );
            if ( tf != null ) {
                textPaint.setTypeface( tf );
            }
        }
        text = text.replace("\r\n", "\n");
        String lineText[] = text.split("\n");
        List<String> tmpList = new ArrayList<String>();
        List<Float> tmpCharInfo = new ArrayList<Float>();
        List<Float> tmpLineWidth = new ArrayList<Float>();
        textPaint.setTextSize(textSize);
        float threeDash = textPaint.measureText("...");
        float lineHeight = textPaint.descent() - textPaint.ascent();
        boolean allNoChi = true;
        if ( letterSpace > 0 ) {
            for ( int i = 0; i < text.length(); ++i ) {
                if ( isChinese(text.charAt(i)) ) {
                    allNoChi = false;
                }
            }
        }
        if ( lineHeight > 0 && letterSpace > 0) {
            float tmpSpace = letterSpace/lineHeight;
            if ( allNoChi ) {
                textPaint.setLetterSpacing( tmpSpace*SPACESCALE );
            } else {
                textPaint.setLetterSpacing( tmpSpace );
            }
        }
        if (textPaint.getStyle() == Paint.Style.FILL_AND_STROKE || textPaint.getStyle() == Paint.Style.STROKE)
            lineHeight += textPaint.getStrokeWidth();
        // The spacing multiplier is fixed at 1.0, so the gap is 0.06 times the font size.
        float lineSpace = textLineSpace(lineHeight, textSize, 1.0f);

        Float yOff = 0.0f;
        for ( int li = 0; li < lineText.length; ++li ) {
            String line = lineText[li];
            // 1024 serves as the height limit, so text that would run past it is cut and ended
            // with "...".
            if ( MeasureLine(textPaint, line, yOff, lineHeight, lineSpace,
                             1024, width, threeDash, tmpList, tmpLineWidth, tmpCharInfo, li != lineText.length-1) ) {
                break;
            }
            yOff += lineHeight + lineSpace;
        }
        layoutInfo.order(ByteOrder.nativeOrder());
        layoutInfo.putInt( tmpList.size() );
        for ( int i = 0; i < tmpList.size(); ++i ) {
            String lineStr = tmpList.get( i );
            layoutInfo.putInt( lineStr.length() );
        }
        layoutInfo.flip();
    }

    /**
     * Returns a cached bitmap for the path as-is. Otherwise it decodes the file in two passes: one
     * reads only the bounds, the next decodes downsampled. Decoded bitmaps are not added to the
     * cache. A missing file or any exception gives null.
     */
    public Bitmap openBmp( String path )
    {
        try {
            Bitmap bmp = mCacheBmp.get( path );
            if ( bmp != null ) {
                return bmp;
            }
            File file = new File( path );
            if ( !file.exists() ) {
                return null;
            }
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            InputStream stream = new FileInputStream( file );
            BitmapFactory.decodeStream( stream, null, option );
            int outWidth = option.outWidth;
            int outHeight = option.outHeight;
            option.inPreferredConfig = Bitmap.Config.ARGB_8888;
            option.inSampleSize = 1;
            // Bounds of 0 mean the bounds pass could not read the image. For large images the
            // sample size is the larger integer ratio to 1280. Example: 4000 by 3000 gives max(3,
            // 2) = 3.
            if ( outWidth!=0 && outHeight!=0 && (outWidth>1280 || outHeight>1280) ) {
                option.inSampleSize = Math.max( (outWidth/1280), (outHeight/1280) );
            }
            stream.close();
            option.inJustDecodeBounds = false;
            InputStream stream2 = new FileInputStream( file );
            bmp = BitmapFactory.decodeStream( stream2, null, option );
            // Bitmaps decoded in another config are redrawn onto a new ARGB_8888 bitmap, so
            // callers always receive ARGB_8888.
            if ( bmp!=null && bmp.getConfig()!=Config.ARGB_8888 ) {
                 Bitmap bitmap2 = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                 Canvas c = new Canvas( bitmap2 );
                 Paint paint = null;
                 c.drawBitmap(bmp, 0.0f, 0.0f, paint);
                 bmp=bitmap2;
            }
            stream2.close();
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Recycles a bitmap only when it is not one of the cached values, so cached bitmaps stay
     * usable after closeBmp.
     */
    public void closeBmp( Bitmap bmp )
    {
        if ( !mCacheBmp.containsValue(bmp) ) {
            bmp.recycle();
        }
    }

    /**
     * Creates a streaming 16-bit PCM track on the music stream. Mono is used only for channelCount
     * 1; any other value gives stereo. The buffer is four times the reported minimum. Up to three
     * attempts are made, with a 500 ms sleep after each failure.
     */
    public AudioTrack openAudioTrack( int sampleRate, int channelCount )
    {
        AudioTrack audioTrack = null;
        int trynum = 3;
        int channel = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,channel, AudioFormat.ENCODING_PCM_16BIT);
        minBufferSize *= 4;

        while (trynum > 0) {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize, AudioTrack.MODE_STREAM);
            if (audioTrack.getState()!=AudioTrack.STATE_INITIALIZED) {
                --trynum;
                // Failed tracks are released except the last one, which is returned uninitialized,
                // so callers must check its state.
                if (trynum > 0) {
                    audioTrack.release();
                }
                try {
                    Thread.sleep(500);
                } catch ( InterruptedException e ) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        };
        return audioTrack;
    }

    public void writeAudioTrack( AudioTrack audioTrack, byte[] chunk )
    {
        // Writes the whole chunk in a single call, starting at offset 0.
        audioTrack.write( chunk,0, chunk.length );
    }

    /**
     * Forwards a sample to the registered listener, with the chunk's full length; when no listener
     * is set, the sample is dropped.
     */
    public void audioSample( byte[] chunk, long pts )
    {
        if ( mOnAudioSample != null ) {
            mOnAudioSample.onAudioSample(chunk, chunk.length, pts);
        }
    }

    /**
     * Notifies the registered listener, if any; otherwise it does nothing.
     */
    public void videoSample()
    {
        if ( mOnVideoSample != null ) {
            mOnVideoSample.onVideo();
        }
    }

    /**
     * Applies one command to the track. A null track and unknown flags are ignored, and exceptions
     * such as those from an uninitialized track are printed rather than thrown.
     */
    public void controlAudioTrack( AudioTrack audioTrack, int flag )
    {
        if ( audioTrack != null ) {
            try {
                switch ( flag ) {
                    case AUDIOTRACK_PLAY: {
                        audioTrack.play();
                        break;
                    }
                    case AUDIOTRACK_PAUSE: {
                        audioTrack.pause();
                        break;
                    }
                    case AUDIOTRACK_STOP: {
                        audioTrack.stop();
                        break;
                    }
                    case AUDIOTRACK_FLUSH: {
                        audioTrack.flush();
                        break;
                    }
                    case AUDIOTRACK_RELEASE: {
                        audioTrack.release();
                        break;
                    }
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }
}
