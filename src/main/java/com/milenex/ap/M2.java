package com.milenex.ap;

/**
 * Stands in for the native "ap" pre-processor of recorded voice (library "ap", like M5): it is
 * given each 16-bit PCM frame and writes the cleaned frame out. Without the native code the frame
 * goes out unchanged.
 */
public class M2 {

	/**
	 * @param sampleRate    采样率（如 16000）
	 * @param frameSamples  每帧采样数（sampleRate / 50，即 20ms）
	 * @param channelConfig AudioFormat 声道配置
	 */
	public void Init(int sampleRate, int frameSamples, int channelConfig) {
		// nothing to set up for the pass-through
	}

	/**
	 * Copies in to out (as many bytes as both hold).
	 */
	public void Process(byte[] in, byte[] out) {
		if (in == null || out == null) {
			return;
		}
		System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
	}
}
