// Stand-in for the game framework that hosts the player: not the framework itself.
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

import java.util.ArrayList;
import java.util.List;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoDirection;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

/** 6 columns by 13 rows, row 0 at the bottom; an empty cell holds null. */
public class Field {
	private static final int WIDTH = 6;
	private static final int HEIGHT = 13;
	private static final int[][] NEIGHBOURS = { { -1, 0 }, { 1, 0 }, { 0, 1 }, { 0, -1 } };

	private final PuyoType[][] cells = new PuyoType[WIDTH][HEIGHT];

	public int getWidth() {
		return WIDTH;
	}

	public boolean isOnField(int x, int y) {
		return 0 <= x && x < WIDTH && 0 <= y && y < HEIGHT;
	}

	public PuyoType getPuyoType(int x, int y) {
		return isOnField(x, y) ? cells[x][y] : null;
	}

	public void setPuyoType(int x, int y, PuyoType type) {
		cells[x][y] = type;
	}

	/** The row of the highest puyo in column x, -1 when the column is empty. */
	public int getTop(int x) {
		int y = HEIGHT - 1;
		while (y >= 0 && cells[x][y] == null) {
			y--;
		}
		return y;
	}

	public boolean isEnable(PuyoDirection dir, int x) {
		return isOnField(x, 0) && isOnField(secondColumn(dir, x), 0);
	}

	/** The field after the pair, turned as it says, falls with its axis in column x; null when it does not fit. */
	public Field getNextField(Puyo puyo, int x) {
		PuyoDirection dir = puyo.getDirection();
		if (!isEnable(dir, x)) {
			return null;
		}
		Field next = new Field();
		for (int i = 0; i < WIDTH; i++) {
			next.cells[i] = cells[i].clone();
		}
		// The lower puyo of a vertical pair lands first.
		boolean fits = dir == PuyoDirection.DOWN
				? next.drop(x, puyo.second) && next.drop(x, puyo.first)
				: next.drop(x, puyo.first) && next.drop(secondColumn(dir, x), puyo.second);
		if (!fits) {
			return null;
		}
		while (next.vanish()) {
		}
		return next;
	}

	private static int secondColumn(PuyoDirection dir, int x) {
		return dir == PuyoDirection.RIGHT ? x + 1 : dir == PuyoDirection.LEFT ? x - 1 : x;
	}

	private boolean drop(int x, PuyoType type) {
		int y = getTop(x) + 1;
		if (y >= HEIGHT) {
			return false;
		}
		cells[x][y] = type;
		return true;
	}

	/** Removes every same-coloured group of four or more and the ojama next to it, then lets the rest fall. */
	private boolean vanish() {
		boolean[][] seen = new boolean[WIDTH][HEIGHT];
		List<int[]> gone = new ArrayList<>();
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < HEIGHT; y++) {
				PuyoType type = cells[x][y];
				if (seen[x][y] || type == null || type == PuyoType.OJAMA_PUYO) {
					continue;
				}
				List<int[]> group = new ArrayList<>();
				group.add(new int[] { x, y });
				seen[x][y] = true;
				for (int k = 0; k < group.size(); k++) {
					for (int[] d : NEIGHBOURS) {
						int nx = group.get(k)[0] + d[0], ny = group.get(k)[1] + d[1];
						if (getPuyoType(nx, ny) == type && !seen[nx][ny]) {
							seen[nx][ny] = true;
							group.add(new int[] { nx, ny });
						}
					}
				}
				if (group.size() >= 4) {
					gone.addAll(group);
				}
			}
		}
		if (gone.isEmpty()) {
			return false;
		}
		for (int[] c : gone) {
			for (int[] d : NEIGHBOURS) {
				if (getPuyoType(c[0] + d[0], c[1] + d[1]) == PuyoType.OJAMA_PUYO) {
					cells[c[0] + d[0]][c[1] + d[1]] = null;
				}
			}
			cells[c[0]][c[1]] = null;
		}
		for (PuyoType[] column : cells) {
			int y = 0;
			for (PuyoType type : column.clone()) {
				if (type != null) {
					column[y++] = type;
				}
			}
			while (y < HEIGHT) {
				column[y++] = null;
			}
		}
		return true;
	}
}
