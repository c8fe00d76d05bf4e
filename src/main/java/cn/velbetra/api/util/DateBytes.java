/*
 * Packs values into compact byte layouts: a day count plus a 3-bit status in two bytes, and a
 * record of two nibbles and a 3-byte count in four bytes. The read methods take fields back out at
 * fixed offsets.
 */
package cn.velbetra.api.util;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DateBytes {
	/**
	 * 日期时间转换byte
	 * 
	 * @param date
	 *            毫秒时间戳
	 * @param dateStatus
	 *            写入低3位的状态
	 */
	public static byte[] dateToBytes(long date, int dateStatus) {
		// Days since the Unix epoch less 10000. Bits 5-12 go to the first byte, and bits 0-4 sit
		// above the 3 status bits in the second byte, so intDate = 300 with status 5 gives 0x09,
		// 0x65.
		int intDate = (int) (date / 1000 / 60 / 60 / 24 - 10000);
		byte result1 = (byte) ((0xff) & (intDate >>> 5));
		byte result2 = (byte) ((0xff) & (intDate << 3 ^ dateStatus & 0x07));
		return new byte[] { result1, result2 };
	}

	/**
	 * byte转换日期时间
	 * 
	 * @param date
	 * @return
	 */
	public static int bytesToDate(byte[] date) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
		// Rebuilds the 13-bit day offset, drops the status bits and adds 10000 back, so 0x09, 0x65
		// gives 300 and returns 10300.
		buffer.put((byte) ((date[0] >>> 3) & 0x1f));
		buffer.put((byte) ((date[0] << 5) ^ ((date[1] >>> 3) & 0x1f)));

		return buffer.getInt(0) + 10000;

	}
	
	public static byte[] encodeRecord(int status, int temperature, int times) {
		return new byte[] {
				packNibbles(status, temperature),
				(byte)((times >>> 16) & 0xff),
				(byte)((times >>> 8) & 0xff),
				(byte)(times & 0xff)
		};
	}
	
	public static int readTrailingValue(byte[] data) {
		// Reads bytes 2 to 4 as an unsigned big-endian value; positions past the array's end read
		// as zero.
		return NumberUtils.bytesToInt(Arrays.copyOfRange(data, 2, 5));
	}
	
	public static int readMiddleValue(byte[] data) {
		// Bytes 1 to 3 are where encodeRecord puts times, so this returns that count.
		return NumberUtils.bytesToInt(Arrays.copyOfRange(data, 1, 4));
	}
	
	public static int readSecondByte(byte[] data) {
		return data[1] & 0xff;
	}
	
	/**
	 * Same as {@link #readTrailingValue(byte[])}.
	 */
	public static int readPrimaryValue(byte[] data) {
		return readTrailingValue(data);
	}
	
	public static byte packNibbles(int high, int low) {
		return (byte) ((high << 4) ^ (low & 15));
	}
	
	public static int readHighNibble(byte[] data) {
		return (data[0] & 255) >>> 4;
	}
	
	public static int readLowNibble(byte[] data) {
		return data[0] & 15;
	}
	
	/**
	 * Same as {@link #packNibbles(int, int)}.
	 */
	public static byte packHighLow(int high, int low) {
		return packNibbles(high, low);
	}
}
