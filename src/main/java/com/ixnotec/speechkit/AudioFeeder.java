/*
 * Copies items pulled from a source into an Audio object and tells an optional CompletionListener
 * when the source calls c.
 */
package com.ixnotec.speechkit;

import com.ixnotec.dragon.toolkit.audio.b_2;
import com.ixnotec.dragon.toolkit.audio.f;

class AudioFeeder extends com.ixnotec.dragon.toolkit.audio.e<b_2> {
    private Audio audio;
    private CompletionListener listener;

    public AudioFeeder(Audio audio, CompletionListener listener, com.ixnotec.dragon.toolkit.e.a.h audioExecutor) {
        super(audioExecutor);

        this.listener = listener;
        this.audio = audio;
    }

    /**
     * Pulls exactly source.c() items, each through source.b(this), and appends them to audio in
     * the order received; a count of zero adds nothing.
     */
    public void a(f<b_2> source) {
        int n = source.c();
        for(int i = 0; i < n; i++) {
            audio.addChunk(source.b(this));
        }
    }

    public void b(f<b_2> source) {

    }

    /**
     * With no listener, completion is silently ignored.
     */
    public void c(f<b_2> source) {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
