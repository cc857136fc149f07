/*
 * First step of QueueAudioSource.start. It rejects a second start, then posts
 * StartSourceNotifyTask.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.util.internal.checks.Checker;

class StartSourceTask implements Runnable {
    final QueueAudioSource source;
    final QueueAudioSourceListener listener;

    StartSourceTask(QueueAudioSource source, QueueAudioSourceListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void run() {
        Checker.checkState(this, !this.source.running, "Audio Source cannot be started; already active.");
        // running is set here, not in the posted step, so a second start fails the check even
        // before the notification runs.
        this.source.running = true;
        this.source.sourceHandler.post(new StartSourceNotifyTask(this));
    }
}
