/*
 * Holds a BurnService reference and a list of integer-state listeners shared through the static
 * instance field. notifyBurnState passes one state value to every registered listener, and
 * finishBurn ends a burn on the service and records its result.
 */
package app.audio.ui;

import com.midetor.audio.activity.BurnService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class BurnManager {
    public static BurnManager instance;

    /**
     * A listener added during a notification is not called for that notification, because the loop
     * walks the array as it was when iteration began.
     */
    public final CopyOnWriteArrayList<IntValueCallback> listeners = new CopyOnWriteArrayList<>();

    public BurnService service;

    public void notifyBurnState(int state) {
        // 遍历列表并防止 ConcurrentModificationException
        for (IntValueCallback listener : listeners) {
            listener.onValueChanged(state);
        }
    }

    /**
     * Does nothing when no service is set. Otherwise it clears isBurning and removes the
     * foreground notification. If both a DAO and a current record exist, it also stores today's
     * date and the service's play count against that record's id.
     */
    public void finishBurn() {

        if (service != null) {

            service.isBurning = false;

            // delete notification
            service.stopForeground(true);

            // save burn record
            if (service.burnDao != null && service.currentData != null) {

                // Locale.ENGLISH keeps the digits of the yyyy.MM.dd date in ASCII whatever the
                // device locale is.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                String date = dateFormat.format(new Date());

                service.burnDao.updateBurnTime(service, service.currentData.getId(), date, String.valueOf(service.playCount));
            }
        }
    }
}
