/*
 * Replays saved state to a newly connected sink in this order: chunk request, available chunks,
 * then end.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioSink;

class SinkConnectTask implements Runnable {
    final ConnectableAudioSource source;
    final AudioSink sink;

    SinkConnectTask(ConnectableAudioSource source, AudioSink sink) {
        this.source = source;
        this.sink = sink;
    }

    @Override
    public void run() {
        // Does nothing if another sink replaced this one before the step ran.
        if (this.sink == this.source.sink) {
            if (this.source.chunkRequested) {
                // Cleared before the callback so the request is replayed only once.
                this.source.chunkRequested = false;
                this.sink.onChunkRequested(this.source);
            }
            if (this.source.hasPendingChunks()) {
                this.sink.onChunksAvailable(this.source);
            }
            if (this.source.endRequested) {
                this.sink.onEnd(this.source);
            }
        }
    }
}
