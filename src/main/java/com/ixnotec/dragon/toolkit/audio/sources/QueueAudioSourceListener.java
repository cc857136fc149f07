package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;

/**
 * Interface for objects wanting to be notified of a {@link QueueAudioSource} life-cycle events.
 * 
 * @see AudioSource
 * 
 */
public interface QueueAudioSourceListener<AudioChunkType extends AudioChunk> {
    /**
     * Invoked when the source has started.
     * 
     * @param source The {@link QueueAudioSource} that has been started
     */
    void onStarted(AudioSource<AudioChunkType> source);

    /**
     * Invoked when the source has stopped.
     * 
     * @param source The {@link AudioSource} that has stopped.
     */
    void onStopped(AudioSource<AudioChunkType> source);

}
