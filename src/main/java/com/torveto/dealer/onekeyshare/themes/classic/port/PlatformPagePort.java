/*
 * Portrait variant of the classic platform page: onCreate requests sensor-driven portrait
 * orientation before running the base setup, and newAdapter gives the cells to a
 * PlatformPageAdapterPort instead of the base adapter.
 */
package com.torveto.dealer.onekeyshare.themes.classic.port;

import com.torveto.dealer.onekeyshare.OnekeyShareThemeImpl;
import com.torveto.dealer.onekeyshare.themes.classic.PlatformPage;
import com.torveto.dealer.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {

    public PlatformPagePort(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    public void onCreate() {
        requestSensorPortraitOrientation();
        super.onCreate();
    }

	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterPort(this, cells);
	}


}
