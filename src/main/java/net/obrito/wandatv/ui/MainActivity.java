/*
 * Drives the single screen. onCreate builds the views, shows the cached ads at once and starts a
 * catalog load. Repository work runs on one background thread, and its results come back to the
 * main thread through handler. A write to selectedRegion reaches the write observer, which calls
 * showRegion; that lists the channels, records the region id as district and fetches its ads, and
 * each ads fetch schedules the next one through adsTimer.
 */
package net.obrito.wandatv.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obrito.wandatv.core.AdItem;
import net.obrito.wandatv.core.AdsResult;
import net.obrito.wandatv.core.CatalogRepository;
import net.obrito.wandatv.core.Channel;
import net.obrito.wandatv.core.ChannelCatalog;
import net.obrito.wandatv.core.ParcelableIntState;
import net.obrito.wandatv.core.Region;
import net.obrito.wandatv.core.SnapshotKt;
import net.obrito.wandatv.core.StringUtils;

/**
 * Shows the ads bar, the region picker, the "Actualizar" button and the selected region's
 * channels. The catalog and the ads load off the main thread, and the ads come again after each
 * refresh interval.
 */
public final class MainActivity extends Activity {
    /**
     * catalogRepository loads the catalog; adsRepository fetches ads and stores them.
     */
    public CatalogRepository catalogRepository;
    public CatalogRepository adsRepository;
    /**
     * Index of the chosen region in catalog.regions, saved with the instance state so a recreated
     * screen reopens on it.
     */
    public ParcelableIntState selectedRegion;
    /**
     * Null until the first catalog load posts its result.
     */
    public ChannelCatalog catalog;
    public TextView adsView;
    public Spinner regionsView;
    public TextView channelsView;
    /**
     * Id of the shown region, the district whose ads are fetched; only showRegion sets it.
     */
    private String district;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so a catalog load and the ads fetches run one at a time, in the order they were
     * queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * A single Runnable, so removeCallbacks can cancel the pending ads fetch before a new one is
     * scheduled.
     */
    private final Runnable adsTimer = this::fetchAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalogRepository = new CatalogRepository(getApplicationContext());
        adsRepository = new CatalogRepository(this);
        // A fresh start opens on the first region; a restored screen reads back the index that
        // onSaveInstanceState put.
        selectedRegion = savedInstanceState == null ? new ParcelableIntState(0) : (ParcelableIntState) savedInstanceState.getParcelable("selected_region");
        // A write to the selected region redraws its channels and fetches its ads
        SnapshotKt.getCurrentSnapshot().writeObserver = state -> {
            if (state == selectedRegion) {
                showRegion();
            }
            return null;
        };
        adsView = new TextView(this);
        regionsView = new Spinner(this);
        regionsView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position equals the region's index, because showCatalog fills the adapter in
                // catalog order.
                selectedRegion.setIntValue(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Button refresh = new Button(this);
        refresh.setText("Actualizar");
        refresh.setOnClickListener(view -> loadCatalog(true));
        channelsView = new TextView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(adsView);
        layout.addView(regionsView);
        layout.addView(refresh);
        layout.addView(channelsView);
        setContentView(layout);
        // The last stored ads show before any network answer.
        showAds(adsRepository.loadCachedAds());
        // Not forced, so a catalog still within its refresh interval comes from the cache; the
        // button forces a fetch.
        loadCatalog(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("selected_region", selectedRegion);
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        // Drops every queued post, including a scheduled adsTimer.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadCatalog(boolean force) {
        executor.execute(() -> {
            ChannelCatalog loaded = catalogRepository.loadCatalog(force);
            // Views are only touched on the main thread, so the loaded catalog is handed back
            // through handler.
            handler.post(() -> showCatalog(loaded));
        });
    }

    // Regions are listed by their Spanish name where the catalog has one
    private void showCatalog(ChannelCatalog loaded) {
        catalog = loaded;
        List<String> names = new ArrayList<>();
        for (Object item : loaded.regions) {
            Region region = (Region) item;
            names.add(StringUtils.isBlank(region.nameEs) ? region.name : region.nameEs);
        }
        regionsView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        // Reapplies the saved index; the call below draws the channels at once, without waiting on
        // the spinner.
        regionsView.setSelection(selectedRegion.getIntValue());
        showRegion();
    }

    // Lists the channels as number and name, leaving out the ids in the catalog's disabled set
    private void showRegion() {
        int index = selectedRegion.getIntValue();
        // An index past the end, such as a saved 3 against a catalog of two regions, leaves the
        // old list shown and fetches no ads.
        if (index >= catalog.regions.size()) {
            return;
        }
        Region region = (Region) catalog.regions.get(index);
        StringBuilder text = new StringBuilder();
        for (Object item : region.channels) {
            Channel channel = (Channel) item;
            if (!catalog.disabled.contains(channel.id)) {
                text.append(channel.number).append("  ").append(channel.name).append('\n');
            }
        }
        channelsView.setText(text);
        district = region.id;
        // Changing region fetches the new district's ads at once and restarts the timer.
        fetchAds();
    }

    /**
     * Fetches the district's ads and stores them as "last_ads" with their interval. A failed fetch,
     * or an error answer, which comes back with no ads, keeps what is shown. Either way the next
     * fetch comes after the stored interval, until the activity is destroyed.
     */
    private void fetchAds() {
        if (isDestroyed()) {
            return;
        }
        // Cancels any pending timer so that only one fetch loop runs; the task below schedules the
        // next fetch.
        handler.removeCallbacks(adsTimer);
        // Read on the main thread before the task runs, so a later change of region can't alter
        // which district this fetch asks for.
        String fetched = district;
        executor.execute(() -> {
            try {
                AdsResult result = adsRepository.fetchAds(fetched);
                // Only a nonempty answer replaces the stored and shown ads.
                if (!result.ads.isEmpty()) {
                    adsRepository.prefs.edit().putString("last_ads", CatalogRepository.adsToJson(result.ads)).putLong("refresh_interval_ms", result.refreshIntervalMs).apply();
                    handler.post(() -> showAds(result.ads));
                }
            } catch (Exception unused) {
                // No network or bad JSON: the ads shown stay
            }
            // Posted through the main-thread handler, so the next fetchAds runs on the main
            // thread. The interval is read after the store above, so a newly stored interval
            // applies at once.
            handler.postDelayed(adsTimer, adsRepository.getRefreshIntervalMs());
        });
    }

    // One line with each ad's title, text and phone, such as "Pizza Roma: Envíos gratis (555 1234)"
    private void showAds(List ads) {
        StringBuilder text = new StringBuilder();
        for (Object item : ads) {
            AdItem ad = (AdItem) item;
            // The separator goes only between ads, so two ads give "A: x   •   B: y".
            text.append(text.length() == 0 ? "" : "   •   ").append(ad.title).append(": ").append(ad.text);
            if (!ad.phone.isEmpty()) {
                text.append(" (").append(ad.phone).append(')');
            }
        }
        adsView.setText(text);
    }
}
