// Stand-in for the sinovoice cloud SDK's TTSPlayer: never licensed here, so it stays in state 0 and plays nothing.
package com.sinovoice.hcicloudsdk.android.tts.player;

import com.sinovoice.hcicloudsdk.player.TTSCommonPlayer;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

public class TTSPlayer extends TTSCommonPlayer {
	public void init(String config, TTSPlayerListener listener) {
	}

	public int getPlayerState() {
		return 0;
	}

	public void play(String text, String config) {
	}

	public void stop() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void release() {
	}
}
