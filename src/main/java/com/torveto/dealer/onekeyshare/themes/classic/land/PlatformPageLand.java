/*
 * Landscape variant of the classic platform page: onCreate requests sensor-driven landscape
 * orientation before running the base setup, and newAdapter gives the cells to a
 * PlatformPageAdapterLand instead of the base adapter.
 */
package com.torveto.dealer.onekeyshare.themes.classic.land;

import com.torveto.dealer.onekeyshare.OnekeyShareThemeImpl;
import com.torveto.dealer.onekeyshare.themes.classic.PlatformPage;
import com.torveto.dealer.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl impl) {
        super(impl);
    }

	public void onCreate() {
        requestSensorLandscapeOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterLand(this, cells);
	}

}
