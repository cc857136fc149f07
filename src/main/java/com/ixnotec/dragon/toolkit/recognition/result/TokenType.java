/*
 * Two constants that classify a ResultPart through its type field.
 */
package com.ixnotec.dragon.toolkit.recognition.result;

public enum TokenType {

	TOKEN,
	
	DICTATION_RESULT
	
}
