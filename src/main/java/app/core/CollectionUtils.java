package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Kotlin's kotlin.collections and kotlin.sequences helpers in the forms the files call. */
public final class CollectionUtils {
    @SafeVarargs
    public static <T> List<T> listOf(T... items) { return CollectionsKt.listOf(items); }
    @SafeVarargs
    public static <T> Set<T> setOf(T... items) { return SetsKt.setOf(items); }
    public static <T> List<T> emptyList() { return CollectionsKt.emptyList(); }
    public static <T> List<T> toList(Iterable<? extends T> items) { return CollectionsKt.toList(items); }
    public static <T> List<T> toList(T[] items) { return ArraysKt.toList(items); }
    public static <T> List<T> toList(Sequence<? extends T> items) { return SequencesKt.toList(items); }
    public static <T> Set<T> toSet(Iterable<? extends T> items) { return CollectionsKt.toSet(items); }
    public static <T, C extends Collection<? super T>> C toCollection(Iterable<? extends T> items, C destination) { return CollectionsKt.toCollection(items, destination); }
    public static <T> List<T> take(Iterable<? extends T> items, int n) { return CollectionsKt.take(items, n); }
    public static <T> List<T> plus(Collection<? extends T> items, T element) { return CollectionsKt.plus(items, element); }
    public static <T> T firstOrNull(List<? extends T> items) { return CollectionsKt.firstOrNull(items); }
    public static <T> T getOrNull(int index, List<? extends T> items) { return CollectionsKt.getOrNull(items, index); }
    public static int sizeOrDefault(Iterable<?> items) { return CollectionsKt.collectionSizeOrDefault(items, 10); }
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, Function1<? super T, ? extends CharSequence> transform) { return CollectionsKt.joinToString(items, separator, "", "", -1, "...", transform); }
    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) { return SequencesKt.asSequence(iterator); }
}
