/*
 * Member-less marker interface; RecognitionResult implements it.
 */
package com.ixnotec.dragon.toolkit.recognition.result;

public interface ResultNode {}
