/*
 * Base class for a recognition worker. init opens an ASR session from a config string. run chooses
 * realtime or offline recognition from the config's realtime parameter, then stops the session,
 * and subclasses supply both recognition paths. Helper methods forward recorder events, errors,
 * and audio with its volume to the ASRCommonRecorder, but only while active is true. init must be
 * called before run.
 */
package com.velvalia.hcicloudsdk.recorder;

import com.velvalia.hcicloudsdk.api.asr.HciCloudAsr;
import com.velvalia.hcicloudsdk.common.Session;
import com.velvalia.hcicloudsdk.common.asr.AsrConfig;
import com.velvalia.hcicloudsdk.common.utils.CloudLog;

public abstract class RecognizeThread implements Runnable {

	private String logTag = "RecognizeThread ";
	
	protected String recogConfig;
	protected String sessionParam;
	protected Session session;

	protected byte[] audioData;
	protected ASRCommonRecorder recorder;
	
	protected AudioRecorderInterface localRecorder;

	/**
	 * Set to 1 by stop and to 2 by cancel; it stays 0 until either is called.
	 */
	protected int state = 0;

	/**
	 * True only when the constructor received both recorders. cancel clears it, which silences
	 * every notification helper.
	 */
	protected boolean active = false;

	protected abstract void recognizeRealtime();
	
	protected final void notifyStateChanged(RecorderEvent state) {
		
		CloudLog.i(logTag, "notifyRecorderStateChange"+"state-->"+state.name());
		if (this.active) {
			// Begin-record and begin-recognize also set the recorder's state to 2 and 3. The other
			// listed events are forwarded unchanged, and any event not listed is dropped.
			switch (state) {
			case RECORDER_EVENT_BEGIN_RECORD:
				recorder.setRecorderState(2);
				recorder.notifyRecorderEvent(RecorderEvent.RECORDER_EVENT_BEGIN_RECORD);
				break;
			case RECORDER_EVENT_END_RECORD:
				recorder.notifyRecorderEvent(state);
				break;
			case RECORDER_EVENT_BEGIN_RECOGNIZE:
				recorder.setRecorderState(3);
				recorder.notifyRecorderEvent(RecorderEvent.RECORDER_EVENT_BEGIN_RECOGNIZE);
				break;
			case RECORDER_EVENT_NO_VOICE_INPUT:
				recorder.notifyRecorderEvent(state);
				break;
			case RECORDER_EVENT_VOICE_BUFFER_FULL:
				recorder.notifyRecorderEvent(state);
				break;
			case RECORDER_EVENT_HAVING_VOICE:
				recorder.notifyRecorderEvent(state);
				break;
			}
		}
	}

	protected final void notifyEvent(RecorderEvent event, int value) {
		if (this.active) {
			// Every reported error also sets the recorder state to 1.
			recorder.notifyRecorderError(event, value);
			recorder.setRecorderState(1);
		}
	}

	protected final void processAudio(byte[] audio) {
		if (this.active) {
			int volume = Volume.calculateVolume(audio, 16);
			recorder.notifyRecording(audio, volume);
		}
	}

	protected abstract void recognizeOffline();


	public RecognizeThread(ASRCommonRecorder recorder, AudioRecorderInterface localRecorder) {
		if (null != recorder && null != localRecorder) {
			this.recorder = recorder;
			this.localRecorder = localRecorder;
			this.active = true;
		}
	}

	public int init(String recogConfig, String sessionParam) {
		CloudLog.i(logTag, "init(): start");
		// A null config returns 0 without opening a session. run then returns at once because
		// recogConfig stays null.
		if (null == recogConfig) {
			return 0;
		}
		
		CloudLog.v(logTag, "init(): recogConfig: " + recogConfig);
		this.recogConfig = recogConfig;
		this.sessionParam = sessionParam;
		session = new Session();
		
		int ret = HciCloudAsr.hciAsrSessionStart(recogConfig, session);
		CloudLog.v(logTag, "init(): session start: id " + session.getSessionId());
		// The session ID is appended to the log tag so later log lines name their session. It is
		// appended whatever the start call returned.
		logTag += session.getSessionId();
		CloudLog.i(logTag, "init(): stop");
		return ret;
	}

	@Override
	public void run() {
		
		if (null == recogConfig) {
			return;
		}
		AsrConfig config = new AsrConfig();
		config.parseStringConfig(recogConfig);
		String mode = config.getParam("realtime");
		// Example: a realtime value of yes or rt selects recognizeRealtime; a missing or different
		// value falls to recognizeOffline.
		boolean isReal = "yes".equals(mode) || "rt".equals(mode);
		
		if (isReal) {
			recognizeRealtime();
		}else{
			recognizeOffline();
		}
		
		// The session is stopped after either path returns; a non-zero code is only logged.
		int ret = HciCloudAsr.hciAsrSessionStop(session);
		if (0 != ret) {
			CloudLog.e(logTag, "RecognizeThread session stop error: "+ret);
		}
	}

	protected final int startRecorder2() {
		CloudLog.i(logTag, "startRecorder(): enter");
		
		AsrConfig config = new AsrConfig();
		config.parseStringConfig(recogConfig);
		String audioFormat = config.getParam("audioFormat");
		
		// The config's audioFormat value becomes the init parameter. An init result of -1 is
		// reported as a device error with value 0. A start failure is reported with value 1, and
		// the method returns -1.
		int ret = localRecorder.initRecorder(audioFormat);
		if (ret == -1) {
			notifyEvent(RecorderEvent.RECORDER_EVENT_DEVICE_ERROR, 0);
		}else{
			CloudLog.i(logTag, "startRecorder(): local recorder init success");

            try {
				localRecorder.startRecorder();
				CloudLog.i(logTag, "startRecorder(): local recorder start success");
			} catch (IllegalStateException e) {
				e.printStackTrace();
				notifyEvent(RecorderEvent.RECORDER_EVENT_DEVICE_ERROR, 1);
				ret = -1;
			}

		}
		CloudLog.i(logTag, "startRecorder(): leave");
		return ret;
	}

	public void stop() {
		CloudLog.d(logTag, "stop(): enter");
		this.state = 1;
		CloudLog.d(logTag, "stop(): leave");
	}

	public void cancel() {
		CloudLog.d(logTag, "cancel(): enter");
		this.active = false;
		this.state = 2;
		CloudLog.d(logTag, "cancel(): leave");
	}

	@Deprecated
	public void confirm(String strText) {
	}
	
	protected final void stopRecorder(){
		// Stops the local recorder, then releases it, so capture ends before its resources are
		// freed.
		localRecorder.stopRecorder();
		localRecorder.releaseRecorder();
	}
}
