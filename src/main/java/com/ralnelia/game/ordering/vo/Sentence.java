package com.ralnelia.game.ordering.vo;

/**
 * One sentence of a stage: the user's main language text and the target language text.
 */
public class Sentence {

	private final int id;
	private final String userText;
	private final String targetText;

	public Sentence(int id, String userText, String targetText) {
		this.id = id;
		this.userText = userText;
		this.targetText = targetText;
	}

	public int getId() {
		return id;
	}

	public String getUserText() {
		return userText;
	}

	public String getTargetText() {
		return targetText;
	}
}
