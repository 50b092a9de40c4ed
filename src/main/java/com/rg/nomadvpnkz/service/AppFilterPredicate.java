/*
 * Adapts a static flag check on ApplicationInfo to a Predicate: kind 0 calls
 * AppsRunnable.matchesFlag with the stored value, and any other kind calls
 * FilterRunnable.matchesSystemFlag.
 */
package com.rg.nomadvpnkz.service;

import android.content.pm.ApplicationInfo;

import java.util.function.Predicate;

public final class AppFilterPredicate implements Predicate<Object> {
    public final int kind;
    public final int value;

    /**
     * The arguments come value first and kind second, the reverse of the field order.
     */
    public AppFilterPredicate(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object object) {
        switch (kind) {
            default: {
                // The cast throws ClassCastException if tested with anything other than
                // ApplicationInfo.
                return FilterRunnable.matchesSystemFlag(value, (ApplicationInfo)object);
            }
            case 0:
        }
        return AppsRunnable.matchesFlag(value, (ApplicationInfo)object);
    }
}
