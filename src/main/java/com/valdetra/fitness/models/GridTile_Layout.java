/*
 * Carries, for one grid event, which tiles to hide and which to show, each as a plain list and a
 * medium-visibility list, plus a row id, a position in the row, a nearby item and the tile size.
 * It is a plain holder with no logic. Setters store the given arrays and getters return those same
 * references, so changing a returned array changes the stored one.
 */
package com.valdetra.fitness.models;

/**
 * @see container class for entries of Rows and Columns which should get updated
 *      after event.
 */
public class GridTile_Layout {

    /**
     * All four arrays stay null until they are set, so readers must handle null.
     */
    private int[] mTilesToHide, mTilesToHide_MediumVis, mTilesToShow, mTilesToShow_MediumVis;
    /**
     * These default to 0 when they are never set.
     */
    private int mRowID, mPosInRowID, mNearbyItem;
    private String mTileSize;

    public int[] getTilesToShow() {
        return mTilesToShow;
    }

    public void setTilesToShow(int[] mTilesToShow) {
        this.mTilesToShow = mTilesToShow;
    }

    public int[] getTilesToShow_MediumVis() {
        return mTilesToShow_MediumVis;
    }

    public void setTilesToShow_MediumVis(int[] mTilesToShow_MediumVis) {
        this.mTilesToShow_MediumVis = mTilesToShow_MediumVis;
    }

    public int[] getTilesToHide() {
        return mTilesToHide;
    }

    public void setTilesToHide(int[] mTilesToHide) {
        this.mTilesToHide = mTilesToHide;
    }

    public int[] getTilesToHide_MediumVis() {
        return mTilesToHide_MediumVis;
    }

    public void setTilesToHide_MediumVis(int[] mTilesToHide_MediumVis) {
        this.mTilesToHide_MediumVis = mTilesToHide_MediumVis;
    }

    public String getTileSize() {
        return mTileSize;
    }

    public void setTileSize(String mTileSize) {
        this.mTileSize = mTileSize;
    }

    public int getRowID() {
        return mRowID;
    }

    public void setRowID(int mRowID) {
        this.mRowID = mRowID;
    }

    public int getPosInRowID() {
        return mPosInRowID;
    }

    public void setPosInRowID(int mPosInRowID) {
        this.mPosInRowID = mPosInRowID;
    }

    public int getNearbyItem() {
        return mNearbyItem;
    }

    public void setNearbyItem(int mNearbyItem) {
        this.mNearbyItem = mNearbyItem;
    }
}
