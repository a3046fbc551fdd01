/*
 * Tests the app's Parcel and Binder code without a second process. Remote is an in-process Binder
 * that checks the interface token, records each transaction code and string argument, and writes
 * replies, so each proxy can be checked on both ends. Parcel round trips compare a creator's
 * output with what writeToParcel or ParcelWriter produced, including unknown fields that must be
 * skipped and a parcel with no object header. Later tests cover the advertising-id and mediation
 * proxies, how remote exceptions come back through replies, and a stub that delivers a loaded ad
 * view on the main looper.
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

import android.content.Context;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParcelsAndBindersTest {
    /** A remote end that checks the token, records each call and answers through reply. */
    static class Remote extends Binder {
        /**
         * The interface token each call must carry; enforceInterface throws if the data was
         * written with a different one.
         */
        final String descriptor;
        /**
         * Transaction codes in the order they arrive, shared with answer overrides that add their
         * own entries to strings.
         */
        final List<Integer> codes = new ArrayList<>();
        final List<String> strings = new ArrayList<>();

        Remote(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Reading the token first moves the data position past it, so answer reads only the
            // call's own arguments.
            data.enforceInterface(descriptor);
            codes.add(code);
            answer(code, data, reply);
            // Returning true tells Binder the code was handled.
            return true;
        }

        void answer(int code, Parcel data, Parcel reply) {
            // Only calls that have bytes after the token get a string recorded, so a call with no
            // arguments adds nothing.
            if (data.dataAvail() > 0) {
                strings.add(data.readString());
            }
            // The default reply is just the no-exception header, which is all a void proxy call
            // reads.
            reply.writeNoException();
        }
    }

    /**
     * Writes value into a new parcel and rewinds it, so a creator reads from the start.
     */
    private static Parcel written(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void creatorsReadWhatWriteToParcelWrote() {
        MethodInvocation call = new MethodInvocation(1, 2, 3, 4L, 5L, "module", "entry", 8, 9);
        MethodInvocation read = (MethodInvocation) new ParcelCreator().createFromParcel(written(call));
        // Marshalling the read copy again must give bytes identical to the original's, which
        // checks every field without naming any.
        assertArrayEquals(written(call).marshall(), written(read).marshall());

        // Null in the last slot checks that an absent string comes back as null.
        SafeParcelStatus status = SafeParcelStatus.CREATOR.createFromParcel(written(new SafeParcelStatus("a", 7, "b", null)));
        assertEquals(7, status.statusCode);
        assertEquals("a", status.first);
        assertEquals("b", status.second);
        assertNull(status.third);

        ParcelableSnapshot snapshot = ParcelableSnapshot.CREATOR.createFromParcel(written(new ParcelableSnapshot(1, 2, 3, 4, 5L)));
        assertEquals(3, snapshot.patch);
        assertEquals(4, snapshot.flags);
        assertEquals(5L, snapshot.timestamp);
    }

    /** An object with field 1 absent, field 2 written by second, 3 = 42 and an unknown field 9. */
    private static Parcel fields(java.util.function.Consumer<Parcel> second) {
        Parcel parcel = Parcel.obtain();
        // The marker returned here goes to finishObjectHeader after all fields are written, so the
        // header covers everything in between.
        int marker = ParcelWriter.beginObjectHeader(20293, parcel);
        second.accept(parcel);
        // Field 3's header, followed by its int value 42 written directly.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(42);
        // Neither creator knows field 9, so both must skip over it.
        ParcelWriter.writeString(parcel, 9, "unknown");
        ParcelWriter.finishObjectHeader(marker, parcel);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void creatorsSkipUnknownFieldsAndKeepDefaults() {
        // Field 1 is never written, so first keeps its null default; field 2 is read as a string
        // and field 3 as the number.
        ParcelableValue value = (ParcelableValue) new ParcelableValueCreator().createFromParcel(fields(p -> ParcelWriter.writeString(p, 2, "two")));
        assertNull(value.first);
        assertEquals("two", value.second);
        assertEquals(42, value.number);

        // Here field 2 holds an int 1 that this creator reads as a boolean, so the same layout
        // decodes into different types depending on the creator.
        StringIntParcel other = (StringIntParcel) new StringIntParcelCreator().createFromParcel(fields(p -> {
            ParcelWriter.writeHeader(p, 2, 4);
            p.writeInt(1);
        }));
        assertTrue(other.flag);
        assertEquals(42, other.number);
        assertNull(other.first);
    }

    @Test
    public void parcelWithoutObjectHeaderIsRejected() {
        Parcel parcel = Parcel.obtain();
        // Two plain ints with no valid object header in front.
        parcel.writeInt(7);
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> new ParcelCreator().createFromParcel(parcel));
    }

    @Test
    public void serviceProxiesSendTheirCalls() {
        Remote remote = new Remote("svc");
        new ServiceClient(remote, "svc").register("pkg");
        new ServiceClient(remote, "svc").unregister();
        new ServiceProxy(remote, "svc").send("hello");
        // Register, unregister and send reach the same Remote as codes 3, 2 and 1, and only
        // register and send carry a string.
        assertEquals(List.of(3, 2, 1), remote.codes);
        assertEquals(List.of("pkg", "hello"), remote.strings);
    }

    @Test
    public void advertisingIdProxyReadsRepliesAndRethrowsRemoteErrors() throws Exception {
        // Code 2 reads an int flag and replies with an IllegalArgumentException unless the flag is
        // 1; code 1 replies with a string id; any other code replies with an int that is 1 only
        // for code 6.
        Remote remote = new Remote("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService") {
            @Override
            void answer(int code, Parcel data, Parcel reply) {
                if (code == 2 && data.readInt() != 1) {
                    reply.writeException(new IllegalArgumentException("flag"));
                    return;
                }
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("id-1");
                } else {
                    reply.writeInt(code == 6 ? 1 : 0);
                }
            }
        };
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(remote);
        assertEquals("id-1", proxy.getAdvertisingId());
        // isLimitAdTrackingEnabled reads a 1, so the only reply that fits is the one for code 6.
        assertTrue(proxy.isLimitAdTrackingEnabled());
        // The reply holds 0 and no exception, so this call is not code 6, and if it is code 2 it
        // sent a flag of 1.
        assertFalse(proxy.getLimitAdTrackingFlag());

        // Reusing proxy.descriptor keeps enforceInterface passing, so the failure comes only from
        // the reply.
        Remote failing = new Remote(proxy.descriptor) {
            @Override
            void answer(int code, Parcel data, Parcel reply) {
                reply.writeException(new SecurityException("denied"));
            }
        };
        // The SecurityException written into the reply is rethrown to the caller of
        // getAdvertisingId.
        assertThrows(SecurityException.class, () -> new AdvertisingIdProxy(failing).getAdvertisingId());
    }

    @Test
    public void mediationProxyMarshalsArgumentsAndReplies() {
        ObjectWrapper<String> view = new ObjectWrapper<>("view");
        // Each reply starts with the no-exception header, then: code 6 records the unwrapped first
        // binder argument and the int after it, 13 answers 1, 2 answers the wrapped view and 16
        // answers a plain Binder.
        Remote remote = new Remote("adapter") {
            @Override
            void answer(int code, Parcel data, Parcel reply) {
                reply.writeNoException();
                if (code == 6) {
                    strings.add(WrappedObjects.unwrap(RemoteWrappers.asInterface(data.readStrongBinder())) + ":" + data.readInt());
                } else if (code == 13) {
                    reply.writeInt(1);
                } else if (code == 2) {
                    reply.writeStrongBinder(view);
                } else if (code == 16) {
                    reply.writeStrongBinder(new Binder());
                }
            }
        };
        MediationAdProxy proxy = new MediationAdProxy(remote, "adapter");
        // loadBannerAd sends code 6 with the context wrapper followed by an int, which the assert
        // expects to be 1.
        proxy.loadBannerAd(new ObjectWrapper<>("ctx"), new zzr(), null, "a", "b", null);
        assertEquals("ctx:1", remote.strings.get(0));
        // isReady reads the 1 that only code 13 replies with.
        assertTrue(proxy.isReady());
        // The binder stays in-process, so the wrapper returned is the same object that was written
        // into the reply.
        assertSame(view, proxy.getWrappedAdView());
        // The plain binder from code 16 comes back wrapped in a proxy that carries the mapper
        // interface descriptor.
        assertEquals("com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper", proxy.getNativeContentAdMapper().descriptor);
        // With nothing after the no-exception header in its reply, getAdInfo returns null.
        assertNull(proxy.getAdInfo());
    }

    @Test
    public void adViewLoadedStubDeliversTheViewThroughBinder() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty listener used only as an identity to check at the end.
        AppEventListener events = new AppEventListener() {
        };
        // A local Binder that also implements the manager interface; attaching itself under
        // DESCRIPTOR lets queryLocalInterface return this object inside the process.
        class Manager extends Binder implements zzbu {
            Manager() {
                attachInterface(this, DESCRIPTOR);
            }

            public IInterface zzw() {
                return null;
            }

            /**
             * Only zzv returns an object: a wrapper around events, which the end of the test
             * expects to find as the view's appEventListener.
             */
            public IInterface zzv() {
                return new AppEventWrapper(events);
            }

            public Manager asBinder() {
                return this;
            }
        }
        List<AdManagerAdView> loaded = new ArrayList<>();
        AdManagerViewLoadedStub stub = new AdManagerViewLoadedStub(loaded::add);
        // The stub is driven through a RemoteProxy the way a caller would drive it: code 1, with a
        // manager binder and then a wrapped context.
        RemoteProxy proxy = new RemoteProxy(stub, "com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        Parcel data = proxy.obtainData();
        data.writeStrongBinder(new Manager());
        data.writeStrongBinder(new ObjectWrapper<>(context));
        proxy.transactVoid(1, data);
        // The view is delivered through the main looper, so the looper is idled before the count
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loaded.size());
        // The view is built on the unwrapped context and carries the listener that came from the
        // manager.
        assertSame(context, loaded.get(0).getContext());
        assertSame(events, loaded.get(0).appEventListener);
    }

    @Test
    public void remoteCreatorProxyWrapsTheCreatorBinder() {
        RemoteCreatorProxy creator = new RemoteCreatorProxy("creator");
        // A null binder gives a null creator; otherwise the returned proxy exposes the given
        // binder through asBinder.
        assertNull(creator.getRemoteCreator(null));
        Binder binder = new Binder();
        assertSame(binder, ((RemoteCreator) creator.getRemoteCreator(binder)).asBinder());
    }
}
