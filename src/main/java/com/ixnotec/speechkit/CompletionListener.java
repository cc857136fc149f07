/*
 * Callback that AudioFeeder invokes once its source signals completion.
 */
package com.ixnotec.speechkit;

interface CompletionListener {
    void onComplete();
}
