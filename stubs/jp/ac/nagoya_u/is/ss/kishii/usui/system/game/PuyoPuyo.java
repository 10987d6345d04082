// Stand-in for the game framework that hosts the player: not the framework itself.
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

import java.util.Random;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

/** A single-player game: random pairs until one does not fit or the turn limit is reached. */
public class PuyoPuyo {
	private static final int TURN_LIMIT = 100;
	private static final PuyoType[] COLOURS = { PuyoType.RED_PUYO, PuyoType.BLUE_PUYO, PuyoType.GREEN_PUYO, PuyoType.YELLOW_PUYO };

	private final AbstractPlayer player;
	private final Random random = new Random();

	public PuyoPuyo(AbstractPlayer player) {
		this.player = player;
	}

	public void puyoPuyo() {
		player.initialize();
		Board board = player.getMyBoard();
		int turn = 0;
		while (turn < TURN_LIMIT) {
			Puyo pair = new Puyo(COLOURS[random.nextInt(COLOURS.length)], COLOURS[random.nextInt(COLOURS.length)]);
			board.setCurrentPuyo(pair);
			Action action = player.doMyTurn();
			pair.setDirection(action.getDirection());
			Field next = board.getField().getNextField(pair, action.getColumn());
			if (next == null) {
				break;
			}
			board.setField(next);
			player.inputResult();
			turn++;
			int puyos = 0;
			for (int x = 0; x < next.getWidth(); x++) {
				puyos += next.getTop(x) + 1;
			}
			System.out.println("turn " + turn + ": " + action.getDirection() + " " + action.getColumn() + ", " + puyos + " puyos");
		}
		Field field = board.getField();
		for (int y = 12; y >= 0; y--) {
			StringBuilder row = new StringBuilder();
			for (int x = 0; x < field.getWidth(); x++) {
				PuyoType type = field.getPuyoType(x, y);
				row.append(type == null ? '.' : type.name().charAt(0));
			}
			System.out.println(row);
		}
		System.out.println(player.getPlayerName() + " played " + turn + " turns");
	}
}
