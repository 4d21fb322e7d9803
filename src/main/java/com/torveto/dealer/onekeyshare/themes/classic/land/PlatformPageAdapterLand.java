/*
 * Landscape layout of the platform grid: six columns of 80dp cells, against four columns of 96dp
 * in portrait. All cell building is inherited unchanged.
 */
package com.torveto.dealer.onekeyshare.themes.classic.land;

import com.torveto.dealer.onekeyshare.themes.classic.PlatformPage;
import com.torveto.dealer.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * Landscape cells: a wide row of six lower cells.
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    protected int getCellHeightDp() {
        return 80;
    }
}
