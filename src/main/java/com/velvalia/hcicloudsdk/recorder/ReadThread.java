/*
 * Background loop that reads chunks of bufferSize bytes from the wrapped recorder into one reused
 * array. It pushes each positive count into the buffered recorder through transfer. It runs until
 * stopReading clears running, and returns at once if bufferSize is zero or less.
 */
package com.velvalia.hcicloudsdk.recorder;

import com.velvalia.hcicloudsdk.common.utils.CloudLog;

import java.util.Arrays;

final class ReadThread extends Thread {

	private BufferedAudioRecorder recorder;
	private boolean running = true;
	
	private ReadErrorCallback errorCallback = null;

	ReadThread(BufferedAudioRecorder _recorder, ReadErrorCallback _errorCallback) {
		super();
		this.recorder = _recorder;
		this.errorCallback = _errorCallback;
	}

	final void stopReading() {
		CloudLog.i("BufferedAudioRecorder", "LoadVoiceDataThread: read recorder thread cancel!");
		running = false;
	}

	@Override
	public final void run() {
		if (recorder.bufferSize > 0) {
			byte[] audioData = new byte[recorder.bufferSize];
			while (this.running) {
				Arrays.fill(audioData, (byte) 0);
				int returnCode = recorder.localRecorder.read(audioData, 0, audioData.length);

				// After data arrives, the loop reads again at once. An error is reported to the
				// callback but the loop keeps going. Both errors and zero counts wait 150 ms
				// before retrying.
				if (returnCode > 0) {
						recorder.transfer(audioData, 0, returnCode, 1	);
						continue;
				}else if (returnCode < 0) {
					CloudLog.e("BufferedAudioRecorder", "LoadVoiceDataThread: read form AudioRecord error-->" + returnCode);
					errorCallback.onReadError();
				}

				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
