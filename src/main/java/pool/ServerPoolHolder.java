package pool;

import com.rg.nomadvpnkz.model.PoolModel;

import java.util.ArrayList;

/**
 * The server pools that MainActivity builds, in the order it adds them; a pool's id is its index.
 */
public class ServerPoolHolder {
    private static final ServerPoolHolder instance = new ServerPoolHolder();

    public final ArrayList<PoolModel> pools = new ArrayList<>();

    public static ServerPoolHolder getInstance() {
        return instance;
    }
}
