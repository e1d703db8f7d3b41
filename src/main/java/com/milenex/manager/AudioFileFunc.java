/*
 * Builds storage paths for the pcm, wav, dat and amr recording files under the base directory from
 * MSConfig, and reports file sizes. Each path getter checks external storage first and returns an
 * empty string when it is not mounted, so callers must check for an empty path before opening a
 * file.
 */
package com.milenex.manager;

import android.os.Environment;

import com.rensavio.obdario.commonlibrary.common.MSConfig;

import java.io.File;

public class AudioFileFunc {

	private static final String AUDIO_RAW_FILENAME = "recording.pcm";
	private static final String AUDIO_WAV_FILENAME = "recording.wav";
	private static final String AUDIO_AAC_FILENAME = "recording.dat";
	public static final String AUDIO_AMR_FILENAME = "recording.amr";

	public final static int AUDIO_SAMPLE_RATE = 32000;
	public static final int AUDIO_INPUT = 1;

	/**
	 * True only when the storage state is exactly MEDIA_MOUNTED, so read-only or removed media
	 * give false.
	 */
	public static boolean isSdcardExit() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 返回原始pcm文件存储路径
	 */
	public static String getRawFilePath() {


		// Stays empty when storage is missing; otherwise the base path joined with "/", e.g. base
		// "/data/app" gives "/data/app/recording.pcm".
		String mAudioRawPath = "";
		if (isSdcardExit()) {
			String fileBasePath = MSConfig.getInstance().getBaseFilePath();
			mAudioRawPath = fileBasePath + "/" + AUDIO_RAW_FILENAME;
		}
		return mAudioRawPath;
	}

	/**
	 * 返回原始wav文件存储路径
	 */
	public static String getWavFilePath() {
		String mAudioWavPath = "";
		if (isSdcardExit()) {
			String fileBasePath = MSConfig.getInstance().getBaseFilePath();
			mAudioWavPath = fileBasePath + "/" + AUDIO_WAV_FILENAME;
		}
		return mAudioWavPath;
	}

	/**
	 * 返回原始dat文件存储路径
	 */
	public static String getAacFilePath() {
		String mAudioWavPath = "";
		if (isSdcardExit()) {
			String fileBasePath = MSConfig.getInstance().getBaseFilePath();
			mAudioWavPath = fileBasePath + "/" + AUDIO_AAC_FILENAME;
		}
		return mAudioWavPath;
	}

	/**
	 * 返回amr文件存储路径
	 */
	public static String getAMRFilePath() {
		String mAudioAMRPath = "";
		if (isSdcardExit()) {
			String fileBasePath = MSConfig.getInstance().getBaseFilePath();
			mAudioAMRPath = fileBasePath + "/" + AUDIO_AMR_FILENAME;
		}
		return mAudioAMRPath;
	}

	/**
	 * 获取文件大小
	 * @param vFileName    目标文件
	 * @return 文件不存在时返回-1
	 */
	public static long getFileSize(String vFileName) {
		File mFile = new File(vFileName);
		// A missing file gives -1, which callers can tell apart from an existing empty file, which
		// gives 0.
		if (!mFile.exists())
			return -1;
		else
			return mFile.length();
	}
}
