/*
 * Function that maps an ApplicationEntity to its package name through
 * FilterRunnable.packageNameOf; a non-entity argument throws ClassCastException.
 */
package predicate;

import com.rg.nomadvpnkz.model.ApplicationEntity;
import com.rg.nomadvpnkz.service.FilterRunnable;

import java.util.function.Function;

public final class PackageNameMapper implements Function<Object, String> {
    public final int kind;

    /**
     * Kind 4 maps an entity to its package name.
     */
    public PackageNameMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final String apply(Object object) {
        return FilterRunnable.packageNameOf((ApplicationEntity) object);
    }
}
