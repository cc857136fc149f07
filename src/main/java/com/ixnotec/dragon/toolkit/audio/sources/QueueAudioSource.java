package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioFormat;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.TypedAudioChunk;
import com.ixnotec.dragon.toolkit.util.internal.Dispatcher;
import com.ixnotec.dragon.toolkit.util.internal.checks.Checker;

import java.util.ArrayList;

/**
 * Implementation of an audio source delivering the {@link TypedAudioChunk}s that clients add with
 * {@link #addChunk(TypedAudioChunk)}. Calling {@link #stop()} signals that no more chunks are available for this
 * source.
 * 
 * @param <AudioChunkType> The type of AudioChunk that this source delivers
 */
public class QueueAudioSource<AudioChunkType extends AudioChunk> extends ConnectableAudioSource<AudioChunkType> {
    /**
     * Set only when start is processed, so it may be null.
     */
    QueueAudioSourceListener<AudioChunkType> listener;
    ArrayList<AudioChunkType> chunks;

    AudioFormat audioType;
    /**
     * True between start and stop notifications. AddChunkNotifyTask notifies the sink only while
     * ready.
     */
    boolean ready;
    boolean running;
    boolean stopped;

    /**
     * Creates a queue audio source to deliver chunks of a given {@link AudioFormat}
     * 
     * @param audioType The {@link AudioFormat} that this instance delivers.
     */
    public QueueAudioSource(AudioFormat audioType, Dispatcher dispatcher) {
        super(dispatcher);

        Checker.checkNotNull("audioType", audioType);

        this.audioType = audioType;
        this.chunks = new ArrayList<>();
        this.listener = null;
        this.ready = false;
        this.stopped = false;
        this.running = false;
    }

    /**
     * Stops the source. Invoked by clients.
     */
    public void stop() {
        this.sourceHandler.execute(new StopSourceTask(this));
    }

    /**
     * Adds a chunk to be delivered by the source.
     * 
     * @param chunk The audio chunk to add to this source
     */
    public void addChunk(TypedAudioChunk chunk) {
        this.sourceHandler.execute(new AddChunkTask(this, chunk));
    }

    /**
     * Starts the source and sets a listener to be notified of this source's events, see
     * {@link QueueAudioSourceListener}.
     * 
     * @param listener The listener, or null
     */
    public void start(QueueAudioSourceListener<AudioChunkType> listener) {
        this.sourceHandler.execute(new StartSourceTask(this, listener));
    }

    @Override
    public AudioFormat getAudioType() {
        return this.audioType;
    }

    @Override
    public int getChunkCount() {
        return this.chunks.size();
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    protected AudioChunkType nextChunk() {
        AudioChunkType chunk = null;
        if (!this.chunks.isEmpty()) {
            chunk = this.chunks.get(0);
            this.chunks.remove(0);
        }
        return chunk;
    }

    @Override
    protected void onSinkConnected(AudioSink<AudioChunkType> sink) {
        // A source stopped with leftover chunks still hands them and the end signal to a sink that
        // connects later.
        if (!this.ready && this.stopped && this.chunks.size() > 0) {
            notifyChunksAvailable();
            signalEnd();
        }
    }
}
