/*
 * One class holding two predicates, chosen by kind in test(): kind 2 checks an entity against the
 * stored list with FilterRunnable.isNotInList, and any other kind compares a ServerModel with the
 * stored one through StatsRunnable.isSameServer.
 */
package predicate;

import com.rg.nomadvpnkz.model.ApplicationEntity;
import com.rg.nomadvpnkz.model.ServerModel;
import com.rg.nomadvpnkz.service.FilterRunnable;
import com.rg.nomadvpnkz.service.StatsRunnable;

import java.util.List;
import java.util.function.Predicate;

public final class ExistingAppPredicate implements Predicate<Object> {
    public final int kind;
    public final Object value;

    /**
     * Kind 2 keeps entities missing from the list given as value; kind 3 keeps the servers with
     * the same server id as the one given as value.
     */
    public ExistingAppPredicate(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object object) {
        switch (kind) {
            case 2:
                // For kind 2, value must be a List of ApplicationEntity; the generic part of the
                // cast is unchecked, so a wrong element type shows only when the elements are
                // used.
                return FilterRunnable.isNotInList((List<ApplicationEntity>) value, (ApplicationEntity) object);
            default:
                return StatsRunnable.isSameServer((ServerModel) object, (ServerModel) value);
        }
    }
}
