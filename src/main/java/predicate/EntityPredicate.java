/*
 * Predicate that matches an ApplicationEntity against the stored one through
 * FilterRunnable.hasSamePackageName; test casts its argument to ApplicationEntity, so any other
 * element type throws ClassCastException.
 */
package predicate;

import com.rg.nomadvpnkz.model.ApplicationEntity;
import com.rg.nomadvpnkz.service.FilterRunnable;

import java.util.function.Predicate;

public final class EntityPredicate implements Predicate<Object> {
    public final int kind;
    public final ApplicationEntity entity;

    /**
     * Kind 3 keeps the entities with the same package name as the given one.
     */
    public EntityPredicate(ApplicationEntity entity, int kind) {
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public final boolean test(Object object) {
        return FilterRunnable.hasSamePackageName(entity, (ApplicationEntity) object);
    }
}
