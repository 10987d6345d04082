// Stand-in for the game framework that hosts the player: not the framework itself.
package jp.ac.nagoya_u.is.ss.kishii.usui.system.game;

public abstract class AbstractPlayer {
	private final String playerName;
	private final Board myBoard = new Board();
	private final Board enemyBoard = new Board();

	public AbstractPlayer(String playerName) {
		this.playerName = playerName;
	}

	public String getPlayerName() {
		return playerName;
	}

	public Board getMyBoard() {
		return myBoard;
	}

	public Board getEnemyBoard() {
		return enemyBoard;
	}

	public abstract Action doMyTurn();

	public abstract void initialize();

	public abstract void inputResult();
}
