package com.dorletec.template

import android.graphics.Color

/** An AppMint push, read from the message's amp_* data keys (the keys AppMintMessagingService queues). */
class PushPayload(
    @JvmField val id: String, @JvmField val title: String, @JvmField val body: String,
    @JvmField val imageUrl: String, @JvmField val iconUrl: String, @JvmField val link: String,
    @JvmField val surface: String, @JvmField val template: String, @JvmField val accent: String,
    @JvmField val badge: String, @JvmField val inapp: String, @JvmField val emoji: String,
    @JvmField val group: String, @JvmField val collapse: String,
    @JvmField val buttons: List<Button>, @JvmField val lines: List<String>,
    @JvmField val countdownAt: Long, @JvmField val progress: Int, @JvmField val timeout: Int,
    @JvmField val sound: Boolean, @JvmField val quiet: Boolean, @JvmField val rating: Boolean,
    @JvmField val nps: Boolean, @JvmField val sticky: Boolean, @JvmField val required: Boolean,
) {
    class Button(@JvmField val label: String, @JvmField val link: String)

    /** The template, or "standard" when it names none of the known ones. */
    fun resolvedTemplate(): String = template.lowercase().takeIf { it in TEMPLATES } ?: "standard"

    fun getStyle(): String = resolvedTemplate()

    fun resolvedInapp(): String = inapp.trim().lowercase()

    fun isQuiet(): Boolean = quiet

    fun playsSound(): Boolean = sound && !quiet

    fun hasImage(): Boolean = imageUrl.isNotEmpty()

    /** The accent as a colour, or null when it is missing or no colour. */
    fun accentColor(): Int? = try { if (accent.isEmpty()) null else Color.parseColor(accent) } catch (e: IllegalArgumentException) { null }

    /** The tray slot: pushes with one collapse key replace each other. */
    fun notificationTag(): String = if (collapse.isNotEmpty()) "c:$collapse" else "amp:$id"

    companion object {
        private val TEMPLATES = setOf("progress", "inbox", "minimal", "standard", "banner", "promo", "countdown")

        /** The push, or null without an amp_id or with a number that does not parse. */
        @JvmStatic
        fun parse(data: Map<String, String>): PushPayload? {
            fun text(key: String) = data[key].orEmpty().trim()
            fun number(key: String, missing: Long): Long? = data[key]?.trim()?.takeIf { it.isNotEmpty() }?.let { it.toLongOrNull() ?: return null } ?: missing
            val id = text("amp_id")
            if (id.isEmpty()) return null
            val countdownAt = number("amp_countdown", 0L) ?: return null
            val progress = number("amp_progress", -1L) ?: return null
            val timeout = number("amp_timeout", 0L) ?: return null
            val buttons = (1..3).mapNotNull { n ->
                text("amp_btn${n}_text").takeIf { it.isNotEmpty() }?.let { Button(it, text("amp_btn${n}_link")) }
            }
            return PushPayload(id, text("amp_title"), text("amp_body"), text("amp_image"), text("amp_icon"),
                text("amp_link"), text("amp_surface").ifEmpty { "push" }, text("amp_template"), text("amp_accent"),
                text("amp_badge"), text("amp_inapp"), text("amp_emoji"), text("amp_group"), text("amp_collapse"),
                buttons, text("amp_lines").split('\n').map { it.trim() }.filter { it.isNotEmpty() },
                countdownAt, progress.toInt().coerceAtMost(100), timeout.toInt(),
                data["amp_sound"] != "0", data["amp_priority"] == "quiet", data["amp_rating"] == "1",
                data["amp_nps"] == "1", data["amp_sticky"] == "1", data["amp_required"] == "1")
        }
    }
}
