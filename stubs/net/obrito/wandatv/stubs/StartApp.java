package net.obrito.wandatv.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import net.obrito.wandatv.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, doing the host's part and no more: Robolectric stands in for the Android device. It
 * serves the sample in stubs/sample through the provider's stand-in, launches MainActivity, prints
 * what its screen shows, then picks the second region and prints the screen again.
 * Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public final class StartApp {

    @Test
    public void start() throws Exception {
        ProviderStandIn standIn = new ProviderStandIn(Paths.get("stubs/sample"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> activity.adsView.length() > 0);
        System.out.println(screen(activity));
        activity.regionsView.setSelection(1);
        idleUntil(() -> activity.selectedRegion.getIntValue() == 1);
        System.out.println(screen(activity));
        standIn.stop();
    }

    // Runs the main looper's tasks until the background work has shown what it loaded, 10 s at most
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // On a device the main looper runs by itself; here queued tasks run only at each idle()
        // call, after a 50 ms sleep for background threads.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String screen(MainActivity activity) {
        StringBuilder regions = new StringBuilder();
        for (int i = 0; i < activity.regionsView.getCount(); i++) {
            regions.append(i == activity.regionsView.getSelectedItemPosition() ? "[" + activity.regionsView.getItemAtPosition(i) + "] " : activity.regionsView.getItemAtPosition(i) + " ");
        }
        return "Anuncios: " + activity.adsView.getText() + "\nRegiones: " + regions + "\nCanales:\n" + activity.channelsView.getText();
    }
}
