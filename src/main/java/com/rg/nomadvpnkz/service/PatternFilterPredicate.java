package com.rg.nomadvpnkz.service;

import android.content.pm.ApplicationInfo;

import java.util.function.Predicate;
import java.util.regex.Pattern;

public final /* synthetic */ class PatternFilterPredicate implements Predicate<Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Pattern pattern;

    /**
     * The pattern comes first and the kind second.
     */
    public /* synthetic */ PatternFilterPredicate(Pattern pattern, int kind) {
        this.kind = kind;
        this.pattern = pattern;
    }

    @Override
    public final boolean test(Object object) {
        int kind = this.kind;
        Pattern pattern = this.pattern;
        // Kind 0 uses isPackageOutsidePattern and kind 1 uses hasIconOutsidePattern. Any other
        // kind uses FilterRunnable.isUnmatchedWithIcon. Every object must be an ApplicationInfo.
        switch (kind) {
            default: {
                return FilterRunnable.isUnmatchedWithIcon(pattern, (ApplicationInfo)object);
            }
            case 1: {
                return AppsRunnable.hasIconOutsidePattern(pattern, (ApplicationInfo)object);
            }
            case 0:
        }
        return AppsRunnable.isPackageOutsidePattern(pattern, (ApplicationInfo)object);
    }
}
