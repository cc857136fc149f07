/*
 * Converts density-independent pixels to pixels for the current screen and finds a non-loopback
 * IPv4 address of the device.
 */
package com.melvavan.ziyouhui.utils;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * dp to px and the device's IPv4 address.
 */
public class Tools {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds the result: at density 1.5, 11 dp gives 16.5 + 0.5, so
		// 17 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static String getLocalIPAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A four-byte address is IPv4, and the first match across all interfaces is
					// returned; no match or an exception gives 127.0.0.1.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}
}
