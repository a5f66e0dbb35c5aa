/*
 * Drives a grid whose tiles are FrameLayouts keyed "row-position" in a map, where each row holds
 * positions 0 to 5. The configuration pass works out, for each tile, which neighbouring positions
 * to show and hide when it is clicked and tags that info onto the view. On a click, the visibility
 * pass takes that info, checks whether the tile's neighbour is currently visible, picks the plain
 * or medium show/hide sets, and applies them to tiles in the same row. It also keeps the list of
 * visible view ids in step through the session helper. The configuration pass must therefore run
 * before any click is handled.
 */
package com.valdetra.fitness.utils.helper;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.valdetra.fitness.R;
import com.valdetra.fitness.models.GridTile_Layout;
import com.valdetra.fitness.utils.UT_GridSessionHandling;
import com.valdetra.fitness.utils.interfaces.IConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Grid_x3_LayoutManager implements IConstants
{
    /*--------------------------------------------*
     * creates TileInfo-Object for each tile.     *
     *--------------------------------------------*/
    public static void configureLayoutInfoOfSingleTilesInGrid(HashMap<String, FrameLayout> layoutList)
    {
        int row;
        int posInRow;

        for (FrameLayout layout : layoutList.values())
        {
            GridTile_Layout grid_tileInfotmp = new GridTile_Layout();

            // Reverse-looks-up this layout's map key to recover its row and position, so every key
            // must have the "row-position" form.
            int[] itemInfo = identifyClickedTile(layout, layoutList);

            row = itemInfo[0];
            posInRow = itemInfo[1];

            grid_tileInfotmp.setRowID(row);
            grid_tileInfotmp.setPosInRowID(posInRow);
            grid_tileInfotmp.setTileSize(returnTileSize(posInRow));

            // Positions 0 and 2 also get the medium-visibility variants and a nearby item.
            // Position 5 gets only row, position and size, and the remaining positions get just
            // the plain show/hide sets.
            switch(posInRow)
            {
                case 0:
                    // setup clicked item, i.e. item 0
                    grid_tileInfotmp.setTilesToShow(getLayoutIDsToShow(posInRow, false));
                    grid_tileInfotmp.setTilesToShow_MediumVis(getLayoutIDsToShow(posInRow, true));
                    grid_tileInfotmp.setTilesToHide(getLayoutIDsToHide(posInRow, false));
                    grid_tileInfotmp.setTilesToHide_MediumVis(getLayoutIDsToHide(posInRow, true));
                    grid_tileInfotmp.setNearbyItem(getNearbyItem(posInRow));
                    break;
                case 2:
                    // setup clicked item, i.e. item 2
                    grid_tileInfotmp.setTilesToShow(getLayoutIDsToShow(posInRow, false));
                    grid_tileInfotmp.setTilesToShow_MediumVis(getLayoutIDsToShow(posInRow, true));
                    grid_tileInfotmp.setTilesToHide(getLayoutIDsToHide(posInRow, false));
                    grid_tileInfotmp.setTilesToHide_MediumVis(getLayoutIDsToHide(posInRow, true));
                    grid_tileInfotmp.setNearbyItem(getNearbyItem(posInRow));
                    break;
                case 5:
                    // setup clicked item, i.e. item 5
                    break;
                default:
                    grid_tileInfotmp.setTilesToShow(getLayoutIDsToShow(posInRow, false));
                    grid_tileInfotmp.setTilesToHide(getLayoutIDsToHide(posInRow, false));
                    break;
            }
            // Stored under R.id.TAG_TILE_INFO so a click handler can read it back from the view.
            layout.setTag(R.id.TAG_TILE_INFO, grid_tileInfotmp);
        }
    }

    /*--------------------------------------------*
     * manages (sets) the visibility of tiles     *
     * which depends on the clicked tile and      *
     * and which of the other tiles are           *
     * currently visible, calls                   *
     * addTileToVisibleViewList to add the new    *
     * visible Views in the list.                 *
     *--------------------------------------------*/
    public static HashMap<String, Object> manageVisibilityOfTiles(GridTile_Layout frameLayoutInfoItem,
                                                                  List<Integer> visibleViews,
                                                                  HashMap<String, FrameLayout> tileLayoutList)
    {
        // Starts as the caller's list; after each add or remove call, the value that call returns
        // replaces it.
        List<Integer> updatedVisibleViewsList = visibleViews;

        int[] layoutsToShow;
        int[] layoutsToHide;
        FrameLayout checkItem;
        int row = frameLayoutInfoItem.getRowID();
        int nearbyItemID = frameLayoutInfoItem.getNearbyItem();
        // Evaluated before any visibility changes, so it reflects the grid as it was before this
        // click.
        boolean isNearbyItemVisible = isNearbyItemVisible(nearbyItemID, visibleViews, tileLayoutList, row);

        // decide which set of layouts will be shown and hide
        if (nearbyItemID != 0)
        {
            if (isNearbyItemVisible)
            {
                layoutsToShow = frameLayoutInfoItem.getTilesToShow_MediumVis();
                layoutsToHide = frameLayoutInfoItem.getTilesToHide_MediumVis();
            } else
            {
                layoutsToShow = frameLayoutInfoItem.getTilesToShow();
                layoutsToHide = frameLayoutInfoItem.getTilesToHide();
            }
        } else
        {
            layoutsToShow = frameLayoutInfoItem.getTilesToShow();
            layoutsToHide = frameLayoutInfoItem.getTilesToHide();
        }

        // set visible items
        for (int aLayoutsToShow : layoutsToShow)
        {
            // The key joins row and position, so row 2 and position 3 give "2-3", and that key
            // must exist in the map.
            checkItem = tileLayoutList.get(String.valueOf(row) + "-" + String.valueOf(aLayoutsToShow));

            checkItem.setVisibility(View.VISIBLE);
            updatedVisibleViewsList = UT_GridSessionHandling.addTileToVisibleViewList(updatedVisibleViewsList, checkItem.getId());
        }

        // set invisible items
        for (int aLayoutsToHide : layoutsToHide)
        {
            checkItem = tileLayoutList.get(String.valueOf(row) + "-" + String.valueOf(aLayoutsToHide));

            checkItem.setVisibility(View.GONE);
            updatedVisibleViewsList = UT_GridSessionHandling.removeTileFromVisibleViewList(updatedVisibleViewsList, checkItem.getId());
        }

        // Callers read the results back by these string keys and cast the Object values to their
        // real types.
        HashMap<String, Object> tileInfo = new HashMap<>();
        tileInfo.put("updatedList", updatedVisibleViewsList);
        tileInfo.put("isNearbyVisible", isNearbyItemVisible);
        tileInfo.put("layoutsToShow", layoutsToShow);
        tileInfo.put("layoutsToHide", layoutsToHide);

        return tileInfo;
    }

    /*--------------------------------------------*
     * check if layout has to be visible before   *
     * the new layout will be shown               *
     *--------------------------------------------*/
    public static int[] getLayoutIDsToShow(int posInRow, boolean isMediumVisible)
    {
        if (posInRow == 0)
        {
            if (isMediumVisible)
            {
                return new int[]{3, 2};
            }
            else
            {
                return new int[]{3};
            }
        }
        else if (posInRow == 1)
        {
            return new int[]{4};
        }
        else if (posInRow == 2)
        {
            if (isMediumVisible)
            {
                return new int[]{4, 0};
            }
            else
            {
                return new int[]{4};
            }
        }
        else if (posInRow == 3)
        {
            return new int[]{0, 1};
        }
        else if (posInRow == 4)
        {
            return new int[]{2, 1};
        }
        return null;
    }

    /*--------------------------------------------*
     * check the views which have to be hidden    *
     * before the new layout will be shown        *
     *--------------------------------------------*/
    public static int[] getLayoutIDsToHide(int posInRow, boolean isMediumVisible)
    {
        if (posInRow == 0)
        {
            if (isMediumVisible)
            {
                return new int[]{0, 4};
            }
            else
            {
                return new int[]{0, 1};
            }
        }
        else if (posInRow == 1)
        {
            return new int[]{1, 2};
        }
        else if (posInRow == 2)
        {
            if (isMediumVisible)
            {
                return new int[]{2, 3};
            }
            else
            {
                return new int[]{2, 1};
            }
        }
        else if (posInRow == 3)
        {
            return new int[]{3};
        }
        else if (posInRow == 4)
        {
            return new int[]{4};
        }
        return null;
    }

    /*--------------------------------------------*
     * get the item which is besides the actual   *
     * clicked tile.                              *
     *--------------------------------------------*/
    public static int getNearbyItem(int posInRow)
    {
        // Position 0 pairs with 4 and position 2 pairs with 3. Every other position returns 0,
        // which manageVisibilityOfTiles treats as having no neighbour.
        return switch (posInRow)
        {
            case 0 -> 4;
            case 2 -> 3;
            default -> 0;
        };
    }

    /*--------------------------------------------*
     * check the nearby(besides) item of the      *
     * clicked tile.                              *
     *--------------------------------------------*/
    public static boolean isNearbyItemVisible(int checkThisPos, List<Integer> currentVisibleViews, HashMap<String, FrameLayout> tileLayoutList, int currentRow)
    {
        Log.d("", "" +currentVisibleViews);

        boolean isNearbyVisible = false;
        // The lookup and the getId log run before the zero check, so the "row-0" tile must also be
        // in the map when there is no neighbour.
        FrameLayout checkItem = tileLayoutList.get(String.valueOf(currentRow) + "-" + String.valueOf(checkThisPos));
        Log.d("", "" +checkItem.getId());
        if (checkThisPos != 0)
        {
            Log.d("", "" +checkItem.getId());

            // The visible list holds view ids, so the tile's getId is matched against it. A null
            // list counts as not visible.
            if(currentVisibleViews != null && currentVisibleViews.contains(checkItem.getId()))
            {
                isNearbyVisible = true;
            }
        }
        return isNearbyVisible;
    }

    /*--------------------------------------------*
     * identifies which view was clicked and      *
     * returns the row which this view belongs to *
     * and its position. This is needed for       *
     * showing and hiding each next layouts.      *
     *--------------------------------------------*/
    public static int[] identifyClickedTile(FrameLayout clickedTile, HashMap<String, FrameLayout> tileLayoutList)
    {
        String keyOfRow = "";

        // Matches by object identity. If several keys point to the same layout, the last one met
        // in HashMap order wins.
        for (Map.Entry<String, FrameLayout> entrytmp : tileLayoutList.entrySet())
        {
            if (entrytmp.getValue() == clickedTile)
            {
                keyOfRow = entrytmp.getKey();
            }
        }

        String[] splittmp = keyOfRow.split("-");
        // For example, the key "1-3" yields {1, 3}.
        return new int[]{Integer.parseInt(splittmp[0]), Integer.parseInt(splittmp[1])};
    }

    /*--------------------------------------------*
     * determines the size of the tiles           *
     *--------------------------------------------*/
    public static String returnTileSize(int posInRow)
    {
        // Positions 0 to 2 are small, 3 and 4 are medium and 5 is large; any other position gives
        // null.
        return switch (posInRow)
        {
            case 0, 1, 2 -> "small";
            case 3, 4 -> "medium";
            case 5 -> "large";
            default -> null;
        };
    }
}
