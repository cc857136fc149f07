/*
 * Plays queued Audio items one at a time on a loop that start() launches through engineOutput's
 * executor. Public controls such as enqueue, dequeue, pause, play, playAudio and stop post their
 * work to audioExecutor. The output and sink are built on mainExecutor for each item. Four
 * condition variables gate the loop. Paused blocks feeding, loaded signals new chunks or a full
 * load, finished signals the end of playback, and all are opened by cancel. The loop keeps each
 * item in the queue until playback finishes, and cancel waits on stopLock until the loop has
 * exited.
 */
package com.ixnotec.speechkit;

import android.os.ConditionVariable;
import android.util.Log;

import com.ixnotec.dragon.toolkit.audio.b_2;
import com.ixnotec.dragon.toolkit.audio.c.a;
import com.ixnotec.dragon.toolkit.audio.c.a$a;
import com.ixnotec.dragon.toolkit.audio.d.f$a;
import com.ixnotec.dragon.toolkit.audio.f;
import com.ixnotec.dragon.toolkit.e.a.h;
import com.ixnotec.dragon.toolkit.e.a.i;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

class AudioPlayerImpl implements a$a, f$a<b_2>, Audio.LoadListener, AudioPlayer, Runnable {
    h audioExecutor;
    private i engine;
    private i engineOutput;
    a output = null;
    com.ixnotec.dragon.toolkit.audio.d.f<b_2> sink = null;
    /**
     * Unbounded queue guarded by queueLock, whose monitor also wakes the loop when an item arrives
     * or the player is cancelled.
     */
    LinkedBlockingQueue<Audio> queue = new LinkedBlockingQueue<Audio>();
    private ConditionVariable stoppedCondition;
    private ConditionVariable pausedCondition;
    private ConditionVariable loadedCondition;
    private ConditionVariable finishedCondition;
    /**
     * Set by b(a) and read by run after finishedCondition opens; false there means cancel opened
     * the condition instead.
     */
    private boolean finished = false;
    /**
     * Whether the queue still held items at the last updatePending call; b(a) uses it to decide
     * whether to check the queue again.
     */
    private boolean hasPending = false;
    private Object pendingLock = new Object();
    private boolean loaded = false;
    private AudioPlayer.Listener listener;
    private boolean running = false;
    boolean paused = false;
    Object pausedLock = new Object();
    Object queueLock = new Object();
    private Object loadedLock = new Object();
    private Object stopLock = new Object();
    Object startLock = new Object();
    private Audio currentAudio = null;
    /**
     * Index of the next chunk to fetch from currentAudio; reset to 0 for each new item.
     */
    private int offset = 0;
    private h mainExecutor;

    /**
     * engine.a() and engineOutput.a() here are matched by the b() calls in finalize.
     */
    AudioPlayerImpl(h mainExec, i engine, i engineOutput, ConditionVariable stopped, ConditionVariable paused, ConditionVariable loaded, ConditionVariable finished) {
        this.mainExecutor = mainExec;
        this.engine = engine;
        this.audioExecutor = engine.c();
        engine.a();
        this.engineOutput = engineOutput;
        engineOutput.a();
        this.stoppedCondition = stopped;
        this.pausedCondition = paused;
        this.loadedCondition = loaded;
        this.finishedCondition = finished;
    }

    /**
     * Closing pausedCondition makes run stop at pausedCondition.block() before feeding more
     * chunks; opening it lets feeding resume.
     */
    private void setPaused(boolean state) {
        synchronized (this.pausedLock) {
            this.paused = state;
        }
        if (state)
            pausedCondition.close();
        else
            pausedCondition.open();
    }

    final void clearQueue() {
        synchronized (this.queueLock) {
            queue.clear();
        }
    }

    /**
     * Always unpauses, but launches run only when the loop is not already running, so repeated
     * calls start one loop.
     */
    final void start() {
        setPaused(false);
        if (!running) {
            running = true;
            engineOutput.c().a(this);
        }
    }

