/*
 * Process-wide holder of the pool list, created eagerly when the class loads.
 */
package pool;

import com.rg.nomadvpnkz.model.PoolModel;

import java.util.ArrayList;

/**
 * The server pools that MainActivity builds, in the order it adds them; a pool's id is its index.
 */
public class ServerPoolHolder {
    private static final ServerPoolHolder instance = new ServerPoolHolder();

    /**
     * Adds a pool only at the index of its id: MainActivity adds its pools on every create, and the
     * first ones, rated since, stay.
     */
    public final ArrayList<PoolModel> pools = new ArrayList<PoolModel>() {
        @Override
        public boolean add(PoolModel pool) {
            // A pool whose id is not the current size is refused with false and no exception: with
            // 3 pools held, a pool of id 3 is appended and another pool of id 0 is dropped.
            return pool.getId() == size() && super.add(pool);
        }
    };

    public static ServerPoolHolder getInstance() {
        return instance;
    }
}
