/*
 * Holds the connect screen's observable values, one MutableLiveData per item, as ViewModel state
 * that outlives configuration changes.
 */
package app.ui.connect;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ConnectViewModel extends ViewModel {
    /**
     * Raw MutableLiveData types mean no value type is checked at compile time, so observers must
     * cast what they read.
     */
    public final MutableLiveData connectState = new MutableLiveData();
    public final MutableLiveData serverCountry = new MutableLiveData();
    public final MutableLiveData serverCity = new MutableLiveData();
    public final MutableLiveData serverLoad = new MutableLiveData();
    public final MutableLiveData serverFlag = new MutableLiveData();
    public final MutableLiveData profileState = new MutableLiveData();
    public final MutableLiveData disconnectState = new MutableLiveData();
    public final MutableLiveData errorMessage = new MutableLiveData();
}
