/*
 * Chooses each move for a falling-puyo player by simulating every allowed column and rotation of
 * the current pair on its own field and scoring each resulting field. doMyTurn first asks isChance
 * and isSafe which of three modes applies. In the chance and danger modes it keeps the placement
 * leaving the fewest puyos by getPuyoNum; otherwise it keeps the placement with the highest
 * setCounter score, built from the connection counters. isEnable filters placements before each
 * simulation, and getDefaultAction is used when no placement wins.
 */
package com.cytelix.san.sys.yusuke.k;

import java.util.List;

import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.AbstractPlayer;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Action;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Board;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Field;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.Puyo.PuyoDirection;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.game.PuyoPuyo;
import jp.ac.nagoya_u.is.ss.kishii.usui.system.storage.PuyoType;

/**
 * サンプルプレイヤーです。
 *
 */

public class KawachiPlayer extends AbstractPlayer {

	public KawachiPlayer(String playerName) {
		super(playerName);
	}

	@Override
	public Action doMyTurn() {

		Field field = getMyBoard().getField();
		Field efield = getEnemyBoard().getField();

		Puyo puyo = getMyBoard().getCurrentPuyo();
		Action action = null;

		// Baseline count of the current field; a placement is taken only if it lowers this count,
		// and each placement taken lowers the bar further.
		int counter = getPuyoNum(field);

		if (isChance(field,efield)) {
			for (int i = 0; i < 6; i++) {
				for (PuyoDirection dir : PuyoDirection.values()) {
					if (!isEnable(dir, i)) {
						continue;
					}

					// puyoを回転（向き指定）
					puyo.setDirection(dir);

					// setDirection has just changed the board's current pair in place, so the
					// simulation uses the direction being tried; the Action records that direction
					// separately.
					Field tmp;
					tmp = field.getNextField(puyo, i);
					if (tmp != null) {
						int tmpCounter = getPuyoNum(tmp);
						//数が減るならアクションを更新
						if(tmpCounter < counter){
							// The strict < keeps the first of equally good placements in scan
							// order, column first and then direction.
							counter = tmpCounter;
							if(tmpCounter == counter)
								action = new Action(dir, i);
						}
					}
				}
			}
		}else if(isSafe(field) && !isChance(field,efield)){
			// Score of the field as it stands. Only a placement that strictly beats it is taken,
			// so if none improves on it, action stays null and the default move is used. Only
			// columns 0 to 4 are tried in this branch.
			double ComparisonCounter = setCounter(field);
			for (int i = 0; i < 5; i++) {
				for (PuyoDirection dir : PuyoDirection.values()) {
					if (!isEnable(dir, i)) {
						continue;
					}
					// puyoを回転（向き指定）
					puyo.setDirection(dir);

					// Fieldが次の手でどうなるか代入

					Field tmp = field.getNextField(puyo, i);
					if(tmp != null){
						if(ComparisonCounter < setCounter(tmp)){
							ComparisonCounter = setCounter(tmp);
							if(ComparisonCounter == setCounter(tmp))
								action = new Action(dir, i);
						}
					}
				}
			}
		}else if(!isSafe(field)){
			// Same fewest-puyos rule as the chance branch, used here when the field is judged to
			// be in danger.
			for (int i = 0; i < 6; i++) {
				for (PuyoDirection dir : PuyoDirection.values()) {
					if (!isEnable(dir, i)) {
						continue;
					}
					// puyoを回転（向き指定）
					puyo.setDirection(dir);

					// Fieldが次の手でどうなるか代入

					Field tmp = field.getNextField(puyo, i);
					if (tmp != null) {
						int tmpCounter = getPuyoNum(tmp);
						//数が減るならアクションを更新
						if(tmpCounter < counter){
							counter = tmpCounter;
							if(tmpCounter == counter)
								action = new Action(dir, i);
						}
					}
				}
			}
		}

		// 最も安全にかんりょうするならばアクションを返す

		if (action != null) {
			return action;
		} else{
			// actionがnullならば上記に該当する行動はなかったということ
			// デフォルトの行動を返す
			return getDefaultAction();
		}
	}

