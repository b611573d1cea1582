/*
 * Sealed base for the single-argument wrappers. For example, Nullable over an inner type described
 * as X renders as Nullable(X).
 */
package com.intellij.database.dialects.clickhouse.types

import com.intellij.database.types.DasSimpleGenericType
import com.intellij.database.types.DasType

sealed class CHouseSimpleGenericType(innerType: DasType) : DasSimpleGenericType(innerType) {
  override val description: String
    get() = "${typeClass.name}(${innerType.description})"
}
