package com.dorletec.template

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The bottom tab bar: one tab per NavItem, its icon as a glyph over its label. */
class NavBar(private val bar: LinearLayout) {
    enum class Icon(val glyph: String) {
        HOME("\u2302"), SEARCH("\u2315"), GRID("\u25A6"), LIST("\u2630"), NEWS("\u2637"), PLAY("\u25B6"),
        CART("\u26DF"), HEART("\u2665"), STAR("\u2605"), BELL("\u266A"), CHAT("\u2709"), MAIL("\u2709"),
        PHONE("\u260E"), PIN("\u2316"), CALENDAR("\u2637"), PERSON("\u263A"), SETTINGS("\u2699"), INFO("\u2139"),
    }

    fun show(items: List<NavItem>, selected: Int) {
        bar.removeAllViews()
        bar.visibility = if (items.size > 1) LinearLayout.VISIBLE else LinearLayout.GONE
        items.forEachIndexed { i, item ->
            bar.addView(TextView(bar.context).apply {
                text = "${item.icon.glyph}\n${item.label}"
                gravity = Gravity.CENTER
                isSelected = i == selected
                setTextColor(context.getColor(if (i == selected) R.color.tab_selected else R.color.tab_unselected))
                setOnClickListener { item.action.invoke() }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
    }

    companion object {
        /** The icon whose keywords the label contains, else the fixed icon order by position. */
        fun iconFor(label: String, index: Int): Icon {
            val text = label.lowercase()
            return NavKeywords.keywords.firstOrNull { row -> row.second.any { text.contains(it) } }?.first
                ?: NavKeywords.icons[index % NavKeywords.icons.size]
        }
    }
}
