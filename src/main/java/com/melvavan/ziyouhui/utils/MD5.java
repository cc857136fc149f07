/*
 * Returns the MD5 digest of buffer as a 32-character lowercase hex string, or null if the digest
 * fails.
 */
package com.melvavan.ziyouhui.utils;

import java.security.MessageDigest;

public class MD5 {

	private MD5() {
	}

	public static final String getMessageDigest(byte[] buffer) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };

		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// High nibble first; the mask drops the sign bits from the int promotion, so byte
				// 0xA3 yields "a3".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}
}
