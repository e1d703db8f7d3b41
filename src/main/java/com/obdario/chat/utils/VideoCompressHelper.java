/*
 * Compresses a chat video file from src to target, taking the quality level, fixed rate and
 * bitrate cap from the chat video config in ApplicationBase.getAfterBean(). When the device runs
 * API 22 or later and compress_mode is 1, the file is re-encoded with VideoProcessor at a computed
 * bitrate. Otherwise VideoManager does the work with the same level, fixed rate and cap. The
 * single instance comes from getInstance.
 */
package com.obdario.chat.utils;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.video.utils.VideoUtils;
import com.rensavio.video.videocompress.VideoManager;
import com.hw.videoprocessor.VideoProcessor;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;

public class VideoCompressHelper {



    private VideoCompressHelper() {
    }


    /**
     * Holder idiom: the JVM loads Holder, and builds the instance, only on the first getInstance
     * call, which also makes creation thread-safe.
     */
    private static class Holder {
        private static VideoCompressHelper helper = new VideoCompressHelper();
    }

    public static VideoCompressHelper getInstance() {
        return VideoCompressHelper.Holder.helper;
    }


    /**
     * 压缩
     *
     * @param src
     * @param target
     * @return 返回是否压缩成功
     */
    public boolean videoCompress(String src, String target) {
        // Defaults when the config is missing are level 3, no fixed rate and a cap of 2,000,000.
        int level = 3;//压缩级别
        int fixrateKbps = 0;//固定码率

        int bitRate = 2000000;
        //获取压缩视频码率
        AfterBean.ChatVideoConf chatVideoConf = ApplicationBase.getAfterBean().getChat_video_conf();
        String compress_mode = "";
        if (chatVideoConf != null) {
            if(StringUtils.isNotEmpty(chatVideoConf.getCompress_quality())) {
                // Quality 1 to 3 maps inversely to levels 3 to 1; quality 4 keeps level 3 and sets
                // a fixed rate of 2,000,000; any other value keeps the defaults.
                switch (chatVideoConf.getCompress_quality()) {
                    case "1":
                        level = 3;
                        break;
                    case "2":
                        level = 2;
                        break;
                    case "3":
                        level = 1;
                        break;
                    case "4":
                        fixrateKbps = 2000000;
                        break;
                    default:
                        break;
                }
            }
            if(StringUtils.isNotEmpty(chatVideoConf.getCompress_quality_max_bitrate())) {
                // The configured cap replaces the default, parsed with StringUtil.cInt.
                bitRate = StringUtil.cInt(chatVideoConf.getCompress_quality_max_bitrate());
            }
            compress_mode = chatVideoConf.getCompress_mode();
        }

        // A null config leaves compress_mode empty, which always selects VideoManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1&&"1".equals(compress_mode)) {
            //使用VideoProcessor压缩
            Uri uri = null;
            try {
                uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, src,2);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                int width;
                int height;
                try {
                    retriever.setDataSource(RensaVioConfig.mContext, uri);
                    String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    width = StringUtil.cInt(w);
                    height = StringUtil.cInt(h);
                } finally {
                    retriever.release();
                }

                int bitrate;
                if(fixrateKbps>0){
                    bitrate = fixrateKbps;
                }else {
                    bitrate = VideoUtils.getBitrate(level, width,
                            height);
                }

                // The cap applies to both fixed and computed rates: a fixed 2,000,000 with a cap
                // of 1,500,000 yields 1,500,000.
                bitrate =  bitrate > bitRate ? bitRate : bitrate;

                VideoProcessor.processor(ApplicationBase.ctx)
                        .input(uri)
                        .output(target)
                        .bitrate(bitrate)
                        .process();
                return true;
            } catch (Exception e) {
                return false;
            }
        }else {
            // Passes the level and fixed rate unchanged, with the cap as the maximum bitrate, and
            // returns the result of execute().
            return new VideoManager.Builder()
                    .setSourcePath(src)
                    .setEndTimes(-1)
                    .setMaxBitRate(bitRate)
                    .setDestinationPath(target)
                    .setQuality(level)
                    .setBitrates(fixrateKbps)
                    .setListener(null)
                    .builder()
                    .execute();
        }


    }



}
