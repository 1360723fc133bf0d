/*
 * Base for app tests: AppRunner runs them, and Phone.startBackend() is called once per test class
 * before any of its tests.
 */
package best.sometimes;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;

/** Runs under Robolectric with the backend stand-in up before the app starts. */
@RunWith(AppRunner.class)
public abstract class AppCase {

    @BeforeClass
    public static void startBackend() {
        Phone.startBackend();
    }
}
