package com.ralnelia.game.ordering.main;

/**
 * One row of the score list as loadSentences fills it: the sentence id and texts, and whether
 * the sentence was answered wrong.
 */
class AddItemIdVo {

	int id;
	boolean isAdded;
	boolean isWrong;
	String userText;
	String targetText;
}
