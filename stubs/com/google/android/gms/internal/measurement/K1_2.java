// Stand-in for a build-tool-merged helper: a finished gms task.
package com.google.android.gms.internal.measurement;

public final class K1_2 {
    public static P3.r_2 r(Object result) {
        return new P3.r_2(result);
    }
}
