/*
 * Represents a ClickHouse Map(key, value) type built from two inner types. As a data class, it
 * takes equality and hashing from those types. Note that description uses their descriptions,
 * while toDataType uses their specifications.
 */
package com.intellij.database.dialects.clickhouse.types

import com.intellij.database.model.DataType
import com.intellij.database.model.properties.DataTypeFactory
import com.intellij.database.types.DasCompositeType
import com.intellij.database.types.DasSimpleTypeClass
import com.intellij.database.types.DasType
import java.util.function.Function

data class CHouseMapType(
  private val keyType: DasType,
  private val valueType: DasType
) : DasCompositeType {

  companion object {
    val TYPE_CLASS: DasSimpleTypeClass = DasSimpleTypeClass("Map")
  }

  override val typeClass: DasSimpleTypeClass
    get() = TYPE_CLASS

  override val description: String
    get() = "Map(${keyType.description}, ${valueType.description})"

  fun toDataType(): DataType = DataTypeFactory.ofArgs(null, "Map", "${keyType.specification}, ${valueType.specification}", false)

  /**
   * The key is transformed before the value. The map is then rebuilt around both results and is
   * never passed to the transformer itself.
   */
  override fun transform(transformer: Function<DasType, DasType>): DasType {
    val keyType: DasType = transformer.apply(keyType)
    val valueType: DasType = transformer.apply(valueType)
    return CHouseMapType(keyType, valueType)
  }
}
