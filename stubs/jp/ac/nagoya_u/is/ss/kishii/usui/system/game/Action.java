// Stand-in for the game framework that hosts the player: not the framework itself.
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoDirection;

public class Action {
	private final PuyoDirection direction;
	private final int column;

	public Action(PuyoDirection direction, int column) {
		this.direction = direction;
		this.column = column;
	}

	public PuyoDirection getDirection() {
		return direction;
	}

	public int getColumn() {
		return column;
	}
}
