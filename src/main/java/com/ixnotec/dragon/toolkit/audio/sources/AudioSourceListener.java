package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;

/**
 * Interface for objects wanting to be notified of a {@link BufferedAudioSource} life-cycle events.
 * 
 * @see BufferedAudioSource
 * 
 */
public interface AudioSourceListener<AudioChunkType extends AudioChunk> {

    /**
     * Invoked when the source has started.
     * 
     * @param source The source that has been started
     */
    void onStarted(BufferedAudioSource<AudioChunkType> source);

    /**
     * Invoked when the source has stopped.
     * 
     * @param source The source that has stopped the recording.
     */
    void onStopped(BufferedAudioSource<AudioChunkType> source);

    /**
     * Invoked when the source has been closed.
     * 
     * @param source The source that has been closed
     */
    void onClosed(BufferedAudioSource<AudioChunkType> source);
}
