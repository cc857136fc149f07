/*
 * Drives recording from AudioRecord marker callbacks. Each callback cancels the pending fallback
 * read, re-arms the marker, reads and delivers a chunk, and schedules PeriodicReadTask periodMs
 * later in case the next marker never comes.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import android.media.AudioRecord;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.util.internal.Logger;

class RecordPositionListener implements AudioRecord.OnRecordPositionUpdateListener {
    final AudioRecordSource owner;
    final int markerPosition;
    final int periodMs;
    /**
     * Ensures notifyStarted runs only once, on the first chunk this listener delivers.
     */
    private boolean notified;

    RecordPositionListener(AudioRecordSource owner, int markerPosition, int periodMs) {
        this.owner = owner;
        this.markerPosition = markerPosition;
        this.periodMs = periodMs;
        this.notified = false;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
        if (!owner.stopped) {
            Logger.verbose(this, "Android audio system onMarkerReached invoked");
            owner.handler.removeCallbacks(owner.periodicRead);
            recorder.setNotificationMarkerPosition(markerPosition);
            AudioChunk chunk = owner.readBuffer2();
            if (chunk != null) {
                // A null read does not count as started, so the start notice waits for real audio.
                if (!notified) {
                    notified = true;
                    owner.notifyStarted();
                }
                owner.deliverChunk(chunk);
            }
            owner.handler.postDelayed(owner.periodicRead, periodMs);
        }
    }

    /**
     * Only marker notifications are used; periodic ones are ignored.
     */
    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
    }

}
