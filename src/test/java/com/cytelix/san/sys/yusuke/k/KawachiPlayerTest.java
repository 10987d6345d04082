package com.cytelix.san.sys.yusuke.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Action;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Field;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoDirection;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

public class KawachiPlayerTest {
	private KawachiPlayer player;

	@Before
	public void setUp() {
		player = new KawachiPlayer("test");
		player.getMyBoard().setCurrentPuyo(new Puyo(PuyoType.RED_PUYO, PuyoType.RED_PUYO));
	}

	/** Sets the player's field: one string a column, bottom first, R B G Y O for the puyo types. */
	private Field setField(String... columns) {
		Field field = new Field();
		for (int x = 0; x < columns.length; x++) {
			for (int y = 0; y < columns[x].length(); y++) {
				field.setPuyoType(x, y, PuyoType.values()["RBGYO".indexOf(columns[x].charAt(y))]);
			}
		}
		player.getMyBoard().setField(field);
		return field;
	}

	private static void assertAction(PuyoDirection direction, int column, Action action) {
		assertEquals(direction, action.getDirection());
		assertEquals(column, action.getColumn());
	}

	@Test
	public void chanceTakesThePlacementThatSetsOffTheChain() {
		// Two reds in column 5 clear column 4's reds, then blue and green follow in turn, and
		// the green group takes the ojama next to it: 12 fewer, which no column 0 to 4 reaches.
		setField("", "OO", "GG", "BBGG", "RRBB", "");
		assertAction(PuyoDirection.UP, 5, player.doMyTurn());
	}

	@Test
	public void dangerTakesThePlacementThatLeavesFewestPuyos() {
		// Column 0 clears four reds; column 4 clears four reds and then four blues. Column 5 is
		// full, so no pair fits there.
		setField("RR", "", "BB", "RRBB", "", "GYGYGYGYGYGYG");
		assertAction(PuyoDirection.UP, 4, player.doMyTurn());
	}

	@Test
	public void dangerWithNoClearingPlacementFallsBackToTheLowestLeftColumn() {
		// Three reds in column 4 do not vanish.
		setField("GYG", "Y", "", "", "BR", "");
		player.getMyBoard().getNumbersOfOjamaList().set(2, 3);
		assertAction(PuyoDirection.DOWN, 2, player.doMyTurn());
	}

	@Test
	public void shapeCountersCountNeighboursOfTheSameType() {
		Field field = setField("RRR", "BB", "B", "B", "", "");
		assertEquals(4, player.PuyoConnectTwo(field));
		assertEquals(1, player.PuyoConnectThreeVertical(field));
		assertEquals(1, player.PuyoConnectThreeHorizontal(field));
		assertEquals(1, player.PuyoConnectThreeKey(field));
		// Ojama cells are skipped; the other puyos still count.
		field = setField("RRR", "BB", "B", "B", "O", "O");
		assertEquals(4, player.PuyoConnectTwo(field));
	}

	@Test
	public void safeBuildingKeepsTheBestScoringPlacement() {
		// A vertical pair on column 2's red makes a vertical three and scores highest; later
		// candidates that only beat the current field's own score must not replace it.
		setField("", "", "R", "", "", "");
		assertAction(PuyoDirection.UP, 2, player.doMyTurn());
	}

	@Test
	public void mainPlaysAGame() {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
		try {
			KawachiPlayer.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = captured.toString(StandardCharsets.UTF_8);
		assertTrue(text, text.contains("turn 1: "));
		assertTrue(text, text.matches("(?s).*\nみどり played [1-9][0-9]* turns\n"));
	}
}
