/*
 * SpeechListener for the TTS controller whose completion, data and event callbacks all do nothing,
 * so speech results and errors are ignored here.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Bundle;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;
import com.melvavan.ziyouhui.TTSController;

class SpeechEventListener implements SpeechListener {
    final TTSController host;

    SpeechEventListener(TTSController naviController) {
        host = naviController;
    }

    public void onCompleted(SpeechError error) {

    }

    public void onData(byte[] b) {

    }

    public void onEvent(int event, Bundle bundle) {

    }
}
