/*
 * Describes a recognition session created by the connection. It offers operations to start
 * command, listening, recording or speech work; recorded bytes are delivered through
 * AudioDataListener, and speech is read from an AudioSource. Further operations play prompts,
 * finish, stop or cancel the session, and report whether it is active. The starting operations and
 * finish declare the exception types of both library stacks, so one interface serves either
 * encryption mode.
 */
package com.ixnotec.dragon.toolkit.nmsp;

import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.b.json.JsonValue.MapValue;

interface RecognitionHandle {
    void cancel();

    void finish() throws com.ixnotec.a.a.a.b.b.e, com.ixnotec.a.a.a.b.b.f, com.ixnotec.a.b.a.b.b.e, com.ixnotec.a.b.a.b.b.f;

    boolean isActive();

    void playPrompt(String name, MapValue params, int code);

    void startCommand(String name, MapValue params) throws com.ixnotec.a.a.a.b.b.e, com.ixnotec.a.a.a.b.b.f, com.ixnotec.a.b.a.b.b.e, com.ixnotec.a.b.a.b.b.f;

    void startListening(String name) throws com.ixnotec.a.a.a.b.b.e, com.ixnotec.a.a.a.b.b.f, com.ixnotec.a.b.a.b.b.e, com.ixnotec.a.b.a.b.b.f;

    void startRecording(String name, MapValue params, AudioDataListener audioDataListener) throws com.ixnotec.a.a.a.b.b.e, com.ixnotec.a.a.a.b.b.f, com.ixnotec.a.b.a.b.b.e, com.ixnotec.a.b.a.b.b.f;

    void startSpeech(String name, AudioSource audioSource, boolean enabled) throws com.ixnotec.a.a.a.b.b.e, com.ixnotec.a.a.a.b.b.f, com.ixnotec.a.a.a.b.b.g, com.ixnotec.a.b.a.b.b.e, com.ixnotec.a.b.a.b.b.f, com.ixnotec.a.b.a.b.b.g;

    void stop();
}
