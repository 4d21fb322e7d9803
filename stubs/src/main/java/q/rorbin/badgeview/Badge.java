// Stand-in for BadgeView (q.rorbin.badgeview): the fluent badge interface returned by QBadgeView.bindTarget.
// Written from this app's call sites.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge bindTarget(View view);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeNumber(int badgeNum);
}
