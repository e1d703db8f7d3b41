/*
 * Configures and runs either a compression or a crop re-encode of one source video, reporting both
 * through a single CompressListener. A Builder collects paths, quality, clip size, bitrate and
 * frame settings, fills in defaults and returns a configured VideoManager. execute hands those
 * settings to VideoController.convertVideo and reports the boolean result. clipVideo reads the
 * source width, height and duration with MediaMetadataRetriever, turns the clip size into
 * normalized texture coordinates and passes them to VideoEncode.init, forwarding the encoder's
 * callbacks to the same listener.
 */
package com.rensavio.video.videocompress;

import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.rensavio.video.mediacodec.VideoEncode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoManager {

    /**
     * Quality levels passed on to the converter and encoder; Builder turns an unset quality of 0
     * into COMPRESS_QUALITY_LOW.
     */
    public static final int COMPRESS_QUALITY_HIGH = 1;
    public static final int COMPRESS_QUALITY_MEDIUM = 2;
    public static final int COMPRESS_QUALITY_LOW = 3;

    private String sourcePath;
    private String destinationPath;
    private int endTimes;
    private int quality;

    /**
     * These defaults hold only for instances built directly; Builder always overwrites them, with
     * 0 when unset, and initClipField reads 0 as "use the full source dimension".
     */
    private int clipWidth = 720;
    private int clipHeight = 1024;
    /**
     * 2,000,000, used by both execute and initClipField.
     */
    private int maxBitrate = 2000*1000;
    private CompressListener listener;
    /**
     * Both default to 0 and are passed to convertVideo unchanged; the clip path does not use them.
     */
    private int bitrates = 0;
    private int frames = 0;

    private VideoManager() {

    }

    public int getBitrates() {
        return bitrates;
    }

    public void setBitrates(int bitrates) {
        this.bitrates = bitrates;
    }

    public int getFrames() {
        return frames;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    private void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    private void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public int getEndTimes() {
        return endTimes;
    }

    private void setEndTimes(int endTimes) {
        this.endTimes = endTimes;
    }

    public int getQuality() {
        return quality;
    }

    private void setQuality(int quality) {
        this.quality = quality;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    public CompressListener getListener() {
        return listener;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    /**
     * Runs synchronously on the calling thread. The listener gets onStart first and then exactly
     * one of onSuccess or onFail. Any exception from convertVideo is swallowed and leaves flag
     * false, so it is reported as onFail and the method returns false.
     */
    public boolean execute() {
        if (listener != null) {
            listener.onStart();
        }
        boolean flag = false;
        try {
            // The listener is null-checked on every progress call, so a converter without a
            // listener still runs.
            flag = VideoController.getInstance().convertVideo(sourcePath, destinationPath, endTimes, quality,maxBitrate,bitrates,frames, percent -> {
                if (listener != null) {
                    listener.onProgress(percent);
                }
            });
        } catch (Exception e) {

        }
        if (listener != null) {
            if (flag) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
        return flag;
    }

    /**
     * 裁剪视频，根据裁剪的宽度和高度来按比例裁剪
     */
    public void clipVideo() {
        // Returns once the encoder is initialised; completion and errors arrive later through the
        // listener callbacks.
        initClipField();

    }

    private void initClipField() {
        File file = new File(sourcePath);
        // A missing source file returns silently, without any listener callback.
        if (!file.exists()) return;
        // A second instance is built only to reach the metadata getters; its Builder still
        // computes its own default destination.
        VideoManager videoCompress = new VideoManager.Builder()
                .setSourcePath(sourcePath)
                .builder();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(sourcePath);
        String width = videoCompress.getWidth(retriever);
        String height = videoCompress.getHeight(retriever);
        String duration = videoCompress.getDuration(retriever);
        try {
            // Any failure while releasing is ignored, because width, height and duration have
            // already been copied out as strings.
            retriever.release();
        } catch (Exception e) {
        }
        VideoEncode videoEncode = new VideoEncode();
        videoEncode.setEncoderListener(new VideoEncode.OnEncoderListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onStop() {
                Log.d("============", "onStop");
                // The encoder is released before onSuccess, so a listener that starts new work is
                // not competing with this encoder.
                videoEncode.release();
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    // Widened to float to fit the listener's signature.
                    listener.onProgress((float) progress);
                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
        // A missing width or height from the retriever is reported through onFail before init is
        // reached.
        int widthInt;
        int heightInt;
        // extractMetadata yields null for absent keys, and parseInt(null) throws
        // NumberFormatException, so this catch also covers missing values.
        try {
            widthInt = Integer.parseInt(width);
            heightInt = Integer.parseInt(height);
        } catch (NumberFormatException e) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        float left = 0;
        float right;
        // The clip's right and bottom edges are the requested size, or the full source size when
        // 0. Left and top stay 0, so the crop is always anchored at the source's top-left corner.
        if (clipWidth == 0) {
            right = widthInt;
        } else {
            right = clipWidth;
        }

        float bottom;
        if (clipHeight == 0) {
            bottom = heightInt;
        } else {
            bottom = clipHeight;
        }

        float top = 0;
        float leftProportion = left / widthInt;
        float topProportion = top / heightInt;
        float rightProportion = right / widthInt;
        float bottomProportion = bottom / heightInt;
        // With left and top at 0 this reduces to right and bottom, truncated after the float round
        // trip. The local variable shadows the field.
        int clipWidth = (int) (widthInt * (rightProportion - leftProportion));
        int clipHeight = (int) (heightInt * (bottomProportion - topProportion));
        // Odd sizes are rounded down to even, for example 719 becomes 718, so the encoder receives
        // even dimensions.
        if (clipWidth % 2 != 0)
            clipWidth = clipWidth - 1;
        if (clipHeight % 2 != 0)
            clipHeight = clipHeight - 1;
        // The X coordinates below divide by the source width and the Y coordinates by the source
        // height. Example: a 1080x1920 source with a 720x1024 clip gives X = 720/1080 ≈ 0.667 and
        // Y = 1 - 1024/1920 ≈ 0.467.
        // fails on missing or malformed duration metadata
        Long.parseLong(duration);
        float bottomRightX = right / widthInt;
        // Y is measured from the bottom of the texture, so the top edge (top = 0) maps to 1 and
        // the clip's lower edge to 1 - bottom/height.
        float bottomRightY = 1 - bottom / heightInt;
        float bottomLeftX = left / widthInt;
        float bottomLeftY = 1 - bottom / heightInt;
        float topRightX = right / widthInt;
        float topRightY = 1 - top / heightInt;
        float topLeftX = left / widthInt;
        float topLeftY = 1 - top / heightInt;
        // Eight floats forming four x,y pairs in the order bottom-right, bottom-left, top-right,
        // top-left.
        float[] texturVertexs = new float[]{bottomRightX, bottomRightY,
                bottomLeftX, bottomLeftY,
                topRightX, topRightY,
                topLeftX, topLeftY};
        long startTime = 0;
        // This local shadows the endTimes field, so init always receives 0 for both the start and
        // the end time.
        long endTimes = 0;
        // Builder always fills destinationPath, so this fallback under external storage applies
        // only when the path is still empty.
        if (TextUtils.isEmpty(destinationPath)) {
            destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/obdario/small_video/ms_out_" + System.currentTimeMillis() + ".mp4";
        }
        // The clip path passes quality and maxBitrate to the encoder, but not bitrates or frames.
        videoEncode.init(sourcePath, startTime, endTimes, clipWidth, clipHeight, destinationPath, texturVertexs, quality, maxBitrate);
    }

    /**
     * 获取视频相关信息
     */
    public MediaMetadataRetriever getVideoAttribute() {
        return VideoController.getVideoFile(sourcePath);
    }

    /**
     * Each metadata getter throws NullPointerException for a null retriever and otherwise returns
     * the raw string, which is null when the key is absent.
     */
    public String getWidth(MediaMetadataRetriever metadataRetriever) {
        if (metadataRetriever == null)
            throw new NullPointerException("MediaMetadataRetriever not support null or empty");
        return metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public String getHeight(MediaMetadataRetriever metadataRetriever) {
        if (metadataRetriever == null)
            throw new NullPointerException("MediaMetadataRetriever not support null or empty");
        return metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public String getRotation(MediaMetadataRetriever metadataRetriever) {
        if (metadataRetriever == null)
            throw new NullPointerException("MediaMetadataRetriever not support null or empty");
        return metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }


    /**
     * METADATA_KEY_DURATION is reported in milliseconds.
     */
    public String getDuration(MediaMetadataRetriever metadataRetriever) {
        if (metadataRetriever == null)
            throw new NullPointerException("MediaMetadataRetriever not support null or empty");
        return metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    private void setListener(CompressListener listener) {
        this.listener = listener;
    }

    /**
     * Only sourcePath is required. clipWidth and clipHeight default to 0 here, unlike the outer
     * class, which means the full source size is used when clipping.
     */
    public static class Builder {

        private String sourcePath;
        private String destinationPath;
        private int endTimes;
        private int quality;

        private int clipWidth;
        private int clipHeight;
        private int maxBitrate = 2000*1000;
        private int bitrates = 0;
        private int frames = 0;

        public Builder setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
            return this;
        }

        public Builder setDestinationPath(String destinationPath) {
            this.destinationPath = destinationPath;
            return this;
        }

        public Builder setEndTimes(int endTimes) {
            this.endTimes = endTimes;
            return this;
        }


        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        private CompressListener listener;

        public Builder setListener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setClipWidth(int clipWidth) {
            this.clipWidth = clipWidth;
            return this;
        }

        public Builder setMaxBitRate(int maxBitRate) {
            this.maxBitrate = maxBitRate;
            return this;
        }

        public Builder setClipHeight(int clipHeight) {
            this.clipHeight = clipHeight;
            return this;
        }

        public Builder setBitrates(int bitrates){
            this.bitrates = bitrates;
            return this;
        }
        public  Builder setFrames(int frames){
            this.frames = frames;
            return this;
        }

        /**
         * Throws NullPointerException for a null or empty source path. An empty destination
         * defaults to the public Downloads folder as out_VID_ followed by a yyyyMMdd_HHmmss
         * timestamp and .mp4. The default destination and quality are written back into the
         * Builder's fields, so reusing one Builder keeps the first generated file name.
         */
        public VideoManager builder() {
            VideoManager videoCompress = new VideoManager();
            if (TextUtils.isEmpty(sourcePath))
                throw new NullPointerException("not support  sourcePath  null or empty");
            videoCompress.setSourcePath(sourcePath);
            if (TextUtils.isEmpty(destinationPath)) {
                destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                        + File.separator + "out_VID_" +
                        new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
            }
            videoCompress.setDestinationPath(destinationPath);
            videoCompress.setEndTimes(endTimes);
            if (quality == 0) {
                quality = COMPRESS_QUALITY_LOW;
            }
            videoCompress.setQuality(quality);
            videoCompress.setListener(listener);
            videoCompress.setClipWidth(clipWidth);
            videoCompress.setClipHeight(clipHeight);
            videoCompress.setMaxBitrate(maxBitrate);
            videoCompress.setBitrates(bitrates);
            videoCompress.setFrames(frames);
            return videoCompress;
        }
    }

    interface CompressProgressListener {
        void onProgress(float percent);
    }

    /**
     * Under execute, all four callbacks fire on the calling thread. Under clipVideo, onStart comes
     * from the encoder's callback rather than from this class.
     */
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }
}
