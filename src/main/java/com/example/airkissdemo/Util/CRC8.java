/*
 * Computes an 8-bit reflected CRC for polynomial 0x8C from a 256-entry table filled once at class
 * load. Every overload folds bytes in as crc = table[(crc ^ byte) & 0xff], starting from 0 or from
 * a caller's value.
 */
package com.example.airkissdemo.Util;

public class CRC8 {
	private static byte[] dscrc_table=new byte[256];

	static {
		/*
		 * CRC8 Lookup table for x^8 + x^5 + x^4 + 1 (0x8C)
		 */

		for (int i = 0; i < 256; i++) {
			int temp = i;
			int crc = 0x00;

			// Feeds index i in one bit per pass, low bit first; for i = 1 this ends at 0x5E, so
			// compute(1) returns 0x5E.
			for (int j = 0; j < 8; j++, temp >>= 1) {
				if (((crc ^ temp) & 0x01) == 0x01)
					crc = (crc ^ 0x18) >> 1 | 0x80;
				else
					crc >>= 1;
			}

			dscrc_table[i] = (byte)crc;
		}
	}

	private CRC8() {

	}

	public static int compute(int data) {
		return dscrc_table[(data) & 0xff] & 0xff ;
	}

	public static int compute(int data, int crc) {
		return dscrc_table[(crc ^ data) & 0xff] & 0xff ;
	}

	public static int compute(byte[] data) {
		return compute(data, 0, data.length);
	}

	public static int compute(byte[] data, int crc) {
		return compute(data, 0, data.length, crc);
	}

	public static int compute(byte[] data, int offset, int length) {
		return compute(data, offset, length, 0x00);
	}

	public static int compute(byte[] data, int offset, int length,
	    int init) {
		int crc = init;

		for (int i = 0; i < length; i++)
			crc = dscrc_table[(crc ^ data[offset+i]) & 0xff];

		return crc & 0xff;
	}
}
