/*
 * Models a ClickHouse enum column type as a type class plus a map from label to number. The
 * constructor is private, so every instance comes from of(), which runs it through intern().
 * Equality and hashing use both fields. Both toDataType and description render each label as 'key'
 * = value, in the map's iteration order.
 */
package com.intellij.database.dialects.clickhouse.types

import com.intellij.database.model.DataType
import com.intellij.database.model.properties.DataTypeFactory
import com.intellij.database.types.DasBuiltinType
import com.intellij.database.types.DasSimpleBuiltinTypeClass
import com.intellij.database.types.DasTypeCategory
import com.intellij.database.types.getDebugName
import com.intellij.database.types.intern

class CHouseEnumType private constructor(
  override val typeClass: DasSimpleBuiltinTypeClass,
  val labels: Map<String, Int>
) : DasBuiltinType<DasSimpleBuiltinTypeClass> {

  companion object {
    @JvmField
    val ENUM8_CLASS: DasSimpleBuiltinTypeClass = DasSimpleBuiltinTypeClass.of("Enum8", DasTypeCategory.ENUM)

    @JvmField
    val ENUM16_CLASS: DasSimpleBuiltinTypeClass = DasSimpleBuiltinTypeClass.of("Enum16", DasTypeCategory.ENUM)

    @JvmField
    val ENUM_CLASS: DasSimpleBuiltinTypeClass = DasSimpleBuiltinTypeClass.of("Enum", DasTypeCategory.ENUM)

    @JvmStatic
    fun of(typeClass: DasSimpleBuiltinTypeClass, labels: Map<String, Int>): CHouseEnumType {
      // This is the only creation path. The cast assumes that intern() hands back a
      // CHouseEnumType.
      return CHouseEnumType(typeClass, labels).intern() as CHouseEnumType
    }
  }

  fun toDataType(): DataType {
    val name = typeClass.name
    // For labels {a=1, b=2}, this yields two separate entries, 'a' = 1 and 'b' = 2, which go into
    // the value list of the data type.
    val list = labels.entries.map { "'${it.key}' = ${it.value}" }
    return DataTypeFactory.ofValues(null, null, name, list, false)
  }

  override val description: String
    get() = "${typeClass.getDebugName()}(${labels.entries.joinToString { "'${it.key}' = ${it.value}" }})"

  @Suppress("RedundantOverride")
  override fun withTypeClass(newTypeClass: DasSimpleBuiltinTypeClass): CHouseEnumType {
    // The labels are kept and the result is interned under the new class. Switching from
    // ENUM8_CLASS to ENUM16_CLASS therefore gives an instance that is not equal to this one.
    return of(newTypeClass, labels)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as CHouseEnumType
    if (typeClass != other.typeClass) return false
    if (labels != other.labels) return false
    return true
  }

  override fun hashCode(): Int {
    var result = typeClass.hashCode()
    result = 31 * result + labels.hashCode()
    return result
  }
}
