/*
 * Holds a DateTime column type with an optional time zone, built only through the companion's of,
 * which interns each instance. Both toDataType and description put the zone in single quotes
 * inside parentheses. A null zone leaves the bare type name.
 */
package com.intellij.database.dialects.clickhouse.types

import com.intellij.database.model.DataType
import com.intellij.database.model.properties.DataTypeFactory
import com.intellij.database.types.DasBuiltinType
import com.intellij.database.types.DasSimpleBuiltinTypeClass
import com.intellij.database.types.DasTypeCategory
import com.intellij.database.types.getDebugName
import com.intellij.database.types.intern

class CHouseDateTimeType private constructor(
  override val typeClass: DasSimpleBuiltinTypeClass,
  val timeZone: String?
) : DasBuiltinType<DasSimpleBuiltinTypeClass> {
  /**
   * Unlike the DateTime64 copy, this keeps the current type class rather than going back to the
   * plain one.
   */
  fun copy(newTimeZone: String?): CHouseDateTimeType = of(typeClass, newTimeZone)

  override fun withTypeClass(newTypeClass: DasSimpleBuiltinTypeClass): CHouseDateTimeType = of(newTypeClass, timeZone)

  fun toDataType(): DataType {
    // A null zone passes null arguments, so the data type carries no parentheses; zone UTC gives
    // "'UTC'".
    return DataTypeFactory.ofArgs(null, this.typeClass.name, if (timeZone != null) "'$timeZone'" else null, false)
  }

  override val description: String get() =
    if (timeZone == null) typeClass.getDebugName()
    else typeClass.getDebugName() + "('" + timeZone + "')"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as CHouseDateTimeType

    // The type class takes part in equality, so variants made by withTypeClass are kept distinct
    // when interned.
    if (typeClass != other.typeClass) return false
    if (timeZone != other.timeZone) return false

    return true
  }

  override fun hashCode(): Int {
    var result = typeClass.hashCode()
    result = 31 * result + (timeZone?.hashCode() ?: 0)
    return result
  }

  companion object {
    // Instances are interned
    private fun of(typeClass: DasSimpleBuiltinTypeClass, timeZone: String?): CHouseDateTimeType =
      CHouseDateTimeType(typeClass, timeZone).intern() as CHouseDateTimeType

    /**
     * With no argument, the type class is named DateTime in the DATE_TIME category and has no
     * zone.
     */
    fun of(timeZone: String? = null): CHouseDateTimeType =
      of(DasSimpleBuiltinTypeClass.of("DateTime", DasTypeCategory.DATE_TIME), timeZone)
  }
}
