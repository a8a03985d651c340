// Stand-in for the sinovoice cloud SDK's TTSCommonPlayer: the base of players, with their events.
package com.sinovoice.hcicloudsdk.player;

public abstract class TTSCommonPlayer {
	public enum PlayerEvent {
		PLAYER_EVENT_BEGIN, PLAYER_EVENT_PAUSE, PLAYER_EVENT_RESUME, PLAYER_EVENT_END
	}
}
