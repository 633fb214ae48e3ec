/*
 * Two-method contract for subscribing to and unsubscribing from an Activity.
 */
package activity.subscription;

import android.app.Activity;

public interface ActivitySubscriber {
    void subscribe(Activity activity);

    void unsubscribe(Activity activity);
}
