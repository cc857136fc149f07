/*
 * Appends the task's chunk to the queue source and tells the sink that chunks are available, but
 * only while the source is ready.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

class AddChunkNotifyTask implements Runnable {
    final AddChunkTask task;

    AddChunkNotifyTask(AddChunkTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.source.chunks.add(this.task.chunk);
        if (this.task.source.ready) {
            this.task.source.notifyChunksAvailable();
        }
    }
}
