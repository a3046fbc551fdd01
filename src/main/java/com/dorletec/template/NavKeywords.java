/*
 * Keeps two lookup tables for navigation icons and a URL normalizer. icons holds all eighteen
 * icons, and keywords pairs seventeen of them with lowercase words in several languages; GRID is
 * the only icon without an entry. normalizeUrl reduces a URL to a canonical string, so that two
 * spellings of the same address compare equal as plain strings.
 */
package com.dorletec.template;

import java.util.List;
import java.util.Locale;

import app.core.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** The navigation icons and the keywords that suggest each of them. */
public final class NavKeywords {
    public static final List<NavBar.Icon> icons;
    public static final List<Pair<NavBar.Icon, List<String>>> keywords;

    static {
        icons = CollectionsKt.listOf(new NavBar.Icon[]{
                NavBar.Icon.HOME, NavBar.Icon.SEARCH, NavBar.Icon.GRID, NavBar.Icon.LIST,
                NavBar.Icon.NEWS, NavBar.Icon.PLAY, NavBar.Icon.CART, NavBar.Icon.HEART,
                NavBar.Icon.STAR, NavBar.Icon.BELL, NavBar.Icon.CHAT, NavBar.Icon.MAIL,
                NavBar.Icon.PHONE, NavBar.Icon.PIN, NavBar.Icon.CALENDAR, NavBar.Icon.PERSON,
                NavBar.Icon.SETTINGS, NavBar.Icon.INFO});
        // Pairs are held in this order, not in the order of icons. Several entries are cut short,
        // such as "notificaci", "categor" and "preferenc", and non-ASCII words are written as
        // Unicode escapes.
        keywords = CollectionsKt.listOf(new Pair[]{
                new Pair<>(NavBar.Icon.HOME, CollectionsKt.listOf(new String[]{"home", "inicio", "start", "accueil", "in\u00edcio",
                        "\u0433\u043b\u0430\u0432\u043d\u0430\u044f", "\u9996\u9875", "\u30db\u30fc\u30e0", "\ud648", "beranda",
                        "trang ch\u1ee7", "ana sayfa", "\u0939\u094b\u092e"})),
                new Pair<>(NavBar.Icon.SEARCH, CollectionsKt.listOf(new String[]{"search", "buscar", "find", "explore", "discover", "suche", "recherche"})),
                new Pair<>(NavBar.Icon.CART, CollectionsKt.listOf(new String[]{"cart", "shop", "store", "carrito", "tienda", "basket", "order", "pedido"})),
                new Pair<>(NavBar.Icon.HEART, CollectionsKt.listOf(new String[]{"favorite", "favourite", "like", "wishlist", "favorito", "saved"})),
                new Pair<>(NavBar.Icon.BELL, CollectionsKt.listOf(new String[]{"notification", "alert", "notificaci", "aviso"})),
                new Pair<>(NavBar.Icon.CHAT, CollectionsKt.listOf(new String[]{"chat", "message", "mensaje", "forum", "community", "comunidad"})),
                new Pair<>(NavBar.Icon.MAIL, CollectionsKt.listOf(new String[]{"contact", "mail", "contacto", "email"})),
                new Pair<>(NavBar.Icon.PERSON, CollectionsKt.listOf(new String[]{"profile", "account", "perfil", "cuenta", "me", "login", "user"})),
                new Pair<>(NavBar.Icon.SETTINGS, CollectionsKt.listOf(new String[]{"setting", "ajuste", "config", "preferenc"})),
                new Pair<>(NavBar.Icon.NEWS, CollectionsKt.listOf(new String[]{"news", "blog", "noticia", "article", "post", "feed"})),
                new Pair<>(NavBar.Icon.PLAY, CollectionsKt.listOf(new String[]{"video", "watch", "play", "live", "tv", "m\u00fasica", "music"})),
                new Pair<>(NavBar.Icon.CALENDAR, CollectionsKt.listOf(new String[]{"event", "calendar", "evento", "agenda", "schedule", "booking", "reserva"})),
                new Pair<>(NavBar.Icon.PIN, CollectionsKt.listOf(new String[]{"map", "location", "mapa", "ubicaci", "near", "direction"})),
                new Pair<>(NavBar.Icon.INFO, CollectionsKt.listOf(new String[]{"about", "info", "acerca", "help", "ayuda", "faq"})),
                new Pair<>(NavBar.Icon.LIST, CollectionsKt.listOf(new String[]{"menu", "list", "categor", "catalog", "lista"})),
                new Pair<>(NavBar.Icon.STAR, CollectionsKt.listOf(new String[]{"top", "best", "rating", "review", "popular", "deal", "oferta"})),
                new Pair<>(NavBar.Icon.PHONE, CollectionsKt.listOf(new String[]{"call", "phone", "llamar", "tel\u00e9fono"}))});
    }

    /**
     * Normalizes a URL for comparison: lowercases the scheme and host, drops "www.",
     * index pages, trailing slashes and empty fragments.
     */
    public static String normalizeUrl(String url) {
        // Leading and trailing whitespace is removed first, so neither the fragment split nor the
        // scheme check sees it.
        String trimmed = StringsKt.trim(url).toString();
        int hashIndex = StringsKt.indexOf(trimmed, '#', 0, false);
        String fragment;
        // The fragment keeps its '#'. It is split off before anything else, so a '?' or '/' inside
        // it is never read as part of the query or path.
        if (hashIndex >= 0) {
            fragment = trimmed.substring(hashIndex);
        } else {
            fragment = "";
        }
        String withoutFragment = StringsKt.substringBefore(trimmed, '#', trimmed);
        int protocolEnd = StringsKt.indexOf(withoutFragment, "://", 0, false);
        // Only a scheme of at least one character counts, so a relative or scheme-less URL skips
        // host rewriting and keeps its case.
        if (protocolEnd > 0) {
            String afterProtocol = withoutFragment.substring(protocolEnd + 3);
            String beforePath = StringsKt.substringBefore(afterProtocol, '/', afterProtocol);
            // The host ends at the first '/' or, failing that, the first '?'. Only the host and
            // the scheme are lowercased; the path and query keep their case.
            String host = StringsKt.substringBefore(beforePath, '?', beforePath).toLowerCase(Locale.ROOT);
            String withoutWww = StringsKt.removePrefix(host, "www.");
            String hostPart = StringsKt.substringBefore(afterProtocol, '/', afterProtocol);
            // rest is everything after the original host text, so a query that follows the host
            // directly, as in "a.com?x", is kept.
            String rest = afterProtocol.substring(StringsKt.substringBefore(hostPart, '?', hostPart).length());
            String protocol = withoutFragment.substring(0, protocolEnd).toLowerCase(Locale.ROOT);
            withoutFragment = protocol + "://" + withoutWww + rest;
        }
        int queryIndex = StringsKt.indexOf(withoutFragment, '?', 0, false);
        String query;
        if (queryIndex >= 0) {
            query = withoutFragment.substring(queryIndex);
        } else {
            query = "";
        }
        // Index pages are stripped from the path only, never from the query, and "/index.html" is
        // tried before "/index.htm".
        String baseNormalized =
                StringsKt.removeSuffix(StringsKt.removeSuffix(StringsKt.substringBefore(withoutFragment, '?', withoutFragment), "/index.html"), "/index.htm");
        return StringsKt.trimEnd(baseNormalized, '/') + query + (!fragment.equals("#") && !fragment.equals("#/") ? StringsKt.trimEnd(fragment, '/') : "");
    }
}
