// Stand-in for the iFlytek SpeechListener.
package com.iflytek.cloud.speech;

import android.os.Bundle;

public interface SpeechListener {
    void onCompleted(SpeechError error);

    void onData(byte[] data);

    void onEvent(int event, Bundle bundle);
}
