/*
 * Runs readAndDeliver on the dispatcher: the last read, the recorder release and the close.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

class StopRecordingNotifyTask implements Runnable {
    final StopRecordingTask task;

    StopRecordingNotifyTask(StopRecordingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.source.readAndDeliver();
    }
}
