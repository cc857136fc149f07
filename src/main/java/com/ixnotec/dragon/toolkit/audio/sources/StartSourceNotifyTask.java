/*
 * Applies the start: stores the listener, marks the source ready, calls onStarted, then announces
 * chunks queued earlier, since AddChunkNotifyTask did not announce them while the source was not
 * ready.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

class StartSourceNotifyTask implements Runnable {
    final StartSourceTask task;

    StartSourceNotifyTask(StartSourceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.source.listener = this.task.listener;
        this.task.source.ready = true;
        this.task.source.stopped = false;
        if (this.task.source.listener != null) {
            this.task.source.listener.onStarted(this.task.source);
        }
        if (!this.task.source.chunks.isEmpty()) {
            this.task.source.notifyChunksAvailable();
        }
    }
}
