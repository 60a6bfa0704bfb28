// Stand-in for build-tool-merged helpers: Kotlin's enum entries (reachable from Java only) and a finished gms task.
package com.google.android.gms.internal.measurement;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class K1_2 {
    public static <E extends Enum<E>> EnumEntries<E> q(E[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }

    public static P3.r_2 r(Object result) {
        return new P3.r_2(result);
    }
}
