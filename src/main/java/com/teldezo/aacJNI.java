package com.teldezo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the SWIG JNI class of the native AAC codec (library "aac"), which drives no
 * device but can't be loaded here. Same calls as aac.java makes; the pointers and handles are
 * numbers from one counter (never 0, -1 or 1101, the values the callers treat as failures).
 * No AAC coding is done: the "encoder" writes the PCM it is given to the file as it comes, and
 * the "decoder" reads a file back as PCM, so a recording made here plays back here.
 */
class aacJNI {

	private static final AtomicLong NEXT = new AtomicLong(0x10000);
	private static final Map<Long, int[]> INTS = new ConcurrentHashMap<Long, int[]>();
	private static final Map<Long, OutputStream> ENCODERS = new ConcurrentHashMap<Long, OutputStream>();
	private static final Map<Long, InputStream> DECODERS = new ConcurrentHashMap<Long, InputStream>();

	private static long next() {
		return NEXT.getAndIncrement();
	}

	private static void set(long ptr, int value) {
		int[] p = INTS.get(ptr);
		if (p != null) {
			p[0] = value;
		}
	}

	static long new_intp() {
		long ptr = next();
		INTS.put(ptr, new int[1]);
		return ptr;
	}

	static long copy_intp(int value) {
		long ptr = next();
		INTS.put(ptr, new int[] { value });
		return ptr;
	}

	static void delete_intp(long ptr) {
		INTS.remove(ptr);
	}

	static void intp_assign(long ptr, int value) {
		set(ptr, value);
	}

	static int intp_value(long ptr) {
		int[] p = INTS.get(ptr);
		return p == null ? 0 : p[0];
	}

	/**
	 * Opens tofile for writing; err gets 0, or -1 when the file can't be made (then -1 is
	 * returned).
	 */
	static long openEncoder(int srate, int channel, String tofile, int bits, long err) {
		try {
			File f = new File(tofile);
			if (f.getParentFile() != null) {
				f.getParentFile().mkdirs();
			}
			long h = next();
			ENCODERS.put(h, new BufferedOutputStream(new FileOutputStream(f)));
			set(err, 0);
			return h;
		} catch (IOException | RuntimeException e) {
			set(err, -1);
			return -1;
		}
	}

	/**
	 * Writes the first len bytes of buf; 0 when done, -1 for an unknown handle or a write error.
	 */
	static int encode(long obj, byte[] buf, int len) {
		OutputStream out = ENCODERS.get(obj);
		if (out == null || buf == null) {
			return -1;
		}
		try {
			out.write(buf, 0, Math.max(0, Math.min(len, buf.length)));
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	static void closeEncoder(long obj) {
		OutputStream out = ENCODERS.remove(obj);
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Opens the file for reading; -1 (err -1) when it is missing.
	 */
	static long openDecoder(String file, int channel, int bits, long err) {
		try {
			long h = next();
			DECODERS.put(h, new BufferedInputStream(new FileInputStream(file)));
			set(err, 0);
			return h;
		} catch (IOException | RuntimeException e) {
			set(err, -1);
			return -1;
		}
	}

	/**
	 * Fills buf with up to size bytes (size in, bytes given out); 0 while there is data, -1 at
	 * the end of the file (the handle is then closed) or on an error.
	 */
	static int decode(long obj, byte[] buf, long size) {
		InputStream in = DECODERS.get(obj);
		if (in == null || buf == null) {
			return -1;
		}
		int want = Math.min(intp_value(size), buf.length);
		try {
			int got = 0;
			while (got < want) {
				int n = in.read(buf, got, want - got);
				if (n < 0) {
					break;
				}
				got += n;
			}
			if (got == 0) {
				set(size, 0);
				closeDecoder(obj);
				return -1;
			}
			set(size, got);
			return 0;
		} catch (IOException e) {
			set(size, 0);
			closeDecoder(obj);
			return -1;
		}
	}

	static void closeDecoder(long obj) {
		InputStream in = DECODERS.remove(obj);
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Whole-file "encoding" of file into outFile (a copy here).
	 */
	static void accEncode(String file, String outFile, int bytePerSecond) {
		long enc = openEncoder(0, 0, outFile, 0, 0);
		long dec = openDecoder(file, 0, 0, 0);
		if (enc != -1 && dec != -1) {
			byte[] buf = new byte[4096];
			long size = copy_intp(buf.length);
			while (decode(dec, buf, size) == 0) {
				encode(enc, buf, intp_value(size));
				intp_assign(size, buf.length);
			}
			delete_intp(size);
		}
		closeDecoder(dec);
		closeEncoder(enc);
	}
}
