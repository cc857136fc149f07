/*
 * Second step of setting a listener: starts recording with the source's format, and on failure
 * posts a close notification carrying false.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

class SourceStartCheckTask implements Runnable {
    final SetListenerTask task;

    SourceStartCheckTask(SetListenerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        boolean success = this.task.source.startRecording(this.task.source.audioType);
        if (!success) {
            this.task.source.notifyClosed(success);
        }
    }
}
