/*
 * Picks a level layout from the list Maps supplies and returns it randomly rotated and possibly
 * mirrored. It keeps the chosen grid and its description row (id at index 0, move count at index
 * 1) for the getters. The random choice within a level either skips maps whose completed count is
 * 3 or more or ignores those counts.
 */
package ego.emy.fertilization.game;

import ego.emy.fertilization.GameController;
import ego.emy.fertilization.service.database.DbMapCompleted;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MapSelector {

	public final int FIRST_MAP_TO_SUPPORT = ALL_MAP_COMPLETED_IN_LVL;
	private final List<Map> mapList;
	private DbMapCompleted mapCompleted;
	private Random random;
	private int[][] map;
	private int[] mapDescription;
	private ArrayList<Integer> mapsReplay;
	private static final int ALL_MAP_COMPLETED_IN_LVL = -1;

	public MapSelector(DbMapCompleted mapCompleted){
		this.mapCompleted = mapCompleted;
		random = new Random();
		mapList = new Maps().getMaps();
		map = null;
		mapsReplay = new ArrayList<>();
	}

	public int[][] getMap() {return map;}

	public int[][] getMap(int mapNumber) {

		if (mapNumber == ALL_MAP_COMPLETED_IN_LVL) {

			// four turns give back the original layout as a fresh copy
			map = mapList.get(0).getMap();
			for (int i = 0; i < 4; i++) {
				map = onTurn(map);
			}
			mapDescription = mapList.get(0).getMapDescriptions();
			return map;
		}
		map = mapList.get(mapNumber).getMap();
		mapRotary();
		mapDescription = mapList.get(mapNumber).getMapDescriptions();
		return map;
	}

	public int getMapId() {return mapDescription[0];}

	public int getMapNumberOfMoves() {return mapDescription[1];}

	public int[][] getRandomMap(int levelRandomMap) {
		return selectRandomMap(levelRandomMap);
	}

	public int[][] getRandomMapNoReward(int levelRandomMap) {
		// Picks any map of the level regardless of completions; for example, level 2 gives numbers
		// from 2*MAPS_IN_LVL up to one less than 3*MAPS_IN_LVL.
		int mapId = levelRandomMap*GameController.MAPS_IN_LVL+random.nextInt(GameController.MAPS_IN_LVL);
		map = getMap(mapId);
		return map;
	}


	private int[][] selectRandomMap(int levelRandomMap) {

		int mapNumber = choiceRandomMap(levelRandomMap);

		if(mapNumber!= ALL_MAP_COMPLETED_IN_LVL) {
			map = mapList.get(mapNumber).getMap();
			mapRotary();
			mapDescription = mapList.get(mapNumber).getMapDescriptions();
		}
		else {
			// When every map of the level is done, both fields are cleared and null is returned,
			// so getMapId and getMapNumberOfMoves need an earlier successful pick.
			map = null;
			mapDescription = null;
		}
		return map;
	}

	private int choiceRandomMap(int startMapLevel) {
		startMapLevel = startMapLevel*GameController.MAPS_IN_LVL;
		int index;
		mapsReplay.clear();

		// Draws level-relative indices without repeats and checks each index once; -1 comes back
		// only after all MAPS_IN_LVL indices have a count of 3 or more.
		while (mapsReplay.size()<GameController.MAPS_IN_LVL) {
			index = random.nextInt(GameController.MAPS_IN_LVL);
			if (!mapsReplay.contains(index)) {
				mapsReplay.add(index);
				if (mapCompleted.getCountCompleted(index+startMapLevel)<3) {
					return index+startMapLevel;
				}
			}
		}
		return ALL_MAP_COMPLETED_IN_LVL;
	}

	// turns at least once, so the map is always a copy before mirroring
	private void mapRotary() {
		// turnOn is 0 to 3, so the loop turns 1 to 4 times; mirror is 0 or 1.
		int turnOn = random.nextInt(4); int turn=0;
		int mirror = random.nextInt(2); int mirr=0;
		while (turn<=turnOn){
			map = onTurn(map);
			turn++;
		} while (mirr<mirror) {
			onMirror(map);
			mirr++;
		}
	}

	private void onMirror(int[][] integers) {
		for (int i = 0; i < integers.length; i++) {
			// Reverses each row in place as a left-right flip; for width 5, columns 0 and 4 and
			// columns 1 and 3 swap, while column 2 stays.
			for (int x = 0; x < integers[i].length / 2; x++) {
				int temp = integers[i][x];
				integers[i][x] = integers[i][integers[i].length-x-1];
				integers[i][integers[i].length-x-1] = temp;
			}
		}
	}

	// rotates a square matrix by 90 degrees into a new array
	private int[][] onTurn(int[][] ints) {
		int[][] turn = new int[ints.length][ints.length];
		for(int i = 0; i < ints.length; i++) {
			for(int j = 0; j < ints.length; j++) {
				// Clockwise: the new top row is the old left column read bottom to top, so
				// turn[0][0] takes ints[4][0] in a 5 by 5 grid.
				turn[i][j] = ints[ints.length - 1 - j][i];
			}
		}
		return turn;
	}

	public int getAllMaps() {
		return mapList.size();
	}

}
