package com.ralnelia.game.ordering.util;

import android.content.Context;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The voice data of each target language ships as the asset voice_<code>.wav; prepareVoiceFile
 * copies the current target language's one into the app's files folder. A code without an asset
 * has no voice file.
 */
public class TSVoicePlayer {

	private static TSVoicePlayer instance = null;
	private File voiceFile;

	public static TSVoicePlayer getInstance(Context context) {
		if (instance == null) {
			instance = new TSVoicePlayer();
		}
		return instance;
	}

	public void prepareVoiceFile(Context context) {
		String name = "voice_" + TSPreference.getInstance(context).getTargetLanguage() + ".wav";
		voiceFile = new File(context.getFilesDir(), name);
		if (voiceFile.exists()) {
			return;
		}
		try {
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(voiceFile);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			GameManager.e("prepareVoiceFile : " + e);
		}
	}

	/**
	 * Whether the voice file of the last prepared target language exists.
	 */
	public boolean checkVoiceFile() {
		return voiceFile != null && voiceFile.exists();
	}
}
