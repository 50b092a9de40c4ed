/*
 * Wraps a regex Pattern in a Predicate over ApplicationInfo and picks the check by kind. Kind 0
 * calls AppsRunnable.isPackageOutsidePattern, kind 1 calls AppsRunnable.hasIconOutsidePattern, and
 * any other kind calls FilterRunnable.isUnmatchedWithIcon.
 */
package com.rg.nomadvpnkz.service;

import android.content.pm.ApplicationInfo;

import java.util.function.Predicate;
import java.util.regex.Pattern;

public final class PatternFilterPredicate implements Predicate<Object> {
    public final int kind;
    public final Pattern pattern;

    public PatternFilterPredicate(Pattern pattern, int kind) {
        this.kind = kind;
        this.pattern = pattern;
    }

    @Override
    public final boolean test(Object object) {
        switch (kind) {
            default: {
                return FilterRunnable.isUnmatchedWithIcon(pattern, (ApplicationInfo)object);
            }
            case 1: {
                return AppsRunnable.hasIconOutsidePattern(pattern, (ApplicationInfo)object);
            }
            // Kind 0 leaves the switch without returning and reaches the return below.
            case 0:
        }
        return AppsRunnable.isPackageOutsidePattern(pattern, (ApplicationInfo)object);
    }
}
