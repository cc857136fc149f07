/*
 * Holds one immutable segment of a recognition result: its token type, its text and a confidence.
 * The segment is built either from a list of alternatives or from a single recognized item. The
 * public constructors set exactly one of source and alternatives and leave the other null.
 */
package com.ixnotec.dragon.toolkit.recognition.result;

import com.ixnotec.dragon.toolkit.recognition.data.CandidateList;
import com.ixnotec.dragon.toolkit.recognition.data.RecognizedItem;

public final class ResultPart {

	public final TokenType type;
	public final String text;
	public final RecognizedItem source;
	public final CandidateList alternatives;
	public final double confidence;
	
	// confidence is taken from the best (first) alternative
	public ResultPart(TokenType type, String text, CandidateList alternatives) {
		// Alternatives must be non-null and non-empty, since the confidence reads element 0.
		this(type, text, null, alternatives, alternatives.get(0).getScore());
	}
	
	/**
	 * Confidence is copied from the item, so the item must be non-null. The alternatives field
	 * stays null.
	 */
	public ResultPart(TokenType type, String text, RecognizedItem source) {
		this(type, text, source, null, source.getConfidence());
	}
	
	private ResultPart(TokenType type, String text, RecognizedItem source, CandidateList alternatives, double confidence) {
		this.type = type;
		this.text = text;
		this.source = source;
		this.alternatives = alternatives;
		this.confidence = confidence;
	}
	
}
