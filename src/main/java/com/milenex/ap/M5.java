/*
 * Wraps a native resampler from the "ap" library: Create gets a handle from Init, Resample passes
 * that handle and the caller's buffers to Process, and Destroy frees it through UnInit, so Create
 * must run first.
 */
package com.milenex.ap;

public class M5 {

	static {		
       	System.loadLibrary("ap");
	}

	/**
	 * Handle returned by Init; it stays -1 until Create runs, so earlier Resample or Destroy calls
	 * pass -1 to the native side.
	 */
	private int resamplerId = -1;

	private native int Init(int ain_link_sfreq, int aout_link_sfreq);
    private native int Process(int aid, byte[] ainSamples, int ainOffset, byte[] aoutSamples, int aoutOffset);
    private native void UnInit(int aid);

    public void Create(int ain_link_sfreq, int aout_link_sfreq) {
    	this.resamplerId = this.Init(ain_link_sfreq, aout_link_sfreq);
    }

    public void Destroy() {
    	this.UnInit(this.resamplerId);
    }

    public int Resample(byte[] ainSamples, int ainOffset, byte[] aoutSamples, int aoutOffset) {
    	return this.Process(this.resamplerId, ainSamples, ainOffset, aoutSamples, aoutOffset);
    }
}
