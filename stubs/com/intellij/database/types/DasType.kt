// Stand-in for the host IDE: the database types, their classes and the helpers that rename, intern and map them.
package com.intellij.database.types

import com.intellij.database.model.basic.BasicModElement
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Function

interface DasTypeClass {
  val name: String
}

open class DasSimpleTypeClass(override val name: String) : DasTypeClass

interface DasBuiltinTypeClass : DasTypeClass {
  fun withName(name: String): DasBuiltinTypeClass
}

data class DasSimpleBuiltinTypeClass(override val name: String, val category: DasTypeCategory) : DasBuiltinTypeClass {
  override fun withName(name: String) = DasSimpleBuiltinTypeClass(name, category)

  companion object {
    fun of(name: String, category: DasTypeCategory) = DasSimpleBuiltinTypeClass(name, category)
  }
}

enum class DasTypeCategory { INTEGER, REAL, STRING, BOOLEAN, DATE_TIME, DATE, TIME, TIMESTAMP, INTERVAL, BYTES, ENUM, UNKNOWN }

interface DasType {
  val typeClass: DasTypeClass
  val description: String
  val specification: String
    get() = description
}

interface DasCompositeType : DasType {
  fun transform(transformer: Function<DasType, DasType>): DasType
}

interface DasBuiltinType<C : DasBuiltinTypeClass> : DasType {
  override val typeClass: C
  override val description: String
    get() = typeClass.name

  fun withTypeClass(newTypeClass: C): DasBuiltinType<C>
}

data class DasSimpleBuiltinType(override val typeClass: DasSimpleBuiltinTypeClass) : DasBuiltinType<DasSimpleBuiltinTypeClass> {
  override fun withTypeClass(newTypeClass: DasSimpleBuiltinTypeClass) = DasSimpleBuiltinType(newTypeClass)

  companion object {
    @JvmStatic
    fun of(name: String, category: DasTypeCategory = DasTypeCategory.UNKNOWN) = DasSimpleBuiltinType(DasSimpleBuiltinTypeClass.of(name, category))
  }
}

interface DasBuiltinTypeWithLength {
  fun copy(size: Int): DasType
}

data class DasBuiltinTypeWithLengthImpl(override val typeClass: DasSimpleBuiltinTypeClass, val size: Int) :
  DasBuiltinType<DasSimpleBuiltinTypeClass>, DasBuiltinTypeWithLength {
  override val description get() = if (size < 0) typeClass.name else "${typeClass.name}($size)"
  override fun copy(size: Int) = copy(typeClass = typeClass, size = size)
  override fun withTypeClass(newTypeClass: DasSimpleBuiltinTypeClass) = copy(typeClass = newTypeClass)

  companion object {
    fun of(typeClass: DasSimpleBuiltinTypeClass) = DasBuiltinTypeWithLengthImpl(typeClass, -1)
  }
}

interface DasBuiltinTypeWithPrecision {
  fun copy(size: Int, scale: Int): DasType
}

data class DasBuiltinTypeWithPrecisionImpl(override val typeClass: DasSimpleBuiltinTypeClass, val size: Int, val scale: Int) :
  DasBuiltinType<DasSimpleBuiltinTypeClass>, DasBuiltinTypeWithPrecision {
  override val description get() = if (size < 0) typeClass.name else "${typeClass.name}($size, $scale)"
  override fun copy(size: Int, scale: Int) = copy(typeClass = typeClass, size = size, scale = scale)
  override fun withTypeClass(newTypeClass: DasSimpleBuiltinTypeClass) = copy(typeClass = newTypeClass)

  companion object {
    fun of(typeClass: DasSimpleBuiltinTypeClass) = DasBuiltinTypeWithPrecisionImpl(typeClass, -1, 0)
  }
}

data class DasTypeWithScaleImpl(override val typeClass: DasSimpleBuiltinTypeClass, val scale: Int) :
  DasBuiltinType<DasSimpleBuiltinTypeClass>, DasBuiltinTypeWithPrecision {
  override val description get() = if (scale < 0) typeClass.name else "${typeClass.name}($scale)"
  override fun copy(size: Int, scale: Int) = copy(typeClass = typeClass, scale = size)
  override fun withTypeClass(newTypeClass: DasSimpleBuiltinTypeClass) = copy(typeClass = newTypeClass)

  companion object {
    fun of(typeClass: DasSimpleBuiltinTypeClass) = DasTypeWithScaleImpl(typeClass, -1)
  }
}

abstract class DasSimpleGenericType(val innerType: DasType) : DasCompositeType {
  override fun equals(other: Any?) = other != null && other.javaClass == javaClass && (other as DasSimpleGenericType).innerType == innerType
  override fun hashCode() = javaClass.hashCode() * 31 + innerType.hashCode()
}

data class DasUnresolvedTypeReference(override val description: String) : DasType {
  override val typeClass: DasTypeClass get() = DasSimpleTypeClass(description)

  companion object {
    @JvmStatic
    fun of(name: String) = DasUnresolvedTypeReference(name)
  }
}

object DasTypeSystemBase {
  @JvmField
  val UNKNOWN: DasType = DasUnresolvedTypeReference("unknown")
  @JvmField
  val REFERENCE: DasType = DasUnresolvedTypeReference("reference")
}

private val interned = ConcurrentHashMap<DasType, DasType>()

fun DasType.intern(): DasType = interned.computeIfAbsent(this) { it }

@Suppress("UNCHECKED_CAST")
fun <C : DasBuiltinTypeClass> withName(type: DasBuiltinType<C>, name: String): DasBuiltinType<C> =
  type.withTypeClass(type.typeClass.withName(name) as C)

fun DasTypeClass.getDebugName(): String = name

fun mapDeepestComponent(type: DasArrayType, component: DasType, system: DasTypeSystem): DasType {
  val inner = type.componentType
  return system.getArrayType(if (inner is DasArrayType) mapDeepestComponent(inner, component, system) else component)
}

fun getTypeName(type: DasType): String = type.typeClass.name

/** The host maps a type onto the types that the element's model defines; a ClickHouse model defines none. */
fun DasType.remapAgainst(element: BasicModElement): DasType = this
