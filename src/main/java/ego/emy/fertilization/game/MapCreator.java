/*
 * Turns a grid of cell codes into the on-screen board. createGraphicMap stores the grid and, once
 * cell images exist, setupMap draws every cell and border through MapDrawable and places the
 * pieces the codes call for. The egg and six seed objects are created once and reconfigured on
 * each setup, bound to fixed slots of the seed image list, while playSeed, playerCount and
 * enemyCount are rebuilt from each scan.
 */
package ego.emy.fertilization.game;

import android.view.View;
import android.widget.ImageView;

import ego.emy.fertilization.R;
import ego.emy.fertilization.service.InitView;

import java.util.ArrayList;

public class MapCreator {

	final static int EMPTY_MAP_CELL = 0;
	final static int BLOCK_MAP_CELL= 1;
	final static int EGG_MAP_CELL = 4;
	private final InitView view;
	private final GameAnimator animator;
	private int [][] map;
	private final MapDrawable mapDrawable;
	/**
	 * Seeds placed on the current board, in row-major scan order; the egg is not included.
	 */
	private ArrayList<Seed> playSeed;
	private Seed seed1;
	private Seed seed2;
	private Seed enemy1;
	private Seed enemy2;
	private Seed enemy3;
	private Seed enemy4;
	private int playerCount;
	private int enemyCount;
	private Seed egg;

	public MapCreator (InitView view, GameAnimator animator) {
		this.view= view;
		this.animator = animator;
		mapDrawable = new MapDrawable();
		playSeed = new ArrayList<>();
		egg = new Seed();
		seed1 = new Seed();
		seed2 = new Seed();
		enemy1 = new Seed();
		enemy2 = new Seed();
		enemy3 = new Seed();
		enemy4 = new Seed();
	}

	/**
	 * Resets the per-board counters before a scan; playerCount starts at 1 and rises to 2 only
	 * when code 6 is found, while enemies are counted from zero.
	 */
	private void refreshMapping() {
		enemyCount = 0;
		playerCount = 1;
		playSeed.clear();
	}
	int getPlayerCount() {return  playerCount;}

	public void createGraphicMap (int[][] map) {
		// setupMap reads this field, so the grid is stored first; without cell images nothing is
		// drawn yet.
		this.map = map;
		if (view.getImgCellsList() != null)
			setupMap();
	}

