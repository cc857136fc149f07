// Stand-in for the AMap location SDK: the error state of a fix (0 = ok).
package com.amap.api.location.core;

public class AMapLocException {
	private final int errorCode;
	private final String errorMessage;

	public AMapLocException(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() { return errorCode; }
	public String getErrorMessage() { return errorMessage; }
}