    /**
     * Opens every condition and notifies queueLock so that any wait inside run returns and run
     * sees running is false. The caller then blocks on stopLock until run notifies it at exit.
     */
    final void cancel() {
        if (running) {
            running = false;
            setPaused(false);
            loadedCondition.open();
            finishedCondition.open();
            stoppedCondition.open();
            synchronized (this.queueLock) {
                queueLock.notify();
            }
            synchronized (this.stopLock) {
                try {
                    stopLock.wait();
                } catch (InterruptedException e) {
                    Log.e("SpeechKit", "Timed out waiting for the Audio Player loop to cancel");
                }
            }
        }
    }

    /**
     * run holds startLock while posting this task and then waits on it. The notify can only happen
     * after that wait releases the lock, so run does not proceed before the output and sink exist.
     */
    private void initOutput() {
        mainExecutor.a(new Runnable() {
            public void run() {
                synchronized (startLock) {
                    output = new com.ixnotec.dragon.toolkit.audio.c.b(com.ixnotec.dragon.toolkit.audio.g.d);
                    sink = new com.ixnotec.dragon.toolkit.audio.d.f<b_2>(com.ixnotec.dragon.toolkit.audio.g.d, audioExecutor);

                    output.d(sink);
                    sink.a(AudioPlayerImpl.this);
                    output.a(AudioPlayerImpl.this);
                    startLock.notify();
                }
            }
        });
    }

    /**
     * Posted once all chunks have been fed; run then blocks on finishedCondition until b(a) or
     * cancel opens it.
     */
    private void drainOutput() {
        mainExecutor.a(new Runnable() {
            public void run() {
                sink.a();
            }
        });
    }

    //look to see if queue is empty - if so, cancel the player loop
    private boolean checkQueueEmpty() {
        // cancel is posted rather than called, so the caller returns without waiting on stopLock.
        boolean result;

        //look for audio in queue
        synchronized (this.queueLock) {
            result = queue.isEmpty();
            if (result) {
                //no audio is queued, so...
                //call cancel on the audio executor.
                audioExecutor.a(new Runnable() {
                    public void run() {
                        cancel();
                    }
                });

            }
        }

        return result;
    }

    //look for new audio in the queue
    public void updatePending() {
        synchronized (this.pendingLock) {
            hasPending = !checkQueueEmpty();
        }
    }

    /**
     * Reports the start of whichever item run last took from the queue.
     */
    public void a(a speaker) {
        if (listener != null) {
            listener.onBeginPlaying(this, currentAudio);
        } else {
            Log.w("SpeechKit", "no listener set for onBeginPlaying callback.");
        }
    }

    public void a(f<b_2> sink) {
    }

    /**
     * Opens loadedCondition without setting loaded, so run fetches the new chunks and keeps
     * waiting for more.
     */
    public void onChunksAvailable(Audio audio) {
        loadedCondition.open();
    }

    /**
     * currentAudio is captured before finishedCondition opens, because run may then move to the
     * next item and replace it.
     */
    public void b(a speaker) {
        Audio playedAudio = currentAudio;
        finished = true;
        finishedCondition.open();

        if (listener != null) {
            listener.onFinishedPlaying(this, playedAudio);
        } else {
            Log.w("SpeechKit", "no listener set for onFinishedPlaying callback.");
        }

        // When items were pending, this rechecks the queue and cancels the loop if it is now
        // empty.
        synchronized (this.pendingLock) {
            if (hasPending)
                checkQueueEmpty();
        }
    }

    public void b(f<b_2> sink) {
    }

    /**
     * loaded is set under loadedLock, the same lock run holds while reading it and closing the
     * condition. A completion signal therefore cannot be lost between the read and the close.
     */
    public void onLoadComplete(Audio audio) {
        synchronized (this.loadedLock) {
            loaded = true;
            loadedCondition.open();
        }
    }

    /**
     * Removing the item currently playing does not stop it; run's later remove then finds nothing
     * to remove.
     */
    public void dequeue(final Audio audio) {
        com.ixnotec.a.b.a.a.d.c.a("audio", audio);

        audioExecutor.a(new Runnable() {
            public void run() {
                synchronized (queueLock) {
                    queue.remove(audio);
                }
            }
        });
    }

    public void enqueue(final Audio audio) {
        com.ixnotec.a.b.a.a.d.c.a("audio", audio);

        // The notify is in finally so run, waiting on an empty queue, wakes even if put is
        // interrupted.
        audioExecutor.a(new Runnable() {
            public void run() {
                synchronized (queueLock) {
                    try {
                        queue.put(audio);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        queueLock.notify();
                    }
                }
            }
        });
    }

