package ego.emy.fertilization.game;

import android.widget.ImageView;

/**
 * One piece on the board: its grid column and row, its cell code (4 egg, 5-6 players, 7-10
 * enemies), its view, and whether it is inside the egg.
 */
class Seed {

	private int x;
	private int y;
	private int id;
	private ImageView view;
	private boolean isEgg;

	int getX() {return x;}
	void setX(int x) {this.x = x;}

	int getY() {return y;}
	void setY(int y) {this.y = y;}

	int getId() {return id;}
	void setId(int id) {this.id = id;}

	ImageView view() {return view;}
	void setView(ImageView view) {this.view = view;}

	// Shows the drawable on the piece's view, so setView must come first.
	void setImg(int img) {view.setImageResource(img);}

	boolean isEgg() {return isEgg;}
	void toEgg(boolean isEgg) {this.isEgg = isEgg;}

}
