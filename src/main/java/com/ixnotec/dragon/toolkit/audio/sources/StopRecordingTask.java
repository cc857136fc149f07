/*
 * Handles stop for a buffered source. It acts only while recording and not yet stopping, and posts
 * the real work to the source's dispatcher.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.util.internal.Logger;

class StopRecordingTask implements Runnable {
    final BufferedAudioSource source;

    StopRecordingTask(BufferedAudioSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        Logger.debug(this, "Stopping recording");
        if (this.source.recording && !this.source.stopping) {
            // Set before posting, so repeated stop calls post only one StopRecordingNotifyTask.
            this.source.stopping = true;
            this.source.dispatcher.post(new StopRecordingNotifyTask(this));
        }
    }
}
