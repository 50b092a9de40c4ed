package app.ui.connect;

import androidx.lifecycle.s0_2;
import androidx.lifecycle.z_2;

/**
 * Each field is final and built with the object, so its reference never changes.
 */
public final class ConnectViewModel extends s0_2 {
    public final z_2 connectState = new z_2();
    public final z_2 serverCountry = new z_2();
    public final z_2 serverCity = new z_2();
    public final z_2 serverLoad = new z_2();
    public final z_2 serverFlag = new z_2();
    public final z_2 profileState = new z_2();
    public final z_2 disconnectState = new z_2();
    public final z_2 errorMessage = new z_2();
}
