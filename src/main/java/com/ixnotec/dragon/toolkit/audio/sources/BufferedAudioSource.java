package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioFormat;
import com.ixnotec.dragon.toolkit.util.internal.Delegate;
import com.ixnotec.dragon.toolkit.util.internal.Dispatcher;
import com.ixnotec.dragon.toolkit.util.internal.Logger;
import com.ixnotec.dragon.toolkit.util.internal.checks.Checker;

import java.util.LinkedList;
import java.util.List;

/**
 * A source where buffers are stored in a queue before being delivered.
 * 
 * @param <AudioChunkType> The type of AudioChunk that this implementation works with
 */
public abstract class BufferedAudioSource<AudioChunkType extends AudioChunk> extends
        ConnectableAudioSource<AudioChunkType> {
    /**
     * Buffered chunks in FIFO order; nextChunk removes from the head.
     */
    final List<AudioChunkType> chunks;
    final AudioFormat audioType;
    boolean closed;
    AudioSourceListener<AudioChunkType> listener;
    boolean autoPlay;
    boolean recording;
    boolean stopping;
    Dispatcher dispatcher;
    Delegate delegate;

    /**
     * Creates an instance of this class for the given {@link AudioFormat} and dispatcher.
     * 
     * @param audioType The {@link AudioFormat}
     * @param dispatcher A dispatcher
     */
    public BufferedAudioSource(AudioFormat audioType, Dispatcher dispatcher) {
        this(audioType, dispatcher, null);
    }

    /**
     * Creates an instance of this class for the given {@link AudioFormat}, dispatcher and caller dispatcher.
     * 
     * @param audioType The {@link AudioFormat}
     * @param dispatcher A {@link Dispatcher} for this source
     * @param callerDispatcher A {@link Dispatcher} passed to the base source
     */
    public BufferedAudioSource(AudioFormat audioType, Dispatcher dispatcher, Dispatcher callerDispatcher) {
        super(callerDispatcher);
        Checker.checkNotNull("audioType", audioType);
        // Subclass check runs during super construction, before subclass fields are set, so
        // supportsAudioType must not depend on them.
        Checker.checkArgument("audioType", "a type supported by this player", supportsAudioType(audioType));
        this.audioType = audioType;
        this.chunks = new LinkedList<>();
        // With no dispatcher, autoPlay is set and dispatcher stays null. StopRecordingTask posts
        // to dispatcher, so stopping a recording source then requires a dispatcher.
        if (dispatcher == null) {
            this.autoPlay = true;
            this.delegate = null;
        } else {
            this.delegate = null;
            this.dispatcher = dispatcher;
        }
        this.closed = false;
    }

    protected void deliverChunk(AudioChunkType chunk) {
        Logger.verbose(this, "[LATCHK] handleNewAudio() audio:" + chunk);
        // Delivery is posted, not run inline, so reader callbacks never call listeners
        // re-entrantly.
        this.sourceHandler.post(new DeliverChunkTask(this, chunk));
    }

    /**
     * Sets the {@link AudioSourceListener}
     * 
     * @param listener The listener, or null
     */
    public void setListener(AudioSourceListener<AudioChunkType> listener) {
        this.sourceHandler.execute(new SetListenerTask(this, listener));
    }

    /**
     * The flag is passed to NotifyClosedTask. Failure paths pass false, and normal close passes
     * true.
     */
    protected void notifyClosed(boolean notify) {
        Logger.debug(this, "handleSourceClosed()");
        this.sourceHandler.post(new NotifyClosedTask(this, notify));
    }

    protected abstract boolean supportsAudioType(AudioFormat audioFormat);

    @Override
    public AudioFormat getAudioType() {
        return this.audioType;
    }

    protected abstract boolean startRecording(AudioFormat audioFormat2);

    @Override
    public int getChunkCount() {
        return this.chunks.size();
    }

    @Override
    public boolean isReady() {
        return !this.closed;
    }

    /**
     * Returns null when nothing is buffered.
     */
    @Override
    protected AudioChunkType nextChunk() {
        if (this.chunks.isEmpty()) {
            return null;
        }
        return this.chunks.remove(0);
    }

    protected abstract void readAndDeliver();

    /**
     * Clears the {@link AudioSourceListener}.
     */
    public void clearListener() {
        setListener(null);
    }

    /**
     * Stops the recording.
     */
    public void stop() {
        this.sourceHandler.execute(new StopRecordingTask(this));
    }

    protected void notifyStarted() {
        this.sourceHandler.post(new NotifyStartedTask(this));
    }

    protected void closeSource() {
        notifyClosed(true);
    }

    protected void scheduleRequest() {
        this.sourceHandler.post(new SignalDataTask(this));
    }
}
