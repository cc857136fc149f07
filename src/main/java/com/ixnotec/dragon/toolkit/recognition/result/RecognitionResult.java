/*
 * Gathers the output of one recognition pass: its result parts in order, named choices, a fixed
 * weight and an optional parent node. Choices go both into an ordered list and into a key index.
 * If a key is added twice, the list keeps both choices and the index keeps only the last one.
 */
package com.ixnotec.dragon.toolkit.recognition.result;

import com.ixnotec.dragon.toolkit.recognition.data.CandidateList;
import com.ixnotec.dragon.toolkit.recognition.data.node.WeightedNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecognitionResult extends WeightedNode implements ResultNode {

	/**
	 * Parts are kept in the order addElement is called.
	 */
	private final List<ResultPart> elements = new ArrayList<ResultPart>();
	private final List<Choice> entries = new ArrayList<Choice>();
	private final Map<String, Choice> index = new HashMap<String, Choice>(); 
	/**
	 * Set once in the constructor and returned by getWeight, which overrides the WeightedNode
	 * version.
	 */
	private final double weight;

	private WeightedNode parent;
	private String name;
	
	public RecognitionResult(double weight) {
		this.weight = weight;
	}
	
	@Override
	public double getWeight() {
		return weight;
	}

	public void setParent(WeightedNode parent) {
		this.parent = parent;
	}

	public void addElement(ResultPart element) {
		this.elements.add(element);
	}
	
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Each addEntry overload builds a Choice, which asserts that the key is non-empty, then
	 * appends it and indexes it by key.
	 */
	public void addEntry(String key, CandidateList source) {
		Choice choice = new Choice(key, source);
		this.entries.add(choice);
		this.index.put(key, choice);
	}

	public void addEntry(String key, String description, double confidence) {
		Choice choice = new Choice(key, description, confidence);
		this.entries.add(choice);
		this.index.put(key, choice);
	}

	public WeightedNode getParent() {
		return this.parent;
	}

	@Override
	public String toString() {
		// Reads as its parent's text, or "" until setParent has been called.
		return this.parent != null ? this.parent.toString() : "";
	}
}
