/*
 * Captures 16-bit PCM from an Android AudioRecord and turns it into timestamped chunks of a type
 * the subclass builds. startRecording sizes the chunk and platform buffers, creates the recorder
 * and hands reading to a RecordPositionListener. Its marker callbacks and the PeriodicReadTask
 * fallback both call readBuffer2 and deliverChunk through the Handler made there. The stopped
 * flag, recorder, handler and periodic task are shared with those helpers, and releaseRecorder
 * sets stopped so both stop reading. readAndDeliver makes one last read, then releases the
 * recorder and closes the source.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.SystemClock;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioFormat;
import com.ixnotec.dragon.toolkit.audio.AudioFormat.AudioEncoding;
import com.ixnotec.dragon.toolkit.common.array.ArrayUtils;
import com.ixnotec.dragon.toolkit.util.internal.Dispatcher;
import com.ixnotec.dragon.toolkit.util.internal.Logger;
import com.ixnotec.dragon.toolkit.util.internal.checks.Checker;

import junit.framework.Assert;

/**
 * Specialization of BufferedAudioSource that can only deliver PCM 16 formated audio.
 */
public abstract class AudioRecordSource<AudioChunkType extends AudioChunk> extends BufferedAudioSource<AudioChunkType> {
    /**
     * This is the format passed to startRecording. It dates the chunks and is handed to
     * createChunk, while the recorder may run at a fallback sample rate.
     */
    private AudioFormat audioType2;
    /**
     * Subclasses may change channelConfig and channelCount before startRecording. channelCount
     * scales both buffer sizes, so the two must agree.
     */
    protected int channelConfig = android.media.AudioFormat.CHANNEL_IN_MONO;
    protected int channelCount = 1;
    private int audioSource;
    private final int bufferLengthMs;
    private final int chunkLengthMs;
    /**
     * Length of the short array read for each chunk: chunkLengthMs times sampleRate times
     * channelCount, divided by 1000.
     */
    private int bufferLength;
    /**
     * Running count of values read since startRecording reset it. Zero marks the first chunk, and
     * the total dates each later chunk.
     */
    private int bytesRead;
    AudioRecord recorder;
    boolean stopped;
    Handler handler;
    Runnable periodicRead;
    /**
     * Uptime at which capture of the first chunk is taken to have begun.
     */
    private long startTimeMs;

    /**
     * Creates an instance with the specified audio type and buffer duration and dispatcher
     * 
     * @param bufferLengthMs The buffer duration
     * @param dispatcher The dispatcher this AudioSource will be run in
     */
    protected AudioRecordSource(int audioInput, AudioFormat audioType, int bufferLengthMs, Dispatcher dispatcher) {
        // The chunk length defaults to 20 ms.
        this(audioInput, audioType, bufferLengthMs, 20, dispatcher);
    }

    protected AudioRecordSource(int audioInput, AudioFormat audioType, int bufferLengthMs, int chunkLengthMs, Dispatcher dispatcher) {
        super(audioType, dispatcher);
        Checker.checkArgument("bufferLengthInMs", "stricly greater than 0", bufferLengthMs > 0);
        this.audioSource = audioInput;
        this.bufferLengthMs = bufferLengthMs;
        this.chunkLengthMs = chunkLengthMs;
    }


    /**
     * Creates an instance with the specified audio type and default buffer duration.
     * 
     * @param audioType The audio type
     */
    protected AudioRecordSource(AudioFormat audioType) {
        // Uses a 400 ms buffer and no dispatcher.
        this(audioType, 400, null);
    }

    /**
     * Creates an instance with the specified audio type.
     * 
     * @param audioType The audio type
     * @param bufferLengthMs The buffer duration
     */
    protected AudioRecordSource(AudioFormat audioType, int bufferLengthMs, Dispatcher dispatcher) {
        // Passes a fixed audio input value.
        this(6, audioType, bufferLengthMs, dispatcher);
    }

    /**
     * Bytes for a duration in milliseconds. For example, 2 bytes at 16000 Hz for 400 ms with one
     * channel gives 2*16000*400*1/1000 = 12800.
     */
    private int computeBufferBytes(int bytesPerSample, int sampleRate, int duration) {
        return bytesPerSample * sampleRate * duration * this.channelCount / 1000;
    }