	public void setupMap () {
		refreshMapping();
		// Starts at 1 so slot 0, the egg image, is left alone; every other seed image is hidden
		// until putSeed shows the ones this grid uses.
		for (int i=1; i<view.getImgSeedList().size(); i++) {
			view.getImgSeedList().get(i).setVisibility(View.GONE);
		}
		// n walks the cell image lists in row-major order, so row 2, column 3 of a five-wide grid
		// uses image 13.
		int n=0;
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[0].length; j++) {
				mapDrawable.drawCell(
						view.getImgCellsList().get(n),
						view.getImgShadowList().get(n),
						map, i,j);
				// Column j becomes x and row i becomes y.
				putSeed(j, i, map[i][j]);

				n++;
			}

		} for (int i=0; i<view.getImgBorderList().size(); i++) {
			mapDrawable.drawBorder(
					view.getImgBorderList().get(i),
					view.getImgShadowBorderList().get(i),
					map, i);
		}
		animator.resetQuantitySeedInLevel();
	}

	private void putSeed(int x, int y, int id) {
		// Only codes 4 to 10 place anything; codes 0 to 3 and larger codes leave just the drawn
		// cell.
		if (id > 3) {
			switch (id) {
				case EGG_MAP_CELL:{
					putEgg();
					break;
				}
				case 5: {
					// Each piece case sets the grid position and an id equal to its code and binds
					// a fixed image slot (codes 5 to 10 use slots 1 to 6). It sizes the view to
					// one cell, resets its scale to 1 and hands it to the animator to position. A
					// code repeated in the grid adds the same object again and moves it to the
					// later cell.
					seed1.setX(x);
					seed1.setY(y);
					seed1.setId(5);
					seed1.setView(view.getImgSeedList().get(1));
					seed1.setImg(R.drawable.player_1);
					seed1.view().getLayoutParams().height = view.getSizeCell();
					seed1.view().getLayoutParams().width = view.getSizeCell();
					seed1.view().setScaleX(1f);
					seed1.view().setScaleY(1f);
					seed1.view().setVisibility(View.VISIBLE);
					seed1.toEgg(false);
					playSeed.add(seed1);
					animator.putSeed(seed1.view(), x, y);
					break;
				}
				case 6: {
					seed2.setX(x);
					seed2.setY(y);
					seed2.setId(6);
					seed2.setView(view.getImgSeedList().get(2));
					seed2.setImg(R.drawable.player_1);
					seed2.view().getLayoutParams().height = view.getSizeCell();
					seed2.view().getLayoutParams().width = view.getSizeCell();
					seed2.view().setScaleX(1f);
					seed2.view().setScaleY(1f);
					seed2.view().setVisibility(View.VISIBLE);
					seed2.toEgg(false);
					playSeed.add(seed2);
					animator.putSeed(seed2.view(), x, y);
					playerCount=2;
					break;
				}
				case 7: {
					enemy1.setX(x);
					enemy1.setY(y);
					enemy1.setId(7);
					enemy1.setView(view.getImgSeedList().get(3));
					enemy1.setImg(R.drawable.player_2);
					enemy1.view().getLayoutParams().height = view.getSizeCell();
					enemy1.view().getLayoutParams().width = view.getSizeCell();
					enemy1.view().setScaleX(1f);
					enemy1.view().setScaleY(1f);
					enemy1.view().setVisibility(View.VISIBLE);
					enemy1.toEgg(false);
					playSeed.add(enemy1);
					animator.putSeed(enemy1.view(), x, y);
					enemyCount++;
					break;
				}
				case 8: {
					enemy2.setX(x);
					enemy2.setY(y);
					enemy2.setId(8);
					enemy2.setView(view.getImgSeedList().get(4));
					enemy2.setImg(R.drawable.player_2);
					enemy2.view().getLayoutParams().height = view.getSizeCell();
					enemy2.view().getLayoutParams().width = view.getSizeCell();
					enemy2.view().setScaleX(1f);
					enemy2.view().setScaleY(1f);
					enemy2.view().setVisibility(View.VISIBLE);
					enemy2.toEgg(false);
					playSeed.add(enemy2);
					animator.putSeed(enemy2.view(), x, y);
					enemyCount++;
					break;
				}
				case 9: {
					enemy3.setX(x);
					enemy3.setY(y);
					enemy3.setId(9);
					enemy3.setView(view.getImgSeedList().get(5));
					enemy3.setImg(R.drawable.player_2);
					enemy3.view().getLayoutParams().height = view.getSizeCell();
					enemy3.view().getLayoutParams().width = view.getSizeCell();
					enemy3.view().setScaleX(1f);
					enemy3.view().setScaleY(1f);
					enemy3.view().setVisibility(View.VISIBLE);
					enemy3.toEgg(false);
					playSeed.add(enemy3);
					animator.putSeed(enemy3.view(), x, y);
					enemyCount++;
					break;
				}
				case 10: {
					enemy4.setX(x);
					enemy4.setY(y);
					enemy4.setId(10);
					enemy4.setView(view.getImgSeedList().get(6));
					enemy4.setImg(R.drawable.player_2);
					enemy4.view().getLayoutParams().height = view.getSizeCell();
					enemy4.view().getLayoutParams().width = view.getSizeCell();
					enemy4.view().setScaleX(1f);
					enemy4.view().setScaleY(1f);
					enemy4.view().setVisibility(View.VISIBLE);
					enemy4.toEgg(false);
					playSeed.add(enemy4);
					animator.putSeed(enemy4.view(), x, y);
					enemyCount++;
					break;
				}
			}
		}
	}

	private void putEgg() {
		// The egg always takes grid position 2,2 wherever code 4 sits, and it is not added to
		// playSeed.
		egg.setX(2);
		egg.setY(2);
		egg.setId(EGG_MAP_CELL);
		egg.setView(view.getImgSeedList().get(0));
		egg.setImg(R.drawable.enter_1);
		egg.view().setVisibility(View.VISIBLE);
		int sizeEgg = view.getSizeCell();
		egg.view().getLayoutParams().height = sizeEgg;
		egg.view().getLayoutParams().width = sizeEgg;
		// egg is centered on the view's center point
		egg.view().setX(view.getCenterX()-sizeEgg/2);
		// With a cell size of 100 and centerY 800, the top edge lands at 750.
		egg.view().setY(view.getCenterY()-sizeEgg/2);
		egg.view().setScaleX(1f);
		egg.view().setScaleY(1f);
		egg.toEgg(false);
	}

	public int[][] getMap() {
		return map;
	}
	Seed getEgg () {return egg;}
	ArrayList<Seed> getPlaySeed() {return playSeed;}

}
