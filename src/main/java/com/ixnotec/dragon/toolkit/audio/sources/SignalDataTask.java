/*
 * Posted by scheduleRequest so requestChunk runs as its own handler step, reaching the sink or
 * being saved until one connects.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

class SignalDataTask implements Runnable {
    final BufferedAudioSource source;

    SignalDataTask(BufferedAudioSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        this.source.requestChunk();
    }
}
