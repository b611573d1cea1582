/*
 * Wraps an inner type as Nullable(...), and its description comes from the shared base. transform
 * maps only the inner type and builds a new wrapper around the result.
 */
package com.intellij.database.dialects.clickhouse.types

import com.intellij.database.types.DasSimpleTypeClass
import com.intellij.database.types.DasType
import java.util.function.Function

class CHouseNullableType(innerType: DasType) : CHouseSimpleGenericType(innerType) {

  companion object {
    val TYPE_CLASS: DasSimpleTypeClass = DasSimpleTypeClass("Nullable")
  }

  override val typeClass: DasSimpleTypeClass
    get() = TYPE_CLASS

  override fun transform(transformer: Function<DasType, DasType>): DasType = CHouseNullableType(transformer.apply(innerType))

}
