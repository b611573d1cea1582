/*
 * Wraps an inner type as LowCardinality(...) and reuses the shared generic description. A
 * transform rebuilds the wrapper around the transformed inner type, so the transformer never sees
 * the wrapper itself.
 */
package com.intellij.database.dialects.clickhouse.types

import com.intellij.database.types.DasSimpleTypeClass
import com.intellij.database.types.DasType
import java.util.function.Function

class CHouseLowCardinalityType(innerType: DasType) : CHouseSimpleGenericType(innerType) {

  companion object {
    val TYPE_CLASS: DasSimpleTypeClass = DasSimpleTypeClass("LowCardinality")
  }

  override val typeClass: DasSimpleTypeClass
    get() = TYPE_CLASS

  override fun transform(transformer: Function<DasType, DasType>): DasType = CHouseLowCardinalityType(transformer.apply(innerType))

}
