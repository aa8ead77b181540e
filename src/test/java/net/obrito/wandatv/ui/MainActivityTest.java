/*
 * Runs MainActivity against ProviderStandIn serving stubs/sample and checks the first load:
 * channels, ads, the ads cached in preferences under last_ads, and a 300000 ms (5 minute) refresh
 * interval. It then picks region 1, recreates the activity and checks that the selection and that
 * region's channels come back.
 */
package net.obrito.wandatv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;

import net.obrito.wandatv.stubs.ProviderStandIn;
import net.obrito.wandatv.stubs.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public final class MainActivityTest {

    @Test
    public void showsTheFetchedCatalogAndAdsAndKeepsTheRegionWhenRecreated() throws Exception {
        ProviderStandIn standIn = new ProviderStandIn(Paths.get("stubs/sample"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Loading is background work, so the checks wait for the ads text; idleUntil gives up
        // quietly after its limit, and the assertions below then fail.
        StartApp.idleUntil(() -> activity.adsView.length() > 0);
        assertEquals("7  Teletica\n6  Repretel\n", activity.channelsView.getText().toString());
        assertTrue(activity.adsView.getText().toString().startsWith("Pizza Roma: Envíos gratis (2222 1234)"));
        assertTrue(activity.adsRepository.prefs.getString("last_ads", "").contains("Ferretería El Clavo"));
        assertEquals(300000L, activity.adsRepository.getRefreshIntervalMs());

        activity.regionsView.setSelection(1);
        StartApp.idleUntil(() -> activity.selectedRegion.getIntValue() == 1);
        // recreate() builds a new activity, so region 1 must be carried across, and the new
        // channel list must be waited for again.
        MainActivity recreated = controller.recreate().get();
        StartApp.idleUntil(() -> recreated.channelsView.length() > 0);
        assertEquals(1, recreated.selectedRegion.getIntValue());
        assertEquals("2  TVN\n4  Telemetro\n", recreated.channelsView.getText().toString());
        standIn.stop();
    }
}
