/*
 * Callback that receives recorded audio bytes in chunks, with a final-chunk flag.
 */
package com.ixnotec.dragon.toolkit.nmsp;

public interface AudioDataListener {
    void onAudioData(byte[] buffer, int offset, int length, boolean last);
}
