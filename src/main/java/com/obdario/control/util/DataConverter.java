/*
 * Static helpers that pack primitives, chars and strings into byte arrays and unpack them again.
 * Read and Write methods take a buffer and a Position. Each Write method returns the position just
 * after what it wrote, so writes can be chained, and returns 0 when the data does not fit or the
 * copy fails. Read methods return a sentinel (-1, 0 or null) instead of throwing. Most multi-byte
 * helpers are big-endian, but ToIntByteShort, ToInt32(byte[]), ToInt16(byte[]) and UnicodeToUTF8
 * read the low byte first.
 */
package com.obdario.control.util;

import java.io.UnsupportedEncodingException;

public class DataConverter
{
	/**
	 * Copies len bytes starting at offset; an out-of-range offset or len throws from
	 * System.arraycopy.
	 */
	public static byte[] getSubBytes(byte[] b, int offset, int len)
	{
		byte[] ret = new byte[len];
		System.arraycopy(b, offset, ret, 0, len);
		return ret;
	}

	/**
	 * Gives the unsigned value 0..255 of a signed byte, for example -1 becomes 255, so that OR-ing
	 * shifted bytes does not sign-extend.
	 */
	private static int toInt(byte b)
	{
		if (b >= 0) return b;
		return b + 256;
	}
	/**
	 * 字节数组转short类型
	 * @param byteValue
	 * @return
	 */
	public static short ToIntByteShort(byte[] byteValue)
	{
		// Little-endian: {0x34, 0x12} gives 0x1234. Any length other than 2 gives 0.
		if (byteValue.length != 2)
			return 0;
		int intValue = 0;
		try
		{
			intValue = toInt(byteValue[0]);
			intValue |= (toInt(byteValue[1]) << 8);
		}
		catch (Exception ex)
		{
		}
		return (short) intValue;
	}

	public static final int ToInt32(byte[] content, int offset)
	{
		// Big-endian read of four bytes from offset: {0, 0, 1, 2} gives 258. Throws if fewer than
		// four bytes remain.
		return (content[offset++] & 0xFF) << 24 | (content[offset++] & 0xFF) << 16 | (content[offset++] & 0xFF) << 8 | (content[offset++] & 0xFF);
	}

	public static int ToInt32(byte[] byteValue)
	{
		// Little-endian: {2, 1, 0, 0} gives 258. Any length other than 4 gives 0.
		if (byteValue.length != 4)
			return 0;
		int intValue = 0;
		try
		{

			intValue = toInt(byteValue[0]);
			intValue |= (toInt(byteValue[1]) << 8);
			intValue |= (toInt(byteValue[2]) << 16);
			intValue |= (toInt(byteValue[3]) << 24);

		}
		catch (Exception ex)
		{
			intValue = 0;
		}
		return intValue;
	}

	public static final char ToChar(byte[] content, int offset)
	{

		// Big-endian: the byte at offset becomes the high half of the char.
		return (char) ((content[offset++] & 0xFF) << 8 | content[offset++] & 0xFF);
	}

	public static byte[] convertCharToBytes(char c)
	{

		// High byte first, matching what ToChar reads back.
		byte[] bytes = new byte[]
		{ (byte) ((c & 0xff00) >>> 8), (byte) (c & 0xff) };

		return bytes;
	}

	public static long ToLong(byte[] content, int offset, int len)
	{
		long ret = 0;
		// len is capped at 8 so no byte is shifted out of the long. With {1, 2} and len 2 the loop
		// runs twice: 1, then 1 << 8 | 2 = 258.
		int end = len > 8 ? offset + 8 : offset + len;
		for (int i = offset; i < end; i++)
		{
			ret <<= 8;
			ret |= content[i] & 0xFF;
		}
		return ret;
	}

	public static byte[] getMergeBytes(byte[] pByteA, byte[] pByteB)
	{
		int aCount = pByteA.length;
		int bCount = pByteB.length;
		byte[] b = new byte[aCount + bCount];
		for (int i = 0; i < aCount; i++)
		{
			b[i] = pByteA[i];
		}
		for (int i = 0; i < bCount; i++)
		{
			b[aCount + i] = pByteB[i];
		}
		return b;

	}

	public static String UnicodeToUTF8(byte[] Unicode_DATA)
	{
		try
		{
			char c = 0;
			StringBuffer stringbuffer = new StringBuffer("");
			for (int index = 0; index < Unicode_DATA.length;)
			{
				// Two bytes per char, low byte first. With an odd length the second read of the
				// last pair throws, and the method returns "".
				c = (char) (Unicode_DATA[index++] & 0xff | ((Unicode_DATA[index++] << 8) & 0xff00));
				stringbuffer.append(c);
			}
			return stringbuffer.toString();
		}
		catch (Exception e)
		{
			return "";
		}
		finally
		{

		}
	}

	/**
	 * 转short
	 * @param content
	 * @param offset
	 * @return
	 */
	public static short ToInt16(byte[] content, int offset)
	{
		// Big-endian. Only the array length is checked; an offset too close to the end throws
		// inside the try, and 0 is returned.
		if (content.length < 2)
			return 0;
		int intValue = 0;
		try
		{
			intValue = (content[offset++] & 0xFF) << 8 | content[offset++] & 0xFF;
		}
		catch (Exception ex)
		{
		}
		return (short) intValue;
	}

