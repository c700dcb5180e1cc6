// Stand-in for the mediation SDK (not served by any registry here): it maps units to placements,
// and has none configured.
package org.trade.saturn.stark.core.strategy;

import android.content.Context;

public class UnitStrategy {
    private static final UnitStrategy sInstance = new UnitStrategy();

    public static UnitStrategy getInstance(Context context) {
        return sInstance;
    }

    public String getMediationPlacementId(String unit) {
        return null;
    }
}
