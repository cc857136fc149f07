/*
 * Holds one immutable named choice in a recognition result: a non-empty key, a description and a
 * confidence. The choice is built either from a candidate list or from explicit values.
 */
package com.ixnotec.dragon.toolkit.recognition.result;

import com.ixnotec.dragon.toolkit.recognition.data.CandidateList;

import junit.framework.Assert;

public final class Choice {

	public final String key;
	public final String description;
	public final CandidateList source;
	public final double confidence;

	// confidence is taken from the best (first) candidate
	public Choice(String key, CandidateList source) {
		// The description is the list's toString(). The source must be non-null and hold at least
		// one candidate for get(0) to succeed.
		this(key, source.toString(), source, source.get(0).getScore());
	}
	
	public Choice(String key, String description, double confidence) {
		this(key, description, null, confidence);
	}

	/**
	 * Source may be null here when the explicit-value constructor is used. Assertion failures
	 * throw junit's AssertionFailedError.
	 */
	private Choice(String key, String description, CandidateList source, double confidence) {
		Assert.assertNotNull(key);
		Assert.assertTrue(key.length() > 0);
		Assert.assertNotNull(description);
		
		this.key = key;
		this.description = description;
		this.source = source;
		this.confidence = confidence;
	}

}