	/**
	 * 字节数组转short
	 * @param byteValue
	 * @return
	 */
	public static short ToInt16(byte[] byteValue)
	{
		// Little-endian, the same result as ToIntByteShort.
		if (byteValue.length != 2)
			return 0;
		int intValue = 0;
		try
		{
			intValue = toInt(byteValue[0]);
			intValue |= (toInt(byteValue[1]) << 8);
		}
		catch (Exception ex)
		{
			intValue = 0;
		}
		return (short) intValue;
	}

	public static byte[] GetIntToBytes(int value)
	{
		byte[] bb = new byte[4];
		bb[0] = (byte) (value >> 24 & 0xFF);
		bb[1] = (byte) (value >> 16 & 0xFF);
		bb[2] = (byte) (value >> 8 & 0xFF);
		bb[3] = (byte) (value >> 0 & 0xFF);
		return bb;
	}

	public static byte[] GetLongToBytes(long num)
	{
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++)
		{
			// Byte 0 takes bits 63..56, giving big-endian order, which ReadLong reads back.
			b[i] = (byte) (num >>> (56 - i * 8));
		}
		return b;
	}

	public static int WriteUShort(byte[] Content, int Position, char data)
	{
		// Returns Position + 2 on success and 0 when two bytes do not fit.
		if (Content.length < Position + 2)
			return 0;
		try
		{
			byte[] bb = convertCharToBytes(data);
			System.arraycopy(bb, 0, Content, Position, bb.length);
			return Position + bb.length;
		}
		catch (Exception ex)
		{
		}
		return 0;
	}

	public static int WritByte(byte[] Content, int Position, byte data)
	{
		if (Content.length < Position + 1)
			return 0;
		Content[Position++] = data;
		return Position;
	}

	public static int WriteInt(byte[] Content, int Position, int data)
	{
		if (Content.length < Position + 1)
			return 0;
		try
		{
			// Writes four big-endian bytes and returns Position + 4. If fewer than four bytes fit,
			// arraycopy throws and 0 is returned.
			byte[] bb = GetIntToBytes(data);
			System.arraycopy(bb, 0, Content, Position, bb.length);
			return Position + bb.length;
		}
		catch (Exception ex)
		{
		}
		return 0;
	}

	public static int WriteLong(byte[] Content, int Position, long data)
	{
		if (Content.length < Position + 1)
			return 0;
		try
		{
			byte[] bb = GetLongToBytes(data);
			System.arraycopy(bb, 0, Content, Position, bb.length);
			return Position + bb.length;
		}
		catch (Exception ex)
		{
		}
		return 0;
	}

	public static int WriteBytes(byte[] Content, int Position, byte[] data)
	{
		// A null data also returns 0.
		if (data == null || Content.length < data.length + Position)
			return 0;
		System.arraycopy(data, 0, Content, Position, data.length);
		return Position + data.length;
	}

	public static int WriteString(byte[] Content, int Position, byte[] data)
	{
		// Length runs to the end of Content, so data must hold at least that many bytes.
		return WriteString(Content, Position, Content.length - Position, data);
	}

	public static int WriteString(byte[] Content, int Position, int Length, byte[] data)
	{
		if (Content.length < Position + Length)
			return 0;
		try
		{
			// Copies exactly Length bytes from data; a shorter data throws here and gives 0.
			System.arraycopy(data, 0, Content, Position, Length);
		}
		catch (Exception ex)
		{
			return 0;
		}
		return Position + Length;
	}

	public static int ReadUShort(byte[] Content, int Position)
	{
		// A successful read is an unsigned value 0..65535, so -1 only marks a failed read.
		int ll = -1;
		try
		{
			return ToChar(Content, Position);
		}
		catch (Exception ex)
		{
		}
		return ll;
	}

	public static byte ReadByte(byte[] Content, int Position)
	{
		if (Position >= Content.length)
			return 0;
		return Content[Position++];
	}

	public static int ReadInt(byte[] Content, int Position)
	{
		int ll = -1;
		try
		{
			ll = ToInt32(Content, Position);
		}
		catch (Exception ex)
		{
		}
		return ll;
	}

	public static long ReadLong(byte[] Content, int Position)
	{
		long ll = -1;
		try
		{
			ll = ToLong(Content, Position, 8);
		}
		catch (Exception ex)
		{
		}
		return ll;
	}

	public static byte[] ReadBytes(byte[] Content, int count, int Position)
	{
		// The argument order is count and then Position. This copies min(count, bytes remaining):
		// with length 10, Position 7 and count 5, it copies 3 bytes. Returns null when none
		// remain.
		int num = Content.length - Position;
		if (num > count)
			num = count;
		if (num <= 0)
			return null;
		byte[] buffer = new byte[num];
		System.arraycopy(Content, Position, buffer, 0, num);
		return buffer;
	}

	public static String ReadString(byte[] Content, int Position)
	{
		return ReadString(Content, Position, Content.length - Position);
	}

	public static String ReadString(byte[] Content, int Position, int Length)
	{
		// Returns null when the range runs past the end.
		if (Content.length < Position + Length)
			return null;
		try
		{
			return new String(Content, Position, Length, "UTF-8");
		}
		catch (UnsupportedEncodingException e1)
		{
			// Falls back to the platform default charset.
			return new String(Content, Position, Length);
		}

	}

	public static byte[] ReadStringByte(String Data)
	{

		try
		{
			return Data.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e1)
		{
		}
		// Reached only if UTF-8 is reported unsupported.
		return null;
	}
}
