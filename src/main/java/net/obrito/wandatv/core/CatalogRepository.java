/*
 * Loads the channel catalog and the ad list, choosing among a network copy, a copy cached in
 * shared preferences and a catalog bundled as an asset. loadCatalog uses the bundled catalog's
 * catalog_version as a floor, so a cached or fetched catalog with a lower version is never
 * returned. It stores each accepted fetch together with its time and refresh interval, and falls
 * back to the cache or the bundle when a response is invalid or any exception is thrown. Ads are
 * fetched per district and cleaned by parseAds, and adsToJson writes the same title, phone and
 * text fields that loadCachedAds reads back from the last_ads preference. Both requests send one
 * session id, which is kept in preferences and created on first use.
 */
package net.obrito.wandatv.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obrito.wandatv.ui.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state beyond the application context and one preferences handle, so every method reads
 * and writes its keys through prefs.
 */
public final class CatalogRepository {
    /**
     * The application context is kept rather than the caller's context, so the repository does not
     * hold on to an activity.
     */
    public final Context appContext;
    /**
     * Store for the cached catalog, fetch time, refresh interval, session id, source choice and
     * cached ads.
     */
    public final SharedPreferences prefs;

    public CatalogRepository(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        this.prefs = applicationContext.getSharedPreferences("wandatv_preferences", Context.MODE_PRIVATE);
        // The flag is read first so that the copy from the old file runs once per install.
        if (prefs.getBoolean("migrated_catalog_prefs", false)) {
            return;
        }
        // One-time move of the values kept in the old catalog preferences file
        try {
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("wandatv_channel_catalog_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            String string = sharedPreferences.getString("last_catalog", null);
            // Tracks whether any value was copied, so the first apply only runs when there is
            // something to write.
            boolean z = false;
            if (string != null) {
                edit.putString("last_catalog", string);
                z = true;
            }
            try {
                long j = sharedPreferences.getLong("last_fetch_time", 0L);
                // A stored time of 0 or less counts as absent, because getLong returns the default
                // 0 for a missing key.
                if (j > 0) {
                    edit.putLong("last_fetch_time", j);
                    z = true;
                }
                long j2 = sharedPreferences.getLong("refresh_interval_ms", 0L);
                if (j2 > 0) {
                    edit.putLong("refresh_interval_ms", j2);
                    z = true;
                }
                String string2 = sharedPreferences.getString("session_id", null);
                if (string2 != null) {
                    edit.putString("session_id", string2);
                    z = true;
                }
                if (z) {
                    edit.apply();
                }
                // This puts the flag on the same editor and applies again, so the flag is saved
                // along with any copied values.
                edit.putBoolean("migrated_catalog_prefs", true).apply();
                // The old file is deleted only after the flag is set, so a failure before this
                // point leaves the old values in place.
                appContext.deleteSharedPreferences("wandatv_channel_catalog_prefs");
            } catch (Exception unused) {
                // The flag is set even after a failure, so later constructions do not attempt the
                // copy again.
                prefs.edit().putBoolean("migrated_catalog_prefs", true).apply();
                return;
            }
        } catch (Exception unused2) {
            prefs.edit().putBoolean("migrated_catalog_prefs", true).apply();
        }
    }

    /**
     * Collapses each run of whitespace to one space, trims, and uppercases the first letter rather
     * than the first character. For example, "  3 pizzas\n gratis" becomes "3 pizzas gratis" and
     * then "3 Pizzas gratis". Text with no letter is returned normalized but otherwise unchanged.
     */
    public static String capitalizeFirst(String text) {
        Pattern patternCompile = Pattern.compile("\\s+");
        Matcher matcherMatcher = patternCompile.matcher(text);
        String strReplaceAll = matcherMatcher.replaceAll(" ");
        String string = StringUtils.trim(strReplaceAll).toString();
        int i = -1;
        int length = string.length();
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                break;
            }
            if (Character.isLetter(string.charAt(i2))) {
                i = i2;
                break;
            }
            i2++;
        }
        if (i < 0) {
            return string;
        }
        char[] charArray = string.toCharArray();
        charArray[i] = Character.toUpperCase(charArray[i]);
        return new String(charArray);
    }

    // Removes test markers and leading separators from ad text
    public static String sanitizeText(String text) {
        // Markers are removed anywhere in the text, and separators and spaces at the start are
        // stripped. ": Oferta - PRUEBA" and "- : Oferta" both become "Oferta".
        String strTrimStart = StringUtils.trimStart(StringUtils.trim(StringReplaceUtils.replace(StringReplaceUtils.replace(text, "[PRUEBA WANDANEWS]", ""), " - PRUEBA", "")).toString(), ':', '-', (char) 8226, ' ');
        // The final trim catches whitespace that trimStart does not strip, so ":\tOferta" loses
        // the colon and then the tab.
        String string = StringUtils.trim(strTrimStart).toString();
        return string;
    }

    /**
     * Returns an empty list when the key is missing or the stored JSON cannot be parsed.
     */
    public final List loadCachedAds() {
        String string = prefs.getString("last_ads", null);
        if (string == null) {
            return EmptyList.INSTANCE;
        }
        try {
            JSONArray jSONArray = new JSONArray(string);
            ArrayList arrayList = new ArrayList();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
                if (jSONObjectOptJSONObject == null) {
                    // A non-object entry becomes an ad titled "Anuncio" with empty phone and text,
                    // which the filter below then removes.
                    jSONObjectOptJSONObject = new JSONObject();
                }
                arrayList.add(new AdItem(jSONObjectOptJSONObject.optString("title", "Anuncio"), jSONObjectOptJSONObject.optString("phone"), jSONObjectOptJSONObject.optString("text")));
            }
            // Only ads with non-blank text are kept.
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                String text = ((AdItem) next).text;
                if (!StringUtils.isBlank(text)) {
                    arrayList2.add(next);
                }
            }
            return arrayList2;
        } catch (Exception unused) {
            return EmptyList.INSTANCE;
        }
    }

    /**
     * Requests the catalog with the app id, session id and version in the query string, using a
     * GET with 10-second connect and read timeouts. A non-2xx status returns an empty catalog
     * built from defaults instead of parsing the body. Connection and read failures propagate as
     * IOException, and malformed JSON propagates unchecked from parseCatalog.
     */
    public final ChannelCatalog fetchCatalog() throws IOException {
        BufferedReader bufferedReader;
        Charset charset = Charsets.UTF_8;
        String strEncode = URLEncoder.encode("wandatv", charset.name());
        String strString = prefs.getString("session_id", null);
        // A missing or blank session id is replaced by a random UUID and stored, so later catalog
        // and ad requests send the same id.
        if (strString == null || StringUtils.isBlank(strString)) {
            String string = UUID.randomUUID().toString();
            prefs.edit().putString("session_id", string).apply();
            strString = string;
        }
        String strEncode2 = URLEncoder.encode(strString, charset.name());
        String strEncode3 = URLEncoder.encode("1.0.0", charset.name());
        URLConnection uRLConnectionOpenConnection = new URL("https://provider.example/api/wandatv/channels?app_id=" + strEncode + "&sid=" + strEncode2 + "&v=" + strEncode3).openConnection();
        HttpURLConnection httpURLConnection = (HttpURLConnection) uRLConnectionOpenConnection;
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setConnectTimeout(10000);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setRequestProperty("User-Agent", "WandaTV/1.0.0 ChannelCatalog");
        try {
            int responseCode = httpURLConnection.getResponseCode();
            // For a non-2xx status the error stream is read, so the body is consumed before the
            // status is checked again below.
            if (200 <= responseCode && responseCode < 300) {
                InputStream inputStream = httpURLConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            } else {
                InputStream errorStream = httpURLConnection.getErrorStream();
                bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
            }
            try {
                String text = TextStreams.readText(bufferedReader);
                bufferedReader.close();
                int responseCode2 = httpURLConnection.getResponseCode();
                if (200 > responseCode2 || responseCode2 >= 300) {
                    // The status is checked after the body has been read, and any non-2xx status
                    // ends here without parsing.
                    return new ChannelCatalog(null, null, 0L, false, 0L, null, 63, null);
                }
                return parseCatalog(text);
            } catch (Throwable th) {
                try {
                    bufferedReader.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } finally {
            // Runs on every path, including returns and thrown exceptions.
            httpURLConnection.disconnect();
        }
    }

    /**
     * Fetches the ads for one district, reusing or creating the same stored session id as
     * fetchCatalog. The result carries a refresh interval in milliseconds, taken from
     * meta.refresh_interval in seconds, with a default of 600 and a floor of 60. A non-2xx status
     * gives 600000 ms and an empty list. A malformed body throws JSONException.
     */
    public final AdsResult fetchAds(String district) throws IOException, JSONException {
        BufferedReader bufferedReader;
        Charset charset = Charsets.UTF_8;
        String strEncode = URLEncoder.encode("wandatv", charset.name());
        String strEncode2 = URLEncoder.encode(district, charset.name());
        String strString = prefs.getString("session_id", null);
        if (strString == null || StringUtils.isBlank(strString)) {
            String string = UUID.randomUUID().toString();
            prefs.edit().putString("session_id", string).apply();
            strString = string;
        }
        String strEncode3 = URLEncoder.encode(strString, charset.name());
        String strEncode4 = URLEncoder.encode("1.0.0", charset.name());
        String str = "https://ads-service.example/api/anuncios?app_id=" + strEncode + "&distrito=" + strEncode2 + "&sid=" + strEncode3 + "&v=" + strEncode4;
        URLConnection uRLConnectionOpenConnection = new URL(str).openConnection();
        HttpURLConnection httpURLConnection = (HttpURLConnection) uRLConnectionOpenConnection;
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setConnectTimeout(10000);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 14; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Mobile Safari/537.36");
        httpURLConnection.setRequestProperty("Referer", "https://provider.example/");
        try {
            int responseCode = httpURLConnection.getResponseCode();
            if (200 <= responseCode && responseCode < 300) {
                InputStream inputStream = httpURLConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            } else {
                InputStream errorStream = httpURLConnection.getErrorStream();
                bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
            }
            try {
                String text = TextStreams.readText(bufferedReader);
                bufferedReader.close();
                int responseCode2 = httpURLConnection.getResponseCode();
                if (200 > responseCode2 || responseCode2 >= 300) {
                    // A failed request does not throw; it gives an empty ad list and the default
                    // 600000 ms retry interval.
                    return new AdsResult(600000L, EmptyList.INSTANCE, false);
                }
                JSONObject jSONObject = new JSONObject(text);
                List listParseAds = parseAds(jSONObject);
                JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("meta");
                long seconds = jSONObjectOptJSONObject != null ? jSONObjectOptJSONObject.optLong("refresh_interval", 600L) : 600L;
                // The floor of 60 seconds applies to both small and negative values: a value of 30
                // becomes 60, which is then returned as 60000 ms.
                if (seconds < 60) {
                    seconds = 60;
                }
                return new AdsResult(seconds * 1000, listParseAds, false);
            } catch (Throwable th) {
                try {
                    bufferedReader.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } finally {
            httpURLConnection.disconnect();
        }
    }

    /**
     * Clamps the stored interval to at least 60000 ms and defaults to 600000 ms. For example, a
     * stored 30000 returns 60000. loadCatalog reads the same key with a different default and
     * floor.
     */
    public final long getRefreshIntervalMs() {
        long j = prefs.getLong("refresh_interval_ms", 600000L);
        return j < 60000 ? 60000L : j;
    }

    /**
     * Picks the catalog in a fixed order. The bundled catalog is returned when the source
     * preference is 1. Otherwise a fresh cache is used unless force is set, then a network fetch
     * is tried, then the cache, then the bundle. Every fallback result passes true in the same
     * copy position that a fresh fetch sets to false.
     */
    public final ChannelCatalog loadCatalog(boolean force) {
        String string2;
        SharedPreferences sharedPreferences = prefs;
        // With source 1 the bundle is returned without touching the cache or the network.
        if (sharedPreferences.getInt("pref_catalog_source", 0) == 1) {
            return ChannelCatalog.copy(loadBundledCatalog(), null, null, 0L, true, 0L, null, 55, null);
        }
        ChannelCatalog channelCatalogLoadBundledCatalog = loadBundledCatalog();
        // The bundled version is the floor that every cached or fetched catalog must meet or
        // exceed.
        int catalogVersion = parseCatalogVersion(channelCatalogLoadBundledCatalog.getRaw());
        // A cached catalog that is not older than the bundled one is used while still fresh
        if (!force && (string2 = sharedPreferences.getString("last_catalog", null)) != null && parseCatalogVersion(string2) >= catalogVersion) {
            ChannelCatalog catalog = parseCatalog(string2);
            long j = sharedPreferences.getLong("last_fetch_time", 0L);
            long jCurrentTimeMillis = System.currentTimeMillis();
            if (catalog.isValid()) {
                long j2 = sharedPreferences.getLong("refresh_interval_ms", 86400000L);
                // The cache counts as fresh when its age is below the stored interval, which is
                // floored at 300000 ms and defaults to 86400000 ms when the key is missing. A
                // catalog fetched 10 minutes ago with a stored 60000 is held to 5 minutes, so it
                // is stale and is fetched again.
                if (jCurrentTimeMillis - j < (j2 < 300000 ? 300000L : j2)) {
                    // The stored fetch time and raw string are put into the returned copy.
                    return ChannelCatalog.copy(catalog, null, null, 0L, true, j, string2, 7, null);
                }
            }
        }
        try {
            ChannelCatalog catalogFetchCatalog = fetchCatalog();
            int catalogVersion2 = parseCatalogVersion(catalogFetchCatalog.getRaw());
            // A fetched catalog that is invalid or older than the bundle is neither stored nor
            // returned.
            if (!catalogFetchCatalog.isValid() || catalogVersion2 < catalogVersion) {
                String string3 = sharedPreferences.getString("last_catalog", null);
                return string3 != null && parseCatalogVersion(string3) >= catalogVersion ? ChannelCatalog.copy(loadCachedCatalog(), null, null, 0L, true, 0L, null, 55, null) : ChannelCatalog.copy(channelCatalogLoadBundledCatalog, null, null, 0L, true, 0L, null, 55, null);
            }
            long jCurrentTimeMillis2 = System.currentTimeMillis();
            // The raw text is stored together with the fetch time and the parsed interval, and
            // parseCatalog has already floored that interval at 300000 ms.
            sharedPreferences.edit().putString("last_catalog", catalogFetchCatalog.getRaw()).putLong("last_fetch_time", jCurrentTimeMillis2).putLong("refresh_interval_ms", catalogFetchCatalog.getRefreshIntervalMs()).apply();
            return ChannelCatalog.copy(catalogFetchCatalog, null, null, 0L, false, jCurrentTimeMillis2, null, 47, null);
        } catch (Exception unused) {
            String string4 = sharedPreferences.getString("last_catalog", null);
            if (string4 != null && parseCatalogVersion(string4) >= catalogVersion) {
                return ChannelCatalog.copy(loadCachedCatalog(), null, null, 0L, true, 0L, null, 55, null);
            }
            return ChannelCatalog.copy(channelCatalogLoadBundledCatalog, null, null, 0L, true, 0L, null, 55, null);
        }
    }

    /**
     * Reads and parses the bundled asset. Any failure, including an unreadable asset or JSON that
     * cannot be parsed, gives an empty catalog built from defaults.
     */
    public final ChannelCatalog loadBundledCatalog() {
        String text;
        try {
            InputStream inputStreamOpen = appContext.getAssets().open("data/tv-channels-central-america.json");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStreamOpen));
            try {
                text = TextStreams.readText(bufferedReader);
            } catch (Throwable th) {
                try {
                    bufferedReader.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            // The reader is closed before parsing, so a parse failure only reaches the catch
            // below.
            bufferedReader.close();
            return parseCatalog(text);
        } catch (Exception unused) {
            return new ChannelCatalog(null, null, 0L, false, 0L, null, 63, null);
        }
    }

    /**
     * Parses the cached catalog string and puts the stored fetch time and raw text into the
     * result. A missing key or a parse failure gives an empty catalog built from defaults.
     */
    public final ChannelCatalog loadCachedCatalog() {
        SharedPreferences sharedPreferences = prefs;
        String string = sharedPreferences.getString("last_catalog", null);
        if (string == null) {
            return new ChannelCatalog(null, null, 0L, false, 0L, null, 63, null);
        }
        try {
            return ChannelCatalog.copy(parseCatalog(string), null, null, 0L, true, sharedPreferences.getLong("last_fetch_time", 0L), string, 7, null);
        } catch (Exception unused) {
            return new ChannelCatalog(null, null, 0L, false, 0L, null, 63, null);
        }
    }

    /**
     * Builds ads from the "anuncios" array. Each entry's business name and text are sanitized, its
     * phone is normalized, and a leading copy of the name is removed from the text. Entries whose
     * text ends up blank are dropped, and a blank name becomes the title "Anuncio". When no ad
     * survives, barra_texto is used as a single untitled ad.
     */
    public static ArrayList parseAds(JSONObject json) {
        JSONArray jSONArrayOptJSONArray = json.optJSONArray("anuncios");
        if (jSONArrayOptJSONArray == null) {
            jSONArrayOptJSONArray = new JSONArray();
        }
        ArrayList arrayList = new ArrayList();
        int length = jSONArrayOptJSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i);
            if (jSONObjectOptJSONObject != null) {
                String strOptString = jSONObjectOptJSONObject.optString("negocio");
                if (strOptString == null) {
                    strOptString = "";
                }
                String strSanitizeText = sanitizeText(strOptString);
                String strOptString2 = jSONObjectOptJSONObject.optString("telefono");
                if (strOptString2 == null) {
                    strOptString2 = "";
                }
                Pattern patternCompile = Pattern.compile("\\s+");
                Matcher matcherMatcher = patternCompile.matcher(strOptString2);
                String strReplaceAll = matcherMatcher.replaceAll(" ");
                // The phone has its whitespace collapsed and its trailing punctuation and spaces
                // stripped, so "  8888   0000 ," becomes "8888 0000".
                String strTrimEnd = StringUtils.trimEnd(StringUtils.trim(strReplaceAll).toString(), ',', '.', ';', ':', '-', (char) 8226, ' ');
                String strOptString3 = jSONObjectOptJSONObject.optString("texto");
                if (strOptString3 == null) {
                    strOptString3 = "";
                }
                String strSanitizeText2 = sanitizeText(strOptString3);
                // Drop the business name when the text repeats it at the start
                if (!StringUtils.isBlank(strSanitizeText)) {
                    String string = StringUtils.trim(strSanitizeText2).toString();
                    // The name is matched case-insensitively. For the name "Pizza Roma", the text
                    // "pizza roma: envíos gratis" becomes "envíos gratis". The name must end at a
                    // word boundary, so "pizza romana" is kept whole, and so is text that is only
                    // the name.
                    if (string.regionMatches(true, 0, strSanitizeText, 0, strSanitizeText.length())
                            && (string.length() == strSanitizeText.length()
                            || !Character.isLetterOrDigit(string.charAt(strSanitizeText.length())))) {
                        strSanitizeText2 = StringUtils.substring(strSanitizeText.length(), string);
                        String strTrimStart = StringUtils.trimStart(strSanitizeText2, ' ', ':', '-', (char) 8226);
                        String string2 = StringUtils.trim(strTrimStart).toString();
                        // If only separators follow the name, as in "Pizza Roma:", the trimmed
                        // original text is kept instead of an empty one.
                        strSanitizeText2 = StringUtils.isBlank(string2) ? string : string2;
                    } else {
                        // Text that does not start with the name is only trimmed.
                        strSanitizeText2 = string;
                    }
                }
                String string3 = strSanitizeText2;
                if (!StringUtils.isBlank(string3)) {
                    String str = "Anuncio";
                    if (!StringUtils.isBlank(strSanitizeText)) {
                        str = strSanitizeText;
                    }
                    arrayList.add(new AdItem(str, strTrimEnd, capitalizeFirst(string3)));
                }
            }
        }
        // barra_texto is consulted only when the array gave no usable ad, including when the array
        // is missing or empty.
        if (arrayList.isEmpty()) {
            String strOptString4 = json.optString("barra_texto");
            if (strOptString4 == null) {
                strOptString4 = "";
            }
            String strSanitizeText3 = sanitizeText(strOptString4);
            if (!StringUtils.isBlank(strSanitizeText3)) {
                arrayList.add(new AdItem("Anuncio", "", capitalizeFirst(strSanitizeText3)));
            }
        }
        return arrayList;
    }

    /**
     * Returns 0 for null, blank or malformed input, or for a missing field, so a broken cached
     * string compares as version 0 against the bundled floor.
     */
    public static int parseCatalogVersion(String raw) {
        if (raw == null || StringUtils.isBlank(raw)) {
            return 0;
        }
        try {
            return new JSONObject(raw).optInt("catalog_version", 0);
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Parses catalog JSON with schema_version 1; any other schema gives an empty catalog built
     * from defaults. The refresh interval is read in seconds, defaults to 86400, is floored at 300
     * and is returned in milliseconds. Regions and channels without a non-blank id and name are
     * skipped, and each list is sorted. Malformed JSON is rethrown unchecked.
     */
    public static ChannelCatalog parseCatalog(String raw) {
        List listSortedWith;
        try {
            JSONObject jSONObject = new JSONObject(raw);
            if (jSONObject.optInt("schema_version", 0) != 1) {
                return new ChannelCatalog(null, null, 0L, false, 0L, null, 63, null);
            }
            JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("meta");
            long jOptLong = jSONObjectOptJSONObject != null ? jSONObjectOptJSONObject.optLong("refresh_interval", 86400L) : 86400L;
            if (jOptLong < 300) {
                jOptLong = 300;
            }
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("regions");
            if (jSONArrayOptJSONArray == null) {
                jSONArrayOptJSONArray = new JSONArray();
            }
            ArrayList arrayList = new ArrayList();
            int length = jSONArrayOptJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray.optJSONObject(i);
                if (jSONObjectOptJSONObject2 != null) {
                    String strOptString = jSONObjectOptJSONObject2.optString("id");
                    String string = StringUtils.trim(strOptString).toString();
                    String strOptString2 = jSONObjectOptJSONObject2.optString("name");
                    String string2 = StringUtils.trim(strOptString2).toString();
                    String strOptString3 = jSONObjectOptJSONObject2.optString("name_es");
                    String string3 = StringUtils.trim(strOptString3).toString();
                    // A missing sort_order defaults to the entry's index in its array.
                    int iOptInt = jSONObjectOptJSONObject2.optInt("sort_order", i);
                    JSONArray jSONArrayOptJSONArray2 = jSONObjectOptJSONObject2.optJSONArray("channels");
                    if (jSONArrayOptJSONArray2 == null) {
                        jSONArrayOptJSONArray2 = new JSONArray();
                    }
                    ArrayList arrayList2 = new ArrayList();
                    int length2 = jSONArrayOptJSONArray2.length();
                    for (int i2 = 0; i2 < length2; i2++) {
                        JSONObject jSONObjectOptJSONObject3 = jSONArrayOptJSONArray2.optJSONObject(i2);
                        if (jSONObjectOptJSONObject3 != null) {
                            String strOptString4 = jSONObjectOptJSONObject3.optString("id");
                            String string4 = StringUtils.trim(strOptString4).toString();
                            String strOptString5 = jSONObjectOptJSONObject3.optString("name");
                            String string5 = StringUtils.trim(strOptString5).toString();
                            String strOptString6 = jSONObjectOptJSONObject3.optString("number");
                            String string6 = StringUtils.trim(strOptString6).toString();
                            String strOptString7 = jSONObjectOptJSONObject3.optString("description");
                            String string7 = StringUtils.trim(strOptString7).toString();
                            JSONArray jSONArrayOptJSONArray3 = jSONObjectOptJSONObject3.optJSONArray("stream_urls");
                            if (jSONArrayOptJSONArray3 == null) {
                                jSONArrayOptJSONArray3 = new JSONArray();
                            }
                            ArrayList arrayList3 = new ArrayList();
                            int length3 = jSONArrayOptJSONArray3.length();
                            for (int i3 = 0; i3 < length3; i3++) {
                                String strOptString8 = jSONArrayOptJSONArray3.optString(i3);
                                String string8 = StringUtils.trim(strOptString8).toString();
                                if (!StringUtils.isBlank(string8)) {
                                    arrayList3.add(string8);
                                }
                            }
                            // Trimmed, non-blank URLs are deduplicated, keeping the order of first
                            // occurrence, so ["a", " a ", "b"] becomes ["a", "b"].
                            List list = CollectionUtils.toList(new LinkedHashSet(arrayList3));
                            String strOptString9 = jSONObjectOptJSONObject3.optString("logo");
                            String string9 = StringUtils.trim(strOptString9).toString();
                            boolean zOptBoolean = jSONObjectOptJSONObject3.optBoolean("enabled", true);
                            int iOptInt2 = jSONObjectOptJSONObject3.optInt("sort_order", i2);
                            String language = jSONObjectOptJSONObject3.optString("language", "es");
                            JSONArray jSONArrayOptJSONArray4 = jSONObjectOptJSONObject3.optJSONArray("genres");
                            if (jSONArrayOptJSONArray4 == null) {
                                jSONArrayOptJSONArray4 = new JSONArray();
                            }
                            ArrayList arrayList4 = new ArrayList();
                            int length4 = jSONArrayOptJSONArray4.length();
                            for (int i4 = 0; i4 < length4; i4++) {
                                String strOptString10 = jSONArrayOptJSONArray4.optString(i4);
                                String string10 = StringUtils.trim(strOptString10).toString();
                                if (!StringUtils.isBlank(string10)) {
                                    arrayList4.add(string10);
                                }
                            }
                            // The header keys keep their JSON order, and each value is stored as a
                            // string.
                            LinkedHashMap linkedHashMap = new LinkedHashMap();
                            JSONObject jSONObjectOptJSONObject4 = jSONObjectOptJSONObject3.optJSONObject("stream_headers");
                            if (jSONObjectOptJSONObject4 != null) {
                                Iterator<String> itKeys = jSONObjectOptJSONObject4.keys();
                                while (itKeys.hasNext()) {
                                    String next = itKeys.next();
                                    String strOptString11 = jSONObjectOptJSONObject4.optString(next);
                                    if (strOptString11 != null) {
                                        linkedHashMap.put(next, strOptString11);
                                    }
                                }
                            }
                            // The whole entry is parsed before this check, so a channel without an
                            // id or name is dropped only at this point.
                            if (!StringUtils.isBlank(string4) && !StringUtils.isBlank(string5)) {
                                arrayList2.add(new Channel(string4, string5, string6, string7, list, string9, zOptBoolean, iOptInt2, Objects.requireNonNull(language), arrayList4, false, linkedHashMap, 1024, null));
                            }
                        }
                    }
                    List list2 = arrayList2;
                    listSortedWith = CollectionUtils.sortedWith(list2, new SortComparator(7));
                    if (!StringUtils.isBlank(string) && !StringUtils.isBlank(string2)) {
                        arrayList.add(new Region(string, string2, string3, iOptInt, listSortedWith));
                    }
                }
            }
            List list3 = arrayList;
            listSortedWith = CollectionUtils.sortedWith(list3, new SortComparator(8));
            JSONArray jSONArrayOptJSONArray5 = jSONObject.optJSONArray("disabled");
            if (jSONArrayOptJSONArray5 == null) {
                jSONArrayOptJSONArray5 = new JSONArray();
            }
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            int length5 = jSONArrayOptJSONArray5.length();
            for (int i5 = 0; i5 < length5; i5++) {
                // Disabled entries may be plain strings or objects with an id; entries of any
                // other type and blank ids are ignored, and the set removes duplicates.
                Object objOpt = jSONArrayOptJSONArray5.opt(i5);
                String strTrim = "";
                if (objOpt instanceof JSONObject) {
                    String strOptString12 = ((JSONObject) objOpt).optString("id");
                    strTrim = StringUtils.trim(strOptString12).toString();
                } else if (objOpt instanceof String) {
                    strTrim = StringUtils.trim((String) objOpt).toString();
                }
                if (!StringUtils.isBlank(strTrim)) {
                    linkedHashSet.add(strTrim);
                }
            }
            // The interval in seconds is converted here, so 300 becomes 300000 ms.
            return new ChannelCatalog(listSortedWith, linkedHashSet, jOptLong * 1000, false, 0L, raw, 16, null);
        } catch (Throwable th) {
            // Checked exceptions such as JSONException leave this method undeclared, so callers
            // that catch Exception still see them.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Writes each ad as an object with the title, phone and text keys that loadCachedAds reads.
     */
    public static String adsToJson(List list) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AdItem adItem = (AdItem) it.next();
            jSONArray.put(new JSONObject().put("title", adItem.title).put("phone", adItem.phone).put("text", adItem.text));
        }
        String string = jSONArray.toString();
        return string;
    }

    /**
     * Reads a different preferences file from the Context constructor and runs no migration, so
     * keys written through one kind of instance are not seen through the other.
     */
    public CatalogRepository(MainActivity mainActivity) {
        this.appContext = mainActivity.getApplicationContext();
        this.prefs = this.appContext.getSharedPreferences("wanda_news_prefs", Context.MODE_PRIVATE);
    }

    // Throws any throwable without declaring it as a checked exception
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because of erasure the cast does not check the type, so the original throwable is thrown
        // as is. The RuntimeException return type lets callers write "throw rethrowUnchecked(th)"
        // so the compiler sees the method end.
        throw (T) thrown;
    }
}
