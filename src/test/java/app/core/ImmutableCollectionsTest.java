/*
 * Checks an array-backed read-only map and list against the java.util Map and List contracts. Also
 * checks the helpers that reject nulls, which name the index of the first null they find.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import org.junit.Test;

public class ImmutableCollectionsTest {
    @Test
    public void mapHasMapEqualityHashAndViews() {
        // Keys and values alternate in one array: "a" to 1, "b" to 2.
        ArrayImmutableMap map = new ArrayImmutableMap(new Object[] {"a", 1, "b", 2});
        Map<String, Integer> expected = new HashMap<>();
        expected.put("a", 1);
        expected.put("b", 2);
        // Equality is checked both ways and the hash must match HashMap's, so the map can be mixed
        // with other Map implementations in sets and comparisons.
        assertTrue(map.equals(expected) && expected.equals(map));
        assertEquals(expected.hashCode(), map.hashCode());
        assertTrue(map.keySet().equals(Set.of("a", "b")));
        assertEquals(Set.of("a", "b").hashCode(), map.keySet().hashCode());
        assertTrue(map.containsValue(2) && !map.containsValue(3) && map.containsKey("b"));
        // Entry membership needs both key and value to match: ("a", 1) is present, ("a", 2) is
        // not.
        assertTrue(map.entrySet().contains(new SimpleEntry<>("a", 1)));
        assertFalse(map.entrySet().contains(new SimpleEntry<>("a", 2)));
        // The entry set view is built once and the same instance is returned on every call.
        assertSame(map.entrySet(), map.entrySet());
        assertEquals("{a=1, b=2}", map.toString());
        assertFalse(map.isEmpty());
        // An empty backing array gives an empty map.
        assertTrue(new ArrayImmutableMap(new Object[0]).isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> map.put("c", 3));
    }

    @Test
    public void listReadsByIndexAndRejectsChanges() {
        // The size argument bounds the view. "spare" at array index 2 lies past size 2, so get(2)
        // throws although the array holds it.
        ArrayBackedList list = new ArrayBackedList(2, new Object[] {"x", "y", "spare"});
        assertEquals(Arrays.asList("x", "y"), list);
        assertEquals(0, ArrayBackedList.EMPTY.size());
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(2));
        // An iterator started at 1 sits between "x" and "y", so previous() returns "x" and the
        // following next() returns "x" again.
        ListIterator it = list.listIterator(1);
        assertEquals("x", it.previous());
        assertEquals("x", it.next());
        assertEquals("y", it.next());
        assertThrows(NoSuchElementException.class, it::next);
        assertThrows(UnsupportedOperationException.class, it::remove);
        assertThrows(UnsupportedOperationException.class, () -> list.set(0, "z"));
        // listIterator accepts an index equal to the size but rejects a larger or negative one,
        // with these messages.
        assertEquals("index (3) must not be greater than size (2)",
                assertThrows(IndexOutOfBoundsException.class, () -> list.listIterator(3)).getMessage());
        assertEquals("index (-1) must not be negative",
                assertThrows(IndexOutOfBoundsException.class, () -> list.listIterator(-1)).getMessage());
    }

    @Test
    public void nullChecksNameTheFirstNullIndex() {
        // Only the first count elements are checked, so with count 1 the null at index 1 is never
        // seen.
        ArrayChecks.requireNoNulls(1, new Object[] {"a", null});
        assertEquals("at index 1", assertThrows(NullPointerException.class,
                () -> ArrayChecks.requireNoNulls(3, new Object[] {"a", null, null})).getMessage());
        // The predicate rejects only null keys; a null value passes.
        assertFalse(NonNullKeyPredicate.INSTANCE.test(new SimpleEntry<>(null, 1)));
        assertTrue(NonNullKeyPredicate.INSTANCE.test(new SimpleEntry<>("k", null)));
    }
}
