/*
 * Each Map is built from a six-row int array and added in id order, so a map's list index matches
 * the id stored in its own row 5. The arrays are written as literals here, and getMaps returns the
 * list itself.
 */
package ego.emy.fertilization.game;

import java.util.ArrayList;
import java.util.List;

/**
 * All maps of the game, ten a level: level L owns ids L*10 .. L*10+9, and a map's id is its index.
 * Rows 0-4 are the grid (0 empty, 1 block, 4 the egg, 5-6 players, 7-10 enemies), row 5 is
 * {id, moves}, where moves is the fewest swipes that win the map.
 */
class Maps {

	/**
	 * Filled only by the constructor. getMaps returns this same list, so any change a caller makes
	 * to it is seen by every later reader of this instance.
	 */
	private final List<Map> maps = new ArrayList<>();

	/**
	 * The order of the add calls fixes each map's index. Inserting a map part-way through shifts
	 * every later index away from the id written in that map's row 5.
	 */
	Maps() {
		//Level 1. Map 0 is also the first-start map: up, left, down, right, up.
		maps.add(new Map(new int[][]{
				{0, 0, 0, 0, 0},
				{0, 1, 0, 1, 0},
				{0, 0, 4, 0, 0},
				{0, 1, 0, 0, 0},
				{0, 0, 0, 1, 5},
				{0, 5}}));
		// As in every map here, the egg (4) sits at row 2, column 2. GameRulesTest checks that
		// turned and mirrored copies keep it there.
		maps.add(new Map(new int[][]{
				{0, 1, 0, 1, 0},
				{0, 0, 0, 0, 0},
				{1, 0, 4, 0, 0},
				{0, 5, 0, 0, 1},
				{1, 0, 0, 1, 0},
				{1, 3}}));
		maps.add(new Map(new int[][]{
				{0, 0, 0, 0, 1},
				{0, 0, 0, 0, 5},
				{1, 0, 4, 0, 0},
				{0, 0, 1, 1, 0},
				{1, 1, 0, 0, 0},
				{2, 5}}));
		maps.add(new Map(new int[][]{
				{0, 0, 0, 1, 1},
				{1, 0, 0, 0, 0},
				{0, 0, 4, 0, 0},
				{1, 5, 0, 0, 1},
				{1, 0, 0, 0, 1},
				{3, 3}}));
		maps.add(new Map(new int[][]{
				{0, 1, 0, 1, 0},
				{1, 5, 0, 0, 0},
				{0, 0, 4, 1, 1},
				{0, 0, 0, 0, 0},
				{0, 0, 0, 0, 1},
				{4, 4}}));
		maps.add(new Map(new int[][]{
				{0, 0, 0, 0, 0},
				{1, 0, 0, 0, 0},
				{1, 0, 4, 0, 0},
				{0, 0, 0, 5, 0},
				{0, 0, 0, 1, 1},
				{5, 4}}));
		// Map 6 is the first map of level 1 with an enemy (7) on the board.
		maps.add(new Map(new int[][]{
				{5, 0, 0, 0, 0},
				{1, 0, 0, 0, 0},
				{1, 0, 4, 0, 0},
				{0, 7, 0, 0, 0},
				{0, 1, 0, 0, 0},
				{6, 5}}));
		// Map 7 is the first map with a second player (6) beside 5.
		maps.add(new Map(new int[][]{
				{0, 0, 5, 0, 0},
				{0, 0, 0, 6, 0},
				{0, 1, 4, 0, 0},
				{0, 0, 0, 0, 0},
				{0, 1, 0, 0, 1},
				{7, 3}}));
		maps.add(new Map(new int[][]{
				{0, 1, 1, 0, 0},
				{5, 0, 0, 0, 0},
				{1, 7, 4, 0, 0},
				{0, 0, 0, 0, 1},
				{0, 0, 0, 0, 0},
				{8, 4}}));
		// JobsTest turns and mirrors map 9's six blocks, at (0,3) (1,1) (1,4) (3,0) (3,2) (4,1),
		// to recognise it on the board.
		maps.add(new Map(new int[][]{
				{5, 0, 0, 1, 0},
				{0, 1, 0, 0, 1},
				{0, 0, 4, 0, 0},
				{1, 0, 1, 0, 0},
				{0, 1, 0, 0, 6},
				{9, 4}}));
		//Level 2: enemies and second players on every map
		maps.add(new Map(new int[][]{
				{1, 0, 0, 0, 5},
				{0, 0, 1, 0, 1},
				{0, 0, 4, 8, 0},
				{0, 0, 0, 1, 1},
				{1, 0, 0, 0, 1},
				{10, 7}}));
		maps.add(new Map(new int[][]{
				{0, 0, 1, 0, 0},
				{1, 0, 0, 1, 5},
				{0, 0, 4, 1, 0},
				{0, 0, 6, 0, 0},
				{0, 0, 0, 1, 1},
				{11, 5}}));
		maps.add(new Map(new int[][]{
				{0, 0, 1, 0, 1},
				{0, 7, 0, 0, 0},
				{0, 0, 4, 0, 0},
				{0, 5, 0, 0, 9},
				{0, 0, 0, 0, 1},
				{12, 4}}));
		maps.add(new Map(new int[][]{
				{0, 1, 0, 0, 0},
				{0, 0, 0, 6, 0},
				{0, 1, 4, 0, 0},
				{0, 0, 0, 0, 0},
				{1, 9, 0, 1, 5},
				{13, 6}}));
		maps.add(new Map(new int[][]{
				{0, 9, 0, 1, 0},
				{0, 0, 0, 0, 0},
				{1, 0, 4, 0, 0},
				{0, 0, 0, 5, 0},
				{0, 0, 1, 0, 0},
				{14, 6}}));
		maps.add(new Map(new int[][]{
				{0, 0, 0, 1, 0},
				{0, 0, 0, 0, 0},
				{6, 0, 4, 7, 0},
				{1, 0, 1, 0, 1},
				{0, 0, 0, 5, 1},
				{15, 4}}));
		maps.add(new Map(new int[][]{
				{0, 0, 0, 0, 0},
				{0, 8, 0, 0, 1},
				{0, 1, 4, 0, 1},
				{0, 10, 0, 0, 1},
				{1, 0, 1, 5, 0},
				{16, 8}}));
		maps.add(new Map(new int[][]{
				{6, 0, 0, 0, 1},
				{7, 1, 0, 0, 10},
				{0, 0, 4, 1, 0},
				{1, 0, 0, 0, 5},
				{0, 0, 1, 0, 0},
				{17, 4}}));
		maps.add(new Map(new int[][]{
				{9, 0, 0, 1, 6},
				{0, 1, 0, 0, 0},
				{0, 0, 4, 0, 0},
				{0, 0, 1, 0, 0},
				{0, 5, 0, 0, 0},
				{18, 7}}));
		// Map 19 is the last map, which makes 20 maps, or two levels of ten. GameRulesTest walks
		// through every id below getAllMaps.
		maps.add(new Map(new int[][]{
				{9, 0, 0, 0, 0},
				{1, 0, 1, 1, 1},
				{0, 8, 4, 0, 0},
				{0, 5, 0, 0, 10},
				{0, 0, 0, 0, 0},
				{19, 6}}));
	}

	List<Map> getMaps() {return maps;}

}
