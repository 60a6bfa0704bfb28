package id.web.idm.code.ui;

import com.google.android.gms.internal.measurement.K1_2;

import kotlin.enums.EnumEntries;

/** User's theme preference: follow the system or force light/dark. */
public enum ThemeSetting {
    SYSTEM,
    LIGHT,
    DARK;

    /**
     * Built once from values(). Every getEntries call returns this same object.
     */
    private static final EnumEntries $ENTRIES = K1_2.q(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
