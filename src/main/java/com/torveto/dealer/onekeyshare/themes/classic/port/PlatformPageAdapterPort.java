/*
 * Portrait layout of the platform grid: four columns of 96dp cells, against six columns of 80dp in
 * landscape. All cell building is inherited from the base adapter.
 */
package com.torveto.dealer.onekeyshare.themes.classic.port;

import com.torveto.dealer.onekeyshare.themes.classic.PlatformPage;
import com.torveto.dealer.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * Portrait cells: four per row, taller than in landscape.
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    protected int getCellHeightDp() {
        return 96;
    }
}
