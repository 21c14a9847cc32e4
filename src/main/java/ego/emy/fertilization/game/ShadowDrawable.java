/*
 * Chooses a shadow image and orientation for one grid cell from the values of its eight neighbours
 * in a 3×3 matrix. drawShadowCell reads seven of those neighbours in a fixed ring order, one order
 * for block cells and another for empty cells, and passes them to a lookup against a list of
 * seven-value patterns. The lookup is tried on the ring as read and then on the ring reversed,
 * which shows the same image rotated and flipped; a few hand-listed rings follow. Rings that match
 * nothing leave the cell with no image.
 */
package ego.emy.fertilization.game;

import android.view.View;
import android.widget.ImageView;

import ego.emy.fertilization.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ShadowDrawable {

    /**
     * Patterns are checked in insertion order and the first match wins, so an earlier entry hides
     * any later entry that also matches the same ring.
     */
    private final List<ShadowImg> blockShadowImgList = new ArrayList<>();
    private final List<ShadowImg> emptyShadowImgList;

    ShadowDrawable() {
        //BLOCK
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_15, new int[]{1, 0, 1, 0, 0, 0, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_16, new int[]{1, 0, 1, 0, 0, 1, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_22, new int[]{1, 0, 1, 1, 0, 0, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_17, new int[]{1, 0, 1, 1, 0, 1, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_18, new int[]{1, 0, 1, 1, 0, 0, 0}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_19, new int[]{1, 0, 1, 0, 0, 0, 0}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_20, new int[]{1, 0, 1, 1, 1, 0, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_21, new int[]{1, 0, 1, 0, 1, 0, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_07, new int[]{1, 1, 1, 0, 0, 0, 0}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_09, new int[]{0, 1, 1, 0, 0, 1, 1}));
        // A -1 in a pattern accepts any neighbour value at that position.
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_14, new int[]{1, 0, 1, 0, 1, -1, 0}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_04, new int[]{1, 0, 0, -1, 0, 0, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_05, new int[]{1, 1, 0, -1, 0, 0, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_06, new int[]{1, 1, 0, -1, 0, 1, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_09, new int[]{1, 1, 1, -1, 0, -1, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_09, new int[]{0, 0, 1, -1, 0, -1, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_13, new int[]{1, 0, 1, 1, 1, -1, -1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_11, new int[]{-1, -1, 1, 0, 0, 0, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_02, new int[]{1, 0, 0, -1, 0, -1, 0}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_03, new int[]{1, 1, 0, -1, 0, -1, 0}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_10, new int[]{-1, -1, 1, 1, 0, 1, 1}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_01, new int[]{0, -1, 0, -1, 0, -1, 0}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_08, new int[]{-1, -1, 1, 1, 0, -1, 0}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_07, new int[]{-1, -1, 1, 0, 0, -1, 0}));
        blockShadowImgList.add(new ShadowImg(R.drawable.shadow_12, new int[]{-1, -1, 1, 0, 1, -1, -1}));

        //EMPTY
        emptyShadowImgList = new ArrayList<>();
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_15, new int[]{0, 1, 0, 1, 1, 1, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_16, new int[]{0, 1, 0, 1, 1, 0, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_17, new int[]{0, 1, 0, 0, 1, 0, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_20, new int[]{0, 1, 0, 0, 0, 1, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_21, new int[]{0, 1, 0, 1, 0, 1, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_22, new int[]{0, 1, 0, 0, 1, 1, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_09, new int[]{1, 1, 0, 1, 1, 0, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_10, new int[]{1, 1, 0, 0, 1, 0, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_13, new int[]{0, 1, 0, 0, 0, 1, 1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_09, new int[]{-1, 0, 0, 1, 1, 0, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_08, new int[]{1, 1, 0, 0, 1, -1, 1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_12, new int[]{1, 1, 0, 1, 0, -1, 1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_12, new int[]{-1, 0, 0, 1, 0, 1, 1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_04, new int[]{0, 1, 1, -1, 1, 1, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_05, new int[]{0, 0, 1, -1, 1, 1, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_06, new int[]{0, 0, 1, -1, 1, 0, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_13, new int[]{0, 1, 0, 0, 0, 0, -1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_10, new int[]{-1, 0, 0, 0, 1, 0, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_18, new int[]{0, 1, 0, 0, 1, -1, 1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_19, new int[]{0, 1, 0, 1, 1, -1, 1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_07, new int[]{1, 1, 0, 1, 1, -1, 1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_11, new int[]{-1, -1, 0, 1, 1, 1, 0}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_14, new int[]{0, 1, 0, 1, 0, -1, -1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_02, new int[]{0, 1, 1, -1, 1, -1, 1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_03, new int[]{0, 0, 1, -1, 1, -1, 1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_07, new int[]{-1, 0, 0, 1, 1, -1, 1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_08, new int[]{-1, 0, 0, 0, 1, -1, 1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_12, new int[]{-1, 0, 0, 1, 0, 0, -1}));
        emptyShadowImgList.add(new ShadowImg(R.drawable.shadow_01, new int[]{1, -1, 1, -1, 1, -1, 1}));
    }

    /**
     * cellMatrix is indexed [row][column] with the cell itself at [1][1], and it must be at least
     * 3×3 or the reads throw.
     */
    void drawShadowCell(ImageView cell, int[][] cellMatrix, boolean isBlock) {
        if (isBlock) {
            // Block ring, clockwise from the top: top, top-right, right, bottom-right, bottom,
            // bottom-left, left; the top-left corner is not read.
            int[] points = new int[]{cellMatrix[0][1], cellMatrix[0][2], cellMatrix[1][2], cellMatrix[2][2], cellMatrix[2][1], cellMatrix[2][0], cellMatrix[1][0]};
            setShadowForBlock(cell, points);
        } else {
            // Empty ring, clockwise from the bottom: bottom, bottom-left, left, top-left, top,
            // top-right, right; the bottom-right corner is not read.
            int[] points = new int[]{cellMatrix[2][1], cellMatrix[2][0], cellMatrix[1][0], cellMatrix[0][0], cellMatrix[0][1], cellMatrix[0][2], cellMatrix[1][2]};
            setShadowForEmpty(cell, points);
        }
    }

    private void setShadowForEmpty(ImageView cell, int[] points) {
        // Every transform is reset because cells are redrawn, and an earlier mirror or special
        // case would otherwise leave its rotation behind. Rotating 180 on both X and Y turns the
        // image upside down and mirrored, which matches this ring starting at the bottom.
        cell.setRotation(0f);
        cell.setRotationX(+180f);
        cell.setRotationY(+180f);
        // Resource 0 clears the image, so a ring that matches nothing ends with an empty cell.
        cell.setImageResource(0);

        int shadowId = getShadowImg(points, emptyShadowImgList);
        if (shadowId != 0){//Standard
            cell.setImageResource(shadowId);
            return;
        }

        // Reading the ring backwards describes the mirror image of the neighbourhood, so one
        // pattern list serves both handednesses.
        int temp[] = new int[points.length];
        for (int i = 0, j = points.length - 1; j >= 0; i++, j--) {
            temp[i] = points[j];
        }
        shadowId = getShadowImg(temp, emptyShadowImgList);
        if (shadowId != 0) {//MIRROR
            cell.setImageResource(shadowId);
            // The rotations undo the mirroring so the image drawn for the reversed ring lines up
            // with the real neighbours.
            cell.setRotation(90f);
            cell.setRotationY(0f);
            cell.setRotationX(-180f);
            return;
        }

        // Rings that neither pattern list nor its reverse match are handled here, each with its
        // own image and orientation. If none of them matches either, the cell stays cleared.
        if (Arrays.equals(points, new int[]{1, 1, 0, 1, 1, 1, 0})
                || Arrays.equals(points, new int[]{1, 0, 0, 1, 1, 1, 0})
                || Arrays.equals(points, new int[]{0, 0, 0, 1, 1, 1, 0})) {
            cell.setImageResource(R.drawable.shadow_11);
            cell.setRotationX(+180f);
            return;
        }
        if (Arrays.equals(points, new int[]{1, 1, 0, 0, 1, 0, 0})) {
            cell.setImageResource(R.drawable.shadow_10);
            cell.setRotationX(+180f);
            return;
        }
        if (Arrays.equals(points, new int[]{0, 1, 1, 0, 0, 1, 1})
                || Arrays.equals(points, new int[]{0, 1, 1, 0, 0, 0, 1})
                || Arrays.equals(points, new int[]{0, 1, 1, 0, 0, 0, 0})) {
            cell.setImageResource(R.drawable.shadow_09);
            cell.setRotationY(0f);
            cell.setRotationX(0f);
            cell.setRotation(90f);
            return;
        }
        if (Arrays.equals(points, new int[]{1, 1, 0, 0, 1, 1, 0})
                || Arrays.equals(points, new int[]{0, 0, 0, 0, 1, 1, 0})
                || Arrays.equals(points, new int[]{1, 0, 0, 0, 1, 1, 0})
                || Arrays.equals(points, new int[]{0, 1, 0, 0, 1, 1, 0})) {
            cell.setImageResource(R.drawable.shadow_09);
            cell.setRotationY(0f);
            return;
        }
        if (Arrays.equals(points, new int[]{1, 1, 0, 0, 0, 1, 0})) {
            cell.setImageResource(R.drawable.shadow_13);
            cell.setRotationX(+180f);
            cell.setRotation(-90f);
            return;
        }
    }

    /**
     * Unlike the empty case, the base orientation has no rotation and the cell is made visible,
     * because block cells start from their ring's top.
     */
    private void setShadowForBlock(ImageView cell, int[] points) {
        cell.setRotation(0f);
        cell.setRotationX(0f);
        cell.setRotationY(0f);
        cell.setImageResource(0);
        cell.setVisibility(View.VISIBLE);

        int shadowId = getShadowImg(points, blockShadowImgList);
        if (shadowId != 0){//Standard
            cell.setImageResource(shadowId);
            return;
        }

        int temp[] = new int[points.length];
        for (int i = 0, j = points.length - 1; j >= 0; i++, j--) {
            temp[i] = points[j];
        }
        shadowId = getShadowImg(temp, blockShadowImgList);
        // Reversed block ring, e.g. {1,0,0,0,1,0,1} matches no pattern directly, but read
        // backwards as {1,0,1,0,0,0,1} it matches the first entry (shadow_15), which is then drawn
        // at -90 degrees and flipped on X.
        if (shadowId != 0) {//MIRROR
            cell.setImageResource(shadowId);
            cell.setRotation(-90f);
            cell.setRotationX(+180f);
            return;
        }

        // These two special checks do not return, but their rings differ, so at most one sets the
        // image; otherwise the cell stays visible with no image.
        if (Arrays.equals(points, new int[]{0, 0, 1, 0, 0, 1, 1})
                || Arrays.equals(points, new int[]{1, 1, 1, 1, 0, 0, 1})
                || Arrays.equals(points, new int[]{0, 0, 1, 1, 0, 0, 1})
                || Arrays.equals(points, new int[]{0, 1, 1, 1, 0, 0, 1})) {
            cell.setImageResource(R.drawable.shadow_09);
            cell.setRotationY(+180f);
        }
        if (Arrays.equals(points, new int[]{1, 0, 0, 1, 1, 1, 0})) {
            cell.setImageResource(R.drawable.shadow_09);
            cell.setRotation(-90f);
        }
    }

    // Returns the first image whose pattern matches the points (-1 in a pattern matches any value), or 0
    private int getShadowImg(int[] points, List<ShadowImg> shadowList) {
        // A pattern matches only when all seven positions agree or hold -1. Resource id 0 is the
        // not-found result, which the callers treat as no match.
        for (int i = 0; i < shadowList.size(); i++) {
            int correctPoint = 0;
            for (int j = 0; j < points.length; j++) {
                if (points[j] == shadowList.get(i).value[j] || shadowList.get(i).value[j] == -1) {
                    correctPoint++;
                }
                // After position j at most j+1 positions can have agreed, so correctPoint < j
                // means at least two mismatches and the pattern is dropped early. For example,
                // mismatches at positions 0 and 1 stop the scan at j = 1.
                if (j > correctPoint) break;
                if (correctPoint == points.length) {
                    return shadowList.get(i).img;
                }
            }
        }
        return 0;
    }

    /**
     * Pairs a drawable resource with the seven-value ring it matches; value must have the same
     * length as the ring being compared.
     */
    private class ShadowImg {
        int img;
        int[] value;

        ShadowImg(int img, int[] value) {
            this.img = img;
            this.value = value;
        }
    }
}
