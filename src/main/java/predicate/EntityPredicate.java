package predicate;

import com.rg.nomadvpnkz.model.ApplicationEntity;
import com.rg.nomadvpnkz.service.FilterRunnable;

import java.util.function.Predicate;

public final /* synthetic */ class EntityPredicate implements Predicate<Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ApplicationEntity entity;

    /**
     * Kind 3 keeps the entities with the same package name as the given one.
     */
    public /* synthetic */ EntityPredicate(ApplicationEntity entity, int kind) {
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public final boolean test(Object object) {
        return FilterRunnable.hasSamePackageName(entity, (ApplicationEntity) object);
    }
}
