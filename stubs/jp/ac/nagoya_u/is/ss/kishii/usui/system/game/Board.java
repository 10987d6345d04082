// Stand-in for the game framework that hosts the player: not the framework itself.
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One player's field, the pair now falling, and the ojama due on each of the coming turns. */
public class Board {
	private Field field = new Field();
	private Puyo currentPuyo;
	private final List<Integer> numbersOfOjamaList = new ArrayList<>(Arrays.asList(0, 0, 0));

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
	}

	public Puyo getCurrentPuyo() {
		return currentPuyo;
	}

	public void setCurrentPuyo(Puyo currentPuyo) {
		this.currentPuyo = currentPuyo;
	}

	public List<Integer> getNumbersOfOjamaList() {
		return numbersOfOjamaList;
	}
}
