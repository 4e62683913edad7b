/*
 * Formats byte and int arrays as space-separated upper-case hex, and computes the same CRC-8 as
 * CRC8 bit by bit without a table.
 */
package com.example.airkissdemo.Util;

import java.util.Locale;

public class Util {

	public static String byteArray2HexString(byte[] data, int lens){

		// Null or empty input gives null, while a lens of zero or less gives an empty string.
		if( (data == null) || (data.length == 0) ) {
			return null;
		}

		// Prints at most lens entries; for {0x0A, 0xFF} with lens 2 the result is "0A FF".
		int len = data.length < lens ? data.length : lens;

		String hex_str;
		int hex_len;
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<len;i++){
			hex_str = Integer.toHexString(data[i]&0xff);
			hex_len = 2 - hex_str.length();
			for ( int t = 0; t < hex_len; ++t )
				sb.append("0");
			sb.append(hex_str);
			if(i!=len-1)
			{
				sb.append(" ");
			}
		}
		return sb.toString().toUpperCase(Locale.US);
	}

	/**
	 * 模式为poly = x^8 + x^5 + x^4 + 1,init = 0x0, refIn = True, refOut = True;
	 */
	private static byte crc8_byte(byte data)
	{
		long crc = 0x0;
		long poly = 0x18;
		long temp = data & 0xFF;

		for (int i = 0; i < 8; i++)
		{
			// Same per-bit step as the CRC8 table builder, so crc8_byte(i) equals that table's
			// entry i.
			if (((crc ^ temp) & 0x01) != 0)
				crc = ((short)((crc ^ poly)>>1) | 0x80);
			else
				crc >>= 1;

			temp >>= 1;
		}
		return (byte)(crc & 0xFF);
	}
	
	public static byte crc8_bytes(byte[] data, int len) {
		byte crc = 0;
		for ( int i = 0 ; i < len ; i++ ) {
			// Gives the same value as CRC8.compute(data, 0, len) but as a signed byte; a len
			// beyond data.length throws.
			crc = crc8_byte((byte)(crc ^ data[i]));
		}
		return crc;
	}

	public static String shortArray2HexString(int[] data, int lens){

		if( (data == null) || (data.length == 0) ) {
			return null;
		}

		int len = data.length < lens ? data.length : lens;

		String hex_str;
		int hex_len;
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<len;i++){
			// Pads to four digits only: {0x1, 0xABC} gives "0001 0ABC", while larger or negative
			// values print more digits.
			hex_str = Integer.toHexString(data[i]);
			hex_len = 4 - hex_str.length();
			for ( int t = 0; t < hex_len; ++t )
				sb.append("0");
			sb.append(hex_str);
			if(i!=len-1)
			{
				sb.append(" ");
			}
		}
		return sb.toString().toUpperCase(Locale.US);
	}
}
