/*
 * Fixed 10-byte ping payload. Bytes 0 to 7 hold a big-endian timestamp, byte 8 holds the sequence
 * number and byte 9 holds the index. m_reveverTimer and packetState are plain public fields for
 * the caller to set.
 */
package com.obdario.model.net;

public class PingPacket {
	public long m_reveverTimer = 0;
	public boolean packetState = false;
	public int packet_length;
	byte[] packet;
	
	public PingPacket(){
		packet_length = 10;
		packet = new byte[packet_length];
	}
	
	/**
	 * Writes n big-endian into data[begin, end), starting from the last byte. Bits that do not fit
	 * are dropped, so a sequence number of 300 in one byte is stored as 44.
	 */
	private static void setLong(long n, byte[] data, int begin, int end) {
		for(--end; end >= begin; --end) {
			data[end] = (byte) (n % 256);
			n >>= 8;
		}
	}

	private static void setInt(int n, byte[] data, int begin, int end) {
		setLong(n, data, begin, end);
	}

	public long getTimestamp() {
		return getLong(packet, 0, 8);
	}
	public void setTimestamp(long timestamp) {
		setLong(timestamp, packet, 0, 8);
	}
	public int getSequenceNumber() {
		return getInt(packet, 8, 9);
	}
	public void setSequenceNumber(int sn) {
		setInt(sn, packet, 8, 9);
	}

	public int getIndexNumber() {
		return getInt(packet, 9, 10);
	}
	public void setIndexNumber(int sn) {
		setInt(sn, packet, 9, 10);
	}
	
	private static int getInt(byte[] data, int begin, int end) {
		return (int) getLong(data, begin, end);
	}
	/**
	 * Reads bytes as unsigned, so a one-byte field reads back in the range 0 to 255. A stored 300
	 * reads back as 44.
	 */
	private static long getLong(byte[] data, int begin, int end) {
		long n = 0;
		for(; begin < end; ++begin) {
			n <<= 8;
			n += (data[begin] & 0xff);
		}
		return n;
	}
};
