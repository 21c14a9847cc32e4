package ego.emy.fertilization.game;

import android.view.View;
import android.widget.ImageView;

import ego.emy.fertilization.R;

/**
 * Draws the board of a map: every cell as a block or an empty cell with the shadow that
 * ShadowDrawable picks for it, and the borders above and below the board.
 */
class MapDrawable {

	private final ShadowDrawable shadowDrawable;

	MapDrawable() {
		shadowDrawable = new ShadowDrawable();
	}

	/**
	 * The shadow gets the 3x3 neighbourhood of row i, column j: 1 where a neighbour is a block,
	 * 0 otherwise, also off the board.
	 */
	void drawCell(ImageView cell, ImageView shadow, int[][] map, int i, int j) {
		boolean isBlock = map[i][j] == MapCreator.BLOCK_MAP_CELL;
		cell.setImageResource(isBlock ? R.drawable.block : R.drawable.cell);

		int[][] cellMatrix = new int[3][3];
		for (int row = i - 1; row <= i + 1; row++) {
			for (int column = j - 1; column <= j + 1; column++) {
				boolean onMap = row >= 0 && row < map.length && column >= 0 && column < map[0].length;
				if (onMap && map[row][column] == MapCreator.BLOCK_MAP_CELL) {
					cellMatrix[row - i + 1][column - j + 1] = 1;
				}
			}
		}
		shadowDrawable.drawShadowCell(shadow, cellMatrix, isBlock);
	}

	/**
	 * Borders 0-4 lie above the first row's columns 0-4, and 5-9 below the last row's. A border
	 * always shows, its shadow only where the cell beside it is not a block.
	 */
	void drawBorder(ImageView border, ImageView shadowBorder, int[][] map, int i) {
		int row = i < 5 ? 0 : map.length - 1;
		border.setImageResource(R.drawable.border);
		border.setVisibility(View.VISIBLE);
		shadowBorder.setVisibility(map[row][i % 5] == MapCreator.BLOCK_MAP_CELL ? View.INVISIBLE : View.VISIBLE);
	}

}
