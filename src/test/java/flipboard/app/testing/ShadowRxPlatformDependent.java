/*
 * Robolectric shadow that replaces RxJava's resolveAndroidApiVersion so it returns the simulated
 * API level from RuntimeEnvironment instead of the value read through the class loader. It takes
 * effect only where the shadow is registered in the Robolectric configuration.
 */
package flipboard.app.testing;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1.x asks the system class loader for android.os.Build$VERSION, which under Maven is the
 * un-instrumented android-all jar; answer with Robolectric's API level instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowRxPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return RuntimeEnvironment.getApiLevel();
    }
}