    /**
     * The platform minimum is used only when it is a valid size above min; error codes and smaller
     * sizes fall back to min, so the result is never below min.
     */
    private int chooseBufferSize(int min, int sampleRate, int channelConfig, int audioformat) {
        int size = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioformat);
        if (size != AudioRecord.ERROR_BAD_VALUE && size != AudioRecord.ERROR && size > min) {
            return size;
        }
        return min;
    }

    private void releaseRecorder() {
        // Set first so marker and periodic reads become no-ops.
        this.stopped = true;
        if (this.recorder != null) {
            // A recorder that failed to initialize is not stopped, but it is still released.
            if (this.recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                Logger.debug(this, "cleanup() stop _recorder.");
                this.recorder.stop();
            }
            Logger.debug(this, "cleanup() release _recorder.");
            this.recorder.release();
        }
    }

    // Reads one chunk from the recorder; returns null when stopped or when nothing could be read.
    final AudioChunkType readBuffer2() {
        AudioChunkType result = null;
        if (!this.stopped) {
            int bytesToRead = this.bufferLength;
            int totalRead = 0;
            short[] pcmData = new short[this.bufferLength];
            while (true) {
                // Reads from the current offset until the chunk is full. A zero or negative return
                // ends the loop with whatever was read so far.
                int lastRead = this.recorder.read(pcmData, totalRead, bytesToRead);
                if (lastRead <= 0) {
                    break;
                }
                bytesToRead -= lastRead;
                totalRead += lastRead;
                if (bytesToRead <= 0) {
                    break;
                }
            }
            // Reading nothing at all is treated as a dead recorder: it is released, the source is
            // closed with false, and null is returned.
            if (totalRead <= 0) {
                Logger.error(this, "readBuffer() _recorder.read() didn't read any audio!!!");
                releaseRecorder();
                notifyClosed(false);
            } else {
                // A short read is trimmed so the chunk holds only captured values, for example 200
                // of 320.
                if (totalRead < this.bufferLength) {
                    Logger.warn(this, "readBuffer() _recorder.read() didn't read expected len!!! " + totalRead);
                    pcmData = ArrayUtils.copyRange(pcmData, 0, totalRead);
                }
                // On the first chunk the start time is set back by that chunk's duration, because
                // its audio was already captured by now. Later chunks are dated from this start
                // plus the duration of all values read before them, not from the clock.
                if (this.bytesRead == 0) {
                    this.startTimeMs = SystemClock.uptimeMillis() - this.audioType2.durationMs(totalRead);
                }
                // With 320-value chunks, the third chunk is dated startTimeMs plus
                // durationMs(640).
                long timeMs = this.startTimeMs + this.audioType2.durationMs(this.bytesRead);
                this.bytesRead += totalRead;
                result = createChunk(this.audioType2, pcmData, timeMs);
            }
        }
        return result;
    }

    @Override
    protected boolean supportsAudioType(AudioFormat audioType) {
        return audioType.encoding == AudioEncoding.PCM_16;
    }

    protected abstract AudioChunkType createChunk(AudioFormat audioType, short[] pcmData, long timeMs);

    @Override
    protected boolean startRecording(AudioFormat audioType) {
        boolean result = false;
        // Only PCM 16 is accepted, matching supportsAudioType.
        Assert.assertTrue(audioType.encoding == AudioEncoding.PCM_16);
        stopped = false;
        this.audioType2 = audioType;
        // Resets timestamping so the next read sets a new startTimeMs.
        this.bytesRead = 0;
        // Unsupported sample rates fall back to 16 kHz
        int sampleRate = 8000;
        if (audioType.sampleRate != 8000) {
            if (audioType.sampleRate == 11025) {
                sampleRate = 11025;
            } else if (audioType.sampleRate == 22050) {
                sampleRate = 22050;
            } else if (audioType.sampleRate == 44100) {
                sampleRate = 44100;
            } else if (audioType.sampleRate == 48000) {
                sampleRate = 48000;
            } else {
                sampleRate = 16000;
            }
        }
        // For example, 400 ms at 16000 Hz mono needs 12800 platform bytes, or more if AudioRecord
        // asks for it. A 20 ms chunk is 320 values.
        int byteCount2 = computeBufferBytes(2, sampleRate, this.bufferLengthMs);
        this.bufferLength = this.chunkLengthMs * sampleRate * this.channelCount / 1000;
        this.recorder =
                new AudioRecord(this.audioSource, sampleRate, this.channelConfig, android.media.AudioFormat.ENCODING_PCM_16BIT, chooseBufferSize(
                        byteCount2, sampleRate, this.channelConfig, android.media.AudioFormat.ENCODING_PCM_16BIT));
        // On failure the method returns false after releasing the recorder, and
        // SourceStartCheckTask turns that into a close notification.
        if (this.recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            Logger.error(this, "startRecordingInternal() instantiate AudioRecord failed!!!");
            releaseRecorder();
        } else {
            // The marker sits at half a chunk and the fallback timer at half the chunk length: 160
            // values and 10 ms for 20 ms chunks at 16000 Hz.
            int markerPosition = this.bufferLength / 2;
            int periodMs = this.chunkLengthMs / 2;
            // Handler() binds to the calling thread's Looper, so startRecording must run on a
            // thread that has one. Later reads are scheduled on it.
            this.handler = new Handler();
            this.periodicRead = new PeriodicReadTask(this, markerPosition, periodMs);
            AudioRecord.OnRecordPositionUpdateListener reader = new RecordPositionListener(this, markerPosition, periodMs);
            this.recorder.setRecordPositionUpdateListener(reader);
            this.recorder.startRecording();
            // Called directly so the first read, the marker and the fallback timer all happen
            // right after starting.
            reader.onMarkerReached(this.recorder);
            result = true;
        }
        return result;
    }

    @Override
    protected void readAndDeliver() {
        if (!this.stopped) {
            // Cancels the fallback before the last read so it does not fire after the recorder is
            // released.
            this.handler.removeCallbacks(this.periodicRead);
            AudioChunkType chunk = readBuffer2();
            if (chunk != null) {
                deliverChunk(chunk);
            }
            // releaseRecorder sets stopped, so a second call returns at once.
            releaseRecorder();
            closeSource();
        }
    }
}
