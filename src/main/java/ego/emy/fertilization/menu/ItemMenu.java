/*
 * Holds the display data for one level tile in the level menu; every value is set once in the
 * constructor and only read afterwards by the adapter.
 */
package ego.emy.fertilization.menu;

//Menu elements
class ItemMenu {

    //fields
    private int bg;
    private String title;
    private String description;
    /**
     * Drawable id of the status icon; 0 means none, and the adapter then hides the icon.
     */
    private int statImg;
    private int cost;
    private boolean isClickable;


    //Constructor
    ItemMenu(int bg, String title, String description, int statImg, int cost, boolean isClickable) {
        this.bg = bg;
        this.title = title;
        this.description = description;
        this.statImg = statImg;
        this.cost = cost;
        this.isClickable = isClickable;
    }

    //Getters of fields
    int getBg() {
        return bg;
    }

    String getTitle() {
        return title;
    }

    String getDescription() {
        return description;
    }

    int getStatImg() {
        return statImg;
    }

    int getCost() {
        return cost;
    }

    boolean isClickable() {
        return isClickable;
    }

}
