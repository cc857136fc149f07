/*
 * First step of QueueAudioSource.stop, mirroring StartSourceTask.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.util.internal.checks.Checker;

class StopSourceTask implements Runnable {
    final QueueAudioSource source;

    StopSourceTask(QueueAudioSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        Checker.checkState(this, this.source.running, "Audio Source cannot be stopped; already inactive.");
        // Cleared at once, so a second stop fails the check and a new start is allowed.
        this.source.running = false;
        this.source.sourceHandler.post(new StopSourceNotifyTask(this));
    }
}
