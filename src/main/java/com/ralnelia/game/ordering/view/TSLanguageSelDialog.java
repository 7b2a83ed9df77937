/*
 * Builds two single-choice lists from the language_names array, checks the stored choices and
 * keeps the working picks in currMyLang and currTargetLang, which LanguageItemClickListener
 * updates on each tap. No preference is written here. It also offers the voice-file check and
 * notice dialogs 1002 and 1003 to this package. The context is static so that DelayedLanguageStart
 * can start GMain through it.
 */
package com.ralnelia.game.ordering.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSDialog;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.util.TSVoicePlayer;

/**
 * Chooses the user's main language and the language to learn (codes 1..10 of TSPreference, one
 * list each, code = position + 1); the start button is LanguageSelectClickListener.
 */
public class TSLanguageSelDialog extends Dialog {

	/**
	 * Each new dialog overwrites it, so the static helpers always use the newest dialog's context.
	 */
	static Context context;
	final int mode;
	final int gameState;
	int currMyLang;
	int currTargetLang;
	final SoundManager soundPlayer;
	final TSPreference preference;
	final Handler handler = new Handler(Looper.getMainLooper());
	TSDialog noticeDialog;

	public TSLanguageSelDialog(Context context, int mode, int gameState) {
		super(context);
		TSLanguageSelDialog.context = context;
		this.mode = mode;
		this.gameState = gameState;
		soundPlayer = SoundManager.getInstance(context);
		preference = TSPreference.getInstance(context);

		// No main language stored yet (0): the first entry is chosen.
		currMyLang = preference.getMainLanguage();
		if (currMyLang == 0) {
			currMyLang = 1;
		}
		currTargetLang = preference.getTargetLanguage();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(TSResourceManager.r(context, "layout", "language_select"));
		// Both lists show the same names, so row i stands for code i + 1 in each; a stored code 3
		// checks row 2.
		setupList(TSResourceManager.r(context, "id", "myLangList"), currMyLang, false);
		setupList(TSResourceManager.r(context, "id", "targetLangList"), currTargetLang, true);
		findViewById(TSResourceManager.r(context, "id", "btnLanguageStart")).setOnClickListener(new LanguageSelectClickListener(this));
	}

	private void setupList(int id, int lang, boolean target) {
		ListView list = (ListView) findViewById(id);
		String[] names = context.getResources().getStringArray(TSResourceManager.r(context, "array", "language_names"));
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
		// Converts the code to a row: lang 1 checks row 0.
		list.setItemChecked(lang - 1, true);
		list.setOnItemClickListener(new LanguageItemClickListener(this, target));
	}

	/**
	 * Answers for the target language TSVoicePlayer last prepared, so prepareVoiceFile has to run
	 * for a new pick first.
	 */
	static boolean checkVoiceFile() {
		return TSVoicePlayer.getInstance(context).checkVoiceFile();
	}

	/**
	 * 1002 and 1003: the voice file of the chosen language is missing (1003 while the game state
	 * is 1001).
	 */
	void showDialog(int id) {
		String msg;
		switch (id) {
		case 1002:
			msg = MultiLangRcs.getString(context, "dialog_msg_no_voice_file");
			break;
		case 1003:
			msg = MultiLangRcs.getString(context, "dialog_msg_no_voice_file_first");
			break;
		// Any other id shows nothing.
		default:
			return;
		}
		// Stored in noticeDialog so NoticeOkListener can dismiss it; a second call replaces the
		// reference.
		noticeDialog = new TSDialog(context);
		noticeDialog.setDialog(0, MultiLangRcs.getString(context, "dialog_title_notify"), msg);
		noticeDialog.setMiddleBtn(MultiLangRcs.getString(context, "ok"), new NoticeOkListener(this));
		noticeDialog.show();
	}
}
