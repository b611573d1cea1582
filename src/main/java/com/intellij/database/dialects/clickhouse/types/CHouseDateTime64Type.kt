/*
 * Holds a DateTime64 column type together with its precision and an optional time zone. A private
 * constructor means callers only obtain instances through the companion's of, which interns them
 * so that equal values share one instance. Description builds a debug form from the type class's
 * debug name, and toDataType builds the argument string for the data type model. Equality covers
 * the type class as well as the two values.
 */
package com.intellij.database.dialects.clickhouse.types

import com.intellij.database.model.DataType
import com.intellij.database.model.properties.DataTypeFactory
import com.intellij.database.types.DasBuiltinType
import com.intellij.database.types.DasSimpleBuiltinTypeClass
import com.intellij.database.types.DasTypeCategory
import com.intellij.database.types.getDebugName
import com.intellij.database.types.intern

class CHouseDateTime64Type private constructor(
  override val typeClass: DasSimpleBuiltinTypeClass,
  val precision: Int,
  val timeZone: String?
) : DasBuiltinType<DasSimpleBuiltinTypeClass> {
  // Always produces the plain DateTime64 type class
  fun copy(
    precision: Int = this.precision,
    timeZone: String? = this.timeZone
  ): CHouseDateTime64Type = of(precision, timeZone)

  /**
   * Precision and time zone are kept and only the type class changes, and the result is interned
   * as well.
   */
  override fun withTypeClass(newTypeClass: DasSimpleBuiltinTypeClass): CHouseDateTime64Type = of(newTypeClass, precision, timeZone)

  fun toDataType(): DataType {
    // Precision 3 with zone UTC gives arguments "3, 'UTC'", while with no zone they are just "3".
    return DataTypeFactory.ofArgs(null, this.typeClass.name, buildString {
      append(precision)
      if(timeZone != null) {
        append(", '")
        append(timeZone)
        append('\'')
      }
    }, false)
  }

  override val description: String get() = buildString {
    append(typeClass.getDebugName())
    append('(')
    append(precision)
    if (timeZone != null) {
      append(", '$timeZone'")
    }
    append(')')
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as CHouseDateTime64Type

    // The type class is compared too, so a copy made by withTypeClass differs from the plain
    // DateTime64 even when precision and zone match.
    if (typeClass != other.typeClass) return false
    if (precision != other.precision) return false
    if (timeZone != other.timeZone) return false

    return true
  }

  override fun hashCode(): Int {
    var result = typeClass.hashCode()
    result = 31 * result + precision
    result = 31 * result + (timeZone?.hashCode() ?: 0)
    return result
  }

  companion object {
    // Instances are interned
    private fun of(typeClass: DasSimpleBuiltinTypeClass, precision: Int, timeZone: String?): CHouseDateTime64Type =
      CHouseDateTime64Type(typeClass, precision, timeZone).intern() as CHouseDateTime64Type

    /**
     * Called with no arguments, it gives precision 3 and no zone on a DateTime64 class in the
     * DATE_TIME category.
     */
    fun of(precision: Int = 3, timeZone: String? = null): CHouseDateTime64Type =
      of(DasSimpleBuiltinTypeClass.of("DateTime64", DasTypeCategory.DATE_TIME), precision, timeZone)
  }
}
