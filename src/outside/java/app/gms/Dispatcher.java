/*
 * Keeps one shared INSTANCE, built at class load from an f_2 object. Its c field gets a new
 * TaggedHandler(17, 0) and its d_3 field the main looper, each only when null, and both are then
 * passed to the constructor.
 */
package app.gms;

import android.os.Looper;

import core.TaggedHandler;

public final class Dispatcher{

	public static final Dispatcher INSTANCE;
	
	public final TaggedHandler handler;

	public Dispatcher (TaggedHandler handler, Looper looper){
		this.handler = handler;
	}
	
	static {
		androidx.appcompat.app.f_2 pInstance = new androidx.appcompat.app.f_2(27);
		if(pInstance.c == null){
			pInstance.c = new TaggedHandler(17, 0);
		}
		if(pInstance.d_3 == null){
			pInstance.d_3 = Looper.getMainLooper();
		}
		INSTANCE = new Dispatcher((TaggedHandler) pInstance.c, (Looper) pInstance.d_3);
	}
}
