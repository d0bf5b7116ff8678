/*
 * Stands in for guard.process.check.InitGuard (a closed process guard of unknown origin).
 * Plain stand-in: never asks the application to skip its start-up, and guards nothing.
 */
package guard.process.check;

import android.app.Application;

public class InitGuard {

    public static boolean shouldSkip(Application application) {
        return false;
    }

    public static void init(Application application) {
    }
}
