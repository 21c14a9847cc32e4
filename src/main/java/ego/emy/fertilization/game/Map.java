/*
 * Splits a six-row array into a five-row grid and a descriptions row, storing the given row arrays
 * themselves rather than copies.
 */
package ego.emy.fertilization.game;

class Map {

	private final int[][] map;
	private final int[] mapDescriptions;

	Map(int[][] mapRows) {
		this.map = new int[5][5];
		map[0] = mapRows[0];
		map[1] = mapRows[1];
		map[2] = mapRows[2];
		map[3] = mapRows[3];
		map[4] = mapRows[4];
		this.mapDescriptions = mapRows[5];
	}

	int[][] getMap() {return map;}
	int[] getMapDescriptions() {return mapDescriptions;}

}
