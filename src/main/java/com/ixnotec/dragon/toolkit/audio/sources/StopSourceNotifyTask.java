/*
 * Applies the stop: signals end to the sink, or saves it, marks the source stopped, calls
 * onStopped, and only then clears ready.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

class StopSourceNotifyTask implements Runnable {
    final StopSourceTask task;

    StopSourceNotifyTask(StopSourceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.source.signalEnd();
        this.task.source.stopped = true;
        if (this.task.source.listener != null) {
            this.task.source.listener.onStopped(this.task.source);
        }
        // Once ready is false and stopped is true, QueueAudioSource.onSinkConnected still hands
        // leftover chunks and the end to a sink that connects later.
        this.task.source.ready = false;
    }

}
