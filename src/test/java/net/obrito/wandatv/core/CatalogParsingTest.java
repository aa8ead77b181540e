/*
 * Unit tests of CatalogRepository's static parsers on literal JSON: catalog parsing, version
 * reading, ads parsing and the text tidying helpers. Each test pins the exact output for inputs
 * that mix good entries with blank, duplicate or ill-formed ones.
 */
package net.obrito.wandatv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public final class CatalogParsingTest {

    @Test
    public void parseCatalogOrdersAndFiltersRegionsAndChannels() {
        // Region b and its channels come before region a in the input, so the order comes from
        // sort_order. The region with no id is dropped, and so are the channel with a blank id and
        // the one with only an id.
        ChannelCatalog catalog = CatalogRepository.parseCatalog("{\"schema_version\":1,\"meta\":{\"refresh_interval\":120},"
                + "\"regions\":["
                + "{\"id\":\"b\",\"name\":\"B\",\"sort_order\":5,\"channels\":["
                + "{\"id\":\"c1\",\"name\":\"Uno\",\"stream_urls\":[\" u1 \",\"\",\"u2\",\"u1\"]},"
                + "{\"id\":\"c0\",\"name\":\"Cero\",\"sort_order\":0},"
                + "{\"id\":\" \",\"name\":\"Sin id\"},{\"id\":\"c3\"}]},"
                + "{\"id\":\"a\",\"name\":\"A\",\"sort_order\":1},{\"name\":\"Sin id\"}],"
                + "\"disabled\":[\"c1\",{\"id\":\" c0 \"},\"\",\"c1\"]}");
        assertTrue(catalog.isValid());
        // A refresh_interval of 120 seconds comes back as 300000 ms, not the 120000 ms a plain
        // conversion gives.
        assertEquals(300000L, catalog.getRefreshIntervalMs());
        // Region a has no channels and is still kept.
        assertEquals(2, catalog.regions.size());
        assertEquals("a", ((Region) catalog.regions.get(0)).id);
        Region region = (Region) catalog.regions.get(1);
        // "c1" has no sort_order and sorts by its position 0, after "c0" only because the sort is stable
        List channels = region.channels;
        assertEquals(2, channels.size());
        assertEquals("c1", ((Channel) channels.get(0)).id);
        assertEquals("c0", ((Channel) channels.get(1)).id);
        // Stream urls are trimmed, the blank one is dropped and the repeated u1 appears once.
        assertEquals(Arrays.asList("u1", "u2"), ((Channel) channels.get(0)).streamUrls);
        // Disabled ids may be strings or objects with an id; they are trimmed, blanks and repeats
        // are dropped, and first-seen order is kept.
        assertEquals(Arrays.asList("c1", "c0"), Arrays.asList(catalog.disabled.toArray()));
    }

    @Test
    public void parseCatalogGivesTheEmptyCatalogForAnotherSchema() {
        // Schema version 2 yields the default empty catalog even though a region is given.
        ChannelCatalog catalog = CatalogRepository.parseCatalog("{\"schema_version\":2,\"regions\":[{\"id\":\"a\",\"name\":\"A\"}]}");
        assertFalse(catalog.isValid());
        assertEquals(86400000L, catalog.getRefreshIntervalMs());
    }

    @Test
    public void parseCatalogVersionCountsAnythingUnversionedAsZero() {
        assertEquals(3, CatalogRepository.parseCatalogVersion("{\"catalog_version\":3}"));
        assertEquals(0, CatalogRepository.parseCatalogVersion("{}"));
        // Text that is not JSON, blank text and null all count as version 0; none of them throws.
        assertEquals(0, CatalogRepository.parseCatalogVersion("no es json"));
        assertEquals(0, CatalogRepository.parseCatalogVersion(" "));
        assertEquals(0, CatalogRepository.parseCatalogVersion(null));
    }

    @Test
    public void parseAdsTidiesEachEntry() throws Exception {
        List ads = CatalogRepository.parseAds(new JSONObject("{\"barra_texto\":\"no se usa\",\"anuncios\":["
                + "{\"negocio\":\"Pizza Roma\",\"telefono\":\"555  1234 .\",\"texto\":\"pizza roma: envíos gratis\"},"
                + "{\"negocio\":\"Sin texto\",\"texto\":\"[PRUEBA WANDANEWS]\"},"
                + "{\"negocio\":\"Solo nombre\",\"texto\":\"solo nombre\"},"
                + "{\"negocio\":\"Pizza Roma\",\"texto\":\"pizza romana especial\"},"
                + "{\"texto\":\"  oferta   del día\"},\"no es objeto\"]}"));
        assertEquals(4, ads.size());
        AdItem pizza = (AdItem) ads.get(0);
        assertEquals("Pizza Roma", pizza.title);
        // Runs of spaces collapse and the trailing " ." goes.
        assertEquals("555 1234", pizza.phone);
        // The title and its colon are cut from the front of the text, and the rest starts with a
        // capital.
        assertEquals("Envíos gratis", pizza.text);
        // The entry with only the bracketed marker came out empty and was dropped; text equal to
        // the title is kept whole.
        assertEquals("Solo nombre", ((AdItem) ads.get(1)).text);
        // The title is a prefix here but no colon follows it, so nothing is cut; a repeated title
        // still makes a separate ad.
        assertEquals("Pizza romana especial", ((AdItem) ads.get(2)).text);
        // With no negocio the title is Anuncio; the plain string entry is skipped.
        assertEquals("Anuncio", ((AdItem) ads.get(3)).title);
        assertEquals("Oferta del día", ((AdItem) ads.get(3)).text);
    }

    @Test
    public void parseAdsFallsBackToTheBarTextOnlyWhenNoEntrySurvives() throws Exception {
        List ads = CatalogRepository.parseAds(new JSONObject("{\"barra_texto\":\"- hoy abierto\",\"anuncios\":[{\"texto\":\" \"}]}"));
        assertEquals(1, ads.size());
        AdItem ad = (AdItem) ads.get(0);
        assertEquals("Anuncio", ad.title);
        assertEquals("", ad.phone);
        // The bar text gets the same tidying: the leading "- " goes and the first letter is
        // raised.
        assertEquals("Hoy abierto", ad.text);
        assertTrue(CatalogRepository.parseAds(new JSONObject("{}")).isEmpty());
    }

    @Test
    public void sanitizeTextDropsMarkersAndLeadingSeparators() {
        assertEquals("Oferta", CatalogRepository.sanitizeText(": Oferta - PRUEBA"));
        assertEquals("Oferta", CatalogRepository.sanitizeText("- : Oferta"));
        assertEquals("Oferta: hoy", CatalogRepository.sanitizeText("[PRUEBA WANDANEWS] Oferta: hoy"));
    }

    @Test
    public void capitalizeFirstUppercasesTheFirstLetter() {
        // Trims, collapses inner spaces and raises the first letter even after leading
        // punctuation; "123 ..." has no letter, so only the spacing changes.
        assertEquals("¡Hola mundo", CatalogRepository.capitalizeFirst("  ¡hola   mundo "));
        assertEquals("123 ...", CatalogRepository.capitalizeFirst(" 123 ... "));
    }
}
