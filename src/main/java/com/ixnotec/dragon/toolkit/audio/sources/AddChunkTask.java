/*
 * Runs the first, checking step of QueueAudioSource.addChunk, then posts an AddChunkNotifyTask
 * that does the actual queueing.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.TypedAudioChunk;
import com.ixnotec.dragon.toolkit.util.internal.checks.Checker;

class AddChunkTask implements Runnable {
    final QueueAudioSource source;
    final TypedAudioChunk chunk;

    AddChunkTask(QueueAudioSource source, TypedAudioChunk chunk) {
        this.source = source;
        this.chunk = chunk;
    }

    @Override
    public void run() {
        // The chunk's format must be the very same AudioFormat object as the source's; any other
        // chunk fails this state check before it is queued.
        Checker.checkState(this, this.chunk.audioType == this.source.audioType, "Inconsistent Audio Type.");
        this.source.sourceHandler.post(new AddChunkNotifyTask(this));
    }
}
