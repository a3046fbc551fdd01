/*
 * Adapts a WireEnum class by calling its static fromValue(int) through reflection and caching the
 * Method after the first lookup. The default passed to the superclass is the first constant whose
 * value is 0, or null if there is none.
 */
package app.core

import java.lang.reflect.Method

/**
 * Enum adapter that resolves values through the enum's static `fromValue(int)` method.
 */
class EnumValueAdapter<E : WireEnum>(val enumClass: Class<E>) : EnumAdapter<E>(enumClass.kotlin, Syntax.PROTO_2, enumClass.enumConstants.firstOrNull { it.value == 0 }) {
    var fromValueMethod: Method? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromValue(value: Int): E {
        val method: Method? = fromValueMethod ?: enumClass.getMethod("fromValue", Int::class.javaPrimitiveType!!).also {
            fromValueMethod = it
        }
        return method!!.invoke(null, value) as E
    }

    // Equality and the hash both depend on type alone, so two adapters for the same enum count as
    // equal.
    override fun equals(other: Any?): Boolean {
        return other is EnumValueAdapter<*> && other.type == type
    }

    override fun hashCode(): Int = type?.hashCode() ?: 0
}
