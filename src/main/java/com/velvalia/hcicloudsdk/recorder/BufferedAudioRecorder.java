/*
 * Separates audio capture from consumption. A ReadThread pulls chunks from the wrapped recorder
 * and appends them to a growable in-memory buffer, while read() hands buffered bytes to the
 * caller. Both sides go through the synchronized transfer method, which guards buffer, readPos and
 * writePos. Callers must run initRecorder, then startRecorder, then read, and end with
 * stopRecorder and releaseRecorder. A read failure reported through ReadErrorCallback makes read()
 * return -1 until the next init or stop.
 */
package com.velvalia.hcicloudsdk.recorder;

import com.velvalia.hcicloudsdk.common.utils.CloudLog;

public class BufferedAudioRecorder implements AudioRecorderInterface{

	/**
	 * True from initRecorder until releaseRecorder; initThread records the thread that set it.
	 */
	private boolean initializing = false;
	private Thread initThread = null;
	private boolean recording = false;
	private byte[] buffer = null;
	private int readPos = 0;
	private int writePos = 0;
	int bufferSize = 0;
	
	AudioRecorderInterface localRecorder = null;
	private ReadThread readThread = null;
	boolean readFailed = false;
	
	public BufferedAudioRecorder(AudioRecorderInterface localRecorder){
		if (null == localRecorder) {
			throw new NullPointerException("本地AudioRecorder为空");
		}
		this.localRecorder = localRecorder;
	}

	// mode 0 reads from the buffer, any other mode writes into it
	final synchronized int transfer(byte[] audioData, int offset, int length, int mode){
		// A null buffer, before init or after release, yields 0 for both reading and writing.
		int result = 0;
		if (null == buffer) {
			return 0; 
		}
		if (0 == mode) {
			result = readFromBuffer(audioData,offset,length);
		}else{
			result = writeToBuffer(audioData, length);
		}
		return result;
	}
	
	@Override
	public int initRecorder(String params) {
		CloudLog.i("BufferedAudioRecorder", "initRecorder(): enter");
		
		// A repeat init from the same thread, or after that thread has died, releases the old
		// session first. Any other live owner is waited out below in 200 ms steps until it calls
		// releaseRecorder.
		if(initializing && (initThread == Thread.currentThread() || !initThread.isAlive())){
			releaseRecorder();
		}
		while(initializing){
			try {
				Thread.sleep(200);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		buffer = new byte[512*1024];
		readPos = 0;
		writePos = 0;
		
		// The wrapped recorder's return value becomes the ReadThread chunk size. A value of zero
		// or less makes the reader exit without reading.
		int result = localRecorder.initRecorder(params);
		bufferSize = result ;
		if(null != readThread){
			readThread.stopReading();
		}
		
		// The reader is only created here; startRecorder starts it, because a Thread cannot be
		// started twice.
		readThread = new ReadThread(this, new ReadErrorCallback(this));
		readFailed = false;
		initializing = true;
		initThread = Thread.currentThread();
		CloudLog.i("BufferedAudioRecorder", "initRecorder(): leave");
		return result;
	}

	@Override
	public int read(byte[] audioData, int offset, int length) {
		if(recording && !readFailed){
			int result = transfer(audioData, offset, length, 0);
			// An empty buffer returns 0 after a 50 ms pause, which paces callers that poll in a
			// loop.
			if (0 == result) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return result;
		}else{
			return -1;
		}
	}

	/**
	 * Copies the smaller of length and the unread byte count. Example: with readPos 400 and
	 * writePos 1000, a length of 256 copies 256 bytes and moves readPos to 656, while a length of
	 * 1000 copies 600 bytes and sets readPos to 1000. It is called through transfer, which holds
	 * the lock.
	 */
	public int readFromBuffer(byte[] audioData, int offset, int length){
		int result = 0;
		if (writePos == readPos) {
			result = 0;
		}else if (writePos - readPos >= length) {
			result = length;
			System.arraycopy(buffer, readPos, audioData, offset, length);
			readPos += length;
		}else{
			result = writePos - readPos;
			System.arraycopy(buffer, readPos, audioData, offset, result);
			readPos = writePos;
		}
		return result;
	}

	@Override
	public void releaseRecorder() {
		CloudLog.i("BufferedAudioRecorder", "releaseRecorder(): enter");
		if(recording){
			stopRecorder();
		}
		
		if(null != localRecorder){
			localRecorder.releaseRecorder();
		}
		buffer = null;
		readPos = 0;
		writePos = 0;
		System.gc();
		
		// Clearing this flag lets any initRecorder call waiting on another thread proceed.
		initializing = false;
		CloudLog.i("BufferedAudioRecorder", "releaseRecorder(): leave");
	}

	@Override
	public void startRecorder() {
		CloudLog.i("BufferedAudioRecorder", "startRecorder(): enter");
		
		localRecorder.startRecorder();
		// Requires initRecorder first, since readThread is created there. A second start without a
		// new init throws IllegalThreadStateException, which is printed, and no new reader runs.
		readThread.setPriority(Thread.MAX_PRIORITY);
		try {
			readThread.start();
		} catch (IllegalThreadStateException e) {
			e.printStackTrace();
		}
		
		recording = true;
		CloudLog.i("BufferedAudioRecorder", "startRecorder(): leave");
	}

	@Override
	public void stopRecorder() {
		CloudLog.i("BufferedAudioRecorder", "stopRecorder(): enter");
		
		try {
			if(null!=readThread){
				// join waits until the reader's loop sees the flag, which can take one blocking
				// local read or a 150 ms sleep.
				readThread.stopReading();
				readThread.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if (null != localRecorder) {
			localRecorder.stopRecorder();
		}
		
		readFailed = false;
		recording = false;
		CloudLog.i("BufferedAudioRecorder", "stopRecorder(): leave");
	}
	
	public int writeToBuffer(byte[] audioData,int length){
		if (length > 0) {
			// Appends only when the free space exceeds length; if the free space equals length,
			// the buffer takes the grow path.
			if (buffer.length - writePos > length) {
				System.arraycopy(audioData, 0, buffer, writePos, length);
				writePos += length;
			}else{
				CloudLog.i("BufferedAudioRecorder", "writeToBuffer(): increase buffer");
				// grow in 100 KB steps until the pending data fits, dropping already read bytes
				int neededSize = writePos + length;
				int minChunk = 100*1024;
				int newBufSize = buffer.length;
                // Example: with capacity 524288, readPos 0, writePos 524000 and length 4096,
                // neededSize is 528096. One 102400 step gives a capacity of 626688, so the
                // recursive call fits because 102688 bytes are free.
                while (newBufSize <= neededSize) {
                    newBufSize += minChunk;
                }
                byte[] newBuf = new byte[newBufSize];
				System.arraycopy(buffer, readPos, newBuf, 0, writePos - readPos);
				writePos -= readPos;
				readPos = 0;

				buffer = newBuf;			
				System.gc();
				
				writeToBuffer(audioData, length);
			}
			
			
			// compact once more than a third of the buffer has been consumed
			if (readPos > buffer.length/3) {
				CloudLog.i("BufferedAudioRecorder", "writeToBuffer(): move data");
				
				byte[] newBuf = new byte[buffer.length];
				System.arraycopy(buffer, readPos, newBuf, 0, writePos - readPos);
				writePos -= readPos;
				readPos = 0;
				buffer = newBuf;
				System.gc();
			}
		}
		// Returns length whether or not anything was stored, including for zero or negative
		// lengths.
		return length;
	}	
}
