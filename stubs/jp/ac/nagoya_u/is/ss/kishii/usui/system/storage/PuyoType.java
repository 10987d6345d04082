// Stand-in for the game framework that hosts the player: not the framework itself.
package jp.ac.nagoya_u.is.ss.kishii.usui.system.storage;

public enum PuyoType {
	RED_PUYO, BLUE_PUYO, GREEN_PUYO, YELLOW_PUYO, OJAMA_PUYO
}
