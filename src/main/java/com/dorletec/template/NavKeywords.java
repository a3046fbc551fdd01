package com.dorletec.template;

import java.util.List;
import java.util.Locale;

import app.core.StringJoin;
import app.core.dq1;
import app.core.th2;
import app.core.xs;

/** The navigation icons and the keywords that suggest each of them. */
public final class NavKeywords {
    /**
     * The icon order is fixed here and differs from the order of the keyword table below.
     */
    public static final List<NavBar.Icon> icons;
    public static final List<dq1<NavBar.Icon, List<String>>> keywords;

    static {
        icons = xs.m(new NavBar.Icon[]{
                NavBar.Icon.HOME, NavBar.Icon.SEARCH, NavBar.Icon.GRID, NavBar.Icon.LIST,
                NavBar.Icon.NEWS, NavBar.Icon.PLAY, NavBar.Icon.CART, NavBar.Icon.HEART,
                NavBar.Icon.STAR, NavBar.Icon.BELL, NavBar.Icon.CHAT, NavBar.Icon.MAIL,
                NavBar.Icon.PHONE, NavBar.Icon.PIN, NavBar.Icon.CALENDAR, NavBar.Icon.PERSON,
                NavBar.Icon.SETTINGS, NavBar.Icon.INFO});
        // Keywords are lowercase and cover several languages, written as Unicode escapes. Some are
        // stems ("notificaci", "ubicaci", "categor", "preferenc") rather than whole words. "me"
        // and "tv" are short enough to occur inside many other words.
        keywords = xs.m(new dq1[]{
                new dq1<>(NavBar.Icon.HOME, xs.m(new String[]{"home", "inicio", "start", "accueil", "in\u00edcio",
                        "\u0433\u043b\u0430\u0432\u043d\u0430\u044f", "\u9996\u9875", "\u30db\u30fc\u30e0", "\ud648", "beranda",
                        "trang ch\u1ee7", "ana sayfa", "\u0939\u094b\u092e"})),
                new dq1<>(NavBar.Icon.SEARCH, xs.m(new String[]{"search", "buscar", "find", "explore", "discover", "suche", "recherche"})),
                new dq1<>(NavBar.Icon.CART, xs.m(new String[]{"cart", "shop", "store", "carrito", "tienda", "basket", "order", "pedido"})),
                new dq1<>(NavBar.Icon.HEART, xs.m(new String[]{"favorite", "favourite", "like", "wishlist", "favorito", "saved"})),
                new dq1<>(NavBar.Icon.BELL, xs.m(new String[]{"notification", "alert", "notificaci", "aviso"})),
                new dq1<>(NavBar.Icon.CHAT, xs.m(new String[]{"chat", "message", "mensaje", "forum", "community", "comunidad"})),
                new dq1<>(NavBar.Icon.MAIL, xs.m(new String[]{"contact", "mail", "contacto", "email"})),
                new dq1<>(NavBar.Icon.PERSON, xs.m(new String[]{"profile", "account", "perfil", "cuenta", "me", "login", "user"})),
                new dq1<>(NavBar.Icon.SETTINGS, xs.m(new String[]{"setting", "ajuste", "config", "preferenc"})),
                new dq1<>(NavBar.Icon.NEWS, xs.m(new String[]{"news", "blog", "noticia", "article", "post", "feed"})),
                new dq1<>(NavBar.Icon.PLAY, xs.m(new String[]{"video", "watch", "play", "live", "tv", "m\u00fasica", "music"})),
                new dq1<>(NavBar.Icon.CALENDAR, xs.m(new String[]{"event", "calendar", "evento", "agenda", "schedule", "booking", "reserva"})),
                new dq1<>(NavBar.Icon.PIN, xs.m(new String[]{"map", "location", "mapa", "ubicaci", "near", "direction"})),
                new dq1<>(NavBar.Icon.INFO, xs.m(new String[]{"about", "info", "acerca", "help", "ayuda", "faq"})),
                new dq1<>(NavBar.Icon.LIST, xs.m(new String[]{"menu", "list", "categor", "catalog", "lista"})),
                new dq1<>(NavBar.Icon.STAR, xs.m(new String[]{"top", "best", "rating", "review", "popular", "deal", "oferta"})),
                new dq1<>(NavBar.Icon.PHONE, xs.m(new String[]{"call", "phone", "llamar", "tel\u00e9fono"}))});
    }

    /**
     * Normalizes a URL for comparison: lowercases the scheme and host, drops "www.",
     * index pages, trailing slashes and empty fragments.
     */
    public static String normalizeUrl(String url) {
        String trimmed = th2.q0(url).toString();
        // The fragment is split off first, so a '?' or '/' inside it is never read as part of the
        // query or path.
        int hashIndex = th2.T(trimmed, '#', 0, 6);
        String fragment;
        if (hashIndex >= 0) {
            fragment = trimmed.substring(hashIndex);
        } else {
            fragment = "";
        }
        String normalizedHost = th2.m0(trimmed, '#', trimmed);
        int protocolEnd = th2.U(normalizedHost, "://", 0, false, 6);
        // Host rewriting runs only when some scheme comes before "://". Input without one keeps
        // its host exactly as written.
        if (protocolEnd > 0) {
            String afterProtocol = normalizedHost.substring(protocolEnd + 3);
            String beforePath = th2.m0(afterProtocol, '/', afterProtocol);
            String host = th2.m0(beforePath, '?', beforePath).toLowerCase(Locale.ROOT);
            String withoutWww = th2.b0(host, "www.");
            String hostPart = th2.m0(afterProtocol, '/', afterProtocol);
            // Only the scheme and host are lowercased. The path and query after the host keep
            // their case.
            String rest = afterProtocol.substring(th2.m0(hostPart, '?', hostPart).length());
            String protocol = normalizedHost.substring(0, protocolEnd).toLowerCase(Locale.ROOT);
            normalizedHost = protocol + "://" + withoutWww + rest;
        }
        // The query is set aside so the index-page and trailing-slash rules apply to the path
        // alone.
        int pathEnd = th2.T(normalizedHost, '?', 0, 6);
        String pathPart;
        if (pathEnd >= 0) {
            pathPart = normalizedHost.substring(pathEnd);
        } else {
            pathPart = "";
        }
        String baseNormalized =
                th2.c0(th2.c0(th2.m0(normalizedHost, '?', normalizedHost), "/index.html"), "/index.htm");
        // A fragment of only "#" or "#/" is dropped. Any other fragment is kept, with the same
        // trailing-slash rule as the path.
        return StringJoin.join(
                th2.s0(baseNormalized, '/'),
                pathPart,
                !fragment.equals("#") && !fragment.equals("#/") ? th2.s0(fragment, '/') : "");
    }
}
