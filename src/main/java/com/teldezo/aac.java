/*
 * Static wrappers that forward to native aacJNI calls. The intp helpers create, read, write and
 * free a native int through SWIGTYPE_p_int, and the codec methods work on long handles. An encoder
 * or decoder handle comes from openEncoder or openDecoder, is passed to each encode or decode
 * call, and is closed with the matching close method.
 */
package com.teldezo;

public class aac {

	public static SWIGTYPE_p_int new_intp() {
		long cPtr = aacJNI.new_intp();
		// A native address of 0 becomes null, so callers must check before using the result.
		return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
	}

	public static SWIGTYPE_p_int copy_intp(int value) {
		long cPtr = aacJNI.copy_intp(value);
		return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
	}

	public static void delete_intp(SWIGTYPE_p_int obj) {
		aacJNI.delete_intp(SWIGTYPE_p_int.getCPtr(obj));
	}

	public static void intp_assign(SWIGTYPE_p_int obj, int value) {
		aacJNI.intp_assign(SWIGTYPE_p_int.getCPtr(obj), value);
	}

	public static int intp_value(SWIGTYPE_p_int obj) {
		return aacJNI.intp_value(SWIGTYPE_p_int.getCPtr(obj));
	}

	public static long openEncoder(int srate, int channel, int bits,
			String tofile, SWIGTYPE_p_int bitsToCouple) {
		return aacJNI.openEncoder(srate, channel, tofile, bits,
                SWIGTYPE_p_int.getCPtr(bitsToCouple));
	}

	public static int encode(long obj, byte[] INBUFFE, int pnLen) {
		return aacJNI.encode(obj, INBUFFE,  pnLen);
	}

	public static void closeEncoder(long obj) {
        aacJNI.closeEncoder(obj);
	}

	public static long openDecoder(String accFile, int channel, int bits,
			SWIGTYPE_p_int bitsToCouple) {
		// bitsToCouple goes to native code as its raw address, or 0 when the wrapper is null.
		return aacJNI.openDecoder(accFile, channel, bits,
                SWIGTYPE_p_int.getCPtr(bitsToCouple));
	}

	public static int decode(long obj, byte[] INBUFFE, SWIGTYPE_p_int size) {
		return aacJNI.decode(obj, INBUFFE, SWIGTYPE_p_int.getCPtr(size));
	}

	public static void closeDecoder(long obj) {
        aacJNI.closeDecoder(obj);
	}

	public static void accEncode(String file, String outFile, int bytePerSecond) {
	    aacJNI.accEncode(file, outFile, bytePerSecond);
    }

}