    /**
     * Each reference is nulled after release so b() runs at most once per object.
     */
    protected void finalize() throws Throwable {
        if (engine != null) {
            engine.b();
            engine = null;
        }

        if (engineOutput != null) {
            engineOutput.b();
            engineOutput = null;
        }

        listener = null;

        super.finalize();
    }

    public void pause() {
        // Only sets the paused state and calls output.c(); chunks already fed are unaffected, and
        // the loop stalls before its next batch.
        audioExecutor.a(new Runnable() {
            public void run() {
                setPaused(true);
                if (output != null)
                    output.c();
            }
        });
    }

    public void play() {
        // output.d() is called only when resuming from a pause; start() then clears the pause and
        // launches the loop if it is idle.
        audioExecutor.a(new Runnable() {
            public void run() {
                boolean restart;
                synchronized (pausedLock) {
                    restart = paused;
                }
                if (restart && output != null)
                    output.d();
                start();
            }
        });
    }

    /**
     * enqueue posts a further task, so start may launch run before the item is in the queue. run
     * then waits on queueLock until that task's notify.
     */
    public void playAudio(final Audio audio) {
        audioExecutor.a(new Runnable() {
            public void run() {
                clearQueue();
                enqueue(audio);
                start();
            }
        });
    }

    public void run() {
        while (running) {
            // These are closed before each item so an open left from the previous one does not pass
            // the first wait.
            loadedCondition.close();
            finishedCondition.close();
            synchronized (this.queueLock) {
                // After a wake from cancel or a spurious wake the queue may still be empty. peek
                // then gives null and the outer loop rechecks running.
                if (queue.isEmpty()) {
                    try {
                        queueLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // peek leaves the item queued during playback, so checkQueueEmpty still counts it;
                // it is removed only after playback finishes.
                currentAudio = queue.peek();
            }

                if (currentAudio != null) {
                    // Registers this player so onChunksAvailable and onLoadComplete open
                    // loadedCondition for this item.
                    currentAudio.setLoadListener(this);
                    offset = 0;
                    synchronized (this.startLock) {
                        initOutput();
                        try {
                            startLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // feed the sink with new chunks until the audio is fully loaded
                    boolean waitingForAudio = true;
                    while (waitingForAudio && running) {
                        pausedCondition.block();
                        // On the 30 second timeout waitingForAudio is unchanged. Whatever chunks
                        // exist are still fed, and the loop waits again.
                        if (!loadedCondition.block(30000)) {
                            Log.e("AudioPlayer", "Timed out waiting for Audio to be fully loaded.");
                        } else {
                            synchronized (this.loadedLock) {
                                // Becomes false only after onLoadComplete has run. Closing inside
                                // the lock makes the next signal reopen the condition for the
                                // following pass.
                                waitingForAudio = loaded == false;
                                loadedCondition.close();
                            }
                        }
                        List<b_2> chunks = currentAudio.getChunks(offset);
                        for (b_2 chunk : chunks) {
                            sink.a(chunk);
                        }

                        // For example, a first batch of 3 chunks moves offset from 0 to 3, so the
                        // next getChunks call passes 3.
                        offset += chunks.size();
                    }
                    drainOutput();
                    // Waits with no timeout; only b(a) or cancel opens it.
                    finishedCondition.block();
                    if (finished) {
                        queue.remove(currentAudio);
                        loaded = false;
                        finished = false;
                    } else {
                        Log.e("SpeechKit", "Audio should already be completed!");
                    }
                }
        }
        // Reached once running is false; notifying stopLock releases the thread blocked in cancel.
        loadedCondition.close();
        synchronized (this.stopLock) {
            stopLock.notify();
        }
    }

    public void setListener(AudioPlayer.Listener listener) {
        this.listener = listener;
    }

    /**
     * Runs output.e(), clears the queue and calls cancel, which blocks audioExecutor until the
     * loop exits.
     */
    public void stop() {
        if (running) {
            audioExecutor.a(new Runnable() {
                public void run() {
                    if (output != null)
                        output.e();
                    clearQueue();
                    cancel();
                }
            });
        }
    }
}
