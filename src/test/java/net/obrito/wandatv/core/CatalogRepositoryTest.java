/*
 * Robolectric tests of CatalogRepository against files in a temporary folder, which standIn serves
 * while it records every request URI. Each test gets a fresh repository on the application
 * context. serve writes a response file, and deleting that file or stopping standIn drives the
 * fallback paths.
 */
package net.obrito.wandatv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.obrito.wandatv.stubs.ProviderStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public final class CatalogRepositoryTest {
    /**
     * A one-region catalog with region cr; %d is the catalog_version each test fills in, and the
     * 3600-second refresh_interval is stored as 3600000 ms.
     */
    private static final String CATALOG = "{\"schema_version\":1,\"catalog_version\":%d,\"meta\":{\"refresh_interval\":3600},"
            + "\"regions\":[{\"id\":\"cr\",\"name\":\"Costa Rica\",\"channels\":[{\"id\":\"cr-7\",\"name\":\"Teletica\",\"number\":\"7\"}]}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ProviderStandIn standIn;
    private Context context;
    private CatalogRepository repository;

    @Before
    public void start() throws Exception {
        standIn = new ProviderStandIn(folder.getRoot().toPath());
        context = RuntimeEnvironment.getApplication();
        repository = new CatalogRepository(context);
    }

    @After
    public void stop() {
        standIn.stop();
    }

    private void serve(String file, String body) throws Exception {
        Files.write(folder.getRoot().toPath().resolve(file), body.getBytes(StandardCharsets.UTF_8));
    }

    private static String regionId(ChannelCatalog catalog) {
        return ((Region) catalog.regions.get(0)).id;
    }

    @Test
    public void oldPreferencesMoveOnce() {
        SharedPreferences old = context.getSharedPreferences("wandatv_channel_catalog_prefs", 0);
        old.edit().putString("last_catalog", "{}").putLong("last_fetch_time", 5L).putLong("refresh_interval_ms", 0L).putString("session_id", "s1").apply();
        // Cleared because the repository built in start has already run the move and set its flag.
        context.getSharedPreferences("wandatv_preferences", 0).edit().clear().apply();
        new CatalogRepository(context);
        SharedPreferences prefs = context.getSharedPreferences("wandatv_preferences", 0);
        assertTrue(prefs.getBoolean("migrated_catalog_prefs", false));
        assertEquals("{}", prefs.getString("last_catalog", null));
        assertEquals(5L, prefs.getLong("last_fetch_time", 0L));
        // The zero interval is not carried over.
        assertFalse(prefs.contains("refresh_interval_ms"));
        assertEquals("s1", prefs.getString("session_id", null));
        context.getSharedPreferences("wandatv_channel_catalog_prefs", 0).edit().putString("session_id", "s2").apply();
        new CatalogRepository(context);
        // The later change in the old store is not copied, because the flag stops a second move.
        assertEquals("s1", prefs.getString("session_id", null));
    }

    @Test
    public void fetchedCatalogIsStoredAndServedFromCacheUntilForced() throws Exception {
        serve("channels.json", String.format(CATALOG, 2));
        ChannelCatalog fetched = repository.loadCatalog(false);
        // The first load fetches, since nothing is cached yet.
        assertFalse(fetched.fromCache);
        assertEquals("cr", regionId(fetched));
        assertEquals(fetched.getRaw(), repository.prefs.getString("last_catalog", null));
        assertEquals(fetched.fetchedAt, repository.prefs.getLong("last_fetch_time", 0L));
        assertEquals(3600000L, repository.prefs.getLong("refresh_interval_ms", 0L));

        ChannelCatalog cached = repository.loadCatalog(false);
        assertTrue(cached.fromCache);
        assertEquals("cr", regionId(cached));
        // Within the hour-long interval the second load makes no request.
        assertEquals(1, standIn.requests.size());

        repository.loadCatalog(true);
        // A forced load fetches even while the cache is fresh.
        assertEquals(2, standIn.requests.size());
    }

    @Test
    public void olderInvalidOrFailedFetchFallsBackToCacheOrBundled() throws Exception {
        serve("channels.json", String.format(CATALOG, 0));
        // A fetched catalog with catalog_version 0 is not used. The bundled catalog, whose first
        // region is gt, comes back marked as from the cache, and nothing is stored.
        ChannelCatalog bundled = repository.loadCatalog(false);
        assertEquals("gt", regionId(bundled));
        assertTrue(bundled.fromCache);
        assertNull(repository.prefs.getString("last_catalog", null));

        serve("channels.json", String.format(CATALOG, 2));
        repository.loadCatalog(true);
        serve("channels.json", "{\"schema_version\":2}");
        // A schema 2 answer parses to the empty catalog, so the stored cr catalog is served
        // instead.
        assertEquals("cr", regionId(repository.loadCatalog(true)));
        Files.delete(folder.getRoot().toPath().resolve("channels.json"));
        // A missing file also falls back to the cache.
        assertEquals("cr", regionId(repository.loadCatalog(true)));
        standIn.stop();
        // With standIn stopped no request succeeds, and even a forced load serves the cache.
        ChannelCatalog offline = repository.loadCatalog(true);
        assertTrue(offline.fromCache);
        assertEquals("cr", regionId(offline));

        repository.prefs.edit().putInt("pref_catalog_source", 1).apply();
        // pref_catalog_source 1 gives the bundled catalog although a cached one exists.
        assertEquals("gt", regionId(repository.loadCatalog(false)));
    }

    @Test
    public void fetchAdsFollowsTheDistrictsAnswer() throws Exception {
        // The ads for district cr are answered from anuncios-cr.json; channels.json serves the
        // later catalog request.
        serve("anuncios-cr.json", "{\"meta\":{\"refresh_interval\":30},\"anuncios\":[{\"negocio\":\"Pizza Roma\",\"texto\":\"envíos gratis\"}]}");
        serve("channels.json", String.format(CATALOG, 2));
        AdsResult result = repository.fetchAds("cr");
        // 30 seconds comes back as 60000 ms, not 30000.
        assertEquals(60000L, result.refreshIntervalMs);
        assertEquals("Envíos gratis", ((AdItem) result.ads.get(0)).text);

        AdsResult missing = repository.fetchAds("pa");
        assertTrue(missing.ads.isEmpty());
        // A district with no file gives no ads and a 600000 ms interval.
        assertEquals(600000L, missing.refreshIntervalMs);

        repository.loadCatalog(true);
        List<URI> requests = standIn.requests;
        // Cuts the sid value out of the first request's query.
        String sid = requests.get(0).getQuery().replaceAll(".*sid=([^&]*).*", "$1");
        assertFalse(sid.isEmpty());
        assertTrue(requests.get(2).getPath().endsWith("/channels"));
        // Request 2 is the catalog fetch; it carries the same sid as the ads requests, followed by
        // another parameter.
        assertTrue(requests.get(2).getQuery().contains("sid=" + sid + "&"));
    }

    @Test
    public void cachedAdsAndIntervalComeBackFromPreferences() throws Exception {
        List ads = Arrays.asList(new AdItem("Pizza Roma", "555", "Envíos gratis"), new AdItem("Anuncio", "", ""));
        // The second ad has empty text and is not loaded back.
        repository.prefs.edit().putString("last_ads", CatalogRepository.adsToJson(ads)).apply();
        List cached = repository.loadCachedAds();
        assertEquals(1, cached.size());
        AdItem ad = (AdItem) cached.get(0);
        assertEquals(Arrays.asList("Pizza Roma", "555", "Envíos gratis"), Arrays.asList(ad.title, ad.phone, ad.text));

        // With nothing stored the interval is 600000 ms; a stored 1000 is read back as 60000.
        assertEquals(600000L, repository.getRefreshIntervalMs());
        repository.prefs.edit().putLong("refresh_interval_ms", 1000L).apply();
        assertEquals(60000L, repository.getRefreshIntervalMs());
    }
}
