// Stand-in for the iFlytek SpeechError.
package com.iflytek.cloud.speech;

public class SpeechError extends Exception {
    public SpeechError(String msg) {
        super(msg);
    }
}
