package id.web.idm.code.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** User's theme preference: follow the system or force light/dark. */
public enum ThemeSetting {
    SYSTEM,
    LIGHT,
    DARK;

    /**
     * Built once from values(). Every getEntries call returns this same object.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
