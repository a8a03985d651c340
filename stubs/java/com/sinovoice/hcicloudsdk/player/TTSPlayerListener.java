// Stand-in for the sinovoice cloud SDK's TTSPlayerListener: the player's callbacks.
package com.sinovoice.hcicloudsdk.player;

public interface TTSPlayerListener {
	void onPlayerEventPlayerError(TTSCommonPlayer.PlayerEvent playerEvent, int errorCode);

	void onPlayerEventProgressChange(TTSCommonPlayer.PlayerEvent playerEvent, int start, int end);

	void onPlayerEventStateChange(TTSCommonPlayer.PlayerEvent playerEvent);
}
