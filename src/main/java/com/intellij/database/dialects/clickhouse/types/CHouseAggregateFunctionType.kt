/*
 * Models ClickHouse AggregateFunction and SimpleAggregateFunction column types: the flag chooses
 * which of the two names is used, the expression holds the function text, and the argument types
 * are nested types. Both description and toDataType render the name, then the expression and
 * arguments in parentheses. The first uses each argument's description and the second its
 * specification.
 */
package com.intellij.database.dialects.clickhouse.types

import com.intellij.database.model.DataType
import com.intellij.database.model.properties.DataTypeFactory
import com.intellij.database.types.DasCompositeType
import com.intellij.database.types.DasSimpleTypeClass
import com.intellij.database.types.DasType
import java.util.function.Function

class CHouseAggregateFunctionType(
  val isSimple: Boolean,
  val expression: String,
  val argumentTypes: List<DasType>
) : DasCompositeType {
  /**
   * Both variants share this one type class, so only the name or the equality check tells them
   * apart.
   */
  override val typeClass: DasSimpleTypeClass get() = TYPE_CLASS

  val name: String
    get() = if (isSimple) "SimpleAggregateFunction" else "AggregateFunction"

  override val description: String get() = buildString {
    append(name)
    append('(')
    append(expression)
    for (argumentType in argumentTypes) {
      append(", ")
      append(argumentType.description)
    }
    append(')')
  }

  fun toDataType(): DataType {
    // The arguments form a single string, e.g. expression "sum" with one argument gives "sum, "
    // followed by that argument's specification.
    return DataTypeFactory.ofArgs(null, name, buildString {
      append(expression)
      for(argumentType in argumentTypes) {
        append(", ")
        append(argumentType.specification)
      }
    }, false)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as CHouseAggregateFunctionType

    if (isSimple != other.isSimple) return false
    if (expression != other.expression) return false
    if (argumentTypes != other.argumentTypes) return false

    return true
  }

  override fun hashCode(): Int {
    var result = isSimple.hashCode()
    result = 31 * result + expression.hashCode()
    result = 31 * result + argumentTypes.hashCode()
    return result
  }

  /**
   * Only the argument types go through the transformer, while the flag and expression are kept.
   */
  override fun transform(transformer: Function<DasType, DasType>): DasType {
    return CHouseAggregateFunctionType(isSimple, expression, argumentTypes.map {
      transformer.apply(it)
    })
  }

  companion object {
    val TYPE_CLASS = DasSimpleTypeClass("<aggregate function>")
  }
}
