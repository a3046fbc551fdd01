/*
 * Checks small pieces that sit next to Play services, under Robolectric, with the test Application
 * as the context. Covered are the providers and factories that assemble components from holders
 * and suppliers, the app-set-id lookup that falls back to a locally stored id, a numbered consent
 * thread factory and a registrar that holds one broadcast receiver while listeners exist. Also
 * covered are listeners and futures that turn platform callbacks, checksums and timeouts into
 * results. Most checks compare by identity, to show that a value passes through unchanged.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApkChecksum;
import android.content.pm.Checksum;
import android.location.Location;
import android.location.LocationListener;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesPiecesTest {
    /**
     * Robolectric's Application, used as the context by every test in the class.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void providersHandOutWhatTheyWereBuiltWith() {
        // Eleven distinct listeners, each put in its own ValueHolder; the component must keep them
        // in constructor order.
        Object[] events = {new ClickEvents() {}, new ImpressionEvents() {}, new LoadEvents() {}, new ErrorEvents() {},
            new OpenEvents() {}, new CloseEvents() {}, new RewardEvents() {}, new AppEvents() {}, new LeaveEvents() {},
            new VideoEvents() {}, new ExposureEvents() {}};
        ValueHolder[] h = new ValueHolder[11];
        for (int i = 0; i < 11; i++) {
            h[i] = new ValueHolder(events[i]);
        }
        AdEventComponent component = (AdEventComponent) new ComponentFactory(h[0], h[1], h[2], h[3], h[4], h[5], h[6], h[7], h[8], h[9], h[10]).get();
        assertArrayEquals(events, component.parts);

        Config config = new Config() {
        };
        // Only the context in slot 0 and the config in slot 4 are checked; the other arguments
        // supply null.
        WorkerImpl worker = (WorkerImpl) new ServiceFactory(new ValueHolder(context), new ValueHolder(null), new ValueHolder(null), () -> null, () -> config, () -> null).get();
        assertSame(context, worker.parts[0]);
        assertSame(config, worker.parts[4]);

        VersionInfoParcel version = new VersionInfoParcel();
        // Both accessors return the same parcel, so slot 1 matches whichever one the provider
        // calls.
        VersionInfoModule module = new VersionInfoModule() {
            public VersionInfoParcel getVersionInfo() {
                return version;
            }

            public Object get() {
                return version;
            }
        };
        Preferences preferences = new Preferences();
        ThreadPolicy policy = (info, listeners) -> null;
        DataService service = (DataService) new ServiceProvider(() -> context, module, () -> preferences, () -> null, new ValueHolder(policy), () -> null, () -> null, () -> null, () -> null).get();
        assertSame(version, service.parts[1]);
        assertSame(preferences, service.parts[2]);
        assertSame(policy, service.parts[4]);
        // None of the arguments supplies a Collector, so the provider builds the one in slot 6
        // itself.
        assertTrue(service.parts[6] instanceof Collector);

        // Counts how many times the wrapped clock supplier runs.
        int[] clockCalls = {0};
        File file = new File("store");
        CachingProvider module1 = new CachingProvider(() -> new StoreModule() {});
        LocalStore store = (LocalStore) new LocalStoreProvider(module1, module1, new CachingProvider(() -> ++clockCalls[0]), module1, module1, module1,
                new CachingProvider(() -> file), new ValueHolder(null), new CachingProvider(() -> null)).get();
        // The same module1 provider fills slots 0 and 1, so both hold one instance.
        assertSame(store.parts[0], store.parts[1]);
        assertSame(file, store.parts[6]);
        // Slot 2 holds a lazy source, not a value: the supplier hasn't run yet (count 0), it runs
        // once on the first get, and the second get returns the cached 1 without running it again.
        ValueSource clock = (ValueSource) store.parts[2];
        assertEquals(0, clockCalls[0]);
        assertEquals(1, clock.get());
        assertEquals(1, clock.get());
        assertEquals(1, clockCalls[0]);

        Set<String> set = Set.of("a");
        // SetProvider's int picks the holder: 0 gives a SetHolder, 2 a SwitchableSetHolder that
        // starts disabled, 4 a SetCollection, and SetProvider2 case 1 gives a SetContainer; each
        // keeps the supplied set by identity.
        assertSame(set, ((SetHolder) new SetProvider(() -> set, 0).get()).set);
        assertFalse(((SwitchableSetHolder) new SetProvider(() -> set, 2).get()).enabled);
        assertSame(set, ((SetCollection) new SetProvider(() -> set, 4).get()).set);
        assertSame(set, ((SetContainer) new SetProvider2(() -> set, 1).get()).set);
    }

    @Test
    public void appSetIdFallsBackToTheLocalStore() {
        Task<IdInfo> first = new ConsentProvider(context).getInfo();
        Task<IdInfo> second = new ConsentProvider(context).getInfo();
        // The task has already succeeded when getInfo returns, so its result can be read without
        // waiting.
        assertTrue(first.isSuccessful());
        assertEquals(1, first.getResult().scope);
        // Two separate providers return the same id, so the first call stores a 36-character id
        // and the second reads that stored id back, with scope 1.
        assertEquals(36, first.getResult().id.length());
        assertEquals(first.getResult().id, second.getResult().id);
    }

    @Test
    public void consentWorkersAreNumbered() {
        ConsentExecutor executor = new ConsentExecutor();
        ConsentThreadFactory factory = new ConsentThreadFactory(executor);
        // Threads are numbered from zero in creation order, and the executor keeps the newest one
        // as lastThread.
        assertEquals("Google consent worker #0", factory.newThread(() -> {}).getName());
        Thread second = factory.newThread(() -> {});
        assertEquals("Google consent worker #1", second.getName());
        assertSame(second, executor.lastThread.get());
    }

    @Test
    public void registrarKeepsOneReceiverWhileListenersExist() {
        BroadcastRegistrar registrar = new BroadcastRegistrar(null, new IntentFilter("install"), context) {
        };
        // Counted relative to before, since the shared Application may already hold other
        // receivers.
        int before = shadowOf(context).getRegisteredReceivers().size();
        registrar.receivers.add("listener");
        // With a listener present, one receiver is registered, and a second call keeps that same
        // receiver instead of adding another.
        registrar.updateRegistration();
        RegistrarReceiver receiver = registrar.receiver;
        registrar.updateRegistration();
        assertSame(receiver, registrar.receiver);
        assertEquals(before + 1, shadowOf(context).getRegisteredReceivers().size());
        // Once no listeners remain, the receiver is unregistered and the field is cleared.
        registrar.receivers.clear();
        registrar.updateRegistration();
        assertNull(registrar.receiver);
        assertEquals(before, shadowOf(context).getRegisteredReceivers().size());
    }

    @Test
    public void locationChangeReachesTheListener() {
        Location location = new Location("gps");
        List<Location> seen = new ArrayList<>();
        // The notifier holds the Location and hands it to the listener it is applied to.
        new LocationChangedNotifier(location).accept((LocationListener) seen::add);
        assertEquals(List.of(location), seen);
    }

    @Test
    public void checksumsListenerReportsTheWholeApkSha256() throws Exception {
        List<String> seen = new ArrayList<>();
        ChecksumsListener listener = new ChecksumsListener(seen::add);
        // Only the whole-APK SHA-256 entry is reported, as lowercase hex, so bytes 0x0a and 0xff
        // give "0aff" and the MD5 entry is ignored.
        listener.onChecksumsReady(List.of(new ApkChecksum(null, new Checksum(Checksum.TYPE_WHOLE_MD5, new byte[] {1}), null, null),
                new ApkChecksum(null, new Checksum(Checksum.TYPE_WHOLE_SHA256, new byte[] {0x0a, (byte) 0xff}), null, null)));
        // A null list and an empty list each report an empty string.
        listener.onChecksumsReady(null);
        listener.onChecksumsReady(Collections.emptyList());
        assertEquals(List.of("0aff", "", ""), seen);
    }

    @Test
    public void timeoutBecomesErrorCode17() throws Exception {
        // The direct executor runs the fallback inline, so get returns at once; a TimeoutException
        // becomes an ErrorResult with code "17".
        ErrorResult timedOut = (ErrorResult) Futures.catchingAsync(Futures.immediateFailedFuture(new TimeoutException()), Exception.class,
                TimeoutFallback.INSTANCE, MoreExecutors.directExecutor()).get();
        assertEquals("17", timedOut.code);
        ErrorResult other = (ErrorResult) Futures.catchingAsync(Futures.immediateFailedFuture(new IllegalStateException()), Exception.class,
                TimeoutFallback.INSTANCE, MoreExecutors.directExecutor()).get();
        // Any other exception still becomes an ErrorResult, but with a null code.
        assertNull(other.code);
    }

    @Test
    public void advertisingIdFetcherDeliversTheInfoOrTheFailure() throws Exception {
        AdLoadCallback missing = new AdLoadCallback();
        // With no device info, the fetcher fails the callback with
        // GooglePlayServicesNotAvailableException, which get rethrows wrapped in an
        // ExecutionException.
        new AdvertisingIdFetcher(null, context, missing).run();
        ExecutionException error = assertThrows(ExecutionException.class, missing::get);
        assertTrue(error.getCause() instanceof GooglePlayServicesNotAvailableException);

        // deviceInfo is a static field, so the test sets it here and clears it in finally to keep
        // it out of other tests.
        AdvertisingIdClient.deviceInfo = new AdvertisingIdClient.Info("id", false);
        try {
            AdLoadCallback found = new AdLoadCallback();
            // Run on another thread and awaited, so the callback is complete before it is read.
            Executors.newSingleThreadExecutor().submit(new AdvertisingIdFetcher(null, context, found)).get();
            assertSame(AdvertisingIdClient.deviceInfo, found.get());
        } finally {
            AdvertisingIdClient.deviceInfo = null;
        }
    }
}
