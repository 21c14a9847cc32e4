/*
 * Builds the tiles of the level menu from the controller's progress. refreshList reads the opened
 * level index, derives the level count from the map count, and sums the completed maps on the
 * opened level; createList then asks each per-index getter for one tile. Tiles up to the opened
 * level are playable, the next one is buyable once enough maps on the opened level are complete,
 * and otherwise it shows a lock.
 */
package ego.emy.fertilization.menu;

import ego.emy.fertilization.GameController;
import ego.emy.fertilization.R;

import java.util.ArrayList;
import java.util.List;

//This class is creating and controlling items in menu.
class ItemsMenuList {
    //Minimum cost of open level
    private final int MIN_COST = 30;
    //Controller
    private final GameController controller;

    private List<ItemMenu> itemMenuList;

    //Count opened level
    private int openLevel;
    //Count levels
    private int allLevel;
    //Count completed maps on the opened level
    private int countCompletedLevelToMaxLevel;
    //"from" resource
    private final String FROM_LEVELS;
    //" " resource
    private final String SPACE;
    //"level"
    private final String LEVEL;

    //Constructor
    ItemsMenuList(GameController controller) {
        this.controller = controller;

        this.FROM_LEVELS = controller != null ? controller.getContext().getResources().getString(R.string.fromLevels) : null;
        this.SPACE = controller != null ? controller.getContext().getResources().getString(R.string.space) : null;
        this.LEVEL = controller != null ? controller.getContext().getResources().getString(R.string.level) : null;
        itemMenuList = new ArrayList<>();
        refreshList();
    }

    //Create elements of list
    private void createList() {
        // Shows every opened level plus one tile beyond it, capped at the level count; e.g.
        // openLevel 3 and allLevel 10 give 5 tiles (indices 0 to 4), while openLevel 9 gives 10.
        int itemsCount =  openLevel < (allLevel - 2) ? openLevel + 2 : allLevel;

        for (int i = 0; i < itemsCount; i++) {
            int bg = getBgImg(i);
            String description = getDescription(i);
            String title = getTitle(i);
            boolean isClickable = getOpen(i);
            int cost = getCost(i);
            int statImg = getStatImg(i);
            itemMenuList.add(new ItemMenu(
                    bg,
                    title,
                    description,
                    statImg,
                    cost,
                    isClickable
            ));
        }
    }

    //Refreshing all elements which can change
    void refreshList() {
        // Clearing first matters because createList only appends.
        itemMenuList.clear();
        openLevel = controller.getOpenLevel();
        // Integer division drops maps that do not fill a whole level.
        allLevel = controller.getAllMaps() / GameController.MAPS_IN_LVL;
        // Must follow the openLevel assignment and precede createList, since the getters compare
        // against both values.
        countCompletedLevelToMaxLevel = getCountCompletedLevelToLvl(openLevel);
        createList();
    }

    //Get Image of background
    private int getBgImg(int numberItem) {
        // Opened levels and a buyable next level get the normal tile background; a locked one gets
        // the other drawable.
        return
                numberItem <= openLevel ?
                        R.drawable.item_menu :
                        numberItem - 1 == openLevel && countCompletedLevelToMaxLevel >= GameController.ACCESS_TO_NEXT_LVL ?
                                R.drawable.item_menu :
                                R.drawable.menu_setting_bg;
    }

    //Get title of element menu
    private String getTitle(int numberItem) {
        return LEVEL + SPACE + (numberItem + 1);
    }

    //Get description if does
    private String getDescription(int numberItem) {
        // A buyable tile shows its price, an opened one shows its completed-map count followed by
        // the from-levels text, and a locked one gets null.
        return
                numberItem == openLevel + 1 && countCompletedLevelToMaxLevel >= GameController.ACCESS_TO_NEXT_LVL ?
                        String.valueOf(getCost(numberItem)) :
                        numberItem <= openLevel ?
                                getCountCompletedLevelToLvl(numberItem) +
                                        SPACE +
                                        FROM_LEVELS :
                                null;
    }

    //Get image if does
    private int getStatImg(int numberItem) {
        return
                numberItem == openLevel + 1 && countCompletedLevelToMaxLevel >= GameController.ACCESS_TO_NEXT_LVL ?
                        R.drawable.player_1 :
                        numberItem > openLevel ?
                                R.drawable.lock :
                                0;
    }

    //Get cost if does
    private int getCost(int numberItem) {
        // Only the buyable tile has a price: MIN_COST plus the coefficient times the index,
        // truncated toward zero by the int cast; every other tile costs 0, which the adapter
        // treats as play.
        return
                numberItem == openLevel + 1 && countCompletedLevelToMaxLevel >= GameController.ACCESS_TO_NEXT_LVL ?
                        (int) (MIN_COST + GameController.COUNT_COEFFICIENT * numberItem) :
                        0;
    }

    //Get status close or open
    private boolean getOpen(int numberItem) {
        return
                numberItem <= openLevel ||
                        numberItem == openLevel + 1 && countCompletedLevelToMaxLevel >= GameController.ACCESS_TO_NEXT_LVL;
    }

    //Get count completed maps on current level
    private int getCountCompletedLevelToLvl(int level) {
        // Keys and values are paired by array position, so the map must not change between these
        // two calls.
        Object[] keysCompletedAllMap = controller.getListAllCompletedMap().keySet().toArray();
        Object[] valuesCompletedAllMap = controller.getListAllCompletedMap().values().toArray();

        int countKeys = keysCompletedAllMap != null ? keysCompletedAllMap.length : 0;

        int countCompletedMapsOnCurrentLevel = 0;

        for (int i = 0; i < countKeys; i++) {
            // Dividing the key by MAPS_IN_LVL gives its level; e.g. if MAPS_IN_LVL were 10, keys
            // 20 to 29 would count toward level 2.
            if (level == ((int)keysCompletedAllMap[i] / GameController.MAPS_IN_LVL)) {
                countCompletedMapsOnCurrentLevel +=
                        (int)valuesCompletedAllMap[i];
            }
        }
        return countCompletedMapsOnCurrentLevel;
    }

    //Getter of items
    List<ItemMenu> getItemMenuList() {
        // Returns the internal list, not a copy, so the adapter holding it sees each refresh's
        // clear and refill.
        return itemMenuList;
    }
}
