// Stand-in for the game framework that hosts the player: not the framework itself.
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

/** A falling pair: the first puyo is the axis, the direction tells where the second sits. */
public class Puyo {
	public enum PuyoDirection { UP, RIGHT, DOWN, LEFT }

	final PuyoType first;
	final PuyoType second;
	private PuyoDirection direction = PuyoDirection.UP;

	public Puyo(PuyoType first, PuyoType second) {
		this.first = first;
		this.second = second;
	}

	public PuyoDirection getDirection() {
		return direction;
	}

	public void setDirection(PuyoDirection direction) {
		this.direction = direction;
	}
}
