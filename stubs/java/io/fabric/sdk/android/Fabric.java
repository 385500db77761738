// Stand-in for Fabric's io.fabric.sdk.android.Fabric: the real SDK can't run here.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Fabric {
    private static volatile Fabric singleton;
    private final List<Kit> kits = new ArrayList<>();

    private Fabric(Kit... kits) {
        for (Kit kit : kits) {
            this.kits.add(kit);
            this.kits.addAll(Arrays.asList(kit.getKits()));
        }
    }

    /** Initialises Fabric once with the given kits; later calls return the same instance. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) singleton = new Fabric(kits);
        return singleton;
    }

    /** The kit of that type, or null if it was not given to with(). Throws before with(). */
    public static <T extends Kit> T getKit(Class<T> type) {
        if (singleton == null) throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        for (Kit kit : singleton.kits) if (type.isInstance(kit)) return type.cast(kit);
        return null;
    }
}
