/*
 * Works out the screen size and a square cell size from the activity's display, then collects the
 * game fragment's image views into ordered lists and sizes them to that cell. The call order
 * matters: setDisplayMetrics must run before initViewGameFragment, because sizing reads sizeCell,
 * which stays 0 until then and would shrink every view to nothing. setDisplayMetrics also passes
 * the cell size to the controller so it can build the settings menu. The lists are filled once and
 * then handed out through getters, so their index order is a contract with any code that reads
 * them.
 */
package ego.emy.fertilization.service;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ego.emy.fertilization.GameController;
import ego.emy.fertilization.R;

import java.util.ArrayList;
import java.util.Objects;

public class InitView {
    private int screenWidth;
    private int screenHeight;
    private int centerX;
    private int centerY;
    /**
     * Side length in pixels of every square view. It is one fifth of the shorter screen side, so
     * five cells fit across that side.
     */
    private int sizeCell;
    private int minScreenSize;      //меньшая сторона экрана
    private int maxScreenSize;      //большая сторона экрана

    /**
     * Kept from setDisplayMetrics and handed out through getActivity. It is null until that call.
     */
    private Activity activity;

    private GameController gameController;

    private ImageView supportImg;
    private ArrayList<ImageView> imgBorderList;     //границы супров
    private ArrayList<ImageView> imgShadowBorderList;      //тени границ
    private ArrayList<ImageView> imgCellsList;      //супры
    private ArrayList<ImageView> imgShadowList;     //тени супров
    private ArrayList<ImageView> imgSeedList;       //Яйцо и точки
    private TextView statText;              //Текст победитель
    private ArrayList<ImageView> imgStatSeedList;   //3 картинки яйца и точек в статистике


    public Activity getActivity() {
        return activity;
    }

    /**
     * Each list getter returns the field itself, not a copy. Changes a caller makes are seen by
     * everyone, and the lists are null until initViewGameFragment has run.
     */
    public ArrayList<ImageView> getImgCellsList() {
        return imgCellsList;
    }

    public ArrayList<ImageView> getImgSeedList() {
        return imgSeedList;
    }

    public ArrayList<ImageView> getImgBorderList() {
        return imgBorderList;
    }

    public ArrayList<ImageView> getImgShadowBorderList() {
        return imgShadowBorderList;
    }

    public ArrayList<ImageView> getImgShadowList(){
        return imgShadowList;
    }


    /**
     * Вычисляем размеры экрана
     */
    public void setDisplayMetrics(Activity activity, GameController controller) {
        // Both references must be set before createMenuSetting is reached below, because that call
        // goes through gameController.
        gameController = controller;
        this.activity = activity;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // A null activity fails here with a NullPointerException, before any field derived from
        // the display is written.
        Objects.requireNonNull(activity).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Example: a 1080 x 1920 portrait screen gives min 1080 and max 1920. Landscape 1920 x
        // 1080 gives the same pair, so the sizes do not depend on orientation.
        minScreenSize = Math.min(screenHeight, screenWidth);
        maxScreenSize = Math.max(screenHeight, screenWidth);
        // Integer halves, so for 1080 x 1920 the center is (540, 960); an odd width such as 1081
        // also gives 540.
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        // 1080 / 5 = 216. Integer division drops the remainder, so 1079 gives 215, and five cells
        // can fall a few pixels short of the full side.
        sizeCell = minScreenSize / 5;

        // The decor view is the window's root, so the menu views are searched for across the whole
        // window, not within one fragment.
        View v = activity.getWindow().getDecorView();
        createMenuSetting(v);
    }

    //Создание элементов меню настроек
    private void createMenuSetting(View v) {
        gameController.createMenuSetting(v, sizeCell);
    }

