/*
 * Fallback read used when marker callbacks stop. It re-arms the marker, reads and delivers one
 * chunk, then schedules itself again periodMs later until the owner is stopped.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.util.internal.Logger;

class PeriodicReadTask implements Runnable {
    final int markerPosition;
    final int periodMs;
    final AudioRecordSource owner;

    PeriodicReadTask(AudioRecordSource owner, int markerPosition, int periodMs) {
        this.owner = owner;
        this.markerPosition = markerPosition;
        this.periodMs = periodMs;
    }

    @Override
    public void run() {
        if (!owner.stopped) {
            Logger.verbose(this, "Android audio system notifications stopped, execute periodic read.");
            // Re-arming lets marker callbacks resume, and RecordPositionListener cancels this task
            // when one arrives.
            owner.recorder.setNotificationMarkerPosition(markerPosition);
            AudioChunk chunk = owner.readBuffer2();
            if (chunk != null) {
                owner.deliverChunk(chunk);
            }
            owner.handler.postDelayed(this, periodMs);
        }
    }

}
