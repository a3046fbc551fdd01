/*
 * Robolectric-backed tests for credential helpers, needed because Bundle, Parcel and
 * CancellationSignal require Android framework classes at runtime. They check that passkey
 * response constructors reject text that is not JSON, and that a create request forces auto-select
 * off in both of its bundles. They also check that a typed error needs a non-empty type, that a
 * cancellable callback runs only while its signal is not cancelled, and that a descriptor is
 * rebuilt from parcel fields written with ParcelWriter. Each test builds its own bundles, parcels
 * and callbacks.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Parcel;
import app.core.CredentialRequest.CredentialUser;
import com.google.android.gms.fido.common.Transport;
import java.util.Arrays;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CredentialPiecesTest {
    @Test
    public void passkeyResponsesAcceptOnlyJson() {
        assertEquals("{}", new PublicKeyCredentialResponse("{}", new Bundle()).registrationResponseJson);
        // Both the empty string and the truncated "{" fail to parse as JSON, so the constructor
        // throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new PublicKeyCredentialResponse("", new Bundle()));
        assertThrows(IllegalArgumentException.class, () -> new PublicKeyCredentialResponse("{", new Bundle()));
        // A response built from valid JSON reports the public-key credential type string as its
        // type.
        assertEquals("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", new PublicKeyCredentialAuthResponse("{\"id\":1}", new Bundle()).type);
        assertThrows(IllegalArgumentException.class, () -> new PublicKeyCredentialAuthResponse("x", new Bundle()));
    }

    @Test
    public void createRequestTurnsOffAutoSelectAndNeedsAUserId() {
        Bundle data = new Bundle(), extras = new Bundle();
        // The flag starts as true so the assertions can show that the request constructor
        // overwrote it.
        data.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true);
        // The empty anonymous body subclasses CredentialRequest, and constructing it is what
        // changes data and extras.
        new CredentialRequest(data, extras, new CredentialUser("u1", "Ann")) {};
        // getBoolean falls back to true here, so a false result proves the key was written as
        // false rather than left missing.
        assertFalse(data.getBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true));
        assertFalse(extras.getBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true));
        // An empty user id is rejected when the user is built, before any request exists.
        assertThrows(IllegalArgumentException.class, () -> new CredentialUser("", "Ann"));
    }

    @Test
    public void customErrorKeepsItsTypeAndNeedsOne() {
        TypedItem error = new TypedItem("com.example.ERROR", "failed");
        assertEquals("com.example.ERROR", error.getType());
        assertEquals("failed", error.getMessage());
        assertThrows(IllegalArgumentException.class, () -> new TypedItem("", "failed"));
    }

    @Test
    public void callbackRunsUnlessTheSignalIsCancelled() {
        // A one-element array lets the lambdas bump a counter, because Java lambdas can capture
        // only effectively final locals.
        int[] runs = {0};
        CancellationSignal signal = new CancellationSignal();
        // The explicit Function0 cast gives the lambda the Kotlin function type that invoke takes.
        CancellableFunction.INSTANCE.invoke(signal, (kotlin.jvm.functions.Function0<Unit>) () -> { runs[0]++; return Unit.INSTANCE; });
        signal.cancel();
        CancellableFunction.INSTANCE.invoke(signal, (kotlin.jvm.functions.Function0<Unit>) () -> { runs[0]++; return Unit.INSTANCE; });
        // Only the call made before cancel ran, so the count is 1.
        assertEquals(1, runs[0]);
    }

    @Test
    public void descriptorIsReadFromItsSafeParcelFields() {
        Parcel parcel = Parcel.obtain();
        // The returned marker must be handed to finishObjectHeader once all fields are written,
        // which closes the object header.
        int marker = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, "public-key");
        // Field 9 is not checked below. The reader must step past it and still pick up fields 3
        // and 4, which are written after it.
        ParcelWriter.writeString(parcel, 9, "unknown");
        ParcelWriter.writeByteArray(parcel, 3, new byte[] {1, 2});
        ParcelWriter.writeTypedArray(parcel, 4, new Transport[] {Transport.USB, Transport.INTERNAL}, 0);
        ParcelWriter.finishObjectHeader(marker, parcel);
        // Rewinds to the start so createFromParcel reads the header first.
        parcel.setDataPosition(0);
        CredentialDescriptor descriptor = (CredentialDescriptor) new CredentialDescriptorCreator().createFromParcel(parcel);
        parcel.recycle();
        assertEquals("public-key", descriptor.type);
        assertArrayEquals(new byte[] {1, 2}, descriptor.id);
        assertEquals(Arrays.asList(Transport.USB, Transport.INTERNAL), descriptor.transports);

        Fido2CallbackStub stub = new Fido2CallbackStub(new Completion());
        // queryLocalInterface with the callback interface descriptor returns the stub itself, so
        // in-process callers use it without a binder proxy.
        assertSame(stub, stub.queryLocalInterface("com.google.android.gms.fido.fido2.internal.regular.IFido2AppCallbacks"));
    }
}
