/*
 * Holds static helpers for several jobs, plus instances whose mode field selects the behaviour of
 * the callback interfaces they implement. Background events go first to the live EventSink in
 * liveDelivery; when it declines or throws, dispatchEvent stores them in a JSON array file in the
 * app's files directory, and replayQueue later drains that file back through dispatchEvent.
 * queueLock serialises each read-modify-write or read-delete of that file. A second group works on
 * numbers held as ten limbs of alternating 26 and 25 bits: unpacking, adding, subtracting,
 * multiplying, squaring, carrying with a factor of 19 fed back into limb 0, and packing into 32
 * bytes. The rest splits SQL scripts into statements, converts JSON and JS arrays, and completes a
 * coroutine started without dispatch.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSArray;
import com.getcapacitor.community.database.sqlite.SQLite.Database;
import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.common.collect.Ordering;
import com.google.common.util.concurrent.FutureCallback;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.dorletec.template.EventSink;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.TimeoutCancellationException;
import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * Each instance keeps the mode it was built with, and apply, callListener and supply branch on it;
 * the MODE_ constants are preset instances.
 */
public class EventQueueHelper implements ValueTransform, ListenerAction, WindowSetup, FutureCallback, ExtractorSource,
        ConstructorLoader, ValueSupplier, CompletionCallback {
    public static final int ZERO_MODE = 0;
    public static Bridge sharedBridge;
    /**
     * Null means every event goes to the file queue; dispatchEvent reads it once into a local, so
     * a concurrent change cannot swap the sink between the null check and the call.
     */
    public static volatile EventSink liveDelivery;
    /**
     * Held by enqueueEvent across read, append and write, and by replayQueue across read and
     * delete, so an event appended in this process cannot land between a read and the delete that
     * follows it.
     */
    public static final Object queueLock = new Object();
    public static final long[] LIMB_BOUNDS_A = {
            0L,
            100L
    };
    public static final int[] LIMB_BOUNDS_B = {
            0,
            100
    };
    public static final long[] LIMB_BOUNDS_C = {
            0L,
            70L
    };
    public static final BufferPool BUFFER_POOL = new BufferPool(16);
    public static final EventQueueHelper MODE_FOUR = new EventQueueHelper(4);
    public static final EventQueueHelper MODE_FIVE = new EventQueueHelper(5);
    public static final Accumulator NULL_ACCUMULATOR = new Accumulator();
    public static final EventQueueHelper MODE_SEVEN = new EventQueueHelper(7);
    /**
     * Byte offset of the four-byte little-endian window that holds each limb; together with
     * LIMB_SHIFTS this gives the limb's first bit, e.g. limb 1 starts at 3*8+2 = 26 and limb 2 at
     * 6*8+3 = 51 = 26+25.
     */
    public static final int[] LIMB_OFFSETS = { 0, 3, 6, 9, 12, 16, 19, 22, 25, 28 };
    /**
     * Bit shift of each limb inside its window; limb 5 starts at 16*8+0 = 128, the sum of the
     * widths 26+25+26+25+26.
     */
    public static final int[] LIMB_SHIFTS = { 0, 2, 3, 5, 6, 0, 1, 3, 4, 6 };
    /**
     * Indexed by i & 1: even limbs keep 26 bits, odd limbs keep 25.
     */
    public static final int[] LIMB_MASKS = { (1 << 26) - 1, (1 << 25) - 1 };
    public static final int[] LIMB_WIDTHS = { 26, 25 };
    public static final EventQueueHelper MODE_NINE = new EventQueueHelper(9);
    public static final EventQueueHelper MODE_TEN = new EventQueueHelper(10);
    public static final EventQueueHelper MODE_ELEVEN = new EventQueueHelper(11);
    public static final EventQueueHelper MODE_TWELVE = new EventQueueHelper(12);
    public static final EventQueueHelper MODE_TWENTY = new EventQueueHelper(20);
    public static final EventQueueHelper MODE_TWENTY_SIX = new EventQueueHelper(26);
    public static final EventQueueHelper MODE_TWENTY_SEVEN = new EventQueueHelper(27);
    private final int mode;

    public EventQueueHelper(int mode) {
        this.mode = mode;
    }

    /**
     * Needs at least 32 bytes, since limb 9 reads bytes 28 to 31. Limb 9 keeps window bits 6 to
     * 30, so the top bit of byte 31 never reaches any limb.
     */
    public static long[] unpackLimbs(byte[] bytes) {
        long[] out = new long[10];
        for (int i = 0; i < 10; i++) {
            int offset = LIMB_OFFSETS[i];
            int value = (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8)
                    | ((bytes[offset + 2] & 0xFF) << 16) | ((bytes[offset + 3] & 0xFF) << 24);
            // The arithmetic shift can copy the sign bit downward, but every mask is at most 26
            // bits and every shift at most 6, so the mask removes those copies.
            out[i] = (value >> LIMB_SHIFTS[i]) & LIMB_MASKS[i & 1];
        }
        return out;
    }

    /**
     * Normalizes ten limbs and packs them into 32 bytes.
     *
     * @param in ten limbs
     * @return the packed bytes
     */
    public static byte[] packLimbs(long[] in) {
        // Works on a copy, so the caller's limbs stay unchanged.
        long[] limbs = Arrays.copyOf(in, 10);

        // Two passes that move negative values into the next limb
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 9; i++) {
                long x = limbs[i];
                int width = LIMB_WIDTHS[i & 1];
                // (x >> 31 & x) is x when x is negative and 0 otherwise; shifting by the width and
                // negating gives how many units of the next limb to borrow. E.g. x = -5, width 26:
                // borrow = 1, the limb becomes 67108859 and the next limb drops by 1.
                int borrow = -(int) ((x >> 31 & x) >> width);
                limbs[i] = x + (borrow << width);
                limbs[i + 1] -= (long) borrow;
            }
            long top = limbs[9];
            int borrow = -(int) ((top >> 31 & top) >> 25);
            limbs[9] = top + (borrow << 25);
            // A borrow out of limb 9 is worth 2^255, which the 19 folding used throughout treats
            // as 19, so limb 0 pays 19 per unit borrowed.
            limbs[0] -= borrow * 19L;
        }

        // The fold into limb 0 can leave it negative again, so it borrows once more from limb 1.
        long first = limbs[0];
        int borrow = -(int) ((first >> 31 & first) >> 26);
        limbs[0] = first + (borrow << 26);
        limbs[1] -= (long) borrow;

        // Two passes that carry each limb's overflow upwards
        for (int pass = 0; pass < 2; pass++) {
            // Each limb is cut to its width and the excess moves up; two passes let a carry made
            // late in the first pass ripple through.
            for (int i = 0; i < 9; i++) {
                long x = limbs[i];
                int parity = i & 1;
                int width = LIMB_WIDTHS[parity];
                limbs[i] = LIMB_MASKS[parity] & x;
                limbs[i + 1] += (long) (int) (x >> width);
            }
        }

        long top = limbs[9];
        limbs[9] = top & 0x1ffffffL;
        // Bits of limb 9 above 25 are folded back into limb 0 with a factor of 19, as in the
        // borrow passes.
        limbs[0] = (int) (top >> 25) * 19L + limbs[0];

        // All ones when the value is not below the modulus, else zero
        int mask = ~((int) limbs[0] - 67108845 >> 31);
        for (int i = 1; i < 10; i++) {
            // diff is all ones only when the limb equals its mask; the shifts fold it so bit 31 of
            // (folded & folded + folded) is the AND of all 32 bits, and >> 31 spreads that bit
            // across the word.
            int diff = ~((int) limbs[i] ^ LIMB_MASKS[i & 1]);
            int folded = diff & diff << 16;
            folded &= folded << 8;
            folded &= folded << 4;
            folded &= folded << 2;
            mask &= (folded & folded + folded) >> 31;
        }

        // With the mask set, the modulus limbs (2^26 - 19, then full 25 and 26 bit masks) are
        // subtracted, leaving the canonical value below the modulus; with the mask clear nothing
        // changes.
        limbs[0] -= (long) (0x3ffffed & mask);
        long oddMask = 0x1ffffff & mask;
        limbs[1] -= oddMask;

        for (int i = 2; i < 10; i += 2) {
            limbs[i] -= (long) (0x3ffffff & mask);
            limbs[i + 1] -= oddMask;
        }

        // Moves each limb to its bit position inside its window before the bytes are written.
        for (int i = 0; i < 10; i++) {
            limbs[i] = limbs[i] << LIMB_SHIFTS[i];
        }

        byte[] outBytes = new byte[32];

        for (int i = 0; i < 10; i++) {
            int off = LIMB_OFFSETS[i];
            long value = limbs[i];
            // Bytes are OR-ed in because neighbouring limbs share a boundary byte, e.g. byte 3
            // holds the top bits of limb 0 and the low bits of limb 1.
            outBytes[off] = (byte) (outBytes[off] | (value & ((1 << 8) - 1)));
            outBytes[off + 1] = (byte) (outBytes[off + 1] | ((value >> 8) & ((1 << 8) - 1)));
            outBytes[off + 2] = (byte) (outBytes[off + 2] | ((value >> 16) & ((1 << 8) - 1)));
            outBytes[off + 3] = (byte) (outBytes[off + 3] | ((value >> 24) & ((1 << 8) - 1)));
        }
        return outBytes;
    }

    /**
     * Maps each signed byte to 0..255, e.g. -1 becomes 255 and 127 stays 127.
     */
    public static JSArray toUnsignedList(byte[] bytes) {
        JSArray bytesJSONArr = new JSArray();

        for (int i = 0; i < bytes.length; i++) {
            // Parsing the decimal text of the byte gives back the same signed value, -128 to 127.
            int value = Integer.parseInt(bytes[i] + "");
            if (value < 0)
                value += (0xFF + 1);
            bytesJSONArr.put(value);
        }

        return bytesJSONArr;
    }

    /**
     * Returns total_changes() for the connection behind db, read from the first column of the
     * first row as an int, or -1 when the cursor has no row.
     */
    public static int countTotalChanges(Database db) {
        int result = -1;
        String query = "SELECT total_changes()";

        SQLiteCursor c = (SQLiteCursor) db.getDb().query(query);
        if (c != null && c.moveToFirst()) {
            result = Integer.parseInt(c.getString(0));
        }
        c.close();
        return result;
    }

    /**
     * Appends {event, callback, detail} to the file queue. A JSONException from building the entry
     * is thrown to the caller; a failed write is only logged, and the event is then lost.
     */
    public static void enqueueEvent(Context context, String event, String callback, JSONObject detail)
            throws JSONException {
        synchronized (queueLock) {
            // Read under the lock so two writers cannot each read the old list and overwrite each
            // other's entry.
            JSONArray queue = readQueue(context);
            queue.put(new JSONObject().put("event", event).put("callback", callback).put("detail", detail));
            // Only the newest 200 events are kept
            if (queue.length() > 200) {
                JSONArray trimmed = new JSONArray();
                // E.g. with 201 entries start is 1, so indices 1 to 200 are kept and the oldest
                // entry is dropped.
                int start = queue.length() - 200;
                int length = queue.length();
                for (int i = start; i < length; i++) {
                    trimmed.put(queue.get(i));
                }
                queue = trimmed;
            }
            try {
                // The same file name is used by readQueue and replayQueue.
                File file = new File(context.getApplicationContext().getFilesDir(), "appmint_background_events.json");
                FilesKt.writeText(file, queue.toString(), Charsets.UTF_8);
            } catch (Exception e) {
                Log.e("BackgroundEvents", "could not queue " + event, e);
            }
        }
    }

    /**
     * Builds a PlayServicesClient for its API with default settings and no API options, passing
     * null as the second argument.
     */
    public static PlayServicesClient createClient(Context context) {
        Api api = PlayServicesClient.API;
        GoogleApi.Settings settings = GoogleApi.Settings.DEFAULT_SETTINGS;
        Api.ApiOptions.NoOptions options = Api.ApiOptions.NO_OPTIONS;
        return new PlayServicesClient(context, null, api, options, settings);
    }

    /**
     * Converts a JS array to a Java list: JSON null becomes null, an object of the form
     * {"type":"Buffer","data":[...]} becomes a byte[], any other object throws JSONException, and
     * all other values are added as they are.
     */
    public static ArrayList toJavaList(JSArray jsonArray) throws JSONException {
        ArrayList<Object> list = new ArrayList<Object>();

        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.isNull(i))
                list.add(null);
            else {
                Object value = jsonArray.get(i);
                // The check is for the exact class, so an instance of a JSONObject subclass skips
                // this branch and is added unchanged.
                if (value.getClass() == JSONObject.class) {
                    JSONObject jsonObject = (JSONObject) value;
                    if (jsonObject.getString("type").equals("Buffer")) {
                        JSONArray dataAr = jsonObject.getJSONArray("data");
                        byte[] dataSt = new byte[dataAr.length()];
                        for (int j = 0; j < dataAr.length(); j++) {
                            // Each data element must be an Integer, or the cast throws; only its
                            // low 8 bits are kept, so 255 becomes (byte) -1.
                            dataSt[j] = (byte) (((Integer) dataAr.get(j)).intValue() & 0xFF);
                        }
                        list.add(dataSt);
                    } else {
                        throw new JSONException("Object not implemented");
                    }
                } else {
                    list.add(value);
                }
            }
        }

        return list;
    }

    /**
     * Gathers values into one slot: null gives the added value alone, an ArrayList gets the value
     * appended in place and is returned, and any other value becomes a new two-element list. A
     * first value that is itself an ArrayList is therefore appended to later.
     */
    public static final Object appendValue(Object existing, Object added) {
        if (existing == null)
            return added;
        if (existing instanceof ArrayList) {
            ((ArrayList) existing).add(added);
            return existing;
        }
        ArrayList<Object> list = new ArrayList<Object>(4);
        list.add(existing);
        list.add(added);
        return list;
    }

    /**
     * Hands the event to the live sink if one is set. The sink returning false, or throwing, sends
     * a copy of the detail marked "queued": true to the file queue.
     */
    public static void dispatchEvent(Context context, String event, String callback, JSONObject detail)
            throws JSONException {
        EventSink sink = liveDelivery;
        if (sink != null) {
            try {
                if (sink.deliver(event, callback, detail.toString())) {
                    return;
                }
            } catch (Exception e) {
                Log.w("BackgroundEvents", "live delivery of " + event + " failed; queued", e);
            }
        }
        // The detail is copied through its text, so adding "queued" does not change the caller's
        // object.
        JSONObject queued = new JSONObject(detail.toString()).put("queued", true);
        enqueueEvent(context, event, callback, queued);
    }

    /**
     * Hands the queued events to the page, oldest first, and empties the queue; one that the page
     * cannot take now is queued again by dispatchEvent.
     */
    public static void replayQueue(Context context) throws JSONException {
        JSONArray queue;
        // Reading and deleting under one lock means an event enqueued after this point goes into a
        // fresh file and is not removed by the delete.
        synchronized (queueLock) {
            queue = readQueue(context);
            new File(context.getApplicationContext().getFilesDir(), "appmint_background_events.json").delete();
        }
        // Dispatch runs outside the lock; an entry the sink does not take is written back by
        // enqueueEvent, and it already carries "queued": true.
        for (int i = 0; i < queue.length(); i++) {
            JSONObject entry = queue.getJSONObject(i);
            dispatchEvent(context, entry.getString("event"), entry.getString("callback"), entry.getJSONObject("detail"));
        }
    }

    /**
     * Returns an empty array when the file is missing or cannot be parsed, and leaves the file in
     * place. It takes no lock itself; enqueueEvent and replayQueue call it while holding
     * queueLock.
     */
    public static JSONArray readQueue(Context context) {
        try {
            File file = new File(context.getApplicationContext().getFilesDir(), "appmint_background_events.json");
            if (file.exists()) {
                return new JSONArray(FilesKt.readText(file, Charsets.UTF_8));
            }
            return new JSONArray();
        } catch (Exception e) {
            Log.w("BackgroundEvents", "unreadable event queue dropped", e);
            return new JSONArray();
        }
    }

    /**
     * Splits SQL text into statements, dropping comments and collapsing whitespace.
     * Semicolons inside CREATE TRIGGER bodies do not end a statement.
     */
    public static String[] splitStatements(String sql) {
        ArrayList<String> statements = new ArrayList<>();
        if (sql == null) {
            return new String[0];
        }
        StringBuilder current = new StringBuilder();
        // Upper-cased copies of the first four words of the current statement, used to spot CREATE
        // TRIGGER and CREATE TEMP/TEMPORARY TRIGGER.
        ArrayList<String> leadingWords = new ArrayList<>();
        int length = sql.length();
        int pos = 0;
        // Whitespace and comments become at most one space, written only before the next token and
        // only once something is in current, so statements never start with a space.
        boolean pendingSpace = false;
        boolean inTrigger = false;
        boolean inBody = false;
        // True only right after the END that closes the trigger body; any other token clears it,
        // so only a semicolon directly after that END ends the statement.
        boolean afterEnd = false;
        // Counts open CASE expressions in a trigger body, so the END of a CASE does not count as
        // the end of the body.
        int caseDepth = 0;
        int wordCount = 0;
        while (pos < length) {
            char ch = sql.charAt(pos);
            int next;
            if (ch == '-' && (next = pos + 1) < length && sql.charAt(next) == '-') {
                // Line comment runs to the end of the line
                for (; pos < length && sql.charAt(pos) != '\n'; pos++) {}
                // With nothing collected yet, control falls through to the pendingSpace reset at
                // the bottom of the loop.
                if (current.length() > 0) {
                    pendingSpace = true;
                    continue;
                }
            } else {
                int afterSlash;
                // True unless this is the start of a block comment.
                if (ch != '/' || (afterSlash = pos + 1) >= length || sql.charAt(afterSlash) != '*') {
                    // Quoted strings and identifiers are copied as they are, delimiters included,
                    // so semicolons and comment markers inside them have no effect.
                    if (ch == '\'' || ch == '"' || ch == '`' || ch == '[') {
                        if (ch == '[') {
                            ch = ']';
                        }
                        if (pendingSpace) {
                            current.append(' ');
                            pendingSpace = false;
                        }
                        int end = pos + 1;
                        while (end < length) {
                            if (sql.charAt(end) != ch) {
                                end++;
                                continue;
                            }
                            // Bracketed names end at the first ']', with no doubling rule.
                            if (ch == ']') {
                                break;
                            }
                            int after = end + 1;
                            if (after >= length || sql.charAt(after) != ch) {
                                break;
                            }
                            // A doubled quote stands for one quote character
                            end += 2;
                        }
                        // Steps past the closing delimiter; for an unterminated quote Math.min
                        // stops the copy at the end of the text.
                        end++;
                        int stop = Math.min(end, length);
                        current.append(sql, pos, stop);
                        pos = stop;
                    } else {
                        if (Character.isWhitespace(ch)) {
                            pendingSpace = current.length() > 0;
                            pos++;
                            continue;
                        }
                        if (ch == ';') {
                            // Inside a trigger a semicolon is kept as text unless it follows the
                            // body's END at CASE depth 0. E.g. in "CREATE TRIGGER t AFTER INSERT
                            // ON a BEGIN UPDATE b SET x=1; END;" the first semicolon stays in the
                            // statement and the second ends it.
                            if (inTrigger && (!inBody || !afterEnd || caseDepth != 0)) {
                                current.append(';');
                            } else {
                                // Each complete statement gets a single ";" added; empty ones such
                                // as those from ";;" are dropped.
                                String statement = current.toString().trim();
                                if (statement.length() > 0) {
                                    statements.add(statement.concat(";"));
                                }
                                current.setLength(0);
                                // Resetting the word list and trigger state makes the next
                                // statement start detection afresh.
                                leadingWords.clear();
                                inTrigger = false;
                                inBody = false;
                                caseDepth = 0;
                                wordCount = 0;
                            }
                            pos++;
                            pendingSpace = false;
                        } else {
                            if (Character.isLetter(ch) || ch == '_') {
                                int end;
                                // A word runs over letters, digits, '_' and '$', so "t1$x" is one
                                // word.
                                for (end = pos; end < length && (Character.isLetterOrDigit(sql.charAt(end))
                                        || sql.charAt(end) == '_' || sql.charAt(end) == '$'); end++) {}
                                String word = sql.substring(pos, end);
                                String upper = word.toUpperCase(Locale.ROOT);
                                if (pendingSpace) {
                                    current.append(' ');
                                    pendingSpace = false;
                                }
                                current.append(word);
                                // wordCount keeps growing, but only the first four words are
                                // recorded.
                                if (wordCount < 4) {
                                    leadingWords.add(upper);
                                }
                                wordCount++;
                                if (!inTrigger && leadingWords.size() >= 2 && leadingWords.get(0).equals("CREATE")) {
                                    String second = leadingWords.get(1);
                                    if (second.equals("TRIGGER")) {
                                        inTrigger = true;
                                    } else if ((second.equals("TEMP") || second.equals("TEMPORARY"))
                                            && leadingWords.size() >= 3 && leadingWords.get(2).equals("TRIGGER")) {
                                        inTrigger = true;
                                    }
                                }
                                if (inTrigger) {
                                    if (!inBody) {
                                        // Until BEGIN is seen, words such as ON or WHEN only clear
                                        // afterEnd.
                                        if (upper.equals("BEGIN")) {
                                            inBody = true;
                                        }
                                        afterEnd = false;
                                    } else if (upper.equals("CASE")) {
                                        caseDepth++;
                                        afterEnd = false;
                                    } else if (upper.equals("END")) {
                                        if (caseDepth <= 0) {
                                            afterEnd = true;
                                        } else {
                                            caseDepth--;
                                            afterEnd = false;
                                        }
                                    } else {
                                        afterEnd = false;
                                    }
                                } else {
                                    afterEnd = false;
                                }
                                pos = end;
                                continue;
                            }
                            if (pendingSpace) {
                                current.append(' ');
                                pendingSpace = false;
                            }
                            current.append(ch);
                            pos++;
                        }
                    }
                    // Punctuation, quoted text and semicolons all clear afterEnd, e.g. "END)" does
                    // not close a trigger body.
                    afterEnd = false;
                    continue;
                }
                // Block comment runs to the closing marker or the end of the text
                pos += 2;
                // An unterminated block comment swallows the rest of the text.
                pos = sql.indexOf("*/", pos);
                if (pos < 0) {
                    pos = length;
                } else {
                    pos += 2;
                }
                if (current.length() > 0) {
                    pendingSpace = true;
                    continue;
                }
            }
            pendingSpace = false;
        }
        // A final statement without a closing semicolon is kept, and no ";" is added, e.g. "SELECT
        // 1; SELECT 2" gives "SELECT 1;" and "SELECT 2".
        String statement = current.toString().trim();
        if (statement.length() > 0) {
            statements.add(statement);
        }
        return statements.toArray(new String[0]);
    }

    /**
     * Runs block in the current thread without dispatching and returns its value, or
     * COROUTINE_SUSPENDED when the block suspended or the coroutine is still waiting for children.
     * Otherwise the result completes the coroutine once and its final state is unboxed or
     * rethrown.
     */
    public static final Object startUndispatched(ScopeCoroutine coroutine, boolean alwaysRethrow, Object receiver,
            Function2 block) {
        try {
            Object result;
            try {
                // Lets the compiler accept the handler below
                if (false) {
                    throw (DispatchException) null;
                }
                // A block that is not a BaseContinuationImpl goes through
                // IntrinsicsKt.wrapWithContinuationImpl; otherwise it is invoked directly with the
                // coroutine as its continuation.
                if (!(block instanceof BaseContinuationImpl)) {
                    result = IntrinsicsKt.wrapWithContinuationImpl(block, receiver, coroutine);
                } else {
                    result = block.invoke(receiver, coroutine);
                }
            } catch (DispatchException failure) {
                Throwable cause;
                // The coroutine is completed with the dispatch failure's cause, and that cause is
                // thrown to the caller.
                coroutine.makeCompleting$kotlinx_coroutines_core(new CompletedExceptionally(cause = failure.getCause(), false));
                throw cause;
            } catch (Throwable e) {
                // Any other throwable becomes an exceptional result, so the completion logic below
                // decides whether it is thrown.
                result = new CompletedExceptionally(e, false);
            }
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (result != suspended) {
                Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
                if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                    coroutine.afterCompletionUndispatched();
                    if (state instanceof CompletedExceptionally) {
                        if (!alwaysRethrow) {
                            Throwable cause = ((CompletedExceptionally) state).cause;
                            // When alwaysRethrow is false and the coroutine ended by its own
                            // timeout, the block's own result is returned, or its own exception
                            // thrown, in place of the timeout.
                            if (cause instanceof TimeoutCancellationException && ((TimeoutCancellationException) cause).coroutine == coroutine) {
                                if (result instanceof CompletedExceptionally) {
                                    throw ((CompletedExceptionally) result).cause;
                                }
                                return result;
                            }
                        }
                        throw ((CompletedExceptionally) state).cause;
                    }
                    return JobSupportKt.unboxState(state);
                }
            }
            return suspended;
        } catch (Throwable thrown) {
            // Throws whatever was caught, checked or not, without wrapping it.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * All or nothing: any element that is not a String yields an empty list, e.g. ["a", 1] gives
     * [].
     */
    public static ArrayList toStringList(JSArray jsonArray) throws JSONException {
        ArrayList<String> list = new ArrayList<String>();

        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.get(i) instanceof String) {
                list.add(jsonArray.getString(i));
            } else {
                return new ArrayList<String>();
            }
        }
        return list;
    }

    public static void logIfEnabled(String message) {
        // The flag is unboxed from the object LogSettings.verbose returns; the message goes to
        // zzo.zzd only when it is true.
        if ((Boolean) LogSettings.verbose.get()) {
            zzo.zzd(message);
        }
    }

    /**
     * The listener is read once; with none set, nothing is called. RemoteException and
     * NullPointerException from the action are logged, and other exceptions reach the caller.
     */
    public static void notifyListener(AtomicReference reference, ListenerAction action) {
        Object listener = reference.get();
        if (listener == null) {
            return;
        }
        try {
            // Lets the compiler accept the RemoteException handler
            if (false) {
                throw (RemoteException) null;
            }
            action.callListener(listener);
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        } catch (NullPointerException e) {
            zzo.zzj("NullPointerException occurs when invoking a method from a delegating listener.", e);
        }
    }

    /**
     * Adds limb by limb with no carries, so results can exceed the limb widths; out may be the
     * same array as either input.
     */
    public static void addLimbs(long[] out, long[] left, long[] right) {
        for (int i = 0; i < 10; i++) {
            out[i] = left[i] + right[i];
        }
    }

    public static boolean comparatorsMatch(Comparator first, Collection targetCol) {
        // Calling getClass throws on a null argument before any comparison.
        first.getClass();
        targetCol.getClass();
        Comparator second;
        if (targetCol instanceof SortedSet) {
            second = ((SortedSet<?>) targetCol).comparator();
            // A SortedSet with a null comparator uses natural ordering, so it is compared as
            // Ordering.natural().
            if (second == null) {
                second = Ordering.natural();
            }
        } else {
            // A collection that is neither a SortedSet nor an OrderedCollection never matches.
            if (!(targetCol instanceof OrderedCollection)) {
                return false;
            }
            second = ((OrderedCollection) targetCol).comparator();
        }
        return first.equals(second);
    }

    /**
     * Subtracts with no borrows, so limbs can go negative; packLimbs' borrow passes turn negative
     * limbs back into a valid encoding.
     */
    public static void subtractLimbs(long[] out, long[] left, long[] right) {
        for (int i = 0; i < 10; i++) {
            out[i] = left[i] - right[i];
        }
    }

    /** Reduces a product of up to 19 limbs to ten limbs and writes them to {@code out}. */
    public static void reduceWide(long[] wide, long[] out) {
        int length = wide.length;
        // Shorter input is zero-padded to 19 coefficients; the loop below reads indices up to 18.
        if (length != 19) {
            long[] padded = new long[19];
            System.arraycopy(wide, 0, padded, 0, length);
            wide = padded;
        }
        // Fold each upper limb into the limb ten places below with a factor of 19
        for (int i = 8; i >= 0; i--) {
            long low = wide[i];
            long high = wide[i + 10];
            // (high << 4) + high + high + high is 19 * high, e.g. high = 2 gives 32 + 6 = 38.
            wide[i] = low + (high << 4) + high + high + high;
        }
        // propagateCarries also uses index 10, which the padding to 19 provides.
        propagateCarries(wide);
        System.arraycopy(wide, 0, out, 0, 10);
    }

    /**
     * Needs at least 11 entries and writes index 10. Division truncates toward zero, so a negative
     * limb keeps its sign, e.g. 2^26 + 5 leaves 5 and carries 1, while -5 carries 0 and stays -5.
     */
    public static void propagateCarries(long[] limbs) {
        // Index 10 has already been folded into limb 0, so it is cleared to receive only the carry
        // out of limb 9.
        limbs[10] = 0L;
        int i = 0;
        while (i < 10) {
            long value = limbs[i];
            long carry = value / 67108864L;
            limbs[i] = value - (carry << 26);
            int next = i + 1;
            long sum = limbs[next] + carry;
            limbs[next] = sum;
            long nextCarry = sum / 33554432L;
            limbs[next] = sum - (nextCarry << 25);
            i += 2;
            // On the last round i becomes 10, so limb 9's carry lands in index 10.
            limbs[i] += nextCarry;
        }
        long low = limbs[0];
        long high = limbs[10];
        // The carry out of limb 9 is worth 19 in limb 0, as in reduceWide.
        long folded = low + (high << 4) + high + high + high;
        limbs[0] = folded;
        limbs[10] = 0L;
        // One more carry from limb 0 into limb 1; limb 1 can end up slightly above 25 bits.
        long carry = folded / 67108864L;
        limbs[0] = folded - (carry << 26);
        limbs[1] += carry;
    }

    /**
     * Schoolbook product into 19 coefficients, then reduceWide. A product of two odd-indexed limbs
     * is doubled because odd limbs start half a bit higher: limb 1 is at bit 26, so a1*b1 sits at
     * bit 52, while coefficient 2 is at bit 51. All inputs are read into locals first, so out may
     * be the same array as either input.
     */
    public static void multiplyLimbs(long[] out, long[] left, long[] right) {
        long a0 = left[0];
        long b0 = right[0];
        long r0 = a0 * b0;
        long b1 = right[1];
        long a1 = left[1];
        long r1 = a1 * b0 + a0 * b1;
        long b2 = right[2];
        long a2 = left[2];
        long r2 = (a1 + a1) * b1 + a0 * b2 + a2 * b0;
        long b3 = right[3];
        long a3 = left[3];
        long r3 = a1 * b2 + a2 * b1 + a0 * b3 + a3 * b0;
        long b4 = right[4];
        long a4 = left[4];
        long t4 = a1 * b3 + a3 * b1;
        long r4 = t4 + t4 + a2 * b2 + a0 * b4 + a4 * b0;
        long b5 = right[5];
        long a5 = left[5];
        long r5 = a2 * b3 + a3 * b2 + a1 * b4 + a4 * b1 + a0 * b5 + a5 * b0;
        long b6 = right[6];
        long a6 = left[6];
        long t6 = a3 * b3 + a1 * b5 + a5 * b1;
        long b7 = right[7];
        long a7 = left[7];
        long b8 = right[8];
        long a8 = left[8];
        long t8 = a3 * b5 + a5 * b3 + a1 * b7 + a7 * b1;
        long b9 = right[9];
        long a9 = left[9];
        long t10 = a5 * b5 + a3 * b7 + a7 * b3 + a1 * b9 + b1 * a9;
        long t12 = a5 * b7 + a7 * b5 + a3 * b9 + b3 * a9;
        long t14 = a7 * b7 + a5 * b9 + b5 * a9;
        long t16 = b7 * a9 + a7 * b9;
        reduceWide(new long[]{r0, r1, r2, r3, r4, r5, t6 + t6 + a2 * b4 + a4 * b2 + a0 * b6 + a6 * b0,
                a3 * b4 + a4 * b3 + a2 * b5 + a5 * b2 + a1 * b6 + a6 * b1 + a0 * b7 + a7 * b0,
                t8 + t8 + a4 * b4 + a2 * b6 + a6 * b2 + a0 * b8 + a8 * b0,
                a4 * b5 + a5 * b4 + a3 * b6 + a6 * b3 + a2 * b7 + a7 * b2 + a1 * b8 + a8 * b1 + a0 * b9
                + b0 * a9, t10 + t10 + a4 * b6 + a6 * b4 + a2 * b8 + a8 * b2,
                a5 * b6 + a6 * b5 + a4 * b7 + a7 * b4 + a3 * b8 + a8 * b3 + a2 * b9 + b2 * a9,
                t12 + t12 + a6 * b6 + a4 * b8 + a8 * b4,
                a6 * b7 + a7 * b6 + a5 * b8 + a8 * b5 + a4 * b9 + b4 * a9,
                t14 + t14 + a6 * b8 + a8 * b6, a7 * b8 + a8 * b7 + a6 * b9 + b6 * a9, t16 + t16 + a8 * b8,
                b8 * a9 + a8 * b9, (a9 + a9) * b9}, out);
    }

    /**
     * Same as multiplyLimbs with left equal to right, so each cross term appears twice and odd-odd
     * cross terms four times, e.g. r4 = a2*a2 + 4*a1*a3 + 2*a0*a4.
     */
    public static void squareLimbs(long[] out, long[] in) {
        long a0 = in[0];
        long r0 = a0 * a0;
        long a1 = in[1];
        long r1 = (a0 + a0) * a1;
        long a2 = in[2];
        long t2 = a0 * a2 + a1 * a1;
        long r2 = t2 + t2;
        long a3 = in[3];
        long t3 = a0 * a3 + a1 * a2;
        long r3 = t3 + t3;
        long a4 = in[4];
        long r4 = a2 * a2 + a1 * 4L * a3 + (a0 + a0) * a4;
        long a5 = in[5];
        long t5 = a2 * a3 + a1 * a4 + a0 * a5;
        long r5 = t5 + t5;
        long a6 = in[6];
        long t6 = a3 * a3 + a2 * a4 + a0 * a6 + (a1 + a1) * a5;
        long r6 = t6 + t6;
        long a7 = in[7];
        long t7 = a3 * a4 + a2 * a5 + a1 * a6 + a0 * a7;
        long r7 = t7 + t7;
        long a8 = in[8];
        long u8 = a3 * a5 + a1 * a7;
        long t8 = u8 + u8 + (a2 * a6 + a0 * a8);
        long a9 = in[9];
        long t9 = a4 * a5 + a3 * a6 + a2 * a7 + a1 * a8 + a0 * a9;
        long u10 = a1 * a9 + a3 * a7;
        long t10 = u10 + u10 + (a5 * a5 + a4 * a6 + a2 * a8);
        long t11 = a5 * a6 + a4 * a7 + a3 * a8 + a2 * a9;
        long u12 = a3 * a9 + a5 * a7;
        long t12 = u12 + u12 + a4 * a8;
        long t13 = a6 * a7 + a5 * a8 + a4 * a9;
        long t14 = a7 * a7 + a6 * a8 + (a5 + a5) * a9;
        long t15 = a6 * a9 + a7 * a8;
        reduceWide(new long[]{r0, r1, r2, r3, r4, r5, r6, r7, t8 + t8 + a4 * a4, t9 + t9, t10 + t10, t11 + t11,
                t12 + t12 + a6 * a6, t13 + t13, t14 + t14, t15 + t15, a7 * 4L * a9 + a8 * a8, (a8 + a8) * a9,
                (a9 + a9) * a9}, out);
    }

    /**
     * In every mode the data is returned cast to byte[]; any other type throws ClassCastException.
     */
    @Override
    public Object apply(Object data) {
        switch (mode) {
            case 11: {
                return (byte[]) data;
            }
            default: {
                return (byte[]) data;
            }
        }
    }

    @Override
    public void configureWindow(Window window) {
    }

    @Override
    public void onFailure(Throwable error) {
    }

    /**
     * The result must be a Destroyable, and it is destroyed; a failure is ignored.
     */
    @Override
    public void onSuccess(Object result) {
        ((Destroyable) result).destroy();
    }

    /**
     * Returns the int-argument constructor of the FLAC extractor, typed as a StreamExtractor
     * subclass, only when FlacLibrary.isAvailable() returns TRUE, and null otherwise; a missing
     * class throws ClassNotFoundException to the caller.
     */
    @Override
    public Constructor loadConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(StreamExtractor.class).getConstructor(Integer.TYPE);
        }
        return null;
    }

    /**
     * Mode 26 casts the listener to zzr and calls zzdv; every other mode calls notifyEvent on it
     * as an AdListenerProxy.
     */
    @Override
    public void callListener(Object listener) {
        switch (mode) {
            case 26:
                ((zzr) listener).zzdv();
                return;
            default:
                ((AdListenerProxy) listener).notifyEvent();
                return;
        }
    }

    /**
     * Mode 4 returns the flag source's current value; every other mode returns its stored value.
     */
    @Override
    public Object supply() {
        switch (mode) {
            case 4: {
                return ((Flags) FlagSource.INSTANCE.get()).currentValue();
            }
            default: {
                return ((Flags) FlagSource.INSTANCE.get()).storedValue();
            }
        }
    }

    /**
     * The cast to the type parameter is unchecked, so a checked throwable passes out without being
     * declared; the method never returns, and its return type lets callers write "throw
     * rethrowUnchecked(e)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