    /**
     * Each group is looked up by id only while its list is empty. A later call with a new root
     * view keeps the views found on the first call, and only the resizing runs again.
     */
    public void initViewGameFragment(View v) {

        // supportImg and statText follow the same rule: they are looked up only while still null.
        if (supportImg == null) {
            supportImg = v.findViewById(R.id.supportImg);
        }
        if (statText==null){
            statText = v.findViewById(R.id.statImgText);
        }
        if (imgStatSeedList == null) {
            imgStatSeedList = new ArrayList<>(3);
        }
        if (imgStatSeedList.isEmpty()) {
            imgStatSeedList.add(v.findViewById(R.id.winSeedImgView1));
            imgStatSeedList.add(v.findViewById(R.id.winSeedImgView2));
            imgStatSeedList.add(v.findViewById(R.id.winSeedImgView3));
        }

        if (imgBorderList == null) {
            imgBorderList = new ArrayList<>(10);
        }
        // Two rows of five: indexes 0–4 hold border00–border04 and indexes 5–9 hold
        // border10–border14, so the index is row * 5 + column.
        if (imgBorderList.isEmpty()) {
            imgBorderList.add(v.findViewById(R.id.border00));
            imgBorderList.add(v.findViewById(R.id.border01));
            imgBorderList.add(v.findViewById(R.id.border02));
            imgBorderList.add(v.findViewById(R.id.border03));
            imgBorderList.add(v.findViewById(R.id.border04));

            imgBorderList.add(v.findViewById(R.id.border10));
            imgBorderList.add(v.findViewById(R.id.border11));
            imgBorderList.add(v.findViewById(R.id.border12));
            imgBorderList.add(v.findViewById(R.id.border13));
            imgBorderList.add(v.findViewById(R.id.border14));
        }

        if (imgShadowBorderList == null) {
            imgShadowBorderList = new ArrayList<>(10);
        }
        if (imgShadowBorderList.isEmpty()) {
            imgShadowBorderList.add(v.findViewById(R.id.shadow_border00));
            imgShadowBorderList.add(v.findViewById(R.id.shadow_border01));
            imgShadowBorderList.add(v.findViewById(R.id.shadow_border02));
            imgShadowBorderList.add(v.findViewById(R.id.shadow_border03));
            imgShadowBorderList.add(v.findViewById(R.id.shadow_border04));

            imgShadowBorderList.add(v.findViewById(R.id.shadow_border10));
            imgShadowBorderList.add(v.findViewById(R.id.shadow_border11));
            imgShadowBorderList.add(v.findViewById(R.id.shadow_border12));
            imgShadowBorderList.add(v.findViewById(R.id.shadow_border13));
            imgShadowBorderList.add(v.findViewById(R.id.shadow_border14));
        }


        if (imgCellsList == null) {
            imgCellsList = new ArrayList<>(25);
        }
        // Row-major 5 x 5 grid: the cell in row r and column c sits at index r * 5 + c. For
        // example, cell23 is at index 2 * 5 + 3 = 13.
        if (imgCellsList.isEmpty()) {
            imgCellsList.add(v.findViewById(R.id.cell00));
            imgCellsList.add(v.findViewById(R.id.cell01));
            imgCellsList.add(v.findViewById(R.id.cell02));
            imgCellsList.add(v.findViewById(R.id.cell03));
            imgCellsList.add(v.findViewById(R.id.cell04));

            imgCellsList.add(v.findViewById(R.id.cell10));
            imgCellsList.add(v.findViewById(R.id.cell11));
            imgCellsList.add(v.findViewById(R.id.cell12));
            imgCellsList.add(v.findViewById(R.id.cell13));
            imgCellsList.add(v.findViewById(R.id.cell14));

            imgCellsList.add(v.findViewById(R.id.cell20));
            imgCellsList.add(v.findViewById(R.id.cell21));
            imgCellsList.add(v.findViewById(R.id.cell22));
            imgCellsList.add(v.findViewById(R.id.cell23));
            imgCellsList.add(v.findViewById(R.id.cell24));

            imgCellsList.add(v.findViewById(R.id.cell30));
            imgCellsList.add(v.findViewById(R.id.cell31));
            imgCellsList.add(v.findViewById(R.id.cell32));
            imgCellsList.add(v.findViewById(R.id.cell33));
            imgCellsList.add(v.findViewById(R.id.cell34));

            imgCellsList.add(v.findViewById(R.id.cell40));
            imgCellsList.add(v.findViewById(R.id.cell41));
            imgCellsList.add(v.findViewById(R.id.cell42));
            imgCellsList.add(v.findViewById(R.id.cell43));
            imgCellsList.add(v.findViewById(R.id.cell44));
        }

        if (imgSeedList == null) {
            imgSeedList = new ArrayList<>(7);
        }
        // Fixed positions: index 0 is egg, 1–2 are player1–player2, and 3–6 are enemy1–enemy4.
        if (imgSeedList.isEmpty()) {
            imgSeedList.add(v.findViewById(R.id.egg));
            imgSeedList.add(v.findViewById(R.id.player1));
            imgSeedList.add(v.findViewById(R.id.player2));

            imgSeedList.add(v.findViewById(R.id.enemy1));
            imgSeedList.add(v.findViewById(R.id.enemy2));
            imgSeedList.add(v.findViewById(R.id.enemy3));
            imgSeedList.add(v.findViewById(R.id.enemy4));
        }

        if (imgShadowList == null) {
            imgShadowList = new ArrayList<>(25);
        }
        // Same row-major order as imgCellsList, so shadow index i pairs with cell index i.
        if (imgShadowList.isEmpty()) {
            imgShadowList.add(v.findViewById(R.id.shadow_cell00));
            imgShadowList.add(v.findViewById(R.id.shadow_cell01));
            imgShadowList.add(v.findViewById(R.id.shadow_cell02));
            imgShadowList.add(v.findViewById(R.id.shadow_cell03));
            imgShadowList.add(v.findViewById(R.id.shadow_cell04));

            imgShadowList.add(v.findViewById(R.id.shadow_cell10));
            imgShadowList.add(v.findViewById(R.id.shadow_cell11));
            imgShadowList.add(v.findViewById(R.id.shadow_cell12));
            imgShadowList.add(v.findViewById(R.id.shadow_cell13));
            imgShadowList.add(v.findViewById(R.id.shadow_cell14));

            imgShadowList.add(v.findViewById(R.id.shadow_cell20));
            imgShadowList.add(v.findViewById(R.id.shadow_cell21));
            imgShadowList.add(v.findViewById(R.id.shadow_cell22));
            imgShadowList.add(v.findViewById(R.id.shadow_cell23));
            imgShadowList.add(v.findViewById(R.id.shadow_cell24));

            imgShadowList.add(v.findViewById(R.id.shadow_cell30));
            imgShadowList.add(v.findViewById(R.id.shadow_cell31));
            imgShadowList.add(v.findViewById(R.id.shadow_cell32));
            imgShadowList.add(v.findViewById(R.id.shadow_cell33));
            imgShadowList.add(v.findViewById(R.id.shadow_cell34));

            imgShadowList.add(v.findViewById(R.id.shadow_cell40));
            imgShadowList.add(v.findViewById(R.id.shadow_cell41));
            imgShadowList.add(v.findViewById(R.id.shadow_cell42));
            imgShadowList.add(v.findViewById(R.id.shadow_cell43));
            imgShadowList.add(v.findViewById(R.id.shadow_cell44));
        }


        // Resizing runs on every call, even when the lists were already filled, so the current
        // sizeCell is reapplied to the stored views.
        setSizeCells();
    }

