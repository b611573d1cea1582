/*
 * An array column type over a single element type, which is the inner type held by the generic
 * base class. Transform rebuilds the array around the transformed element type.
 */
package com.intellij.database.dialects.clickhouse.types

import com.intellij.database.types.DasArrayType
import com.intellij.database.types.DasSimpleTypeClass
import com.intellij.database.types.DasType
import java.util.function.Function

class CHouseArrayType(innerType: DasType) : CHouseSimpleGenericType(innerType), DasArrayType {
  override val typeClass get() = TYPE_CLASS
  override fun getComponentType() = innerType

  override fun transform(transformer: Function<DasType, DasType>): DasType {
    return CHouseArrayType(transformer.apply(innerType))
  }

  companion object {
    /**
     * Every array shares this type class, whatever its element type.
     */
    val TYPE_CLASS = DasSimpleTypeClass("Array")
  }
}