	/**
	 * Returns false if any column top exceeds 8, ojama is pending, or the field holds 42 or more
	 * puyos; the last two checks do not depend on the column, so they repeat on each pass.
	 */
	boolean isSafe(Field field){                                //プレイヤーフィールドが危険な状態にあるかを判断する
		for(int i = 0; i < 6; i++){
			if(field.getTop(i) > 8 || isNextOjama() || getPuyoNum(field) >= 42){
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts non-ojama puyos that have exactly one same-colored neighbor among left, right, up and
	 * down.
	 */
	int PuyoConnectTwo(Field field){                            //設置してあるぷよのうち2個だけつながっているぷよをカウント
		int oneConnectCounter = 0;
		int connectFlag = 0;
		for(int i = 0; i < 6; i++){
			for(int nowHeight = 0; nowHeight <= field.getTop(i); nowHeight++){
				if(!isOjama(i,nowHeight)){
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i-1, nowHeight) && field.isOnField(i-1, nowHeight))connectFlag++;
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i+1, nowHeight) && field.isOnField(i+1, nowHeight))connectFlag++;
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i, nowHeight+1) && field.isOnField(i, nowHeight+1))connectFlag++;
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i, nowHeight-1) && field.isOnField(i, nowHeight-1))connectFlag++;
					if(connectFlag == 1) oneConnectCounter++;
					connectFlag = 0;
				}
			}
		}
		return oneConnectCounter ;
	}

	boolean isOjama(int i,int nowHeight){                       //フィールド上のその座標がおじゃまぷよか
		Field field = getMyBoard().getField();

		return field.getPuyoType(i, nowHeight) == PuyoType.OJAMA_PUYO;
	}

	boolean isNextOjama(){                                      //次の手で自分におじゃまぷよが降ってくるか
		Board board = getMyBoard();
		List<Integer> ojamaList = board.getNumbersOfOjamaList();
		Integer[] ojama = ojamaList.toArray(new Integer[0]);
		// Expects the pending-ojama list to have at least three entries; a positive count in any
		// of the first three means ojama is coming.
		if(ojama[0] > 0 || ojama[1] > 0 || ojama[2] > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Adds getTop(i)+1 for each of the six columns; e.g. tops 2,0,1,3,0,4 give 3+1+2+4+1+5 = 16.
	 */
	int getPuyoNum(Field field){                                //フィールド上のぷよの数をカウント
		int counter = 0;
		for(int i = 0; i < 6; i++){
			counter += field.getTop(i) + 1;
		}
		return counter;
	}

	/**
	 * Each same-colored left or right neighbor multiplies the flag by 2, and each up or down
	 * neighbor by 3, so a product of 9 means both vertical neighbors match and neither horizontal
	 * one does.
	 */
	int PuyoConnectThreeVertical(Field field){                            //上下の両方だけと同じ色でつながっているぷよをカウント
			int threeConnectCounter = 0;
			int connectFlag = 1;
			for(int i = 0; i < 6; i++){
				for(int nowHeight = 0; nowHeight <= field.getTop(i); nowHeight++){
					if(!isOjama(i,nowHeight)){
						if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i-1, nowHeight) && field.isOnField(i-1, nowHeight))connectFlag *= 2;
						if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i+1, nowHeight) && field.isOnField(i+1, nowHeight))connectFlag *= 2;
						if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i, nowHeight+1) && field.isOnField(i, nowHeight+1))connectFlag *= 3;
						if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i, nowHeight-1) && field.isOnField(i, nowHeight-1))connectFlag *= 3;
						if(connectFlag == 9) threeConnectCounter++;
						connectFlag = 1;
					}
				}
			}
			return threeConnectCounter ;
	}

	/**
	 * Uses the same factors as the vertical count; 4 = 2×2 occurs only when both horizontal
	 * neighbors match and no vertical one does.
	 */
	int PuyoConnectThreeHorizontal(Field field){                            //左右の両方だけと同じ色でつながっているぷよをカウント
		int threeConnectCounter = 0;
		int connectFlag = 1;
		for(int i = 0; i < 6; i++){
			for(int nowHeight = 0; nowHeight <= field.getTop(i); nowHeight++){
				if(!isOjama(i,nowHeight)){
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i-1, nowHeight) && field.isOnField(i-1, nowHeight))connectFlag *= 2;
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i+1, nowHeight) && field.isOnField(i+1, nowHeight))connectFlag *= 2;
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i, nowHeight+1) && field.isOnField(i, nowHeight+1))connectFlag *= 3;
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i, nowHeight-1) && field.isOnField(i, nowHeight-1))connectFlag *= 3;
					if(connectFlag == 4) threeConnectCounter++;
					connectFlag = 1;
				}
			}
		}
		return threeConnectCounter ;
	}

	/**
	 * A product of 6 = 2×3 means exactly one horizontal and one vertical neighbor match, which is
	 * the L shape.
	 */
	int PuyoConnectThreeKey(Field field){                            //左右の一方と上下の一方だけでつながっている(かぎ形の)ぷよをカウント
		int threeConnectCounter = 0;
		int connectFlag = 1;
		for(int i = 0; i < 6; i++){
			for(int nowHeight = 0; nowHeight <= field.getTop(i); nowHeight++){
				if(!isOjama(i,nowHeight)){
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i-1, nowHeight) && field.isOnField(i-1, nowHeight))connectFlag *= 2;
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i+1, nowHeight) && field.isOnField(i+1, nowHeight))connectFlag *= 2;
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i, nowHeight+1) && field.isOnField(i, nowHeight+1))connectFlag *= 3;
					if(field.getPuyoType(i, nowHeight) == field.getPuyoType(i, nowHeight-1) && field.isOnField(i, nowHeight-1))connectFlag *= 3;
					if(connectFlag == 6) threeConnectCounter++;
					connectFlag = 1;
				}
			}
		}
		return threeConnectCounter ;
	}

	/*
	 * そのフィールドでこちらにとっての大連鎖を狙うチャンスがあるかどうかを判断する
	 */
	Boolean isChance(Field field,Field efield){
		int counter = getPuyoNum(field);

		Puyo puyo = getMyBoard().getCurrentPuyo();

		// Scans the full field width here, unlike the fixed six or five columns used elsewhere.
		for (int i = 0; i < field.getWidth(); i++) {
			for (PuyoDirection dir : PuyoDirection.values()) {
				if (!isEnable(dir, i)) {
					continue;
				}

				// puyoを回転（向き指定）
				puyo.setDirection(dir);

				Field tmp;
				tmp = field.getNextField(puyo, i);
				if (tmp != null) {
					// Returns true as soon as one placement leaves at least 12 fewer puyos than
					// now, even though the pair itself adds two.
					if(getPuyoNum(tmp) <= counter - 12){
						return true;
					}
				}
			}
		}

		// Otherwise a chance also exists when the enemy field holds 50 or more puyos while ours
		// holds 30 or fewer.
		if(getPuyoNum(efield) >= 50 && getPuyoNum(field) <= 30) return true;


		return false;
	}


	/*
	 * アクションポイントを設定する
	 * 連鎖の形：縦連鎖>KEY連鎖>横連鎖
	 */
		double setCounter(Field field){

			double yussei = 0;
			double puyoNum = getPuyoNum(field);
			// Fewer puyos give a larger exponential bonus: with 20 puyos, hindo is 60 and 1.04^60
			// is about 10.5.
			double hindo = 80 - puyoNum;
			//頻度
			if(!isSafe(field)){
				// The weighted sum is scaled by 1 on an unsafe field and by 4.2 on a safe one, so
				// safe results outrank unsafe ones in comparisons.
				yussei = 1;
			}else{
				yussei = 4.2;
			}

			// The weights follow the stated order: vertical threes 15.2, L-shaped 8.1, horizontal
			// 3.4, and pairs 1.6.
			double CurrentCounter = (PuyoConnectTwo(field) * 1.6
					+ PuyoConnectThreeVertical(field) * 15.2
					+ PuyoConnectThreeKey(field) * 8.1
					+ PuyoConnectThreeHorizontal(field) * 3.4
					+ Math.pow(1.04, hindo)
					) * yussei;
			return CurrentCounter;
		}

	private boolean isEnable(PuyoDirection dir, int i) {
		Field field = getMyBoard().getField();

		// 端に回転していたら戦略はないので飛ばす
		if (!field.isEnable(dir, i)) {
			return false;
		}

		// 端でない場合に、上から行動できない場合は飛ばす
		if (dir == PuyoDirection.DOWN || dir == PuyoDirection.UP) {
			// A vertical placement stacks two puyos in one column, so a column whose top is 11 or
			// higher is refused.
			if (field.getTop(i) >= 11) {
				return false;
			}
		} else if (dir == PuyoDirection.RIGHT) {
			// A horizontal pair is refused only when both columns it covers reach 12.
			if (field.getTop(i) >= 12 && field.getTop(i + 1) >= 12) {
				return false;
			}
		} else if (dir == PuyoDirection.LEFT) {
			if (field.getTop(i) >= 12 && field.getTop(i - 1) >= 12) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void initialize() {
	}

	@Override
	public void inputResult() {
	}

	Action getDefaultAction() {
		Field field = getMyBoard().getField();

		int i=0, MinIndex=0, MinHeight;
		MinHeight = field.getTop(0);

		// 左から5列の中で最も低い列を選ぶ
		for(i=0; i<5; i++){
			// Picks the lowest of columns 0 to 4 and keeps the leftmost on ties because of the
			// strict <; e.g. tops 3,1,1,5,2 give column 1. The pair is then dropped pointing DOWN.
			if(field.getTop(i) < MinHeight){
				MinIndex = i;
				MinHeight = field.getTop(i);
			}
		}


		Action action = new Action(PuyoDirection.DOWN, MinIndex);
		return action;
	}

	public static void main(String[] args) {
		// Starts a game driven by this player under the given display name.
		AbstractPlayer player = new KawachiPlayer("みどり");
		PuyoPuyo puyopuyo = new PuyoPuyo(player);
		puyopuyo.puyoPuyo();
	}
}
