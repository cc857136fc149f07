/*
 * Marks the recorder's reads as failed, so its read() returns -1 until stopRecorder or
 * initRecorder clears the flag.
 */
package com.velvalia.hcicloudsdk.recorder;

class ReadErrorCallback {
	final BufferedAudioRecorder recorder;
	ReadErrorCallback(BufferedAudioRecorder _recorder){
		recorder = _recorder;
	}
	public void onReadError(){
		recorder.readFailed = true;
	}

}
