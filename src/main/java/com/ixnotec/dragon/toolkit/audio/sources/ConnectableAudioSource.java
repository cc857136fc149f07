/*
 * Links an audio source to at most one sink. Only that sink sees pending chunks or can take them;
 * any other sink sees none. Chunk requests and end signals made while no sink is attached are
 * saved as flags, and SinkConnectTask replays them once a sink connects.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.util.internal.Dispatcher;
import com.ixnotec.dragon.toolkit.util.internal.Logger;

/**
 * Specialization of an {@link AudioSource} that handles the connection of a single sink to the source.
 * 
 * @param <ChunkType> The type of AudioChunk that this source delivers
 */
public abstract class ConnectableAudioSource<ChunkType extends AudioChunk> extends AudioSource<ChunkType> {
    AudioSink<ChunkType> sink;
    boolean chunkRequested;
    boolean endRequested;

    protected ConnectableAudioSource(Dispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public final int getPendingChunks(AudioSink<ChunkType> sink) {
        // Any sink other than the connected one sees zero pending chunks.
        return sink == this.sink ? getChunkCount() : 0;
    }

    @Override
    public final ChunkType takeChunk(AudioSink<ChunkType> sink) {
        return sink == this.sink ? nextChunk() : null;
    }

    @Override
    protected final void connectSink(AudioSink<ChunkType> sink) {
        // The sink is stored before the hook runs so the hook can notify it; saved requests are
        // replayed later in a posted step.
        this.sink = sink;
        onSinkConnected(sink);
        this.sourceHandler.post(new SinkConnectTask(this, sink));
    }

    @Override
    protected final void disconnectSink(AudioSink<ChunkType> sink) {
        // A stale sink leaves the current connection untouched and only logs a warning.
        if (sink == this.sink) {
            this.sink = null;
            onSinkDisconnected(sink);
            return;
        }
        Logger.warn(this, "Wrong sink disconnected");
    }

    protected abstract ChunkType nextChunk();

    protected void onSinkConnected(AudioSink<ChunkType> sink) {
    }

    protected void onSinkDisconnected(AudioSink<ChunkType> sink) {
    }

    public void notifyChunksAvailable() {
        // Without a sink this notice is dropped; SinkConnectTask checks for pending chunks on its
        // own.
        if (this.sink != null) {
            this.sink.onChunksAvailable(this);
        }
    }

    // Without a sink the request is remembered and replayed once a sink connects.
    protected void requestChunk() {
        if (this.sink != null) {
            this.sink.onChunkRequested(this);
        } else {
            this.chunkRequested = true;
        }
    }

    public void signalEnd() {
        // Once the end is saved, later calls do nothing. With a sink attached the flag is not set,
        // so every call reaches onEnd.
        if (!this.endRequested) {
            if (this.sink != null) {
                this.sink.onEnd(this);
            } else {
                this.endRequested = true;
            }
        }
    }
}
