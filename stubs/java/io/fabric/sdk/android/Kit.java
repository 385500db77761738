// Stand-in for Fabric's io.fabric.sdk.android.Kit: the real SDK can't run here.
package io.fabric.sdk.android;

public abstract class Kit {
    /** Kits bundled inside this one (Crashlytics carries Answers). */
    public Kit[] getKits() {
        return new Kit[0];
    }
}
