package com.rg.nomadvpnkz.service;

import android.content.pm.ApplicationInfo;

import java.util.function.Predicate;

public final /* synthetic */ class AppFilterPredicate implements Predicate<Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ int value;

    /**
     * The value comes first and the kind second.
     */
    public /* synthetic */ AppFilterPredicate(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object object) {
        int kind = this.kind;
        int value = this.value;
        // Kind 0 uses AppsRunnable.matchesFlag and every other kind uses
        // FilterRunnable.matchesSystemFlag. Any object that isn't an ApplicationInfo throws
        // ClassCastException.
        switch (kind) {
            default: {
                return FilterRunnable.matchesSystemFlag(value, (ApplicationInfo)object);
            }
            case 0:
        }
        return AppsRunnable.matchesFlag(value, (ApplicationInfo)object);
    }
}