    /**
     * Writes straight into each view's existing layout params. Every view must already have
     * params, or getLayoutParams() returns null and the assignment throws.
     */
    private void setSizeCells() {
        supportImg.getLayoutParams().width = sizeCell;
        supportImg.getLayoutParams().height = sizeCell;

        // The support, stat, cell, shadow and seed views all become sizeCell x sizeCell squares.
        for (int i = 0; i < imgStatSeedList.size(); i++) {
            imgStatSeedList.get(i).getLayoutParams().height = sizeCell;
            imgStatSeedList.get(i).getLayoutParams().width = sizeCell;
        }

        for (int i = 0; i < imgCellsList.size(); i++) {
            imgCellsList.get(i).getLayoutParams().height = sizeCell;
            imgCellsList.get(i).getLayoutParams().width = sizeCell;
        }
        for (int i = 0; i < imgShadowList.size(); i++) {
            imgShadowList.get(i).getLayoutParams().height = sizeCell;
            imgShadowList.get(i).getLayoutParams().width = sizeCell;
        }
        for (int i = 0; i < imgSeedList.size(); i++) {
            imgSeedList.get(i).getLayoutParams().height = sizeCell;
            imgSeedList.get(i).getLayoutParams().width = sizeCell;
        }
        for (int i = 0; i < imgBorderList.size(); i++) {
            // Border strips are one cell wide and a tenth as thick. With sizeCell 216 that gives
            // 216 x 21, since 216 / 10 truncates to 21.
            imgBorderList.get(i).getLayoutParams().height = sizeCell / 10;
            imgBorderList.get(i).getLayoutParams().width = sizeCell;
        }
        for (int i = 0; i < imgShadowBorderList.size(); i++) {
            imgShadowBorderList.get(i).getLayoutParams().height = sizeCell / 10;
            imgShadowBorderList.get(i).getLayoutParams().width = sizeCell;
        }

    }

    /**
     * statText and imgStatSeedList, returned below, are set only in initViewGameFragment.
     */
    public ImageView getSupportImg() {
        return supportImg;
    }

    public TextView getStatText(){ return statText; }

    public ArrayList<ImageView> getImgStatSeedList(){ return imgStatSeedList; }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getSizeCell() {
        return sizeCell;
    }
}
